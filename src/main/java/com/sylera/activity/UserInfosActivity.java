/*
 * Shows and edits the customer's email, mobile and QQ. On start a fetch task loads the profile
 * into static temp fields. Its onPostExecute shows a registered email or mobile as a label, or
 * builds an input field where none exists, and always rebuilds a QQ field. The submit click
 * validates the mobile field, starts the bind task and creates the handler. The bind task's
 * onPostExecute turns the server code into a handler message; the handler toasts it and, on
 * success, runs the fetch again. onSkinChange picks the border drawable used for the generated
 * fields.
 */
package com.sylera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.asha.nightowllib.observer.IOwlObserver;
import com.sylera.data.ReturnData;
import com.sylera.data.UserMainData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: UserInfosActivity
 * @Description: 修改用户资料界面
 */
@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class UserInfosActivity extends BaseActivity implements IOwlObserver {
	private TextView tv_email;
	private LinearLayout layout_email;
	// The three EditText fields are null until a successful load creates them; et_mobile and
	// et_email are created only when the account lacks that value.
	private EditText et_email;
	private TextView tv_mobile;
	private LinearLayout layout_mobile;
	private EditText et_mobile;
	private EditText et_qq;
	private LinearLayout layout_qq;
	private ImageButton ib_back;
	private Button infos_submit;
	// Static, so these values outlive this instance. An empty string means the account has no such
	// value, which selects between label and input field.
	private static String tempEmail = "";
	private static String tempMobile = "";
	private static String tempQQ = "";
	private Message message;
	private String mobile;
	private Handler handler;
	// Drawable id set by onSkinChange; it stays 0 until that callback has run.
	private int edTextResources;
	private ProgressDialogLoader loader;
	private long totalTime = 0;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.user_center_layout_infos);
	}

	@Override
	protected void loadData() {
		initViews();
		initDatas();
	}

	private void initViews() {
		tv_email = (TextView) findViewById(R.id.textview_personal_infos_email);
		tv_mobile = (TextView) findViewById(R.id.textview_personal_infos_mobile);
		infos_submit = (Button) findViewById(R.id.button_personal_infos_submit);
		ib_back = (ImageButton) findViewById(R.id.imageButton_personal_infos_back);
		loader = new ProgressDialogLoader(this);
	}

	private void initDatas() {
		// Starts loading before listeners are set; its results reach the views later, on the main
		// thread.
		new UserMainGetCustomerBaseInfoTask().execute();
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfosActivity.this.finish();
			}
		});
		infos_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The 11-character rule, checked after trim, applies only when a mobile input
				// exists, that is, when no mobile was registered; otherwise the check is skipped.
				if (et_mobile != null
						&& et_mobile.getText().toString().trim().length() != 11) {
					Toast.makeText(UserInfosActivity.this, "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
				} else if (et_qq != null) { // 资料读取后才可提交
					loader.showProgressDialog();
					new UserMainBindCustomerInfoTask().execute();
					// Set right after execute in the same callback, so it exists before the task's
					// onPostExecute sends to it.
					handler = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							switch (msg.what) {
							case 200:
								// Reloads the profile so the labels and fields show what the
								// server now holds.
								new UserMainGetCustomerBaseInfoTask().execute();
								Toast.makeText(UserInfosActivity.this, "修改成功",
										Toast.LENGTH_SHORT).show();
								break;
							case -10:
								Toast.makeText(UserInfosActivity.this,
										msg.obj.toString(), Toast.LENGTH_SHORT)
										.show();
								break;
							case 201:
								Toast.makeText(UserInfosActivity.this,
										msg.obj.toString(), Toast.LENGTH_SHORT)
										.show();
								break;
							case 500:
								Toast.makeText(UserInfosActivity.this,
										msg.obj.toString(), Toast.LENGTH_SHORT)
										.show();
								break;
							// -1 and -11 arrive without obj, so fixed texts are shown; -10, 201,
							// 500 and -5 show the server's message.
							case -1:
								Toast.makeText(UserInfosActivity.this, "手机号已存在",
										Toast.LENGTH_SHORT).show();
								break;
							case -5:
								Toast.makeText(UserInfosActivity.this,
										msg.obj.toString(), Toast.LENGTH_SHORT)
										.show();
								break;
							case -11:
								Toast.makeText(UserInfosActivity.this, "邮箱已存在",
										Toast.LENGTH_SHORT).show();
								break;
							case 400:
								Toast.makeText(UserInfosActivity.this, "网络异常",
										Toast.LENGTH_SHORT).show();
								break;
							}
						}
					};
				}
			}
		});
	}

	/**
	 * @ClassName: UserMainGetCustomerBaseInfoTask
	 * @Description: 获取用户资料数据
	 */
	private class UserMainGetCustomerBaseInfoTask extends
			AsyncTask<String, Void, UserMainData> {
		@Override
		protected UserMainData doInBackground(String... params) {
			// Returns null only when there is no response. Otherwise the data part of the parsed
			// ReturnData is converted to UserMainData.
			UserMainData userMainData;
			ReturnData returnData;
			String url = GlobalProperty.getCustomerBaseInfo;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("customerId", CustomerInfo.getCustomerId());
			String resultJson = RequestUrl.sendData(url, dataMap,
					UserInfosActivity.this);

			if (resultJson != null) {
				returnData = ParseJsonUtils.parseJson(resultJson);
				userMainData = FlagRecognitionJsonDataUtils.parseJson(
						returnData.getData(), UserMainData.class);
				return userMainData;
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(UserMainData userMainData) {
			super.onPostExecute(userMainData);
			if (userMainData != null) {
				tempMobile = userMainData.getMobile();
				tempEmail = userMainData.getEmail();
				tempQQ = userMainData.getQq();
				// An existing email becomes label text. Otherwise any earlier et_email is removed
				// before a new styled input is added, so reloading does not stack two email
				// fields.
				if (!tempEmail.equals("")) {
					tv_email.setText("注册邮箱：" + tempEmail);
				} else {
					layout_email = (LinearLayout) findViewById(R.id.layout_personal_infos_email);
					layout_email.removeView(et_email);
					et_email = new EditText(UserInfosActivity.this);
					et_email.setWidth(layout_email.getWidth());
					et_email.setHeight(tv_email.getHeight());
					et_email.setHint("请输入您的邮箱");
					et_email.setBackgroundResource(edTextResources);
					et_email.setTextSize(14);
					et_email.setTextColor(getResources().getColor(R.color.blue));
					et_email.setSingleLine(true);
					et_email.setHintTextColor(getResources().getColor(
							R.color.gray2));
					layout_email.addView(et_email);
				}
				// Same pattern for the mobile: label if registered, else a phone-type input sized
				// to the layout.
				if (!tempMobile.equals("")) {
					tv_mobile.setText("注册手机：" + tempMobile);
				} else {
					layout_mobile = (LinearLayout) findViewById(R.id.layout_personal_infos_mobile);
					et_mobile = new EditText(UserInfosActivity.this);
					et_mobile.setWidth(layout_mobile.getWidth());
					et_mobile.setHeight(layout_mobile.getHeight());
					et_mobile.setHint("请输入您的手机");
					et_mobile.setBackgroundResource(edTextResources);
					et_mobile.setTextSize(14);
					et_mobile.setTextColor(getResources()
							.getColor(R.color.blue));
					et_mobile.setSingleLine(true);
					et_mobile.setHintTextColor(getResources().getColor(
							R.color.gray2));
					et_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
					layout_mobile.addView(et_mobile);
				}
				// The QQ field is removed and rebuilt on every successful load and prefilled with
				// the stored QQ. So et_qq is non-null after the first success, which is what the
				// submit click checks.
				layout_qq = (LinearLayout) findViewById(R.id.layout_personal_infos_qq);
				layout_qq.removeView(et_qq);
				et_qq = new EditText(UserInfosActivity.this);
				et_qq.setWidth(layout_qq.getWidth());
				et_qq.setHeight(layout_qq.getHeight());
				et_qq.setHint("请输入您的QQ");
				et_qq.setBackgroundResource(edTextResources);
				et_qq.setTextSize(14);
				et_qq.setTextColor(getResources().getColor(R.color.blue));
				et_qq.setSingleLine(true);
				et_qq.setInputType(InputType.TYPE_CLASS_NUMBER);
				et_qq.setHintTextColor(getResources().getColor(R.color.gray2));
				et_qq.setText(tempQQ);

				layout_qq.addView(et_qq);
			} else {
				// A null result means no response was received.
				Toast.makeText(UserInfosActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
			// Closes the dialog opened by submit; on the first load none was shown.
			loader.dismissProgressDialog();
		}
	}

	/**
	 * @ClassName: UserMainBindCustomerInfoTask
	 * @Description: 获取需要提交修改的用户资料
	 */
	private class UserMainBindCustomerInfoTask extends
			AsyncTask<String, Void, ReturnData> {
		@Override
		protected ReturnData doInBackground(String... params) {
			ReturnData returnData;
			String url = GlobalProperty.bindCustomerInfo;
			// Built in the background thread from the current field contents.
			Map<String, Object> dataMap = customerInfoData();
			String resultJson = RequestUrl.sendData(url, dataMap,
					UserInfosActivity.this);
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
			// Server codes become handler codes: 200→200, 201→-10, 202→201, 203→500, 204→-5,
			// 205→-1, 206→-11. Any other code sends nothing and only dismisses the dialog.
			if (returnData != null) {
				int code = returnData.getC();
				String message = returnData.getM();
				UserInfosActivity.this.message = new Message();
				if (code == 200) {
					UserInfosActivity.this.message.what = 200;
					handler.sendMessage(UserInfosActivity.this.message);
				} else if (code == 201) {
					UserInfosActivity.this.message.what = -10;
					UserInfosActivity.this.message.obj = message;
					handler.sendMessage(UserInfosActivity.this.message);
				} else if (code == 202) {
					UserInfosActivity.this.message.what = 201;
					UserInfosActivity.this.message.obj = message;
					handler.sendMessage(UserInfosActivity.this.message);
				} else if (code == 203) {
					UserInfosActivity.this.message.what = 500;
					UserInfosActivity.this.message.obj = message;
					handler.sendMessage(UserInfosActivity.this.message);
				} else if (code == 204) {
					UserInfosActivity.this.message.what = -5;
					UserInfosActivity.this.message.obj = message;
					handler.sendMessage(UserInfosActivity.this.message);
				} else if (code == 205) {
					UserInfosActivity.this.message.what = -1;
					handler.sendMessage(UserInfosActivity.this.message);
				} else if (code == 206) {
					UserInfosActivity.this.message.what = -11;
					handler.sendMessage(UserInfosActivity.this.message);
				}
			} else {
				// No response maps to 400 with no obj; the handler shows a fixed network-error
				// text.
				UserInfosActivity.this.message = new Message();
				UserInfosActivity.this.message.what = 400;
				handler.sendMessage(UserInfosActivity.this.message);
			}
			loader.dismissProgressDialog();
		}
	}

	// Email and mobile come from the input fields only when the account had none (temp value
	// empty); otherwise the registered value is sent again unchanged. In those cases et_email or
	// et_mobile must already exist.
	private Map<String, Object> customerInfoData() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("customerId", CustomerInfo.getCustomerId());
		if (tempEmail.equals("")) {
			dataMap.put("email", et_email.getText().toString().trim());
		} else {
			dataMap.put("email", tempEmail);
		}
		if (tempMobile.equals("")) {
			dataMap.put("mobile", et_mobile.getText().toString().trim());
		} else {
			dataMap.put("mobile", tempMobile);
		}
		// tempQQ is overwritten with the raw QQ text before the request. A non-empty value is sent
		// untrimmed, so " 123" stays " 123"; an empty one sends "".
		tempQQ = et_qq.getText().toString();
		if (tempQQ.equals("")) {
			dataMap.put("qq", et_qq.getText().toString().trim());
		} else {
			dataMap.put("qq", tempQQ);
		}
		return dataMap;
	}

	@Override
	public void onSkinChange(int mode, Activity context) {
		// Mode 0 selects the day border and any other mode the night one. Only fields created
		// after this call use the new drawable.
		edTextResources = (mode == 0) ? R.drawable.layout_border_cathetus
				: R.drawable.layout_border_cathetus_night;
	}
}
