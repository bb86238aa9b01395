/*
 * Receives WeChat payment results and, on success, reports the order to the app's server before
 * closing. onResp sorts them by errCode: 0 starts WechatPaySuccessTask behind a progress dialog,
 * -2 is shown as a cancel, and any other code as a failure. The task posts the order number taken
 * from PayInfoActivity along with payment config fields. On a 200 reply it sets the reload flag
 * that matches PayInfoActivity.mAcctype and marks the payment done.
 */
package com.zaltelix.categoryId_48.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sylera.activity.MoreDetailActivity;
import com.sylera.activity.PayInfoActivity;
import com.sylera.data.ReturnData;
import com.sylera.fragment.QuestionBankPay;
import com.sylera.fragment.QuestionBankSection;
import com.sylera.fragment.QuestionBankTopic;
import com.sylera.global.GlobalProperty;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_48.BuildConfig;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	private ProgressDialogLoader loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 创建IWXAPI实例
		api=WXAPIFactory.createWXAPI(this, BuildConfig.AppID); 
		// 交给iwxapi进行处理
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the launching
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	/**
	 * Requests from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("zzf",resp.errCode+resp.errStr);
		if(resp.errCode==0){
			// The loader is created before the task starts, and onPostExecute dismisses it.
			loader = new ProgressDialogLoader(WXPayEntryActivity.this); 
			loader.showProgressDialog();
			new WechatPaySuccessTask().execute();		
		}else if(resp.errCode==-2){
			Toast.makeText(WXPayEntryActivity.this,"支付取消",Toast.LENGTH_SHORT).show();
			finish();
		}else{
			Toast.makeText(WXPayEntryActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}
	
	/**
	 * 微信支付成功返回数据修改状态
	 */
	private class WechatPaySuccessTask extends AsyncTask<String, Void, ReturnData>{
		  
		@Override  
		protected ReturnData doInBackground(String... params) {  
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("paySuccess", "success");
			// The order number is read from PayInfoActivity when the request is sent, not passed
			// into the task.
			map.put("orderNo", PayInfoActivity.getOrderNo());
			map.put("createSource", "Android");
			map.put("APP_ID", BuildConfig.AppID);
	        map.put("MCH_ID", BuildConfig.MmerchantID);
			map.put("API_KEY", BuildConfig.API_KEY);
			
			return ParseJsonUtils.parseJson(RequestUrl.sendData(GlobalProperty.PayOrderWXSucess,map,WXPayEntryActivity.this));  
		}  
		protected void onPostExecute(ReturnData result){  
			super.onPostExecute(result);
			if(result.getC()==200){
				Toast.makeText(WXPayEntryActivity.this,"购买成功",Toast.LENGTH_SHORT).show();
				int acctype=PayInfoActivity.mAcctype;
				// For example, acctype 2 flags QuestionBankTopic for reload. Values other than 11,
				// 1, 2 and 4 set no flag, but setPayInfo(true) still runs.
				switch (acctype) {
				case 11:
					MoreDetailActivity.setMoreIsLoadPay(true);
					break;
				case 1:
					QuestionBankSection.setIsLoadSection(true);
					break;
				case 2:
					QuestionBankTopic.setIsLoadTopic(true);
					break;
				case 4:
					QuestionBankPay.setIsLoadPay(true);
					break;
					
				default:
					break;
				}			
				PayInfoActivity.setPayInfo(true);		
			}else{
				Toast.makeText(WXPayEntryActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
				
			}		
			// Runs after either toast, so the dialog closes and the activity finishes whatever the
			// reply code was.
			loader.dismissProgressDialog();	
			Log.i("tolearn","WechatPaySuccessTask");
			finish();
		}  
		
	}
	
}
