/*
 * Shows the signed-in customer's practice history for the current subject as a paged list that
 * supports pull-to-refresh and load-more. Each refresh or load starts an ExerciseAsycTask, which
 * fetches one page in the background and posts the parsed entries to exerciseHandler; the handler
 * replaces or appends them in doHistories, which the adapter shares. Tapping a row opens
 * QuestionsActivity for an unfinished paper or GradeActivity for a finished one, after storing the
 * paper's id in CustomerInfo. The tap handler relies on parallel string lists that only getView
 * builds.
 */
package com.sylera.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.autolistview.widget.AutoListView;
import com.sylera.data.ExerciseData;
import com.sylera.data.ExerciseDoHistory;
import com.sylera.data.ReturnData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.EmptyContent;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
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

public class ExerciseActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private View view;
	private AutoListView lv_exercise;
	private ImageButton ib_back;
	private ExerciseAdapter exerciseAdapter;
	private ProgressDialogLoader loader;
	private Handler exerciseHandler;
	/**
	 * One-based page of the last request; load-more raises it before sending and refresh resets it
	 * to 1.
	 */
	private int page;
	private String customerId;
	private String subjectId;

	/**
	 * Same list instance the adapter reads, so the handler's clear and addAll calls show after
	 * notifyDataSetChanged.
	 */
	private List<ExerciseDoHistory> doHistories;
	/**
	 * These parallel lists mirror doHistories field by field and are rebuilt on each getView call,
	 * so index i always matches entry i.
	 */
	private List<String> ls_date;
	private List<String> ls_number;
	private List<String> ls_title;
	private List<String> ls_state;

	private List<String> ls_paperId;
	private List<String> ls_paperType;


	@Override
	protected void initContentView(Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.exercise_layout, null);
		setContentView(view);
	}

	@Override
	protected void loadData() {

		CrashApplication.addActivity(this);

		initviews();
		initDatas();
		initClick();

	}

	private void initviews() {
		lv_exercise = (AutoListView) this.findViewById(R.id.listView_exercise_parent);
		ib_back = (ImageButton) this.findViewById(R.id.imageButton_exercise_back);
	}

	private void initDatas() {

		customerId = CustomerInfo.getCustomerId();
		subjectId = CustomerInfo.getSubjectId();
		page = 1;

		doHistories = new ArrayList<ExerciseDoHistory>();

		// msg.what carries the task's mode: 0 replaces the list after a refresh, 1 appends a
		// loaded page.
		exerciseHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				@SuppressWarnings("unchecked")
				List<ExerciseDoHistory> datas = (List<ExerciseDoHistory>) msg.obj;
				int type = msg.what;
				switch (type) {
				case 0:
					lv_exercise.onRefreshComplete();
					doHistories.clear();
					doHistories.addAll(datas);
					break;

				case 1:
					lv_exercise.onLoadComplete();
					doHistories.addAll(datas);
					break;
				}
				// Passes the page's entry count to the list view so it can update its load-more
				// footer.
				lv_exercise.setResultSize(datas.size());
				exerciseAdapter.notifyDataSetChanged();
			}

		};

		loader = new ProgressDialogLoader(this);
		// The progress dialog stays up until the first task's onPostExecute dismisses it.
		loader.showProgressDialog();
		exerciseAdapter = new ExerciseAdapter(doHistories);
		lv_exercise.setCacheColorHint(0);
		lv_exercise.setAdapter(exerciseAdapter);
		lv_exercise.setOnRefreshListener(this);
		lv_exercise.setOnLoadListener(this);
		// Mode 0 fetches page 1 for the initial fill.
		new ExerciseAsycTask(0).execute();

	}

	private void initClick() {
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExerciseActivity.this.finish();
			}
		});
		lv_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Shifts the list position down by one to get the index in the parallel lists. A
				// position with no matching entry throws IndexOutOfBoundsException, which is
				// caught so the tap does nothing.
				int x = position - 1;
				try {
					String state = ls_state.get(x);
					if (state.equals("No")) {//继续练
						CustomerInfo.setPaperId(ls_paperId.get(x));
						CustomerInfo.setQuestionsType(8);
						Intent intent = new Intent(ExerciseActivity.this, QuestionsActivity.class);
						ExerciseActivity.this.startActivity(intent);
					} else {
						CustomerInfo.setPaperResultId(ls_paperId.get(x));
						// valueOf needs the server's type string to match a constant name exactly,
						// for example "RealPaper", which is stored as "TYPE_TOPIC".
						CustomerInfo.setShowGradeType(PaperResultType.valueOf(ls_paperType.get(x)).getChangeName());
						Intent intent = new Intent(ExerciseActivity.this, GradeActivity.class);
						ExerciseActivity.this.startActivity(intent);
					}
				} catch (IndexOutOfBoundsException e) {
				}
			}
		});
	}

	/**
	 * Maps the paper-result type name sent by the server to the value GradeActivity reads through
	 * CustomerInfo.
	 */
	public enum PaperResultType {
		ChapterPaper("TYPE_SECTION"),
		RealPaper("TYPE_TOPIC"),
		PayPaper("TYPE_PAY"),
		AutoPaper("TYPE_SCROLL");

		private String changeName;

		private PaperResultType(String changeName) {
			this.changeName = changeName;
		}

		private String getChangeName() {
			return changeName;
		}
	}

	/**
	 * Fetches one history page; `what` is 1 for load-more and any other value for refresh.
	 */
	private class ExerciseAsycTask extends AsyncTask<String, Void, ExerciseData> {
		private int what;

		private ExerciseAsycTask(int what) {
			this.what = what;
		}

		@Override
		protected ExerciseData doInBackground(String... params) {
			 Map<String, Object> map = new HashMap<String, Object>();
			 map.put("customerId", customerId);
			 map.put("subjectId", subjectId);
			 // The page is changed before the request, so a failed load-more has to be undone in
			 // onPostExecute.
			 if (what==1) {
				 page++;
				 map.put("page", page);
			}else{
				page=1;
				map.put("page", page);
			}
			 // A null response means the request failed; the task then returns null without
			 // parsing.
			 String data = RequestUrl.sendData(GlobalProperty.myDoExamHistory, map, ExerciseActivity.this);
			 if (data!=null) {
				 ReturnData retdata = ParseJsonUtils.parseJson(data);
				 ExerciseData result = FlagRecognitionJsonDataUtils.parseJson(retdata.getData(), ExerciseData.class);
				return result;
			}
			return null;
		}

		@Override
		protected void onPostExecute(ExerciseData result) {
			super.onPostExecute(result);
			// Only a non-empty page goes through the handler; a null or empty result takes the
			// else branch.
			if (result != null && result.getDoHistory().size() != 0) {
				Message message = exerciseHandler.obtainMessage();
				message.what = what;
				message.obj = result.getDoHistory();
				exerciseHandler.sendMessage(message);
			}else {
				// -1 tells the list view that nothing was added.
				lv_exercise.setResultSize(-1);
				exerciseAdapter.notifyDataSetChanged();
				// The empty-state view is shown only when the first page came back empty or
				// failed.
				if (page == 1) {
					new EmptyContent(ExerciseActivity.this, view).setExplain("还没有练习，赶紧去试试吧").setIco(R.drawable.ic_mood);
				}
				// Only a failed load-more rolls the page back. An empty page keeps the raised
				// number, so the next load asks for the page after it.
				if (result == null && what == 1) {
					page--;
				}
				// Both completion calls are made because this branch cannot tell which gesture
				// started the task.
				lv_exercise.onRefreshComplete();
				lv_exercise.onLoadComplete();
			}
			loader.dismissProgressDialog();
		}
	}

	@Override
	public void onLoad() {
		new ExerciseAsycTask(1).execute();
	}

	@Override
	public void onRefresh() {
		new ExerciseAsycTask(0).execute();
	}

	private class ExerciseAdapter extends BaseAdapter {

		private List<ExerciseDoHistory> doHistories;

		private ExerciseAdapter(List<ExerciseDoHistory> doHistories) {
			this.doHistories = doHistories;
		}

		@Override
		public int getCount() {
			return doHistories.size();
		}

		@Override
		public Object getItem(int position) {
			return doHistories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ExerciseActivity.this).inflate(R.layout.exercise_layout_item, null, true);
				viewHolder.tv_date = (TextView) convertView.findViewById(R.id.textview_exercise_item_date);
				viewHolder.tv_number = (TextView) convertView.findViewById(R.id.textview_exercise_item_number);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.textview_exercise_item_title);
				viewHolder.bt_state = (Button) convertView.findViewById(R.id.button_exercise_item_state);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ls_date = new ArrayList<String>();
			ls_number = new ArrayList<String>();
			ls_title = new ArrayList<String>();
			ls_state = new ArrayList<String>();
			ls_paperId = new ArrayList<String>();
			ls_paperType = new ArrayList<String>();
			for (ExerciseDoHistory exerciseDoHistory : doHistories) {
				ls_date.add(exerciseDoHistory.getStartDate());
				ls_number.add(exerciseDoHistory.getFinishExamTotal()+"/"+exerciseDoHistory.getTotalNum()+"题");
				ls_title.add(exerciseDoHistory.getPaperTitle());
				ls_state.add(exerciseDoHistory.getIsFinish());
				ls_paperId.add(exerciseDoHistory.getPaperId());
				ls_paperType.add(exerciseDoHistory.getPaperResultType());
			}
			// The date is an epoch-milliseconds string that DateFormat turns into readable text.
			viewHolder.tv_date.setText(DateFormat(ls_date.get(position)));
			viewHolder.tv_number.setText(ls_number.get(position));
			viewHolder.tv_title.setText(ls_title.get(position));
			if (ls_state.get(position).equals("No")) {
				viewHolder.bt_state.setText("继续练习");
			} else {
				viewHolder.bt_state.setText("查看报告");
			}
			return convertView;
		}

		class ViewHolder {
			private Button bt_state;
			private TextView tv_date, tv_number,tv_title;
		}

	}

	/**
	 * Parses the milliseconds string and formats it at UTC+8. For example, "0" gives "1970/01/01
	 * 08:00". A non-numeric string makes Long.valueOf throw NumberFormatException.
	 */
	private String DateFormat(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		long lcc = Long.valueOf(time);
		String s_date = sdf.format(lcc);
		return s_date;
	}

}
