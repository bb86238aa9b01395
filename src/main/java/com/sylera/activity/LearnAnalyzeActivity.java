/*
 * Shows the learner's analysis summary. loadData looks up the views, shows a progress dialog and
 * starts LearnAnalyzeMainTask. That task posts the customer and subject ids to the analysis
 * endpoint and maps the response's data member to LearnAnalyzeData. onPostExecute then fills the
 * done-count and accuracy texts and the three histogram bars, and dismisses the dialog whether the
 * request succeeded or not.
 */
package com.sylera.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sylera.data.LearnAnalyzeData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.HistogramView;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 进入学习分析界面
 */
public class LearnAnalyzeActivity extends BaseActivity {
    // 标题头返回按钮
    private ImageButton ib_bark;
    //客户ID  科目id
    private String customerId, subjectId;

    private LinearLayout layout;
    /**
     * Its progress array is replaced on every result before start is called.
     */
    private HistogramView degree;
    //做题数  准确率
    private TextView do_problems, accuracy;
    //加载框
    private ProgressDialogLoader loader;

    @Override
    protected void loadData() {
        CrashApplication.addActivity(this);
        // initViews must run first: initClick needs ib_bark, and the task's onPostExecute writes
        // to do_problems, accuracy and degree.
        initViews();
        initDatas();
        initClick();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.learn_analyze_layout);
    }

    // 实例化控件
    private void initViews() {
        ib_bark = (ImageButton) findViewById(R.id.imageButton_AnalyzeMain_back);

        degree = findViewById(R.id.learn_degree);
        do_problems = findViewById(R.id.learn_do_problems);
        accuracy = findViewById(R.id.learn_accuracy);
    }

    // 获取数据
    private void initDatas() {
        loader = new ProgressDialogLoader(this);
        // The dialog is shown before the task starts so it covers the whole request.
        loader.showProgressDialog();
        // No arguments are passed; doInBackground reads the ids itself.
        new LearnAnalyzeMainTask().execute();
    }

    // 点击事件
    private void initClick() {
        ClickListener listener = new ClickListener();
        ib_bark.setOnClickListener(listener);
    }

    /**
     * Handles only the back button, which closes the activity.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageButton_AnalyzeMain_back:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs before the default back handling, which also ends the activity.
        finish();
        super.onBackPressed();
    }

    // 获得学习分析数据
    private class LearnAnalyzeMainTask extends AsyncTask<String, Void, LearnAnalyzeData> {

        @Override
        protected LearnAnalyzeData doInBackground(String... params) {
            // Read on the background thread and stored in the activity's fields before being sent.
            customerId = CustomerInfo.getCustomerId();
            subjectId = CustomerInfo.getSubjectId();

            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("customerId", customerId);
            paramMap.put("subjectId", subjectId);
            String json = RequestUrl.sendData(GlobalProperty.analysis, paramMap, LearnAnalyzeActivity.this);
            // A null response, which this code takes as a failed request, gives a null result, and
            // onPostExecute shows the network toast for it.
            if (json != null) {
                //为了获取json中的data
                String data = ParseJsonUtils.parseJson(json).getData();
                Gson gson = new Gson();
                return gson.fromJson(data, LearnAnalyzeData.class);
            }
            return null;
        }

        @Override
        protected void onPostExecute(LearnAnalyzeData result) {
            super.onPostExecute(result);
            if (result != null) {
//                A、做题数 = 免费专区 + 专题突破 + 付费专区
//                B、正确率 =（免费专区做对数 + 专题突破做对数 + 付费专区做对数）/
//                        (免费专区总题目 + 专题突破总题目 + 付费专区总题目)

                //做题数
                int i = result.getScrollP() + result.getTopicP() + result.getPayP();
                // Done count is the sum of the three areas' done counts, e.g. scrollP 3 + topicP 5
                // + payP 2 = 10.
                do_problems.setText(String.valueOf(i));
                //正确率
                float accuracy1 = (float)(result.getNoRealNoPayNumRight() + result.getRealNumRight() + result.getPayNumRight()) / (result.getScroll() + result.getTopic() + result.getPay());
                // 0 or NaN fails the test, and (int) of either gives 0, so it shows "0%".
                if (accuracy1 > 0) {
                    accuracy.setText((int) (accuracy1 * 100) + "%");
                } else {
                    accuracy.setText((int) accuracy1 + "%");
                }

                // Percentages are computed only when all three totals are nonzero, so none of the
                // divisions below can have a zero divisor; if any total is zero, every bar is 0.
                if (result.getScroll() != 0 && result.getTopic() != 0 && result.getPay() != 0) {
                    //总题目数不为0的时候
                    //第一个进度条值
                    int num1 = 0;
                    if (result.getScrollP() != 0) {
                        //免费专区做题数
                        num1 = (int) (result.getScrollP() * 1.0f / result.getScroll() * 100);
                    }
                    //第二个进度条值
                    int num2 = 0;
                    if (result.getTopicP() != 0) {
                        //专题突破做题数
                        num2 = (int) (result.getTopicP() * 1.0f / result.getTopic() * 100);
                    }
                    //第三个进度条值
                    int num3 = 0;
                    if (result.getPayP() != 0) {
                        //付费专区做题数
                        num3 = (int) (result.getPayP() * 1.0f / result.getPay() * 100);
                    }
                    degree.progress = new int[]{num1, num2, num3};
                } else {
                    //总题目为0的时候
                    degree.progress = new int[]{0, 0, 0};
                }
                // Runs on both branches, after progress has been set.
                degree.start(2);
            } else {
                Toast.makeText(LearnAnalyzeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
            // Reached on both success and failure, so the dialog never stays open.
            loader.dismissProgressDialog();
        }
    }
}
