/*
 * Shows the current customer's paid exam papers for the current subject as a RecyclerView list,
 * with an optional purchase header above it. Every onResume calls loadData, which may show a
 * progress dialog and then starts PayAsyncTask. Its background step posts customerId, subjectId
 * and GlobalProperty.payExam to the pay-exam endpoint, and onPostExecute builds the adapter on the
 * UI thread. When the response code is "1", each row shows a pay tag and taps open the payment
 * form through pay. Otherwise a tap stores the paper id in CustomerInfo and opens
 * QuestionsActivity.
 */
package com.sylera.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylera.activity.CompositeActivity;
import com.sylera.activity.PayInfoActivity;
import com.sylera.activity.QuestionsActivity;
import com.sylera.data.QuestionBankPayData;
import com.sylera.data.QuestionBankPayDataList;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库页点付费类
 */
public class QuestionBankPay extends Fragment {

    /**
     * Captured in onCreateView and used by the task, adapter and header inflation, so it is null
     * until the view exists.
     */
    private Context context;

    /**
     * Created only when pay info is filled. It is never cleared, so onPostExecute dismisses
     * whichever loader was created last.
     */
    private ProgressDialogLoader loader;

    /**
     * Adapter over the paper titles, rebuilt on every non-empty response.
     */
    private CommonAdapter<String> adapter;

    //加载数据
    private static boolean isLoadPay;

    //判断是否需要在onResume中修改昼夜模式
    private boolean isNightModeChange;

    private View view;

    private Intent intent;

    /**
     * Target list; each non-empty response replaces its layout manager and adapter.
     */
    private RecyclerView lv_pay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        view = inflater.inflate(R.layout.pay_fragnemt, container, false);
        context = getContext();
        lv_pay = view.findViewById(R.id.rv_list);
        // Records the night-mode state at creation so onResume can tell whether it has changed
        // since.
        isNightModeChange = CommonUtils.isNightMode();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set flag is consumed (reset to false) and the night-mode check is skipped; in both
        // branches loadData still runs, so the list reloads on every resume.
        if (isLoadPay()) {
            setIsLoadPay(false);
        } else {
            //如果此时的昼夜状态和所存的昼夜状态不同,说明昼夜模式已切换,更新所存的状态
            if (isNightModeChange != CommonUtils.isNightMode()) {
                isNightModeChange = CommonUtils.isNightMode();
            }
        }
        loadData();
    }

    //加载数据
    public void loadData() {
        //如果已填写支付信息则显示圆形等待图
        if (PayInfoActivity.isPayInfo() && getActivity() != null) {
            // The spinner appears only when PayInfoActivity reports pay info filled and the
            // fragment is still attached; otherwise the data loads silently.
            loader = new ProgressDialogLoader(getActivity());
            loader.showProgressDialog();
        }
        new PayAsyncTask().execute();
    }

    /**
     * 支付AsyncTask
     */
    public class PayAsyncTask extends AsyncTask<String, Void, QuestionBankPayData> {

        @Override
        protected QuestionBankPayData doInBackground(String... params) {
            // Read from the global CustomerInfo when the task runs, not when it was created.
            String customerId = CustomerInfo.getCustomerId();
            String subjectId = CustomerInfo.getSubjectId();
            String payExam = GlobalProperty.payExam;
            // 传递的参数键值对
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("customerId", customerId);
            dataMap.put("subjectId", subjectId);
            dataMap.put("realOrPayExam", payExam);
            // 调用接口方法
            String response = RequestUrl.sendData(GlobalProperty.getSubjectPayExamInfo, dataMap, context);
            // 解析JSON
            if (response != null) {
                // The response is first parsed into an envelope, and only its data part is mapped
                // to QuestionBankPayData; a null response returns null, which onPostExecute treats
                // as a network failure.
                return FlagRecognitionJsonDataUtils.parseJson(ParseJsonUtils.parseJson(response).getData(), QuestionBankPayData.class);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(final QuestionBankPayData payData) {
            // getActivity() is null once the fragment is detached, and the task can finish after
            // that, so it stops before touching any views.
            if (getActivity() == null) {// 界面已关闭
                return;
            }
            // Only a non-null result with at least one paper builds the list.
            if (payData != null && payData.getList().size() != 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                //设置为垂直布局，这也是默认的
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                //设置布局管理器
                lv_pay.setLayoutManager(layoutManager);
                // Titles keep the server order, so an adapter position equals the index into
                // payData.getList() that the row click uses to find the paper id.
                List<String> lists = new ArrayList<>();
                for (QuestionBankPayDataList list : payData.getList()) {
                    lists.add(list.getPaperTitle());
                }
                adapter = new CommonAdapter<String>(context, R.layout.question_bank_topic_pay_fragment_listview_item, lists) {
                    @Override
                    protected void convert(ViewHolder viewHolder, final String item, final int position) {
                        //是否付费标签
                        if (payData.getCode().equals("1")) {
                            // The code belongs to the whole response, so the tag is either on
                            // every row or on none.
                            viewHolder.setVisible(R.id.textView_question_bank_topic_pay_tag, true);
                        } else {
                            viewHolder.setVisible(R.id.textView_question_bank_topic_pay_tag, false);
                        }
                        viewHolder.setText(R.id.textView_question_bank_topic_pay_title, item);
                        viewHolder.setOnClickListener(R.id.pay_listview_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //如果需要付费,进入付费信息页，反之进入答题页。
                                if (payData.getCode().equals("1")) {
                                    pay(payData);
                                } else {
                                    // No extras go into the intent; the paper id and questions
                                    // type 4 are stored in the global CustomerInfo before
                                    // QuestionsActivity starts.
                                    CustomerInfo.setPaperId(payData.getList().get(position).getId());
                                    CustomerInfo.setQuestionsType(4);
                                    intent = new Intent(getActivity(), QuestionsActivity.class);
                                    startActivity(intent);
                                    CompositeActivity.setPay(true);
                                }
                            }
                        });
                    }
                };

                //如果需要支付，且支付信息不为空则显示支付头部,反之则不显示
                if (payData.getCode().equals("1") && payData.getEdu() != null) {
                    // The header is added by wrapping the adapter, and the wrapper rather than the
                    // adapter is set on the list.
                    HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
                    LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                    // Inflating with a null parent means layout params from the XML root are not
                    // applied.
                    View headerView = layoutInflater.inflate(R.layout.payment_header, null);
                    headerView.setVisibility(View.VISIBLE);
                    LinearLayout layout_payment = headerView.findViewById(R.id.layout_payment);
                    TextView payName = headerView.findViewById(R.id.pay_name);
                    TextView payMoney = headerView.findViewById(R.id.pay_money);
                    ImageView image_pay = headerView.findViewById(R.id.image_pay);
                    // Glide is bound to this fragment, so the banner load follows the fragment's
                    // lifecycle.
                    Glide.with(QuestionBankPay.this).load(payData.getEdu().getBannerUrl()).into(image_pay);
                    payName.setText(payData.getEdu().getMark());
                    payMoney.setText(payData.getEdu().getPayMoney());
                    layout_payment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pay(payData);
                        }
                    });
                    headerAndFooterWrapper.addHeaderView(headerView);
                    lv_pay.setAdapter(headerAndFooterWrapper);
                    // Refreshes the wrapper after the header is added, so the header row is laid
                    // out.
                    headerAndFooterWrapper.notifyDataSetChanged();
                } else {
                    lv_pay.setAdapter(adapter);
                }
            } else {
                // This branch is reached when payData is null or its list is empty, so the toast
                // fires only for a null result and an empty list leaves the view unchanged.
                if (payData == null || payData.getList().size() > 0) {
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
            //如果已填写支付信息则设置控件可见
            if (PayInfoActivity.isPayInfo()) {
                // The list is forced visible only when pay info is filled; otherwise it keeps the
                // visibility the layout gives it.
                lv_pay.setVisibility(View.VISIBLE);
                PayInfoActivity.setPayInfo(true);
            }
            // Dismissal runs after every outcome, including the error branches.
            if (loader != null)
                loader.dismissProgressDialog();
        }
    }

    /**
     * 支付方法
     */
    private void pay(QuestionBankPayData payData) {
        //填写支付信息时需要用到的字段
        new PayInfoActivity.PayIntent(context).setName(payData.getEdu().getName())
                .setMark(payData.getEdu().getMark())
                .setOriginalMoney(payData.getEdu().getOriginalMoney())
                .setPayMoney(payData.getEdu().getPayMoney())
                .setGoodsId(payData.getEdu().getId())
                .setGoodsType(payData.getEdu().getEduServiceType())
                .setServiceType(payData.getEdu().getServiceType())
                .setServiceTime(payData.getEdu().getServiceDate() == null ? payData.getEdu().getServiceDay() : payData.getEdu().getServiceDate())
                .setAcctype(4)
                .intent();
    }

    /**
     * The flag is static, so it is shared by every instance and outlives the fragment.
     */
    public static void setIsLoadPay(boolean isLoadPay) {
        QuestionBankPay.isLoadPay = isLoadPay;
    }

    /**
     * Read by onResume, which clears it when set.
     */
    public static boolean isLoadPay() {
        return isLoadPay;
    }

}
