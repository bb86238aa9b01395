/*
 * Lets the signed-in customer send free-text feedback. Tapping submit trims the text and rejects
 * it if empty, then shows a progress dialog and starts FeedbackMainAsyncTask. That task posts the
 * text with the customer id to the correction endpoint. onPostExecute dismisses the dialog and
 * shows a toast for success, failure or no response; on success it closes the screen.
 */
package com.sylera.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sylera.data.ReturnData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈的UI和功能实现
 */
public class FeedbackActivity extends BaseActivity{
	//反馈内容控件
	private EditText et_content;
	private ImageButton ib_back,bt_submit;
	private Dialog submitDialog;
	private boolean isNull=true;
	private LayoutInflater inflater;
	private RelativeLayout layout;
	private String customerId;
	private String examQuestionId;
	private String correctionType;
	private String mark;
	
	private ProgressDialogLoader loader;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.feedback_layout);
	}

	@Override
	protected void loadData() {

		CrashApplication.addActivity(this);
		initViews();
		initParams();
		initOnClick();
		
	}
	
	public void initViews() {//初始化控件

		//返回按钮/内容控件  
		ib_back = (ImageButton) findViewById(R.id.imageButton_FeedbackMain_back);
		et_content = (EditText) findViewById(R.id.editText_FeedbackMain_content);

		//提交按钮
		bt_submit = (ImageButton) findViewById(R.id.button_FeedbackMain_submit);

	}

	public void initOnClick() {
		
		ClickListener listener = new ClickListener();
		
		ib_back.setOnClickListener(listener);

		//提交按钮
		bt_submit.setOnClickListener(listener);
		
	}
	
	public void initParams(){//初始化 关于提交的一些参数
		//弹出的dialog布局
		inflater = LayoutInflater.from(this);
		layout = (RelativeLayout) inflater.inflate(R.layout.feedback_dialog, null);
		loader=new ProgressDialogLoader(this);
		
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	class ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			switch(v.getId()){//点击事件归类
			
			case R.id.imageButton_FeedbackMain_back:{//返回按钮
				finish();
				break;
			}
			
			//提交按钮
			case R.id.button_FeedbackMain_submit:{//提交反馈
				// Trimming happens before newlines are removed, so "  a\nb " becomes "ab", and
				// input made only of spaces or line breaks counts as empty.
				mark=et_content.getText().toString().trim().replace("\n", "");
				if (!mark.equals("")) {//判断信息是否填写完整
					isNull=false;
					// The dialog is dismissed in onPostExecute on every outcome.
					loader.showProgressDialog();
					// 发起网络请求
					 new FeedbackMainAsyncTask().execute();
				}
				else{					
					Toast.makeText(FeedbackActivity.this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			}
		}

		
	}
	
	public class FeedbackMainAsyncTask extends AsyncTask<String, Void ,ReturnData> {

		@Override
		protected ReturnData doInBackground(String... params) {
			// The customer id is read when the task runs. examQuestionId "-1" and correctionType
			// "Other" are fixed values sent with each feedback request.
			customerId=CustomerInfo.getCustomerId();
			examQuestionId="-1";
			correctionType="Other";
			Map<String,Object> map=new HashMap<String, Object>();
			map.put("customerId", customerId);
			map.put("examQuestionId", examQuestionId);
			map.put("correctionType", correctionType);
			map.put("mark", mark);
			// sendData returns null when there is no usable response; the task then returns null,
			// which onPostExecute reports as a network error.
			String data=RequestUrl.sendData(GlobalProperty.correct, map, FeedbackActivity.this);
			if (data!=null) {
				ReturnData returnData=ParseJsonUtils.parseJson(data);
				return returnData;
			}
			return null;
		}

		@Override
		protected void onPostExecute(ReturnData result) {
			loader.dismissProgressDialog();
			if (result!=null) {
				// The finish flag is set for any parsed response, whatever its code.
				CustomerInfo.setFinish(true);
				// Only code 200 counts as sent; only then does the screen close, so the user can
				// retry after a failure.
				if (result.getC()==200) {
					Toast.makeText(FeedbackActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
					finish();
				}else {
					Toast.makeText(FeedbackActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(FeedbackActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
		
		
		
	}
}
