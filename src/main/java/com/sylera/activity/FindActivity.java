/*
 * Runs a password-reset screen: the user enters an 11-digit phone number, asks for a verification
 * code, then submits that code with a new password typed twice. Each request runs on a new
 * background thread through RequestUrl.sendData with the shared data map. The thread turns the
 * server's status into a local message code and posts it to whichever Handler registerHandler
 * holds at that moment. That Handler dismisses the progress dialog and shows a toast on the UI
 * thread. A sent code locks the code button behind a 60-tick countdown, and a successful reset
 * opens WelcomeActivity and closes this screen.
 */
package com.sylera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.sylera.data.ReturnData;
import com.sylera.global.GlobalProperty;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.HashMap;
import java.util.Map;

public class FindActivity extends Activity {

    @BindView(R.id.textView_forget_title)
    TextView textViewForgetTitle;
    @BindView(R.id.et_userName)
    MaterialEditText etUserName;
    @BindView(R.id.et_verificationCode)
    MaterialEditText etVerificationCode;
    @BindView(R.id.verificationCode)
    Button verificationCode;
    @BindView(R.id.ch_time)
    Chronometer chTime;
    @BindView(R.id.find_passWord_news)
    MaterialEditText etPassWordNews;
    @BindView(R.id.find_passWord_Repeat)
    MaterialEditText etPassWordRepeat;

    // 手机号码
    private String userName;
    //密码
    private String passWord_new;
    //重复密码
    private String passWord_Repeat;
    //验证码
    private String phoneCode_verificationcode;
    //数据
    private Map<String, Object> data;
    //加载属性
    private ProgressDialogLoader loader;
    //网络数据处理
    private Handler registerHandler;
    /**
     * One Message shared by the click handler and phoneNumberRunnable: verificationCode creates it
     * and phoneNumberRunnable fills it and sends it.
     */
    private Message message;  //消息
    /**
     * Ticks left in the resend countdown; initTimerSubtract sets it and each chronometer tick
     * lowers it by one.
     */
    private long totalTime=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_layout);
        // Must follow setContentView, because the bindings look up views in the layout just
        // inflated; the annotated fields stay null until then.
        ButterKnife.bind(this);
        CrashApplication.addActivity(this);
        //初始化
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        //初始化属性
        loader=new ProgressDialogLoader(this);
        //监听TextView输入状态
        etUserName.addTextChangedListener(new TextWatcher() {
            // Holds the text as of the last onTextChanged so afterTextChanged can test its length.
            private  CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp=s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart=etUserName.getSelectionStart();
                editEnd=etUserName.getSelectionEnd();
                // With the caret at the end of a 12-character entry, both selection ends are 12,
                // so delete(11, 12) drops the character just typed. The delete re-enters this
                // watcher with 11 characters, which passes the check.
                if(temp.length()>11){
                    //弹出提示信息
                    Toast.makeText(FindActivity.this,"手机号输入不能超过11位",Toast.LENGTH_SHORT).show();
                    //删除超出的字符
                    s.delete(editStart-1,editEnd);
                    int tempSelection=editStart;
                    etUserName.setText(s);
                    etUserName.setSelection(tempSelection);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        //初始化数据
        data=new HashMap<>();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.verificationCode)
    public void verificationCode(){
        // 用户名
        userName = etUserName.getText().toString();
        //传入参数
        data.put("phoneNumber",userName);

        // A fresh Message per click, which phoneNumberRunnable fills before sending it.
        message=new Message();
        // 验证手机号
        if (userName.length()==11) {
            // 启动窗口
            loader.showProgressDialog();
            // The no-argument Handler binds to the looper of the thread creating it, here the UI
            // thread, so handleMessage may touch views and show toasts.
            registerHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    loader.dismissProgressDialog();
                    // Local codes set by phoneNumberRunnable: 200 for server 200, 1 for server
                    // 201, 203 for any other server code, and 400 when no response string came
                    // back.
                    switch (msg.what) {
                        case 200:
                            Toast.makeText(FindActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            // 设置验证码获取按钮不可点击
                            verificationCode.setClickable(false);
                            // chTime.start begins ticking roughly once a second, and
                            // initTimerSubtract(60) installs the listener that counts those ticks
                            // down on the button text.
                            chTime.start();
                            initTimerSubtract(60);
                            break;
                        case 1:
                            Toast.makeText(FindActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                            break;
                        case 203:
                            Toast.makeText(FindActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(FindActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            break;
                        case 400:
                            Toast.makeText(FindActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                            break;
                        case -5:
                            Toast.makeText(FindActivity.this, "手机验证码不正确", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                    }
                }
            };
            // The request leaves the UI thread, and its result returns only through
            // registerHandler.
            new Thread(phoneNumberRunnable).start();

        } else if(userName.length()!=11){
            // 用户名不正确提示
            Toast.makeText(FindActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 提交
     */
    @OnClick(R.id.find_modification)
    public void modification(){
        // 用户名
        userName = etUserName.getText().toString();
        //新密码
        passWord_new=etPassWordNews.getText().toString();
        //重复密码
        passWord_Repeat=etPassWordRepeat.getText().toString();
        //验证码
        phoneCode_verificationcode=etVerificationCode.getText().toString();


        // registerHandler is replaced on every submit click, before validation runs. A code
        // request that is still running then reports through this Handler's switch instead of the
        // one made in verificationCode.
        registerHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loader.dismissProgressDialog();
                // Local codes set by registerRunnable: 200 for server 200, -5 for 202, 1 for 203,
                // 500 with the server text for other codes, and 400 for no response. Its 203,
                // which comes from server 201, has no case here and only dismisses the dialog.
                switch (msg.what) {
                    case 200:
                        Toast.makeText(FindActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // 跳转到欢迎界面
                        Intent intent = new Intent(FindActivity.this,
                                WelcomeActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from the
                        // welcome screen does not return here.
                        finish();
                        break;
                    case 1:
                        Toast.makeText(FindActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                        break;
                    case 500:
                        Toast.makeText(FindActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 400:
                        Toast.makeText(FindActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    case -5:
                        Toast.makeText(FindActivity.this, "手机验证码错误", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        };

        // 验证用户名和密码长度
        if (userName.length()==11&&passWord_new.length()<=16&&passWord_new.length()>=6
                &&phoneCode_verificationcode.length()==4&&passWord_new.equals(passWord_Repeat)) {
            //传入参数
            data.put("userName",userName);
            // Any phoneNumber entry left by an earlier code request stays in the map and is sent
            // as well.
            data.put("passWord",passWord_new);
            data.put("phoneCode",phoneCode_verificationcode);


            // 启动窗口
            loader.showProgressDialog();
            new Thread(registerRunnable).start();

        } else  if(userName.length()!=11){
            // 用户名不正确提示
            Toast.makeText(FindActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else  if(phoneCode_verificationcode.length()==0){
            //验证码提示
            Toast.makeText(FindActivity.this, "请输入手机验证码", Toast.LENGTH_SHORT).show();
        }else  if(phoneCode_verificationcode.length()!=4){
            //验证码长度不符合
            Toast.makeText(FindActivity.this, "验证码长度不符合", Toast.LENGTH_SHORT).show();
        }else  if(passWord_new.length()>16||passWord_new.length()<6){
            // 密码不正确提示
            Toast.makeText(FindActivity.this, "密码长度为6-16位数", Toast.LENGTH_SHORT).show();
        }else if(!passWord_new.equals(passWord_Repeat)){
            // 两次输入的密码不同提示
            Toast.makeText(FindActivity.this, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 返回
     */
    @OnClick(R.id.find_back)
    public void back(){
        finish();
    }




    // 启动线程修改密码
    Runnable registerRunnable=new Runnable() {
        @Override
        public void run() {
            // This request uses its own Message instead of the one created in verificationCode.
            message=new Message();
            // 发送请求
            String jsonString = RequestUrl.sendData(GlobalProperty.forgetPwd,
                    data, FindActivity.this);
            if (null != jsonString) {
                ReturnData rd = ParseJsonUtils.parseJson(jsonString);
                //状态
                int info=rd.getC();
                //提示信息
                String info2=rd.getM();
                rd.getData();
                if(info==200){
                    message.what=200;
                    registerHandler.sendMessage(message);
                }else if(info==201){
                    // Server 201 becomes local 203, which the submit Handler does not handle.
                    message.what=203;
                    registerHandler.sendMessage(message);
                }else if(info==202){
                    //验证码错误
                    message.what=-5;
                    registerHandler.sendMessage(message);
                }else if(info==203){
                    message.what=1;
                    message.obj= info2;
                    registerHandler.sendMessage(message);
                }else{
                    // Any unlisted server status is shown with the server's own message text.
                    message.what=500;
                    message.obj=info2;
                    registerHandler.sendMessage(message);
                }

            } else {
                message.what=400;
                registerHandler.sendMessage(message);
            }

        }

    };


    //获取手机注册验证码
    Runnable phoneNumberRunnable=new Runnable() {
        @Override
        public void run() {
            // 发送请求
            String jsonString = RequestUrl.sendData(GlobalProperty.phoneNumberUpdate,
                    data, FindActivity.this);
            // A null response string is treated as a network failure and reported as 400.
            if (null != jsonString) {
                ReturnData rd = ParseJsonUtils.parseJson(jsonString);
                //状态
                int info=rd.getC();
                //提示信息
                String info2=rd.getM();
                // Success also carries the server message, although the Handler shows a fixed text
                // for 200.
                if(info==200){
                    message.what=200;
                    message.obj=info2;
                    registerHandler.sendMessage(message);
                }else if(info==201){
                    message.what=1;
                    message.obj= info2;
                    registerHandler.sendMessage(message);
                }else{
                    message.what=203;
                    message.obj= info2;
                    registerHandler.sendMessage(message);
                }

            } else {
                // 网络异常
                message.what=400;
                registerHandler.sendMessage(message);
            }
        }
    };

    /**
     * Replaces any earlier tick listener. With times = 60, the first tick shows 59, the sixtieth
     * shows 0, and the next tick stops the chronometer and restores the button, about a minute
     * after the code was sent.
     */
    public void initTimerSubtract(long times){
        this.totalTime = times;
        chTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
                if(totalTime <= 0){
                    chTime.stop();
                    verificationCode.setText("获取验证码");
                    verificationCode.setClickable(true);
                }else{
                    totalTime --;
                    refreshTimeLeft();
                }
            }
        });
    }
    private void refreshTimeLeft(){
        // The newline puts the count and the prompt on two lines of the button.
        verificationCode.setText(totalTime+"秒后\n重新获取");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
        }

        // Returning false lets the key event go on to the default handling after finish.
        return false;
    }

}
