/*
 * Sends the request map to the errorAndMarkAnalysis endpoint through RequestUrl.sendData on a
 * background thread. A non-null reply sets flags on AnalysisActivity and CustomerInfo, then opens
 * AnalysisActivity with the raw reply. A null reply shows a network-error toast.
 */
package com.sylera.method;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sylera.activity.AnalysisActivity;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;

import java.util.HashMap;
import java.util.Map;

//请求错题和标记解析
public class FlagAnalysisAsyncTask extends AsyncTask<String, Void, String>{
	private Context context;
	private Map<String, Object> data = new HashMap<String, Object>();
	
	public FlagAnalysisAsyncTask(Context context, Map<String, Object> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	protected String doInBackground(String... params) {	
		// The execute() arguments are ignored; only the map passed to the constructor is sent.
		String jsonString = RequestUrl.sendData(GlobalProperty.errorAndMarkAnalysis, data, context);
		if(jsonString != null){
			return jsonString;
		}
		else{
			return null;
		}
			
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result != null){
			AnalysisActivity.setErrorAndFlagAnalysisData(true);
			CustomerInfo.setAllErrorTopicAnalysisFlag(true);

			Intent intent = new Intent();
			// The reply travels as an unparsed string under this extra key.
			intent.putExtra("ErrorAndFlagAnalysisDataString", result);
			intent.setClass(context, AnalysisActivity.class);
			context.startActivity(intent);
		}
		else{
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
		}
		
	}

}
