/*
 * Hosts a four-page pager (section, topic, scroll, pay) with a text tab and a cursor image for
 * each page. onCreateView binds the views, sets up the cursor list with its highlight flags and
 * the adapter, then routes tab clicks to setCurrentItem. setCurrentItem moves the pager, repaints
 * every cursor, highlights the chosen one and sets the matching CompositeActivity flag as the only
 * true one. onResume reapplies day or night colours and re-highlights the cursor whose flag is
 * true.
 */
package com.sylera.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sylera.activity.CompositeActivity;
import com.sylera.method.BaseFragment;
import com.sylera.method.HorizontalScrollViewPager;
import com.sylera.utils.CommonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankFragment extends BaseFragment {

	private View view;
	private Context context;
	private HorizontalScrollViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private TextView tv_section, tv_topic,tv_scroll,tv_pay;
	private ImageView cursor1, cursor2, cursor3,cursor4;
	/**
	 * listImages and imgisCursor are parallel by page index, and after initViewPagers or
	 * setCurrentItem exactly one flag is true; listViewPagers' order fixes pages 0 to 3.
	 */
	private List<ImageView> listImages = new ArrayList<ImageView>();
	private List<Boolean> imgisCursor = new ArrayList<Boolean>();
	private List<Fragment> listViewPagers = new ArrayList<Fragment>();
	private int position;
	

	@Override
	public void onPause() {
		super.onPause();
	}

	public static QuestionBankFragment newInstance() {
		QuestionBankFragment fragment = new QuestionBankFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.questionbank_layout, container, false);
		initViews();
		initViewPagers();
		initClick();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		 Integer tv_color = R.color.black,tv_bg = R.color.white;
		 if (CommonUtils.isNightMode()) {
			 tv_color = R.color.nightText;
			 tv_bg = R.color.nightBackground2;
		 }
		 tv_section.setTextColor(getResources().getColor(tv_color));
		 tv_topic.setTextColor(getResources().getColor(tv_color));
		 tv_scroll.setTextColor(getResources().getColor(tv_color));
		 tv_pay.setTextColor(getResources().getColor(tv_color));
		 
		 cursor1.setBackgroundColor(getResources().getColor(tv_bg));
		 cursor2.setBackgroundColor(getResources().getColor(tv_bg));
		 cursor3.setBackgroundColor(getResources().getColor(tv_bg));
		 cursor4.setBackgroundColor(getResources().getColor(tv_bg));
		 // indexOf(true) finds the highlighted tab; if no flag were true it would return -1 and
		 // get would throw.
		 listImages.get(imgisCursor.indexOf(true)).setBackgroundColor(getResources().getColor(R.color.blue));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	
 /**
  * Pages come from the fixed listViewPagers by position, so the count is always the number of
  * fragments added in initViewPagers.
  */
 private class ViewPagerAdapter extends FragmentStatePagerAdapter {

		public ViewPagerAdapter(FragmentManager fm){
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return listViewPagers.get(position);
		}
		@Override
		public int getCount() {
			return listViewPagers.size();
		}
	}
	
	 private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The four tab labels map to pages 0, 1, 2 and 3; any other view id is ignored.
			switch (v.getId()) {
			case R.id.textView_section:
				setCurrentItem(0);
				break;
			case R.id.textView_topic:
				setCurrentItem(1);
				break;
			case R.id.textView_scroll:
				setCurrentItem(2);
				break;
			case R.id.textView_pay:
				setCurrentItem(3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Both lists are cleared because onCreateView can run again on a new view: the cursors are
	 * replaced with the new view's images and the highlight is reset to tab 0.
	 */
	private void initViewPagers() {
		listImages.clear();
		imgisCursor.clear();
		listImages.add(cursor1);
		listImages.add(cursor2);
		listImages.add(cursor3);
		listImages.add(cursor4);
		imgisCursor.add(true);
		imgisCursor.add(false);
		imgisCursor.add(false);
		imgisCursor.add(false);
		// Pages and the adapter are created only on the first pass, so they survive view
		// recreation; the adapter uses the child fragment manager.
		if (pagerAdapter == null) {
			listViewPagers.add(new QuestionBankSection());
			listViewPagers.add(new QuestionBankTopic());
			listViewPagers.add(new QuestionBankScroll());
			listViewPagers.add(new QuestionBankPay());
			pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
		}
		viewPager.setAdapter(pagerAdapter);
	}

	private void initViews() {
		viewPager = (HorizontalScrollViewPager) view
				.findViewById(R.id.vPager);

		tv_section = (TextView) view.findViewById(R.id.textView_section);
		tv_topic = (TextView) view.findViewById(R.id.textView_topic);
		tv_scroll = (TextView) view.findViewById(R.id.textView_scroll);
		tv_pay = (TextView) view.findViewById(R.id.textView_pay);
		cursor1 = (ImageView) view.findViewById(R.id.iv_main_chose1);
		cursor2 = (ImageView) view.findViewById(R.id.iv_main_chose2);
		cursor3 = (ImageView) view.findViewById(R.id.iv_main_chose3);
		cursor4 = (ImageView) view.findViewById(R.id.iv_main_chose4);
	}

	//传入position值切换到对应页
	public void initDatas(int position) {
		setCurrentItem(position);
	}
	
	public void initClick() {
		ClickListener listener = new ClickListener();
		tv_section.setOnClickListener(listener);
		tv_topic.setOnClickListener(listener);
		tv_scroll.setOnClickListener(listener);
		tv_pay.setOnClickListener(listener);
	}	
	
    public void setCurrentItem(int position) {
        // If the pager is already on the requested page, nothing changes. At startup the pager is
        // on 0 and flag 0 is true, so setCurrentItem(0) leaves the highlight as it is.
        if(viewPager.getCurrentItem() != position) {
        	viewPager.setCurrentItem(position);
    		// Every cursor is first repainted with the current mode's background and its flag
    		// cleared, before one is highlighted.
    		for (int i = 0; i < listImages.size(); i++) {
    			if (CommonUtils.isNightMode()) {
    				listImages.get(i).setBackgroundColor(getResources().getColor(R.color.nightBackground2));
    			}else{
    				listImages.get(i).setBackgroundColor(getResources().getColor(R.color.white));
    			}
    			imgisCursor.set(i, false);
    		}
    		// Exactly one of the four static CompositeActivity flags ends up true. A position
    		// outside 0 to 3 sets none of them, and listImages.get below then throws.
    		if (position == 0) {
    			CompositeActivity.setSection(true);
    			CompositeActivity.setTopic(false);
    			CompositeActivity.setScroll(false);
    			CompositeActivity.setPay(false);
			} else if (position == 1) {
				CompositeActivity.setSection(false);
    			CompositeActivity.setTopic(true);
    			CompositeActivity.setScroll(false);
    			CompositeActivity.setPay(false);
			} else if (position == 2) {
				CompositeActivity.setScroll(true);
    			CompositeActivity.setSection(false);
    			CompositeActivity.setTopic(false);
    			CompositeActivity.setPay(false);
			} else if (position == 3) {
				CompositeActivity.setPay(true);
    			CompositeActivity.setScroll(false);
    			CompositeActivity.setSection(false);
    			CompositeActivity.setTopic(false);
			}
    		// The blue cursor and its true flag are what onResume later uses to restore the
    		// highlight.
    		listImages.get(position).setBackgroundColor(getResources().getColor(R.color.blue));
    		imgisCursor.set(position, true);
        }

	}
}
