/*
 * Shows exam-question analyses one per page in a ViewPager, with an answer-sheet grid for jumping
 * to a question. Users can flag or unflag the current question, open a correction screen and, when
 * enabled, remove a question from the error list. Data comes from one of three sources: analysis
 * cached in GradeActivity, a JSON string in the launching intent when the static error/flag switch
 * is set, or a network request. All three feed initAssignment. initAssignment filters the list
 * according to CustomerInfo flags, builds the mark map, fills the answer sheet and creates the
 * pager adapter. The fields infos, mark, currentExamQuestionId and currentMark are shared by the
 * pager listener, the click handlers and the async tasks.
 */
package com.sylera.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sylera.data.AnalysisData;
import com.sylera.data.AnalysisDataInfo;
import com.sylera.data.ReturnData;
import com.sylera.fragment.AnalysisViewPagerFragment;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析界面 方块页面（答题卡）是点击底部中间的图标进入的
 * 错题可以移除，可跳转到纠错界面，可标记题目
 */

public class AnalysisActivity extends BaseActivity {
	private AnalysisData analysisData;
	private ViewPager viewPager;
	/**
	 * Every page, grid cell and index lookup goes through this list. It is replaced by filtered
	 * copies in initAssignment.
	 */
	private List<AnalysisDataInfo> infos;// 列表数据
	private AnalysisMainViewPagerAdapter pagerAdapter;
	private LinearLayout layoutBlock;
	private RecyclerView answerSheet;
	private ImageButton ib_Back;
	private TextView tv_title;
	private LinearLayout layoutMenu;
	private ImageButton ib_Correction;// 纠错按钮
	private ImageButton ib_Block;// 方块
	private ImageButton ib_Flag;// 标记图片
	private TextView tv_flag;// 显示文本是已标记还是未标记
	private String subjectId;// 科目id
	private String resultId;// 考试记录id
	private String customerId;// 用户id
	/**
	 * True while the answer sheet is showing. While it is true, back and the back button return to
	 * the pager instead of closing the screen.
	 */
	private boolean isBlockBack;// 在方块和主界面切换时候，返回键的判断标志
	/**
	 * This flag is static, so it is set before the activity is launched. initDatas resets it to
	 * false once the intent data has been read.
	 */
	private static boolean ErrorAndFlagAnalysisData;// 错题页面和标记都会进入此界面，但是请求的数据头不一样，所以要判断需要加载哪一个
	private String currentMark;// 当前页面的mark标记
	private String currentExamQuestionId;// 当前展示的题目Id
	/**
	 * Maps each question id to its mark id. "-1" means not flagged, and any other value, including
	 * a missing key, is shown as flagged.
	 */
	private static Map<String, String> mark;// 标记map数据
	private Intent intent;
	private ImageButton ib_delete;
	private LinearLayout layout_delete;
	private ProgressDialogLoader loader;
	/**
	 * When true, the next initAssignment call removes the item at deletePosition before filtering,
	 * then clears this flag.
	 */
	private boolean isDelete;//是否删除的标志
	private int deletePosition;//删除的position

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.analysis_layout);
	}

	@Override
	protected void loadData() {
		CrashApplication.addActivity(this);
		initViews();
		initDatas();
		initClick();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vPager_analysis_content);
		layoutBlock = (LinearLayout) findViewById(R.id.analysis_block_layout);
		answerSheet = (RecyclerView) findViewById(R.id.analysis_block_gridview);
		ib_Back = (ImageButton) findViewById(R.id.imageButton_analysis_back);
		tv_title = (TextView) findViewById(R.id.textView_analysis_title);
		layoutMenu = (LinearLayout) findViewById(R.id.layout_analysis_menu);
		ib_Correction = (ImageButton) findViewById(R.id.imageButton_analysis_correction);
		ib_Block = (ImageButton) findViewById(R.id.imagebutton_analysis_answer_sheet);
		ib_Flag = (ImageButton) findViewById(R.id.imagebutton_analysis_flag);
		tv_flag = (TextView) findViewById(R.id.textview_analysis_flag);
		ib_delete = (ImageButton) findViewById(R.id.imageButton_analysis_delete);
		// The delete control is shown only when CustomerInfo says this screen was opened for
		// deletable error questions. onDestroy clears that flag.
		if (CustomerInfo.isDeleteError()) {
			layout_delete = (LinearLayout) findViewById(R.id.imageButton_analysis_delete_layout);
			layout_delete.setVisibility(View.VISIBLE);
		}

	}

	private void initDatas() {
		resultId = CustomerInfo.getPaperResultId();
		customerId = CustomerInfo.getCustomerId();
		subjectId = CustomerInfo.getSubjectId();
		loader = new ProgressDialogLoader(this);
		// 已有数据直接加载，错题或标记数据从intent中解析，否则发送http请求获取数据
		if (GradeActivity.getAnalysisData() != null && !isErrorAndFlagAnalysisData()) {
			initAssignment(GradeActivity.getAnalysisData(), GradeActivity.getAntistop(), 0);
		} else {
			if (isErrorAndFlagAnalysisData()) {
				Intent intent = getIntent();
				String intentData = intent.getStringExtra("ErrorAndFlagAnalysisDataString");
				analysisData = FlagRecognitionJsonDataUtils.parseJson(intentData, AnalysisData.class);
				initAssignment(analysisData, "", 0);
				setErrorAndFlagAnalysisData(false);
			} else {
				Log.i("aaaa", "----");
				loader.showProgressDialog();
				new AnalysisAsyncTask().execute();
			}
		}
	}

	public void initClick() {
		ClickListener listener = new ClickListener();
		ib_Back.setOnClickListener(listener);
		ib_Correction.setOnClickListener(listener);
		ib_Block.setOnClickListener(listener);
		ib_Flag.setOnClickListener(listener);
		ib_delete.setOnClickListener(listener);
		// Each page change refreshes currentExamQuestionId and currentMark. This keeps the flag
		// toggle, correction and delete acting on the visible question.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentExamQuestionId = infos.get(position).getExamQuestionId();
				currentMark = mark.get(currentExamQuestionId);
				if ("-1".equals(currentMark)) {
					ib_Flag.setImageResource(R.drawable.ic_unflag_questions);
					tv_flag.setText("未标记");
				} else {
					ib_Flag.setImageResource(R.drawable.ic_flag_questions);
					tv_flag.setText("已标记");
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * 根据标志位过滤数据并加载到界面
	 * 
	 * @param analysisData
	 * @param filter
	 *            过滤数据
	 * @param deletePosition
	 *            删除题目的位置
	 */
	private void initAssignment(AnalysisData analysisData, String filter, int deletePosition) {
		// A null analysis sets the finish flag and shows an error. Data that is null or equal to
		// "" sets the finish flag and shows the server message from getM.
		if (analysisData != null) {
			if (analysisData.getData() == null || analysisData.getData().equals("")) {
				CustomerInfo.setFinish(true);
				Toast.makeText(this, analysisData.getM(), Toast.LENGTH_SHORT).show();
			} else {
				infos = analysisData.getData();
				if(isDelete){//删除情况
					// Removal happens on the list returned by analysisData.getData() before any
					// filtering. The removal therefore stays in that data object for later
					// refreshes.
					infos.remove(deletePosition);
					isDelete = false;
				}

				if (infos != null && infos.size() > 0) {
					currentExamQuestionId = infos.get(0).getExamQuestionId();// 当前加载的数据的Id
					mark = new HashMap<String, String>();
					List<AnalysisDataInfo> dataInfos = new ArrayList<AnalysisDataInfo>();
					int infoSize = infos.size();
					// In error-topic mode, entries whose result equals the filter are dropped. In
					// knowledge mode, only entries whose knowledge equals the filter are kept.
					// Otherwise the list is unchanged.
					if (CustomerInfo.isErrorTopicAnalysisFlag()) {
						for (int i = 0; i < infoSize; i++) {
							if (!infos.get(i).getResult().equals(filter)) {
								dataInfos.add(infos.get(i));
							}
						}
						infos = dataInfos;
					} else if (CustomerInfo.isKnowledgeFlag()) {
						for (int i = 0; i < infoSize; i++) {
							if (infos.get(i).getKnowledge().equals(filter)) {
								dataInfos.add(infos.get(i));
							}
						}
						infos = dataInfos;
					}
					if (CustomerInfo.isAllErrorTopicAnalysisFlag()) {
						for (int i = 0; i < infoSize; i++) {
							mark.put(infos.get(i).getExamQuestionId(), infos.get(i).getMarkId());
						}
						initGridView(infos);// 加载答题卡
						// Both branches fill the mark map and the answer sheet, then reset the
						// one-shot CustomerInfo flags. This keeps the next opening from reusing
						// the same filter.
						CustomerInfo.setAllErrorTopicAnalysisFlag(false);// 重置标志位
					} else {
						int allInfoSize = infos.size();
						for (int i = 0; i < allInfoSize; i++) {
							mark.put(infos.get(i).getExamQuestionId(), infos.get(i).getMarkId());
						}
						CustomerInfo.setErrorTopicAnalysisFlag(false);// 重置标志位
						CustomerInfo.setKnowledgeFlag(false);
						initGridView(infos);// 加载答题卡
					}
					// If filtering left no questions, a toast is shown and the screen closes.
					// Otherwise the flag UI is set from the first question and a fresh adapter is
					// attached.
					if (infos != null && infos.size() > 0) {
						currentExamQuestionId = infos.get(0).getExamQuestionId();// 当前展示的题目的id
						currentMark = mark.get(currentExamQuestionId);
						if ("-1".equals(currentMark)) {
							ib_Flag.setImageResource(R.drawable.ic_unflag_questions);
							tv_flag.setText("未标记");
						} else {
							ib_Flag.setImageResource(R.drawable.ic_flag_questions);
							tv_flag.setText("已标记");
						}
						pagerAdapter = new AnalysisMainViewPagerAdapter(getSupportFragmentManager());
						viewPager.setAdapter(pagerAdapter);
						// Two pages are kept alive on each side of the current page.
						viewPager.setOffscreenPageLimit(2);
					} else {
						Toast.makeText(AnalysisActivity.this, "您的操作过于频繁请重新尝试", Toast.LENGTH_SHORT).show();
						finish();
					}
				} else if (pagerAdapter != null) {
					pagerAdapter.notifyDataSetChanged();
				}
			}
		} else {
			CustomerInfo.setFinish(true);
			Toast.makeText(this, "请求数据有误", Toast.LENGTH_SHORT).show();
		}
		// The progress dialog is dismissed on every path through this method, whether data was
		// loaded or an error was shown.
		loader.dismissProgressDialog();
	}

	/**
	 * 异步任务 * http请求 * 获取数据
	 */

	public class AnalysisAsyncTask extends AsyncTask<String, Object, AnalysisData> {

		@Override
		protected AnalysisData doInBackground(String... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("resultId", resultId);
			map.put("customerId", customerId);
			map.put("subjectId", subjectId);
			String json = RequestUrl.sendData(GlobalProperty.examQuestionAnalysis, map, AnalysisActivity.this);
			if (json != null) {
				// A null response from sendData becomes a null result, which onPostExecute reports
				// as a network error.
				return FlagRecognitionJsonDataUtils.parseJson(json, AnalysisData.class);
			}
			return null;
		}

		@Override
		protected void onPostExecute(AnalysisData result) {
			super.onPostExecute(result);
			if (result != null) {
				// A successful result is stored in GradeActivity before it is shown. Later
				// openings without the error/flag switch then reuse it instead of requesting
				// again.
				GradeActivity.setAnalysisData(result);
				initAssignment(GradeActivity.getAnalysisData(), GradeActivity.getAntistop(),0);
			} else {
				Toast.makeText(AnalysisActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				loader.dismissProgressDialog();
			}

		}
	}

	/**
	 * 标记请求头
	 */

	public class FlagAsyncTask extends AsyncTask<Object, Object, ReturnData> {
		/**
		 * customerId and subjectId shadow the activity's fields. resultId is not redeclared, so
		 * doInBackground writes the activity's resultId.
		 */
		private String customerId;
		private String subjectId;
		private String mark;

		/**
		 * mark is "1" to flag or "-1" to unflag. It is sent together with currentExamQuestionId as
		 * read when the request runs.
		 */
		public FlagAsyncTask(String mark) {
			this.mark = mark;
		}

		@Override
		protected ReturnData doInBackground(Object... params) {
			resultId = CustomerInfo.getPaperResultId();
			customerId = CustomerInfo.getCustomerId();
			subjectId = CustomerInfo.getSubjectId();
			customerId = CustomerInfo.getCustomerId();
			subjectId = CustomerInfo.getSubjectId();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("customerId", customerId);
			map.put("examQuestionId", currentExamQuestionId);
			map.put("mark", mark);
			map.put("subjectId", subjectId);
			String json = RequestUrl.sendData(GlobalProperty.markQuestions, map, AnalysisActivity.this);
			if (json != null) {
				return ParseJsonUtils.parseJson(json);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ReturnData result) {
			super.onPostExecute(result);
			if (result != null) {
				result.getC();
			} else {
				Toast.makeText(AnalysisActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public class DeleteErrorAsyncTask extends AsyncTask<String, Void, ReturnData>{

		@Override
		protected ReturnData doInBackground(String... params) {
			// The request carries only the customer id and currentExamQuestionId, so it removes
			// whichever question is current when this runs.
			customerId = CustomerInfo.getCustomerId();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("customerId", customerId);
			map.put("examQuestionId", currentExamQuestionId);
			Log.i("wen", currentExamQuestionId+"\t\t"+customerId);
			String json = RequestUrl.sendData(GlobalProperty.removeCustomerCorrect, map, AnalysisActivity.this);
			if (json != null) {
				return ParseJsonUtils.parseJson(json);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(ReturnData result) {
			super.onPostExecute(result);
			if(result!=null){
				int c = result.getC();
				// Code 200 means success. The current page index is recorded and initAssignment
				// runs again with isDelete set, which drops that entry and rebuilds the pager. For
				// example, removing page 1 of 3 leaves 2 pages, and setCurrentItem(1) then shows
				// the question that was third. When the last question goes, the screen closes.
				if(c==200){
					deletePosition = viewPager.getCurrentItem();
					if(infos.size()>0){
						isDelete = true;
						//再刷新一次动态加载viewPager子界面
						CustomerInfo.setAllErrorTopicAnalysisFlag(true);
						initAssignment(analysisData, "",deletePosition);
						
						if(infos.size()>0){
							viewPager.setCurrentItem(deletePosition);
							Toast.makeText(AnalysisActivity.this, "移除成功", Toast.LENGTH_SHORT).show();							
						}
					}
					if(infos.size()<=0){
						finish();
					}
					
				}
			}else{
				Toast.makeText(AnalysisActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
		
		
	}

	/**
	 * viewPager适配器
	 * 
	 */
	class AnalysisMainViewPagerAdapter extends FragmentStatePagerAdapter {

		public AnalysisMainViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Each page gets its 1-based question number and the total count, e.g. index 0 of 5
			// gives 1 and 5.
			return AnalysisViewPagerFragment.newInstance(AnalysisActivity.this, infos.get(arg0), arg0 + 1, infos.size());
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page.
			// After a deletion, pages then match the shortened list.
			return POSITION_NONE;
		}

	}

	/**
	 * 答题卡适配器
	 */

	private class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.ViewHolder> {
		List<AnalysisDataInfo> data;

		public AnswerSheetAdapter(List<AnalysisDataInfo> data) {
			this.data = data;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(AnalysisActivity.this).inflate(R.layout.answer_sheet, viewGroup, false);
			ViewHolder holder = new ViewHolder(view);
			return holder;
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			Button sheet_item;

			public ViewHolder(View itemView) {
				super(itemView);
				sheet_item = (Button) itemView.findViewById(R.id.answer_sheet_item);
			}

		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int position) {
			List<Integer> titleNumber = new ArrayList<Integer>();
			int size = data.size();// 该题目的题数
			for (int i = 0; i < size; i++) {
				titleNumber.add(i + 1);
			}
			// Cell colour depends on the result. "Right" and "Error" each get a white-text style,
			// and any other result gets a black-text style.
			if (data.get(position).getResult().equals("Right")) {
				viewHolder.sheet_item.setBackground(getResources().getDrawable(R.drawable.button_circle_style3));
				viewHolder.sheet_item.setTextColor(getResources().getColor(R.color.white));
			} else if (data.get(position).getResult().equals("Error")) {
				viewHolder.sheet_item.setBackground(getResources().getDrawable(R.drawable.button_circle_style4));
				viewHolder.sheet_item.setTextColor(getResources().getColor(R.color.white));
			} else {
				viewHolder.sheet_item.setBackground(getResources().getDrawable(R.drawable.button_circle_style2));
				viewHolder.sheet_item.setTextColor(getResources().getColor(R.color.black));
			}
			// The label is position + 1, taken from a list of 1..size that is rebuilt on every
			// bind. choise parses it back, so tapping the cell at position 4 shows "5" and opens
			// page 4.
			viewHolder.sheet_item.setText(titleNumber.get(position).toString());
			final int choise = Integer.parseInt(viewHolder.sheet_item.getText().toString());
			viewHolder.sheet_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					viewPager.setVisibility(View.VISIBLE);
					layoutBlock.setVisibility(View.GONE);
					tv_title.setVisibility(View.GONE);
					ib_Back.setVisibility(View.VISIBLE);
					ib_Correction.setVisibility(View.VISIBLE);
					layoutMenu.setVisibility(View.VISIBLE);
					isBlockBack = false;
					// choise 是从1开始的题号，页面索引从0开始
					if (viewPager.getCurrentItem() != choise - 1) {
						viewPager.setCurrentItem(choise - 1);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return data.size();
		}

	}

	public void initGridView(List<AnalysisDataInfo> infos) {
		// The answer sheet is a grid of four cells per row.
		answerSheet.setLayoutManager(new GridLayoutManager(this, 4));
		answerSheet.setAdapter(new AnswerSheetAdapter(infos));
	}

	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.imageButton_analysis_back:// 返回键
				finish();
				break;

			// The correction screen receives the question through CustomerInfo rather than through
			// the intent.
			case R.id.imageButton_analysis_correction:// 纠错按钮
				CustomerInfo.setExamQuestionId(currentExamQuestionId);
				intent = new Intent(AnalysisActivity.this, CorrectionActivity.class);
				startActivity(intent);
				break;

			case R.id.imagebutton_analysis_answer_sheet:// 区块按钮
				viewPager.setVisibility(View.GONE);
				layoutBlock.setVisibility(View.VISIBLE);
				ib_Back.setVisibility(View.VISIBLE);
				tv_title.setText("答题卡");
				tv_title.setVisibility(View.VISIBLE);
				layoutMenu.setVisibility(View.GONE);
				isBlockBack = true;
				if (isBlockBack) {
					// This replaces the back button's shared listener for the rest of the
					// activity's life. After returning to the pager, isBlockBack is false and the
					// button closes the screen.
					ib_Back.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (!isBlockBack) {
								finish();
							} else {
								viewPager.setVisibility(View.VISIBLE);
								layoutBlock.setVisibility(View.GONE);
								ib_Back.setVisibility(View.VISIBLE);
								tv_title.setVisibility(View.GONE);
								layoutMenu.setVisibility(View.VISIBLE);
								isBlockBack = false;
							}
						}
					});
				}
				break;
			case R.id.imagebutton_analysis_flag:// 标记button
				// The UI and mark map are updated before the request is sent. A failed request
				// shows only a toast, and the local flag state stays as toggled.
				if ("-1".equals(currentMark)) {
					currentMark = "1";// 当前加载界面的首题标记
					mark.put(currentExamQuestionId, "1");// 存储着每一题的标记情况
					ib_Flag.setImageResource(R.drawable.ic_flag_questions);
					tv_flag.setText("已标记");
					new FlagAsyncTask("1").execute();// 请求了一遍网络
				} else {
					currentMark = "-1";
					mark.put(currentExamQuestionId, "-1");
					ib_Flag.setImageResource(R.drawable.ic_unflag_questions);
					tv_flag.setText("未标记");
					new FlagAsyncTask("-1").execute();// 请求了一遍网络
				}
				break;
			case R.id.imageButton_analysis_delete:// 移除题目
				// With questions left, a delete request is sent. With none left, the error list's
				// adapter is refreshed and the screen closes.
				if (infos.size() > 0) {
					new DeleteErrorAsyncTask().execute();
				}else{
					ErrorRecognitionActivity.mAdapter.notifyDataSetChanged();
					finish();
				}
				break;

			default:
				break;
			}
		}
	}

	public static boolean isErrorAndFlagAnalysisData() {
		return ErrorAndFlagAnalysisData;
	}

	public static void setErrorAndFlagAnalysisData(boolean errorAndFlagAnalysisData) {
		ErrorAndFlagAnalysisData = errorAndFlagAnalysisData;
	}

	@Override
	public void onBackPressed() {
		// In answer-sheet mode, back restores the pager and menu instead of leaving.
		if (isBlockBack) {
			viewPager.setVisibility(View.VISIBLE);
			layoutBlock.setVisibility(View.GONE);
			ib_Back.setVisibility(View.VISIBLE);
			ib_Correction.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.GONE);
			layoutMenu.setVisibility(View.VISIBLE);
			isBlockBack = false;
		} else {
			finish();
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the delete flag means the next opening hides the delete control unless a caller
		// sets it again.
		CustomerInfo.setDeleteError(false);
		finish();
	}

}
