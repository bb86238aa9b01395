/*
 * Shows the score of a submitted paper as a pie chart of right against wrong answers with the
 * percentage in its centre, together with the time spent, the submit time and buttons leading to
 * answer analysis. loadData publishes the instance through static fields, clears the shared
 * analysis data and starts GradeMainAsyncTask, which posts the paper result id and customer id and
 * parses the reply into GradeData. Its onPostExecute builds the chart and both time labels, or
 * shows a network toast. The static instance, isInstance, analysisData and antistop fields are
 * shared through static accessors, and onDestroy resets the two instance fields.
 */
package com.sylera.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylera.data.AnalysisData;
import com.sylera.data.GradeData;
import com.sylera.data.GradeDataPaper;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class GradeActivity extends BaseActivity {
	private ImageButton ib_back;
	private ImageButton ib_user;
	private Button bt_all_analysis;// 答案解析
	private Button bt_analysis;// 错题解析
	private Button button_grade_analysis_continue;
	private LinearLayout layoutGrade;
	private PieChartData data;
	private PieChartView chart;
	private TextView paperTime;
	private TextView answerTime;
	private ProgressDialogLoader loader;
	private Intent intent;
	/**
	 * Chart option flags; all start false and are flipped by hasCenterText2 and
	 * toggleLabelForSelected before the chart data is set.
	 */
	private boolean hasLabels = false; // 标签
	private boolean hasLabelsOutside = false; // 标签
	private boolean hasCenterCircle = false; // 中心圆
	private boolean hasCenterText1 = false; // 中心文字
	private boolean hasCenterText2 = false;
	private boolean isExploded = false; // 展开
	private boolean hasLabelForSelected = false; //点击
	/**
	 * Set in loadData and cleared in onDestroy, so code outside this class can reach the screen
	 * only while it exists.
	 */
	public static GradeActivity instance;
	public static AnalysisData analysisData;
	public static String antistop;
	public static boolean isInstance;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.grade_layout);
	}

	@Override
	protected void loadData() {
		CrashApplication.addActivity(this);
		instance = this;
		setInstance(true);
		initViews();
		initDatas();
		initClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setInstance(false);
		instance = null;
	}

	/** 初始化控件 */
	private void initViews() {
		ib_back = (ImageButton) findViewById(R.id.imageButton_grade_back);
		chart = (PieChartView) findViewById(R.id.chart);
		answerTime = (TextView) findViewById(R.id.tv_grade_answerTime);
		paperTime = (TextView) findViewById(R.id.tv_grade_paperTime);
		ib_back = (ImageButton) findViewById(R.id.imageButton_grade_back);
		ib_user = (ImageButton) findViewById(R.id.imageButton_grade_user);
		bt_all_analysis = (Button) findViewById(R.id.button_grade_all_analysis);
		bt_analysis = (Button) findViewById(R.id.button_grade_analysis);
		button_grade_analysis_continue = (Button) findViewById(R.id.button_grade_analysis_continue);
		layoutGrade = (LinearLayout) findViewById(R.id.grade_layout);
	}

	/** 初始化数据 */
	private void initDatas() {
		// Clears the static analysis data so nothing stored before this load remains.
		setAnalysisData(null);
		loader = new ProgressDialogLoader(this);
		loader.showProgressDialog();
		new GradeMainAsyncTask().execute(GlobalProperty.getExamResultData);
	}

	/** 初始化控制事件 */
	private void initClick() {
		ClickListener listener = new ClickListener();
		ib_back.setOnClickListener(listener);
		ib_user.setOnClickListener(listener);
		bt_all_analysis.setOnClickListener(listener);
		bt_analysis.setOnClickListener(listener);
		button_grade_analysis_continue.setOnClickListener(listener);
	}

	/**
	 * Treats the string as epoch milliseconds and formats it in GMT+08:00; "0" gives 1970年01月01日
	 * 08:00:00. A non-numeric string makes Long.valueOf throw NumberFormatException.
	 */
	private String DateFormat(String items) {
		long lt = Long.valueOf(items);
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return format.format(lt);
	}

	class GradeMainAsyncTask extends AsyncTask<String, Void, GradeData> {
		/**
		 * Read when the task object is created on the main thread, before doInBackground runs.
		 */
		private String resultId = CustomerInfo.getPaperResultId();
		private String customerId = CustomerInfo.getCustomerId();

		@Override
		protected GradeData doInBackground(String... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("resultId", resultId);
			map.put("customerId", customerId);
			String result = RequestUrl.sendData(params[0], map,
					GradeActivity.this);
			// A null reply returns null, which onPostExecute shows as a network error.
			if (result != null) {
				GradeData gradeData = FlagRecognitionJsonDataUtils
						.parseJson(ParseJsonUtils.parseJson(result).getData(),
								GradeData.class);
				return gradeData;
			}
			return null;
		}

		@Override
		protected void onPostExecute(GradeData item) {
			if (item != null) {
				loader.dismissProgressDialog();
				GradeDataPaper paper = item.getPaper();
				layoutGrade.setVisibility(View.VISIBLE);
				List<SliceValue> values = new ArrayList<SliceValue>();
				float RightNum = Float.parseFloat(paper.getRightNum()); // 正确数目
				// Wrong count is total minus right; both come from numeric strings, so a
				// non-numeric field makes parseFloat throw.
				float WrongNum = (Float.parseFloat(paper.getTotalNum()) - Float.parseFloat(paper.getRightNum())); // 错误数目
				float a = Float.parseFloat(paper.getRightNum());
				float num = Float.parseFloat(paper.getTotalNum());

				// The percentage is truncated, not rounded: 7 right out of 9 gives 77.7 and shows
				// 77. A total of 0 yields NaN, which the int cast turns into 0.
				int correct = (int) ((a / num) * 100); // 正确率
				SliceValue valuesRightNum = new SliceValue(RightNum,
						getResources().getColor(R.color.blue2));

				SliceValue valuesWrongNum = new SliceValue(WrongNum,
						getResources().getColor(R.color.red));
				values.add(valuesRightNum);
				values.add(valuesWrongNum);
				data = new PieChartData(values);
				// 假装成绩。动画效果
				for (int i = 0; i < data.getValues().size(); i++) {
					// Each slice's animation target is set to its own current value before
					// startDataAnimation runs.
					values.get(i).setTarget(data.getValues().get(i).getValue());
				}
				// Both toggles start from false, so on this first result they turn on the centre
				// circle, both centre texts and selection-only labels.
				hasCenterText2();
				toggleLabelForSelected();
				data.setHasLabels(hasLabels);
				data.setHasLabelsOutside(hasLabelsOutside);
				data.setHasCenterCircle(hasCenterCircle);
				data.setHasLabelsOnlyForSelected(hasLabelForSelected);
				// 做一个动画效果，默认一进入就调用一次
				chart.startDataAnimation();
				// With no right answers the right slice has size 0; zero spacing draws no gap
				// between the slices.
				if(correct == 0){
					 data.setSlicesSpacing(0);
				}
				if (hasCenterText1) {
					data.setCenterText1(correct + "%");// “此处设置保留位数”根据提示
					// Centre percentage colour follows night mode.
					data.setCenterText1Color(getResources()
							.getColor(CommonUtils.isNightMode() ? R.color.nightText :R.color.black));
					// The dimension is read in pixels and converted to sp with the scaled density
					// before being used as a font size.
					data.setCenterText1FontSize(ChartUtils.px2sp(getResources()
							.getDisplayMetrics().scaledDensity,
							(int) getResources().getDimension(
									R.dimen.pie_chart_text1_size)));
				}
				if (hasCenterText2) {
					data.setCenterText2("正确率"); // 默认文字，在圆中间展示
					data.setCenterText2Color(getResources().getColor(
							R.color.gray2));
					data.setCenterText2FontSize(ChartUtils.px2sp(
							getResources().getDisplayMetrics().scaledDensity,
							(int) getResources().getDimension(
									R.dimen.pie_chart_text2_size)));
				}
				chart.setPieChartData(data);
				String Time;
				// Real time is taken as whole seconds; integer division drops the remainder and
				// anything under 60 seconds shows as 1 minute, so 59 shows 1 and 150 shows 2.
				Integer minutes = Integer.valueOf(paper.getRealTime()) / 60;
				if (minutes < 1) {
					Time = "答题用时：1分钟";
				} else {
					Time = "答题用时：" + minutes + "分钟";
				}
				answerTime.setText(Time);
				paperTime.setText("交卷时间：" + DateFormat(paper.getEndDate()));
			} else {
				Toast.makeText(GradeActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				loader.dismissProgressDialog();
			}
		}
	}

	/**
	 * Turning text 2 on also turns text 1 and the centre circle on; turning it off leaves them as
	 * they were.
	 */
	private void hasCenterText2() {
		hasCenterText2 = !hasCenterText2;
		if (hasCenterText2) {
			hasCenterText1 = true;
			hasCenterCircle = true;
		}
	}

	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton_grade_back:
				finish();
				// The static analysis data is cleared on leaving through the back button.
				setAnalysisData(null);
				break;
			case R.id.button_grade_all_analysis:
				CustomerInfo.setAllErrorTopicAnalysisFlag(true);
				intent = new Intent(GradeActivity.this,
						AnalysisActivity.class);
				startActivity(intent);
				break;
			case R.id.button_grade_analysis:
				CustomerInfo.setErrorTopicAnalysisFlag(true);
				// Only the wrong-answer analysis sets antistop to "Right"; the full-analysis
				// button leaves it unchanged.
				setAntistop("Right");
				intent = new Intent(GradeActivity.this,
						AnalysisActivity.class);
				startActivity(intent);
				break;
			case R.id.button_grade_analysis_continue:
				// Returns result code 111 to the calling activity before closing.
				setResult(111);
				finish();
				break;
			}
		}
	}

	public static AnalysisData getAnalysisData() {
		return analysisData;
	}

	public static void setAnalysisData(AnalysisData analysisData) {
		GradeActivity.analysisData = analysisData;
	}

	public static String getAntistop() {
		return antistop;
	}

	public static void setAntistop(String antistop) {
		GradeActivity.antistop = antistop;
	}

	public static boolean isInstance() {
		return isInstance;
	}

	public static void setInstance(boolean isInstance) {
		GradeActivity.isInstance = isInstance;
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Flips selection-only labels; when turned on it enables value selection, turns both label
	 * flags off and so always sets the circle fill ratio to 1.0.
	 */
	private void toggleLabelForSelected() {
		hasLabelForSelected = !hasLabelForSelected;
		chart.setValueSelectionEnabled(hasLabelForSelected);
		if (hasLabelForSelected) {
			hasLabels = false;
			hasLabelsOutside = false;
			if (hasLabelsOutside) {
				chart.setCircleFillRatio(0.7f);
			} else {
				chart.setCircleFillRatio(1.0f);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items to the menu.
		return true;
	}
}
