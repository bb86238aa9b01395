/*
 * Runs the startup login screen. loadData takes the category id from the build flavor and starts a
 * version check. It then fills the fields from intent extras or saved properties, and either logs
 * in on its own or shows the login form. A successful login or registration stores the customer id
 * and the credentials, then SubjectsAsyncTask fetches the subjects. It picks the saved subject or
 * the first one, opens CityActivity or CompositeActivity, and finishes. Other screens read the
 * static welcomeActivity and updata. The progress dialog opens before each request and closes on
 * failure or once the subjects arrive.
 */
package com.sylera.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.sylera.data.FirstScreenJsonData;
import com.sylera.data.LoginJsonData;
import com.sylera.data.ReturnData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.AccountSave;
import com.sylera.method.BaseActivity;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.FirstScreenJsonDataUtils;
import com.sylera.utils.LoginJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltelix.categoryId_12.R;
import com.zaltelix.categoryId_48.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 欢迎界面：用保存的账号自动登录，或显示登录界面
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.login_slogan)
    ImageView loginSlogan;
    @BindView(R.id.login_account)
    TextView loginAccount;
    @BindView(R.id.login_wechat)
    ImageView loginWechat;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.login_userName)
    MaterialEditText loginUserName;
    @BindView(R.id.login_passWord)
    MaterialEditText loginPassWord;
    @BindView(R.id.wechat_login_layout)
    LinearLayout wechatLoginLayout;
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    /**
     * Set in loadData to the latest instance. It keeps pointing there after that activity
     * finishes.
     */
    private static WelcomeActivity welcomeActivity;
    //有新版本时为true，主界面据此提示更新
    private static boolean updata = false;
    //加载属性
    private ProgressDialogLoader loader;

    /**
     * Returns null until some WelcomeActivity has run loadData.
     */
    public static WelcomeActivity getWelcomeActivity() {
        return welcomeActivity;
    }

    public static boolean isUpdata() {
        return updata;
    }

    /**
     * In this file it is called only by UpdataAsyncTask, and only with true; nothing here sets it
     * back to false.
     */
    public static void setUpdata(boolean updata) {
        WelcomeActivity.updata = updata;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.welcome_layout);
        // Has to follow setContentView so the @BindView ids resolve against the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        CrashApplication.addActivity(this);
        // Publishes this instance for getWelcomeActivity.
        welcomeActivity = this;
        // One loader is shared by the login, register and subject requests.
        loader = new ProgressDialogLoader(this);
        //考试分类id来自渠道名，如 categoryId_12 为 12
        CustomerInfo.setCategoryId(BuildConfig.FLAVOR.replace("categoryId_", ""));
        //微信登录只在微信分类显示
        wechatLoginLayout.setVisibility(CommonUtils.isWxLogin() ? View.VISIBLE : View.GONE);
        //检查新版本（串行执行，先于登录完成）
        new UpdataAsyncTask().execute();

        //账号：修改密码后由上个界面传入，否则取本地保存的账号
        String userName = getIntent().getStringExtra("userName");
        // Only a null userName extra triggers the fallback below. When saved info exists, it
        // replaces both values, including a passWord extra.
        String passWord = getIntent().getStringExtra("passWord");
        // Returns null when nothing is stored under "info"; the next check relies on that.
        Properties properties = AccountSave.getLoginInfo(this, "info");
        if (userName == null && properties != null) {
            userName = properties.getProperty("userName");
            passWord = properties.getProperty("passWord");
        }
        // A null value leaves the field empty, so the user types from scratch.
        loginUserName.setText(userName);
        loginPassWord.setText(passWord);
        // Auto-login needs CustomerInfo.isLoginMode() to be false and both values to be non-empty.
        // Otherwise only the form is shown and no request is sent.
        if (!CustomerInfo.isLoginMode() && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
            //自动登录
            loader.showProgressDialog();
            // AsyncTask.execute uses the default serial executor, so this login starts after
            // UpdataAsyncTask finishes.
            new LoginAsyncTask(GlobalProperty.login, userName, passWord).execute();
        } else {
            showLoginLayout();
        }
    }

    /**
     * 显示登录界面
     */
    public void showLoginLayout() {
        // Only makes the form visible; nothing in this file hides it again.
        loginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 账号登录
     */
    @OnClick(R.id.login_account)
    public void accountLogin() {
        // Input is trimmed, so a value of only spaces counts as empty.
        String userName = loginUserName.getText().toString().trim();
        String passWord = loginPassWord.getText().toString().trim();
        // The agreement checkbox is checked first, so an unchecked box shows its toast even when
        // the fields are empty.
        if (!checkBox.isChecked()) {
            Toast.makeText(WelcomeActivity.this, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            Toast.makeText(WelcomeActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
        } else {
            loader.showProgressDialog();
            new LoginAsyncTask(GlobalProperty.login, userName, passWord).execute();
        }
    }

    /**
     * 注册，成功后即登录
     */
    @OnClick(R.id.login_register)
    public void register() {
        String userName = loginUserName.getText().toString().trim();
        String passWord = loginPassWord.getText().toString().trim();
        // Unlike login, registration does not require the agreement checkbox.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            Toast.makeText(WelcomeActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
        } else {
            loader.showProgressDialog();
            // Uses the same task as login with the register URL, so a successful registration
            // follows the same path: store the id, save the credentials, fetch the subjects.
            new LoginAsyncTask(GlobalProperty.register, userName, passWord).execute();
        }
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.login_find)
    public void find() {
        startActivity(new Intent(WelcomeActivity.this, FindActivity.class));
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.tv_register_clause)
    public void xieyi() {
        startActivity(new Intent(WelcomeActivity.this, ClauseActivity.class));
    }

    /**
     * 微信登录，结果由WXEntryActivity处理
     */
    @OnClick(R.id.login_wechat)
    public void wechatLogin() {
        // The API object is created and registered with BuildConfig.AppID before the auth request
        // is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, BuildConfig.AppID);
        api.registerApp(BuildConfig.AppID);
        SendAuth.Req req = new SendAuth.Req();
        api.sendReq(req);
    }

    /**
     * 获取科目信息后进入主界面
     */
    public void SubjectsData() {
        // Called from LoginAsyncTask.onPostExecute on success; SubjectsAsyncTask.onPostExecute
        // closes the dialog.
        loader.showProgressDialog();
        new SubjectsAsyncTask().execute();
    }

    // 检查新版本 AsyncTask 异步请求
    public class UpdataAsyncTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            Map<String, Object> data = new HashMap<String, Object>(); // 封装请求参数
            data.put("categoryId", CustomerInfo.getCategoryId());
            // Sends the installed build's version code so the server can compare it.
            data.put("versionCode", BuildConfig.VERSION_CODE);
            // A null result skips the check and leaves updata as it was.
            String result = RequestUrl.sendData(GlobalProperty.latestVersion, data, WelcomeActivity.this);
            if (result != null) {
                ReturnData returnData = ParseJsonUtils.parseJson(result);
                // Parses data only for code 200 with a non-null payload.
                if (returnData.getC() == 200 && returnData.getData() != null) {
                    try {
                        JSONObject jsob = new JSONObject(returnData.getData());
                        // Example: server 15 against build 14 sets updata true; 14 or lower leaves
                        // it unchanged.
                        if (jsob.getInt("versionCode") > BuildConfig.VERSION_CODE) {
                            setUpdata(true);
                        }
                    } catch (JSONException e) {
                        // Malformed data or a missing versionCode key is only logged, so a failed
                        // check never blocks startup.
                        e.printStackTrace();
                    }
                }
            }
            // This task returns nothing and has no onPostExecute.
            return null;
        }
    }

    // 登录/注册 AsyncTask 异步请求
    public class LoginAsyncTask extends AsyncTask<Object, Object, ReturnData> {
        /**
         * Selects the login or register endpoint; both send the same parameters and share the
         * result handling.
         */
        private String url;
        private String userName;
        private String passWord;

        public LoginAsyncTask(String url, String userName, String passWord) {
            this.url = url;
            this.userName = userName;
            this.passWord = passWord;
        }

        @Override
        protected ReturnData doInBackground(Object... params) {
            Map<String, Object> data = new HashMap<String, Object>(); // 封装请求参数
            data.put("userName", userName);
            data.put("passWord", passWord);
            data.put("categoryId", CustomerInfo.getCategoryId());
            String result = RequestUrl.sendData(url, data, WelcomeActivity.this);
            if (result != null) {
                return ParseJsonUtils.parseJson(result);
            }
            // Null here makes onPostExecute show the "网络异常" toast.
            return null;
        }

        @Override
        protected void onPostExecute(ReturnData result) {
            super.onPostExecute(result);
            // Any code other than 200 counts as failure and shows the server's message from getM.
            if (result != null && result.getC() == 200) {
                LoginJsonData loginJsonData = LoginJsonDataUtils.parseJson(result.getData());
                // Stored before SubjectsData because SubjectsAsyncTask sends this customer id.
                CustomerInfo.setCustomerId(loginJsonData.getCustomerId());
                // Credentials are saved only after a successful response.
                AccountSave.saveLoginInfo(WelcomeActivity.this, userName, passWord);
                // The dialog stays open here; SubjectsData keeps it open through the subject
                // request.
                SubjectsData();
            } else {
                // On failure the dialog closes and the form appears, so a failed auto-login falls
                // back to manual entry.
                loader.dismissProgressDialog();
                Toast.makeText(WelcomeActivity.this, result != null ? result.getM() : "网络异常",
                        Toast.LENGTH_SHORT).show();
                showLoginLayout();
            }
        }
    }

    // 获取所有科目信息 AsyncTask 异步请求
    public class SubjectsAsyncTask extends AsyncTask<Object, Object, List<FirstScreenJsonData>> {
        @Override
        protected List<FirstScreenJsonData> doInBackground(Object... params) {
            Map<String, Object> data = new HashMap<String, Object>(); // 封装请求参数
            // Reads the customer id that LoginAsyncTask stored just before starting this task.
            data.put("customerId", CustomerInfo.getCustomerId());
            data.put("categoryId", CustomerInfo.getCategoryId());
            String result = RequestUrl.sendData(GlobalProperty.allSubjectInformation, data, WelcomeActivity.this);
            if (result != null) {
                // The response's code is not checked; its data is handed straight to
                // FirstScreenJsonDataUtils.
                return FirstScreenJsonDataUtils.parseJson(ParseJsonUtils.parseJson(result).getData());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<FirstScreenJsonData> result) {
            super.onPostExecute(result);
            // Closed first so the dialog is gone on both the success and the failure branch.
            loader.dismissProgressDialog();
            // A null list means a network error, and an empty list shows "获取科目失败"; both keep the
            // user on this screen.
            if (result != null && result.size() > 0) {
                //上次选择的科目，没有则取第一个
                FirstScreenJsonData subject = result.get(0);
                // "sId" holds the subject id saved from an earlier choice.
                Properties properties = AccountSave.getLoginInfo(WelcomeActivity.this, "sId");
                if (properties != null) {
                    // The loop does not break, so the last match wins. Example: saved "7" with ids
                    // 3, 7, 9 picks 7; a saved id not in the list keeps item 0.
                    for (FirstScreenJsonData firstScreenJsonData : result) {
                        // If no subjectId property exists, equals against null is false and the
                        // default stays.
                        if (firstScreenJsonData.getSubjectId().equals(properties.getProperty("subjectId"))) {
                            subject = firstScreenJsonData;
                        }
                    }
                }
                // Sets the global subject before either next screen starts.
                CustomerInfo.setSubjectId(subject.getSubjectId());
                CustomerInfo.setSubjectName(subject.getSubjectName());
                // The region screen opens only when the build needs a region and none is stored
                // under "city".
                if (CommonUtils.isCitySelection() && CommonUtils.getStorage(WelcomeActivity.this, "city") == null) {
                    //该项目需要先选择地区
                    startActivity(new Intent(WelcomeActivity.this, CityActivity.class));
                } else {
                    Intent section = new Intent(WelcomeActivity.this, CompositeActivity.class);
                    // Opens tab 0. The static flags are set before startActivity so
                    // CompositeActivity reads them when it starts.
                    section.putExtra("onTabSelected", 0);
                    CompositeActivity.setSection(true);
                    CompositeActivity.setTopic(false);
                    CompositeActivity.setScroll(false);
                    CompositeActivity.setPay(false);
                    startActivity(section);
                }
                // Finished on success either way, so Back from the next screen does not return
                // here.
                finish();
            } else {
                Toast.makeText(WelcomeActivity.this, result == null ? "网络异常" : "获取科目失败",
                        Toast.LENGTH_SHORT).show();
                // The form is shown again so the user can retry.
                showLoginLayout();
            }
        }
    }
}
