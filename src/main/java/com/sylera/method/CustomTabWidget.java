/*
 * Builds a horizontal row of equal-weight tabs from the labels in the tabWidgetLabels XML
 * attribute, with the first tab checked in blue. A tap re-colours every tab through
 * setTabsDisplay, writes four static flags on CompositeActivity, and passes a tab id to the
 * listener.
 */
package com.sylera.method;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.sylera.activity.CompositeActivity;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.List;

public class CustomTabWidget extends LinearLayout{
	private CharSequence[] mLabels;
	
	private int[] mDrawableIds = {R.drawable.firstscreen_button_questionbank_bg};
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	private List<View> mViewList = new ArrayList<View>();
	
	private OnTabSelectedListener mTabListener;
	public CustomTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * No attributes means mLabels stays null, so temp is 0 and no tabs are built.
	 */
	public CustomTabWidget(Context context){
		super(context);
		
		initTabWidget(context);
	}

	public CustomTabWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TabWidget, defStyle, 0);

		mLabels = a.getTextArray(R.styleable.TabWidget_tabWidgetLabels);

		a.recycle();
		
		initTabWidget(context);
	}

	private void initTabWidget(final Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		// Weight 1 on every tab splits the row width equally, whatever each label's width.
		params.weight = 1.0f;
		params.gravity = Gravity.CENTER;
		int temp = mLabels != null ? mLabels.length : 0;
		for (int i = 0; i < temp; i++) {
			final int index = i;
			View v = inflater.inflate(R.layout.firstscreen_tab_item, null);
			CheckedTextView tv = (CheckedTextView) v.findViewById(R.id.item_name);
			// The modulo cycles the icons; with the single drawable here, every tab gets the same
			// icon.
			tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds[i % mDrawableIds.length]), null, null);
			tv.setText(mLabels[i]);
			addView(v, params);
			// The tag stores the position, which setTabsDisplay compares with the tapped index.
			tv.setTag(i);
			
			mCheckedList.add(tv);
			mViewList.add(v);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setTabsDisplay(context, index);
					
					CompositeActivity.setSection(true);
					CompositeActivity.setTopic(false);
					CompositeActivity.setScroll(false);
					CompositeActivity.setPay(false);
					if(mTabListener != null){
						// Only position 1 is remapped, so a three-tab row reports 0, 2 and 2.
						if (index == 1) 
							mTabListener.onTabSelected(2);
						else 
							mTabListener.onTabSelected(index);
					}
				}
			});
			
			if(i == 0){
				tv.setChecked(true);
				tv.setTextColor(getResources().getColor(R.color.blue));
			}
			else {
				tv.setChecked(false);
				tv.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	}
	
	/**
	 * Resets text size and white background on every tab, then checks only the tab whose tag
	 * equals index; an index matching no tag leaves every tab gray.
	 */
	public void setTabsDisplay(Context context, int index){
		int count = mCheckedList.size();
		for(int i=0;i<count;i++){
			CheckedTextView tv = mCheckedList.get(i);
			tv.setTextSize(10);
			View v = mViewList.get(i);
			v.setBackgroundColor(getResources().getColor(R.color.white));
			if((Integer)tv.getTag() == index){
				tv.setChecked(true);
				tv.setTextColor(getResources().getColor(R.color.blue));
			}
			else {
				tv.setChecked(false);
				tv.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	}
	
	public void setOnTabSelectedListener(OnTabSelectedListener l) {
		mTabListener = l;
	}
	
	public interface OnTabSelectedListener {
		void onTabSelected(int tabId);
    }
}
