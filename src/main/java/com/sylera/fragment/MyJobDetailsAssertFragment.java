/*
 * Shows a list of question types with their descriptions over a QuestionsActivity. Tapping any row
 * or the background removes the fragment through the platform fragment manager and restores the
 * activity's pager and menu while hiding its title. The activity passed to newInstance serves both
 * as the adapter's context and as the target of those visibility changes.
 */
package com.sylera.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.activity.QuestionsActivity;
import com.sylera.data.TiXingJieShao;
import com.zaltelix.categoryId_12.R;

import java.util.List;

/** 题型介绍 **/
public class MyJobDetailsAssertFragment extends Fragment {
	private ListView listJieshao;
	private QuestionsActivity questionsActivity;
	private View view;
	public List<TiXingJieShao> list;
	private MyListAdapter adapter;
	
	//创建一个当前界面的实例
	public static MyJobDetailsAssertFragment newInstance(QuestionsActivity questionsActivity,List<TiXingJieShao> list) {
		MyJobDetailsAssertFragment fragment = new MyJobDetailsAssertFragment();
		fragment.questionsActivity = questionsActivity;
		fragment.list = list;
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, so the container's layout parameters are not
		// applied to the root.
		view = inflater.inflate(R.layout.type_list,null);
		// 初始化控件
		initViews();
		return view;
	}
	//初始化控件
	private void initViews() {
		//获得控件
		listJieshao = (ListView) view.findViewById(R.id.list_jieshao);
		//设置数据
		adapter = new  MyListAdapter(questionsActivity, list);
		listJieshao.setAdapter(adapter);
		//设置事件
		listJieshao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				hideTheAssert();
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideTheAssert();
			}
		});
	}
	
	/**
	 * The fragment removes itself with a committed transaction, then the pager (reached through a
	 * static getter), the menu and the title are reset to their normal visibility.
	 */
	private void hideTheAssert() {
		//取消显示
		MyJobDetailsAssertFragment.this.getFragmentManager().beginTransaction().remove(MyJobDetailsAssertFragment.this).commit();
		//恢复界面效果
		QuestionsActivity.getViewPager().setVisibility(View.VISIBLE);
		questionsActivity.getLayout_menu().setVisibility(View.VISIBLE);
		questionsActivity.getTv_title().setVisibility(View.GONE);
	}
	
	// 自定义Adapter控件，传入题型名称和说明
	static class MyListAdapter extends BaseAdapter {
		
		private List<TiXingJieShao> list;
		private Context context;
		public MyListAdapter(Context context,List<TiXingJieShao> list) {
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused; the holder only
			// groups the two views and is not stored on the row.
			View view = LayoutInflater.from(context).inflate(R.layout.list_jieshao,null);		
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.type = (TextView) view.findViewById(R.id.list_type);
			viewHolder.mask = (TextView) view.findViewById(R.id.list_mask);
			viewHolder.type.setText(list.get(position).getPaperCatalogTitle());
			viewHolder.mask.setText(list.get(position).getMask());
			return view;
		}
		
		class ViewHolder{
			private TextView type,mask;
		}
	}
}
