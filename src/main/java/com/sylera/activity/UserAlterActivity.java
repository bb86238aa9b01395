/*
 * Lets a logged-in customer change their password. The submit click checks the network, the new
 * password's length and that it was repeated correctly. It then starts
 * UserMainchangeCustomerPswTask and creates the handler that receives the result. The task posts
 * customerId, the new password and the old password to the change-password URL. In onPostExecute
 * it maps the server code to a message code and sends it to that handler, which shows a toast. On
 * success the saved login is rewritten with an empty password and the user is sent to
 * WelcomeActivity.
 */
package com.sylera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sylera.data.ReturnData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.AccountSave;
import com.sylera.method.BaseActivity;
import com.sylera.method.NetworkInfoUtils;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * @ClassName: UserAlterActivity
 * @Description: 修改密码界面
 */
@SuppressLint("HandlerLeak")
public class UserAlterActivity extends BaseActivity {
	private EditText et_original;
	private EditText et_news;
	private EditText et_repeat;
	private ImageButton ib_back;
	private Button alter_submit;
	/**
	 * Replaced with a new Message for every result, so no single instance is sent twice.
	 */
	private Message message;
	/**
	 * Assigned inside the submit click rather than at setup, so it is null until the first valid
	 * submit; onPostExecute depends on it being set.
	 */
	private Handler handler;
	private Intent intent;
	/**
	 * Shown when a request starts and dismissed at the end of onPostExecute on every path.
	 */
	private ProgressDialogLoader loader;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.user_center_layout_alter);
	}

	@Override
	protected void loadData() {
		// Views must be found before initDatas attaches listeners to them, or the listener calls
		// would hit null fields.
		initViews();
		initDatas();
	}

	private void initViews() {
		et_original = (EditText) findViewById(R.id.editText_UserMain_passWord_original);
		et_news = (EditText) findViewById(R.id.et_register_passWord_news);
		et_repeat = (EditText) findViewById(R.id.et_register_passWord_Repeat);
		ib_back = (ImageButton) findViewById(R.id.imageButton_personal_alter_back);
		alter_submit = (Button) findViewById(R.id.button_personal_alter_submit);
		loader = new ProgressDialogLoader(this);
	}

	private void initDatas() {
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserAlterActivity.this.finish();
			}
		});
		alter_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The network is checked first, so no request is made while offline.
				if (!NetworkInfoUtils.checkNetState(getApplicationContext())) {
					Toast.makeText(UserAlterActivity.this, "网络异常",
							Toast.LENGTH_SHORT).show();
				} else if (et_news.getText().length() >= 6
						&& et_news.getText().length() <= 16) {
					if (et_news.getText().toString().trim()
							.equals(et_repeat.getText().toString().trim())) {
						loader.showProgressDialog();
						new UserMainchangeCustomerPswTask().execute();
						// Created right after execute in the same click callback; onPostExecute
						// runs later on the main thread, so the handler already exists when the
						// result is sent.
						handler = new Handler() {
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								// Code 400 is what onPostExecute sends when no response came back.
								case 400:
									Toast.makeText(UserAlterActivity.this,
											"网络异常", Toast.LENGTH_SHORT).show();
									break;
								case 200:
									Toast.makeText(UserAlterActivity.this,
											"修改成功", Toast.LENGTH_SHORT).show();
									
									// The password stored with the saved login is blanked, and
									// WelcomeActivity is started with userName and an empty
									// passWord. This screen and any live CompositeActivity and
									// GradeActivity are finished, and their instance flags are
									// cleared.
									Properties properties = AccountSave
											.getLoginInfo(UserAlterActivity.this,
													"info");
									if (properties != null) {
										CustomerInfo.setLoginMode(true);
										String userName = properties
												.getProperty("userName");
										intent = new Intent();
										intent.putExtra("userName", userName);
										intent.putExtra("passWord", "");
										AccountSave.saveLoginInfo(UserAlterActivity.this,
												userName,"");
										intent.setClass(UserAlterActivity.this,
												WelcomeActivity.class);
										startActivity(intent);
										UserAlterActivity.this.finish();
										if (CompositeActivity.isInstance()) {
											CompositeActivity.instance.finish();
											CompositeActivity.setInstance(false);
										}
										if (GradeActivity.isInstance()) {
											GradeActivity.instance.finish();
											GradeActivity.setInstance(false);
										}
									}else{
										// Without saved login info, WelcomeActivity opens but this
										// screen stays in the back stack.
										intent = new Intent(
												UserAlterActivity.this,
												WelcomeActivity.class);
										startActivity(intent);
									}
									break;
								// Codes -10, 201, 500 and -12 carry the server's message text in
								// obj and show it unchanged.
								case -10:
									Toast.makeText(UserAlterActivity.this,
											msg.obj.toString(),
											Toast.LENGTH_SHORT).show();
									break;
								case 201:
									Toast.makeText(UserAlterActivity.this,
											msg.obj.toString(),
											Toast.LENGTH_SHORT).show();
									break;
								case 500:
									Toast.makeText(UserAlterActivity.this,
											msg.obj.toString(),
											Toast.LENGTH_SHORT).show();
									break;
								case -12:
									Toast.makeText(UserAlterActivity.this,
											msg.obj.toString(),
											Toast.LENGTH_SHORT).show();
									break;
								}
							}
						};
					} else {
						Toast.makeText(UserAlterActivity.this, "两次输入的密码不同",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(UserAlterActivity.this, "密码长度为6-16位数",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * @ClassName: UserMainchangeCustomerPswTask
	 * @Description: 获取修改密码的数据
	 */
	public class UserMainchangeCustomerPswTask extends
			AsyncTask<String, Void, ReturnData> {
		@Override
		protected ReturnData doInBackground(String... params) {
			// Runs off the main thread and reads the fields directly; both passwords are trimmed.
			// It returns null when sendData gives null, which onPostExecute reports as a network
			// error.
			ReturnData returnData;
			String url = GlobalProperty.changeCustomerPsw;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("customerId", CustomerInfo.getCustomerId());
			dataMap.put("newpsw", et_news.getText().toString().trim());
			dataMap.put("oldpsw", et_original.getText().toString().trim());
			String resultJson = RequestUrl.sendData(url, dataMap,
					UserAlterActivity.this);
			if (resultJson != null) {
				returnData = ParseJsonUtils.parseJson(resultJson);
				return returnData;
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(ReturnData returnData) {
			super.onPostExecute(returnData);
			// Server codes become handler codes: 200→200, 201→-10, 202→201, 203→500, 204→-12. Any
			// other code sends nothing and only dismisses the dialog.
			if (returnData != null) {
				int code = returnData.getC();
				String message = returnData.getM();
				UserAlterActivity.this.message = new Message();
				if (code == 200) {
					UserAlterActivity.this.message.what = 200;
					handler.sendMessage(UserAlterActivity.this.message);
				} else if (code == 201) {
					UserAlterActivity.this.message.what = -10;
					UserAlterActivity.this.message.obj = message;
					handler.sendMessage(UserAlterActivity.this.message);
				} else if (code == 202) {
					UserAlterActivity.this.message.what = 201;
					UserAlterActivity.this.message.obj = message;
					handler.sendMessage(UserAlterActivity.this.message);
				} else if (code == 203) {
					UserAlterActivity.this.message.what = 500;
					UserAlterActivity.this.message.obj = message;
					handler.sendMessage(UserAlterActivity.this.message);
				} else if (code == 204) {
					UserAlterActivity.this.message.what = -12;
					UserAlterActivity.this.message.obj = message;
					handler.sendMessage(UserAlterActivity.this.message);
				}
			} else {
				// No response maps to 400, which the handler shows as a network error.
				UserAlterActivity.this.message = new Message();
				UserAlterActivity.this.message.what = 400;
				UserAlterActivity.this.message.obj = null;
				handler.sendMessage(UserAlterActivity.this.message);
			}
			// Runs after every branch, so the dialog closes even when no message was sent.
			loader.dismissProgressDialog();
		}
	}
}
