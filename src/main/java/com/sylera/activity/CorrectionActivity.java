/*
 * Reports an error in the current question: a wheel picker selects one of six error types and an
 * edit text holds the description. Picking an item records its position, shows its label and maps
 * the position onto the fixed type codes. Submit requires non-empty text and a chosen type, then
 * shows a progress dialog and starts a background request. That request sends the customer id,
 * question id, type code and text, and onPostExecute shows a toast for the outcome, closes the
 * dialog and finishes the activity whatever the result.
 */
package com.sylera.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dpizarro.uipicker.library.picker.PickerUI;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sylera.data.ReturnData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorrectionActivity extends BaseActivity
{
    @BindView(R.id.editText_correction_content)
    MaterialEditText editContent;
    private InputMethodManager inputMethodManager;
    private TextView tv_type;
    /**
     * The code sent to the server, indexed by picker position, so it must follow the order of
     * R.array.correction_item and cover every item in it.
     */
    private String[] type = new String[]{"WrongAnswer", "Layout", "WrongMater", "WrongAnaly", "Typos", "Other"};
    private ProgressDialogLoader loader;

    private PickerUI mPickerUI;

    private String customerId;
    private String examQuestionId;
    private String correctionType;
    private String mark;
    private List<String> options;
    /**
     * -1 means no type has been picked yet; otherwise the picker reopens at this position.
     */
    private int currentPosition = -1;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.correction_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        CrashApplication.addActivity(CorrectionActivity.this);
        loader = new ProgressDialogLoader(CorrectionActivity.this);
        mPickerUI = (PickerUI) findViewById(R.id.picker_ui_view);

        tv_type = (TextView) findViewById(R.id.tv_correction_type);

        // Picker colours follow night mode: panel, non-centre text and line colours each switch
        // between a night colour and a day colour.
        int nightTitle = CommonUtils.isNightMode() ? R.color.nightBackground : R.color.blue2;
        int nightText = CommonUtils.isNightMode() ? R.color.nightText : R.color.gray3;
        int nightLine = CommonUtils.isNightMode() ? R.color.nightLine : R.color.gray3;

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        options = Arrays.asList(getResources().getStringArray(R.array.correction_item));
        this.mPickerUI.setItems(this, options);
        this.mPickerUI.setBackgroundColorPanel(getResources().getColor(nightTitle));  //Color for background top panel.
        this.mPickerUI.setColorTextCenter(getResources().getColor(R.color.white)); //Color for text central of item.
        this.mPickerUI.setColorTextNoCenter(getResources().getColor(nightText)); //Color for remaining items (no central).
        this.mPickerUI.setLinesColor(getResources().getColor(nightLine));
        this.mPickerUI.setUseBlur(true);
        this.mPickerUI.setAutoDismiss(true);  //true for hide picker when user have selected an item. false to not hide. default true.
        this.mPickerUI.setItemsClickables(false); //true for set clickable items. default false
        this.mPickerUI.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {
                // Keeps the label shown and the code sent in step by using the same position for
                // both.
                currentPosition = position;
                tv_type.setText(valueResult);
                correctionType = type[position];
            }
        });
    }

    @OnClick(R.id.tv_correction_type)
    public void type() {
        // Hides the soft keyboard when it is active for the description, so it does not cover the
        // picker, then slides the picker open at the last choice if there is one.
        if (inputMethodManager.isActive(editContent)) {
            editContent.requestFocus();
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (currentPosition == -1) {
            mPickerUI.slide();
        } else {
            mPickerUI.slide(currentPosition);
        }
    }

    @OnClick(R.id.layout_correction_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_correction_submit)
    public void submit() {
        // Trims, then strips newlines: " a\nb " becomes "a\nb" and then "ab"; text made only of
        // spaces or newlines ends up empty and is rejected.
        mark = editContent.getText().toString().trim().replace("\n", "");
        if (!mark.equals("")) {
            if (correctionType == null) {
                Toast.makeText(CorrectionActivity.this, "请选择错误类型", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog shown here is dismissed only in onPostExecute.
                loader.showProgressDialog();
                new CorrectionMainAsyncTask().execute();
            }
        } else {
            Toast.makeText(CorrectionActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * 题目纠错
     */
    public class CorrectionMainAsyncTask extends AsyncTask<String, Void, ReturnData> {
        @Override
        protected ReturnData doInBackground(String... strings) {
            // The ids are read from CustomerInfo when the task runs, not when the screen opened.
            customerId = CustomerInfo.getCustomerId();
            examQuestionId = CustomerInfo.getExamQuestionId();

            Map<String, Object> map = new HashMap<>();
            map.put("customerId", customerId);
            map.put("examQuestionId", examQuestionId);
            map.put("correctionType", correctionType);
            map.put("mark", mark);

            String result = RequestUrl.sendData(GlobalProperty.correct, map, CorrectionActivity.this);
            // A null return means no response came back; onPostExecute treats it as a network
            // error.
            if (result != null) {
                return ParseJsonUtils.parseJson(result);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ReturnData returnData) {
            super.onPostExecute(returnData);
            if (returnData != null) {
                // The finish flag is set for any response, whatever its code.
                CustomerInfo.setFinish(true);
                if (returnData.getC() == 200) {
                    Toast.makeText(CorrectionActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CorrectionActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CorrectionActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
            // Every outcome, success, failure or network error, ends here by dismissing the dialog
            // and closing the screen.
            loader.dismissProgressDialog();
            finish();
        }
    }
}
