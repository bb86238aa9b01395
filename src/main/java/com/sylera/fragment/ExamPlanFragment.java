/*
 * Lists exam plans as disabled, read-only rows, each showing the exam name, the exam date and the
 * application date. newInstance keeps the plan list in a field. onCreateView flattens it through
 * initData into three parallel string lists, then attaches an adapter that reads those lists by
 * position and formats the millisecond timestamps as dates in UTC+8.
 */
package com.sylera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sylera.data.ExamPlanData;
import com.zaltelix.categoryId_12.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** 预约考试fragment **/	
public class ExamPlanFragment extends Fragment {

	private ListView lv_AppointExam;
	private List<ExamPlanData> examPlanDatas;
	/**
	 * Parallel lists: index i of each holds the name, exam start timestamp and application start
	 * timestamp of examPlanDatas.get(i).
	 */
	private List<String> listExamPlan_number;
	private List<String> listExamPlan_examStartTim;
	private List<String> listExamPlan_applyStartTime;

	public static ExamPlanFragment newInstance(List<ExamPlanData> examPlanDatas) {
		ExamPlanFragment fragment = new ExamPlanFragment();
		fragment.examPlanDatas = examPlanDatas;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exam_plan_listview, container,
				false);

		lv_AppointExam = (ListView) view.findViewById(R.id.listView_examPlan);
		/** 解决listview数据刷新时的黑屏问题 ***/
		lv_AppointExam.setCacheColorHint(0);
		
		// This must run before the adapter is set, because getView reads the parallel lists it
		// fills.
		initData(examPlanDatas);
		
		AppointExamAdapter appointExamAdapter = new AppointExamAdapter();
		lv_AppointExam.setAdapter(appointExamAdapter);
		return view;
	}

	/**
	 * All three lists are created anew, so a second call replaces the rows instead of appending to
	 * them; a null list throws on iteration.
	 */
	public void initData(List<ExamPlanData> examPlanDatas) {
		listExamPlan_number = new ArrayList<String>();
		listExamPlan_examStartTim = new ArrayList<String>();
		listExamPlan_applyStartTime = new ArrayList<String>();
		for (ExamPlanData examPlanData : examPlanDatas) {
			listExamPlan_number.add(examPlanData.getExamName());
			listExamPlan_examStartTim.add(examPlanData.getExamStartTime());
			listExamPlan_applyStartTime.add(examPlanData.getApplyStartTime());
		}
		
	}
	
	public class AppointExamAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// The count comes from examPlanDatas, which matches the parallel lists only while that
			// list is unchanged after initData.
			return examPlanDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return examPlanDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			// Together with isEnabled returning false, this disables every row, so taps neither
			// highlight a row nor fire item clicks.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		class ViewHolder{
			TextView examPlan_number;
			TextView examPlan_examStartTim;
			TextView examPlan_applyStartTime;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// The row is inflated and its views looked up only when no recycled view exists; the
			// holder travels on the view's tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.exam_plan_listview_item, null, true);
				holder = new ViewHolder();
				holder.examPlan_number = (TextView) convertView.findViewById(R.id.textView_examPlan_number);
				holder.examPlan_examStartTim = (TextView) convertView.findViewById(R.id.textView_examPlan_examStartTime);
				holder.examPlan_applyStartTime = (TextView) convertView.findViewById(R.id.textView_examPlan_applyStartTime);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.examPlan_number.setText(listExamPlan_number.get(position));
			holder.examPlan_examStartTim.setText("考试时间："+DateFormatting(listExamPlan_examStartTim.get(position)));
			holder.examPlan_applyStartTime.setText("报名时间："+DateFormatting(listExamPlan_applyStartTime.get(position)));
			
			return convertView;
		}
		
		 /** 毫秒值转换为日期格式 **/
		public String DateFormatting(String timestamp){
			// The timestamp is a decimal millisecond string, and Long.parseLong throws
			// NumberFormatException on null or non-numeric text. With the GMT+08:00 zone, "0"
			// formats as 1970年01月01日, since epoch zero is 08:00 that day.
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日"); 
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			String date = formatter.format(new Date(Long.parseLong(timestamp)));
			return date;
		}
		
	}
	
}
