/*
 * A LinearLayout that inflates one grade row with a knowledge-point label and an image.
 * setKnowledgePoint sizes the label to half the screen width before setting its text.
 */
package com.sylera.method;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltelix.categoryId_12.R;

public class GradeItem extends LinearLayout{

	private TextView item_knowledgePoint;
	private ImageView img;
	public GradeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public GradeItem(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		 // Inflating with a null parent drops the XML root's layout_ attributes, and addView then
		 // gives the row default LinearLayout parameters.
		 View view=View.inflate(context,R.layout.grade_layout_item, null);
		 item_knowledgePoint=(TextView)view.findViewById(R.id.textView_grade_item_knowledgePoint);
		 img=(ImageView)view.findViewById(R.id.Imageview_grade_item_knowledgePoint);
		 addView(view);
	}
	
	public void setKnowledgePoint(CharSequence KnowledgePoint){
		// On a screen 1080 pixels wide, the label is set to 540 pixels, in pixels rather than dp.
		item_knowledgePoint.setWidth(widthPixels()/2);
		item_knowledgePoint.setText(KnowledgePoint);
	}
	
	//获得屏幕宽度
	public int widthPixels()
	  {
	      DisplayMetrics metrics = getResources().getDisplayMetrics();
	      int width = metrics.widthPixels;
	      return width;
	  }
}
