/*
 * Turns a WeChat login callback into an app login. The IWXAPI built in onCreate passes the
 * launching intent, and any later one, to onResp. A successful auth code is exchanged over HTTP
 * for a token response. WXLoginTask sends that response's openid to the app's server, and the
 * reply either sets customer info and reloads subject data on WelcomeActivity or shows its login
 * layout. One progress dialog, held in loader, covers both requests.
 */
package com.zaltelix.categoryId_48.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sylera.activity.WelcomeActivity;
import com.sylera.data.LoginJsonData;
import com.sylera.data.ReturnData;
import com.sylera.data.WXLoginData;
import com.sylera.global.CustomerInfo;
import com.sylera.method.AccountSave;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.LoginJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_48.BuildConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * Created in onCreate, so it exists before onNewIntent can run.
	 */
	private IWXAPI iwxapi;
	/**
	 * Stays null until a successful login response arrives.
	 */
	private ProgressDialogLoader loader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 创建IWXAPI实例
		iwxapi=WXAPIFactory.createWXAPI(this, BuildConfig.AppID); 
		// 交给iwxapi进行处理
		iwxapi.handleIntent(getIntent(), this);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launching
		// intent.
		setIntent(intent);
		iwxapi.handleIntent(intent, this);
	}
	
	
	
	/**
	 * 微信回传
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.i("zzf",resp.errCode+"");
		// 请求回来
		if(resp.errCode == BaseResp.ErrCode.ERR_OK){
			// Only the ERR_OK branch reads the one-time auth code; any other errCode, such as a
			// user cancel, just closes the activity.
			String code = ((SendAuth.Resp)resp).code;	
			// The same loader is handed to WXLoginTask, so the dialog stays up until the server
			// call finishes.
			loader = new ProgressDialogLoader(WXEntryActivity.this); 
			loader.showProgressDialog();
			getWechatCodeToAccessToken(code);
			
		}else {
			finish();
		}
	
	}
	
	
	/**
	 * 获取微信accessToken
	 * @param code 请求微信端AccessToken的秘钥
	 */
	private void getWechatCodeToAccessToken(final String code) {
        //获取授权
        OkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", BuildConfig.AppID)
                .addParams("secret", BuildConfig.AppSecret)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                       
                    	// The dialog is dismissed here because WXLoginTask never starts on this
                    	// path.
                    	loader.dismissProgressDialog();//加载失败就结束刷新
                    	Toast.makeText(WXEntryActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    	finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("zzf", response);
                        Gson gson = new Gson();
                        // Gson maps the JSON body onto WXLoginData, and only its openid is passed
                        // on.
                        WXLoginData wxLoginData=gson.fromJson(response,WXLoginData.class);            
                        new WXLoginTask(WXEntryActivity.this,wxLoginData.getOpenid(),loader).execute();
                       
                    }
                });
    }

	/**
	 *  微信登录
	 */
	public class WXLoginTask extends AsyncTask<String, Void, ReturnData>{
		
		private Context context;
		private String openId;
		private ProgressDialogLoader loader;
		
		
		public WXLoginTask(Context context,String openId,ProgressDialogLoader loader) {
			this.context = context;
			this.openId = openId;
			this.loader = loader;
		}

		@Override
		protected ReturnData doInBackground(String... params) {
			// Posts the category and openId to customer/weiXinCome.do. A null result is treated in
			// onPostExecute as a network error.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("categoryId", CustomerInfo.getCategoryId());
			map.put("openId", openId);
			String result=  RequestUrl.sendData("customer/weiXinCome.do",map,WXEntryActivity.this);		
			if(result!=null){
				return ParseJsonUtils.parseJson(result);
			}
			return null;
		}
		@Override
		protected void onPostExecute(ReturnData result) {
			if(result!=null){
				int code=result.getC();
				String msg=result.getM();
				Log.i("zzf",msg);
				// Only code 200 counts as success; any other code shows the server message.
				if(code==200){
					LoginJsonData loginJsonData=LoginJsonDataUtils.parseJson(result.getData());
					
					CustomerInfo.setCustomerId(loginJsonData.getCustomerId());
					CustomerInfo.setCategoryName(loginJsonData.getCategoryName());
					// On success the subject data is reloaded through WelcomeActivity, and the
					// openId is saved only when it is non-empty.
					WelcomeActivity.getWelcomeActivity().SubjectsData();
					
					if(!TextUtils.isEmpty(openId)){
						AccountSave.saveWXLoginInfo(context,openId); 	//保存微信openId		
					}
					

				}else{
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				
					// On failure WelcomeActivity falls back to its login layout.
					WelcomeActivity.getWelcomeActivity().showLoginLayout();//主要用于没有登录界面的时候显示登录界面
				}
			}else{
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			
				WelcomeActivity.getWelcomeActivity().showLoginLayout(); //主要用于没有登录界面的时候显示登录界面
			}

			// Every branch above ends here, so the dialog closes and the activity finishes
			// whatever the server replied.
			if(loader!=null){
				loader.dismissProgressDialog();  
			}
			WXEntryActivity.this.finish();
			super.onPostExecute(result);		
		}
		
	}

	@Override
	public void onReq(BaseReq baseReq) {
		// Requests from WeChat are only logged.
		Log.i("zzf","baseReq");
		
	}
	
}
