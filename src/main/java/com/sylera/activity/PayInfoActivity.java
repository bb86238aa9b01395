/*
 * Shows a purchase page for one item or service, creates an order on the server and hands the
 * returned pay string to Alipay or WeChat. A caller fills a PayIntent, whose intent() writes the
 * item fields as extras; initAssignment reads them back into fields and views. Pressing pay runs
 * PaymentOrderTask in the background, and its onPostExecute picks a path by mPayType. Alipay runs
 * on its own thread and posts its result to mPayHandler, which on success starts
 * AlipayPaySuccessTask to report the payment and set static reload flags. The WeChat path parses
 * mPayInfo into static fields, sends the request and closes the page.
 */
package com.sylera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sylera.data.ProductOrderData;
import com.sylera.data.ReturnData;
import com.sylera.fragment.QuestionBankPay;
import com.sylera.fragment.QuestionBankSection;
import com.sylera.fragment.QuestionBankTopic;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.PayResult;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.method.SmoothCheckBox;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买信息页面
 * 实现微信和支付宝支付
 */
public class PayInfoActivity extends BaseActivity {
    //Alipay标识
    private static final int SDK_PAY_FLAG = 1;
    /**
     * mPayHandler shows msg.obj in a toast for this value; nothing in this class posts it.
     */
    private static final int SDK_CHECK_FLAG = 2;

    //加载框
    private ProgressDialogLoader loader;

    @BindView(R.id.pay_info_name)
    TextView payInfoName;//商品的名字
    @BindView(R.id.pay_info_validity)
    TextView payInfoValidity;//有效期
    @BindView(R.id.pay_info_originalMoney)
    TextView payInfoOriginalMoney;//原价
    @BindView(R.id.pay_info_payMoney)
    TextView payInfoPayMoney;//现价
    @BindView(R.id.pay_info_payMoney2)
    TextView payInfoPayMoney2;//需要支付的金额
    @BindView(R.id.pay_info_pay)
    TextView payInfoPay;//确定支付按钮
    @BindView(R.id.pay_info_make)
    TextView payInfoMake;//备注
    @BindView(R.id.pay_info_alipay_cb)
    SmoothCheckBox payInfoAlipayCb;
    @BindView(R.id.pay_info_wechat_cb)
    SmoothCheckBox payInfoWechatCb;
    @BindView(R.id.pay_info_validityTitle)
    TextView payInfoValidityTitle;//有效期标题
    @BindView(R.id.pay_info_wechat_layout)
    RelativeLayout payInfoWechatLayout;//微信按钮

    //商品的信息
    //注:适用所有商品和服务
    private String mName;//名字
    private String mMark;//备注
    private String mOriginalMoney;//原价
    private String mPayMoney;//现价
    private String mGoodsId;//商品或服务的ID
    private String mGoodsType;//商品或服务的类型
    private String mPayType;//支付类型（Alipay/WeiXin）
    /**
     * Static, so it outlives the page; AlipayPaySuccessTask switches on it to choose which screen
     * reloads. It is 0 when the extra is absent.
     */
    public static int mAcctype;//服务权限是哪一个
    private String serviceType;//服务类型
    private String serviceTime;//服务有效期

    //设置请求的标识
    private static boolean isPayInfo = false;
    /**
     * Set only on the WeChat path from the created order and read through getOrderNo(); being
     * static, it keeps the last WeChat order number across pages.
     */
    private static String orderNo;//订单的编号

    //支付的返回信息
    private String mPayInfo;//支付信息
    /**
     * Raw result string from PayTask.pay, written on the pay thread and later read by
     * AlipayPaySuccessTask to cut out the order number.
     */
    private String mPaySuccessInfo;//支付成功返回的信息

    //WeiXin相关参数
    public static String appId;
    public static String partnerId;
    public static String prepayId;
    public static String packageValue;
    public static String nonceStr;
    public static String timeStamp;
    public static String sign;


    //wxapi
    private IWXAPI iwxapi;//微信的包装类


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.payinfo_activity);
        //加载视图上的控件
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        initAssignment();
    }

    /**
     * Reads the extras under the same keys PayIntent.intent() writes. serviceType must not be
     * null, since equals is called on it; an empty serviceTime hides only the validity title.
     */
    private void initAssignment() {
        //获取需要支付的商品信息，注：适用所有购买信息页面
        Intent intent = getIntent();
        //商品的数据
        mName = intent.getStringExtra("name");
        mMark = intent.getStringExtra("mark");
        mOriginalMoney = intent.getStringExtra("originalMoney");
        mPayMoney = intent.getStringExtra("payMoney");
        mGoodsId = intent.getStringExtra("goodsId");
        mGoodsType = intent.getStringExtra("goodsType");
        mAcctype = intent.getIntExtra("acctype",0);
        //服务数据
        serviceType = intent.getStringExtra("serviceType");
        serviceTime = intent.getStringExtra("serviceTime");

        //设置支付的商品信息
        payInfoName.setText(mName);
        payInfoMake.setText(mMark);
        payInfoMake.setVisibility(View.INVISIBLE);
        // "serviceDay" shows serviceTime as a day count, so "30" becomes "30天"; any other type
        // shows serviceTime as an end date, unchanged.
        if (serviceType.equals("serviceDay")){
            payInfoValidityTitle.setText("有效天数:");
            payInfoValidity.setText(serviceTime + "天");
        }else {
            payInfoValidityTitle.setText("有效期至：");
            payInfoValidity.setText(serviceTime);
        }
        // Only the title is hidden; payInfoValidity still holds the text set above.
        if (TextUtils.isEmpty(serviceTime)){
            payInfoValidityTitle.setVisibility(View.INVISIBLE);
        }
        payInfoOriginalMoney.setText(" ￥" + mOriginalMoney + " ");
        payInfoOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        payInfoOriginalMoney.getPaint().setAntiAlias(true);//去除锯齿
        payInfoPayMoney.setText("￥" + mPayMoney);
        payInfoPayMoney2.setText("￥" + mPayMoney);

        // The check boxes only display the choice; taps on the surrounding rows call selectAlipay
        // or selectWechat, which keep one box checked and set mPayType. Alipay is the default.
        payInfoAlipayCb.setClickable(false);
        payInfoWechatCb.setClickable(false);
        payInfoAlipayCb.setChecked(true, true);
        mPayType = "Alipay";

        //微信支付的相关初始化
        iwxapi = WXAPIFactory.createWXAPI(PayInfoActivity.this, "");
        // The WeChat row is made visible here only when CommonUtils.isWechat() returns true;
        // otherwise its visibility comes from the layout.
        if (CommonUtils.isWechat()) {
            payInfoWechatLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each press makes a new loader; PaymentOrderTask dismisses it, and mPayHandler and
     * AlipayPaySuccessTask reuse the same one for the success report.
     */
    @OnClick(R.id.pay_info_pay)//发起支付
    public void pay() {
        //设置加载框
        loader = new ProgressDialogLoader(PayInfoActivity.this);
        loader.showProgressDialog();
        //执行获取订单
        new PaymentOrderTask().execute();
    }

    @OnClick(R.id.pay_info_back)//退出支付
    public void back() {
        finish();
    }

    @OnClick(R.id.pay_info_alipay_layout)//选择支付宝支付
    public void selectAlipay() {
        payInfoAlipayCb.setChecked(true, true);
        payInfoWechatCb.setChecked(false, true);
        mPayType = "Alipay";
    }

    @OnClick(R.id.pay_info_wechat_layout)//选择微信支付
    public void selectWechat() {
        payInfoWechatCb.setChecked(true, true);
        payInfoAlipayCb.setChecked(false, true);
        mPayType = "WeiXin";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 生成订单的请求
     */
    private class PaymentOrderTask extends AsyncTask<String, Void, ProductOrderData> {

        @Override
        protected ProductOrderData doInBackground(String... strings) {
            Map<String, Object> map = new HashMap<>();
            map.put("goodsId", mGoodsId);
            map.put("customerId", CustomerInfo.getCustomerId());
            map.put("goodsType", mGoodsType);
            map.put("payType", mPayType);
            map.put("createSource", "Android");
            // WeChat orders carry three extra keys that Alipay orders do not.
            if (mPayType.equals("WeiXin")){
                map.put("APP_ID", "");
                map.put("MCH_ID", "");
                map.put("API_KEY", "");
            }
            String result = RequestUrl.sendData(GlobalProperty.getProductOrder, map, PayInfoActivity.this);
            // A null reply skips parsing and returns null, which onPostExecute shows as a network
            // error.
            if (result != null) {
                //判断请求的数据是否成功
                ReturnData base1 = ParseJsonUtils.parseJson(result);
                ProductOrderData data = FlagRecognitionJsonDataUtils.parseJson(base1.getData(), ProductOrderData.class);
                return data;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ProductOrderData data) {
            super.onPostExecute(data);
            // Both a non-null order and a non-null pay string are needed; anything else gives the
            // network toast.
            if (data != null && data.getPayInfo() != null) {
                mPayInfo = data.getPayInfo();
                Log.i("zzf",mPayInfo);
                // mPayType is read here, after the request, so the row selected at this moment
                // decides which SDK runs.
                if (mPayType.equals("Alipay")) {
                    //支付宝支付
                    Log.i("zzf", "创建订单成功,吊起微信");
                    alipayPay();
                }
                if (mPayType.equals("WeiXin")) {
                    //微信支付
                    Log.i("zzf", "创建订单成功,吊起微信");
                    // Only the WeChat path stores the order number.
                    orderNo = data.getOrderNo();
                    wechatPay();
                }
            } else {
                Toast.makeText(PayInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            // alipayPay only starts a thread, so on the Alipay path the loader is dismissed before
            // the Alipay result arrives.
            loader.dismissProgressDialog();//取消加载框
        }
    }

    //Handler消息的处理
    private Handler mPayHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Shows the loader again; AlipayPaySuccessTask.onPostExecute dismisses it.
                        loader.showProgressDialog();
                        //发送支付成功的请求
                        new AlipayPaySuccessTask().execute();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayInfoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PayInfoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(PayInfoActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * 支付宝支付完成之后的回调数据请求
     */
    private class AlipayPaySuccessTask extends AsyncTask<String, Void, ReturnData> {
        @Override
        protected ReturnData doInBackground(String... params) {
            //从支付结果中截取订单号
            String out_trade_no = mPaySuccessInfo.substring(mPaySuccessInfo.indexOf("out_trade_no=\"") + 14, mPaySuccessInfo.indexOf("\"&subject"));
            Map<String, Object> map = new HashMap<>();
            map.put("customerId", CustomerInfo.getCustomerId());
            map.put("createSource", "Alipay");
            map.put("out_trade_no", out_trade_no);
            map.put("resultStatus ", "9000");
            String result = RequestUrl.sendData(GlobalProperty.payOrderSucess, map, PayInfoActivity.this);
            ReturnData returnData = null;
            if (result != null) {
                returnData = ParseJsonUtils.parseJson(result);
            }
            return returnData;
        }

        @Override
        protected void onPostExecute(ReturnData returnData) {
            super.onPostExecute(returnData);
            // Null means no reply; code 200 is success, and any other code shows the server
            // message from getM().
            if (returnData != null) {
                if (returnData.getC() == 200) {
                    Toast.makeText(PayInfoActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                    //判断是哪一个权限服务
                    switch (mAcctype) {
                        case 1:
                            //章节专项服务
                            QuestionBankSection.setIsLoadSection(true);
                            break;
                        case 2:
                            //知识点专项服务
                            QuestionBankTopic.setIsLoadTopic(true);
                            break;
                        case 4:
                            QuestionBankPay.setIsLoadPay(true);
                            break;
                        case 11:
                            MoreDetailActivity.setMoreIsLoadPay(true);
                            break;
                        default:
                            break;
                    }
                    setPayInfo(true);//标记支付成功
                } else {
                    Toast.makeText(PayInfoActivity.this, returnData.getM(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(PayInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
            // The page closes after every outcome: success, server error or no reply.
            loader.dismissProgressDialog();
            finish();//结束当前页面
        }
    }

    //Alipay支付界面调转
    public void alipayPay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayInfoActivity.this);
                mPaySuccessInfo = alipay.pay(mPayInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = mPaySuccessInfo;
                mPayHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信支付界面调转
    public void wechatPay() {
        //解析微信支付参数
        appId = paySubstring("appId=", "&partnerId");//应用appID
        partnerId = paySubstring("partnerId=", "&prepayId");//商户号
        prepayId = paySubstring("prepayId=", "&packageValue");//预支付交易会话ID
        packageValue = paySubstring("packageValue=", "&nonceStr");//扩展字段
        nonceStr = paySubstring("nonceStr=", "&timeStamp");//随机字符串
        timeStamp = paySubstring("timeStamp=", "&sign");//时间戳
        sign = mPayInfo.substring(mPayInfo.indexOf("sign=") + 5);//签名
        //微信调转支付
        try {
            // Without WeChat installed, only a toast is shown and the page stays open.
            if (!iwxapi.isWXAppInstalled()){
                Toast.makeText(PayInfoActivity.this, "请安装微信APP", Toast.LENGTH_SHORT).show();
            } else {
                // An older WeChat gets a warning toast, but the request is still sent below.
                if (iwxapi.getWXAppSupportAPI() < 0x22000001) {
                    Toast.makeText(PayInfoActivity.this, "此版本微信不支持支付功能，请更新微信APP", Toast.LENGTH_SHORT).show();
                }
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.packageValue = packageValue;
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                request.sign = sign;
                // Registers with the parsed appId just before sending; the page then finishes, so
                // the WeChat result is not received by this activity.
                iwxapi.registerApp(appId);
                iwxapi.sendReq(request);
                finish();
            }
        } catch (Exception e) {
            Toast.makeText(PayInfoActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 对支付信息进行分析，获取订单信息
     */
    private String paySubstring(String startIndexOfText, String endIndexOfText) {

        try {
            int index1 = mPayInfo.indexOf(startIndexOfText);
            int index2 = mPayInfo.indexOf(endIndexOfText);
            return mPayInfo.substring(index1 + startIndexOfText.length(), index2);
        } catch (Exception e) {
            return "返回结果有误，联系开发者!错误位置PayInfoActivity.paySubstring";
        }

    }

    /**
     * Static; AlipayPaySuccessTask sets it to true after the server confirms the payment.
     */
    public static void setPayInfo(boolean isPayInformation) {
        isPayInfo = isPayInformation;
    }

    /**
     * 获取是否已支付成功
     */
    public static boolean isPayInfo() {
        return isPayInfo;
    }

    /**
     * 获取订单的编号
     */
    public static String getOrderNo() {
        return orderNo;
    }

    /**
     * 启动支付页面的构建器
     */
    public static class PayIntent {

        private Context context;

        private String name;//名字
        private String mark;//备注
        private String originalMoney;//原价
        private String payMoney;//现价
        private String goodsId;//商品或服务的ID
        private String goodsType;//商品或服务的类型
        private int acctype;//服务权限是哪一个
        private String serviceType;//服务类型
        private String serviceTime;//服务时间

        public PayIntent(Context context) {
            this.context = context;
        }

        public PayIntent setName(String name) {
            this.name = name;
            return this;
        }

        public PayIntent setMark(String mark) {
            this.mark = mark;
            return this;
        }

        public PayIntent setOriginalMoney(String originalMoney) {
            this.originalMoney = originalMoney;
            return this;
        }

        public PayIntent setPayMoney(String payMoney) {
            this.payMoney = payMoney;
            return this;
        }

        public PayIntent setGoodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public PayIntent setGoodsType(String goodsType) {
            this.goodsType = goodsType;
            return this;
        }

        public PayIntent setAcctype(int acctype) {
            this.acctype = acctype;
            return this;
        }

        public PayIntent setServiceType(String serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        public PayIntent setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
            return this;
        }

        /**
         * Builds a fresh Intent on each call, so the builder can be reused, and starts the page
         * from the stored context.
         */
        public void intent() {
            Intent intent = new Intent(context, PayInfoActivity.class);
            //商品参数
            intent.putExtra("name", name);
            intent.putExtra("mark", mark);
            intent.putExtra("originalMoney", originalMoney);
            intent.putExtra("payMoney", payMoney);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("goodsType", goodsType);
            intent.putExtra("acctype", acctype);
            //服务参数
            intent.putExtra("serviceType", serviceType);
            intent.putExtra("serviceTime", serviceTime);

            context.startActivity(intent);
        }
    }
}
