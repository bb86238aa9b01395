/*
 * Shows the customer's marked questions as an expandable chapter and section tree, and starts an
 * analysis request when a row is tapped. On each resume a progress dialog appears and
 * FlagRecognitionAsyncTask posts the customer and subject ids to the mark-exam URL and parses the
 * reply. Its onPostExecute then shows an empty-state view, a network toast, or hands the result to
 * initFlagAssignment. That method flattens the nested mark list with recursiveFlagData and binds
 * it through FlagRecognitionAdapter. The static isFlag is reset to false on each load and set to
 * true when a row tap starts FlagAnalysisAsyncTask.
 */
package com.sylera.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylera.data.FlagRecognitionData;
import com.sylera.data.FlagRecognitionDataMarklist;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.EmptyContent;
import com.sylera.method.FlagAnalysisAsyncTask;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.tree.bean.Node;
import com.sylera.tree.bean.TreeListViewAdapter;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 我的收藏界面 */
public class FlagRecognitionActivity extends BaseActivity {
	/**
	 * Filled by the background task from CustomerInfo and read again by row clicks, so a click
	 * sends the ids fetched by the latest load.
	 */
	private String subjectId;
	private String customerId;
	private ListView lv_flag;
	private List<FlagRecognitionDataMarklist> mErrorDatas;
	private ImageButton im_errorRecognition_back;
	private ProgressDialogLoader loader;
	private TextView tv_title;
	/**
	 * Static, so it outlives this instance; false after each load starts, true once a row tap has
	 * started an analysis request.
	 */
	public static boolean isFlag;
	private View view;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(
				R.layout.error_flag_recognition_layout, null);
		setContentView(view);
	}

	@Override
	protected void loadData() {
		CrashApplication.addActivity(this);
		// Views are looked up once here, while data and listeners are set up again on every
		// resume.
		initviews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen fetches the marks again and replaces
		// the list and adapter.
		initDatas();
		// Setting the listener again on each resume replaces the previous one rather than adding a
		// second.
		initClick();
	}

	/** 初始化控件 */
	private void initviews() {
		tv_title = (TextView) findViewById(R.id.textView_exercise_title);
		lv_flag = (ListView) findViewById(R.id.listView_errorRecognition_parent);
		im_errorRecognition_back = (ImageButton) this
				.findViewById(R.id.imageButton_errorRecognition_back);
	}

	/** 初始化数据 */
	private void initDatas() {
		setFlag(false);
		tv_title.setText("我的标记");
		// A new loader is made on each resume; onPause dismisses whichever one is current.
		loader = new ProgressDialogLoader(this);
		mErrorDatas = new ArrayList<FlagRecognitionDataMarklist>();
		loader.showProgressDialog();
		// The mark-exam URL arrives in doInBackground as params[0].
		new FlagRecognitionAsyncTask().execute(GlobalProperty.markExam);
	}

	/** 初始化控制事件 */
	private void initClick() {
		im_errorRecognition_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 初始化处理的数据 */
	public void initFlagAssignment(FlagRecognitionData item) {
		try {
			// recursiveFlagData only appends, and a load still running from an earlier resume fills the same list
			mErrorDatas.clear();
			// Top-level items start at sequence 1 with parent index 0.
			recursiveFlagData(mErrorDatas, 1, 0, item.getMarklist());
			// The last argument 0 is the default expand level passed to the tree adapter.
			FlagRecognitionAdapter adapter = new FlagRecognitionAdapter(
					lv_flag, this, mErrorDatas, 0);
			adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
				@Override
				public void onClick(Node node, int position) {
					// Branch taps return here and leaf taps also do nothing in this listener; the
					// request is started by the listener set in getConvertView.
					if (!node.isLeaf()) {
						return;
					}
				}
			});
			lv_flag.setCacheColorHint(0);
			lv_flag.setAdapter(adapter);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/** 区分数据该显示为父节点还是子节点 */
	public void recursiveFlagData(List<FlagRecognitionDataMarklist> mFlagDatas,
			int sequence, int parentIndex,
			List<FlagRecognitionDataMarklist> mFlagDataMarklist) {
		// Appends a flat copy of each item with its sequence and parent index, then recurses into
		// its sub-questions at once, so children follow their parent in the list. A child level
		// starts at sequence*1000+sequence with the parent's sequence as parent index: the second
		// top-level item (sequence 2) gives children 2002, 2003 and on with parent 2, and child
		// 2002 gives grandchildren from 2004002. An empty list adds nothing.
		for (FlagRecognitionDataMarklist marklist : mFlagDataMarklist) {
			mFlagDatas.add(new FlagRecognitionDataMarklist(sequence, parentIndex,
					marklist.getChapterId(), marklist.getPid(), marklist
							.getChapterName(), marklist.getSize(), marklist
							.getBool(), marklist.getIsLeaf()));
			if (marklist.getSubExamQuestions() != null
					&& marklist.getSubExamQuestions().size() > 0) {
				recursiveFlagData(mFlagDatas, sequence * 1000 + sequence,
						sequence, marklist.getSubExamQuestions());
			}
			// Incremented only after the recursion, so the child numbers are built from the
			// current item's sequence.
			sequence++;
		}
	}

	/** 请求服务器返回的数据 */
	public class FlagRecognitionAsyncTask extends
			AsyncTask<String, Void, FlagRecognitionData> {
		@Override
		protected FlagRecognitionData doInBackground(String... params) {
			// Kept in the activity fields so adapter row clicks reuse them.
			customerId = CustomerInfo.getCustomerId();
			subjectId = CustomerInfo.getSubjectId();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("customerId", customerId);
			map.put("subjectId", subjectId);
			String result = RequestUrl.sendData(params[0], map,
					FlagRecognitionActivity.this);
			// A null reply from RequestUrl.sendData makes the task return null, which
			// onPostExecute reports as a network error.
			if (result != null) {
				FlagRecognitionData itemData = FlagRecognitionJsonDataUtils
						.parseJson(ParseJsonUtils.parseJson(result).getData(),
								FlagRecognitionData.class);
				return itemData;
			}
			return null;
		}

		@Override
		protected void onPostExecute(FlagRecognitionData item) {
			if (item != null) {
				// An empty mark list marks CustomerInfo as finished and shows the empty-state
				// message instead of the tree.
				if (item.getMarklist().size() == 0) {
					CustomerInfo.setFinish(true);
					EmptyContent emptyContent = new EmptyContent(
							FlagRecognitionActivity.this, view);
					emptyContent.setExplain("你的标记将在这里展示哦，快去收藏吧~").setIco(R.drawable.ic_mood);
				} else {
					initFlagAssignment(item);
				}
			} else {
				CustomerInfo.setFinish(true);
				Toast.makeText(FlagRecognitionActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
			// Reached on every branch, so the dialog closes whether the load succeeded, was empty
			// or failed.
			loader.dismissProgressDialog();
		}
	}

	/** 填充ListView */
	public class FlagRecognitionAdapter<T> extends
			TreeListViewAdapter<FlagRecognitionDataMarklist> {
		public FlagRecognitionAdapter(ListView mTree, Context context,
				List<FlagRecognitionDataMarklist> datas, int defaultExpandLevel)
				throws IllegalArgumentException, IllegalAccessException {
			super(mTree, context, datas, defaultExpandLevel);
		}

		@Override
		public View getConvertView(final Node node, final int position,
				View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and ignores the passed convertView, so no row view is
			// reused.
			ViewHolder viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.error_flag_recognition_listview_item, parent,
					false);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.imageView_error_flag_ico);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.textView_error_flag_title);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.textView_error_flag_number);
			viewHolder.access = (LinearLayout) convertView
					.findViewById(R.id.error_item_layout);
			viewHolder.section_layout_line = (LinearLayout) convertView
					.findViewById(R.id.layout_error_bank_line);

			// The icon code picks the indicator image and the connector line: 0 and 4 use the
			// unfold image, 1 and 5 the shrink image, 2, 3 and 6 the spot image; 0 and 3 hide the
			// line, while 5 hides its upper segment and 6 its lower one. Codes outside 0 to 6 keep
			// the layout defaults.
			if (node.getIcon() == 0) {
				viewHolder.icon
						.setImageResource(R.drawable.question_bank_section_unfold);
				viewHolder.section_layout_line.setVisibility(View.GONE);
			} else if (node.getIcon() == 1) {
				viewHolder.icon
						.setImageResource(R.drawable.question_bank_section_shrink);
				viewHolder.section_layout_line.setVisibility(View.VISIBLE);
			} else if (node.getIcon() == 2) {
				viewHolder.icon
						.setImageResource(R.drawable.question_bank_section_spot);
				viewHolder.section_layout_line.setVisibility(View.VISIBLE);
			} else if (node.getIcon() == 3) {
				viewHolder.icon
						.setImageResource(R.drawable.question_bank_section_spot);
				viewHolder.section_layout_line.setVisibility(View.GONE);
			} else if (node.getIcon() == 4) {
				viewHolder.icon
						.setImageResource(R.drawable.question_bank_section_unfold);
				viewHolder.section_layout_line.setVisibility(View.VISIBLE);
			} else if (node.getIcon() == 5) {
				viewHolder.icon
						.setImageResource(R.drawable.question_bank_section_shrink);
				viewHolder.section_layout_line.setVisibility(View.VISIBLE);
				viewHolder.section_line_up = (View) convertView
						.findViewById(R.id.view_error_bank_line_up);
				viewHolder.section_line_up.setVisibility(View.INVISIBLE);
			} else if (node.getIcon() == 6) {
				viewHolder.icon
						.setImageResource(R.drawable.question_bank_section_spot);
				viewHolder.section_layout_line.setVisibility(View.VISIBLE);
				viewHolder.section_line_down = (View) convertView
						.findViewById(R.id.view_error_bank_line_down);
				viewHolder.section_line_down.setVisibility(View.INVISIBLE);
			}
			viewHolder.title.setText(node.getName());
			viewHolder.number.setText(node.getSize() + "题");
			viewHolder.access.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("type", "6");
					map.put("customerId", customerId);
					map.put("subjectId", subjectId);
					// Set before the request starts, so isFlag is already true while the analysis
					// load runs.
					setFlag(true);
					// A bool of "Yes" sends the node id as chapterId; any other value sends the
					// parent id as chapterId and the node id as sectionId.
					if (node.getBool().equals("Yes")) {
						map.put("chapterId", node.getId());
					} else {
						map.put("chapterId", node.getpId());
						map.put("sectionId", node.getId());
					}
					loader.showProgressDialog();
					new FlagAnalysisAsyncTask(FlagRecognitionActivity.this, map)
							.execute();
				}
			});
			return convertView;
		}

		/**
		 * Holds the row's views for this call only; it is never attached to the row as a tag.
		 */
		class ViewHolder {
			private ImageView icon;
			private TextView title;
			private TextView number;
			private View section_line_up;
			private View section_line_down;
			private LinearLayout access;
			private LinearLayout section_layout_line;
		}
	}

	public static boolean isFlag() {
		return isFlag;
	}

	public static void setFlag(boolean isFlag) {
		FlagRecognitionActivity.isFlag = isFlag;
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The loader exists here because onResume, which creates it, always runs before onPause.
		loader.dismissProgressDialog();
	}
}
