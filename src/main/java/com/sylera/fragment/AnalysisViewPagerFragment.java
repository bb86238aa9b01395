/*
 * Shows one page of an answer review: the question's position, its stem, the correct answer, the
 * user's answer, the options, the analysis, the knowledge point and the average error rate.
 * newInstance puts the data both in fields and in the arguments Bundle. onCreateView restores the
 * data from that Bundle when the fields are empty, then calls initViews to bind the views and
 * apply day or night backgrounds, then calls initDatas to fill them. The question type picks the
 * layout: short-answer questions show a reference answer, and other types show answer rows and
 * option rows, with any material shown first.
 */
package com.sylera.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sylera.data.AnalysisDataInfo;
import com.sylera.data.AnalysisDataVos;
import com.sylera.fragment.QuestionsViewPagerFragment.ExamQuestionType;
import com.sylera.method.WebViewUtils;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.HtmlTextUtlis;
import com.zaltelix.categoryId_12.R;

import java.util.List;

/** 解析fragment **/
public class AnalysisViewPagerFragment extends Fragment {

	private View view;
	private Context context;
	private AnalysisDataInfo info;
	private LinearLayout layout;
	private ViewGroup viewGroupAnswer;
	private TextView tv_CurrentNumber;
	private TextView tv_CompletedSum;
	private TextView tv_ExamQuestionType;
	private TextView tv_Knowledge;
	private TextView tv_Statistics;
	private TextView tv_Answer;
	private TextView tv_CustomerAnswer;
	private WebView wv_ExamQuestionTitle;
	private WebView wv_AskQuestion;
	private WebView wv_Analysis;
	private Integer number,sum;
	private List<AnalysisDataVos> vos;
	
	/**
	 * Fields are set directly so a fresh instance can use them at once, and the same values go
	 * into the arguments so a recreated instance, whose fields start empty, can rebuild them.
	 * putInt unboxes number and sum, so a null for either throws here.
	 */
	public static AnalysisViewPagerFragment newInstance(Context context, AnalysisDataInfo info ,Integer number, Integer sum) {
		AnalysisViewPagerFragment fragment = new AnalysisViewPagerFragment();
		fragment.context = context;
		fragment.info = info;
		fragment.number = number;
		fragment.sum = sum;
		Bundle args = new Bundle();
		args.putSerializable("info", info);
		args.putInt("number", number);
		args.putInt("sum", sum);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.analysis_viewpager_item, container, false); 
		// Only info is checked; context is not restored here, so initDatas falls back to the
		// hosting activity for it.
		if (info == null) {// 由系统重建时（如旋转屏幕）从参数中取回
			info = (AnalysisDataInfo) getArguments().getSerializable("info");
			number = getArguments().getInt("number");
			sum = getArguments().getInt("sum");
		}
		// initViews must run first because initDatas writes into the view fields that initViews
		// assigns, and setColor needs those views too.
		initViews();
		initDatas();
		return view;
	}
	
	 public void initViews(){
		 layout = (LinearLayout)view.findViewById(R.id.analysis_layout);
		 tv_ExamQuestionType = (TextView)view.findViewById(R.id.textView_analysis_vPager_examQuestionType);
		 tv_CurrentNumber = (TextView)view.findViewById(R.id.textView_analysis_vPager_currentNumber);
		 tv_CompletedSum = (TextView)view.findViewById(R.id.textView_analysis_vPager_CompletedSum);
		 wv_ExamQuestionTitle = (WebView)view.findViewById(R.id.WebView_analysis_vPager_examQuestionTitle);
		 tv_Answer = (TextView)view.findViewById(R.id.textview_analysis_answer);
		 tv_CustomerAnswer = (TextView)view.findViewById(R.id.textview_analysis_customer_answer);
		 wv_AskQuestion = (WebView)view.findViewById(R.id.WebView_analysis_vPager_AskQuestion);
		 wv_Analysis = (WebView)view.findViewById(R.id.WebView_analysis_analysis);
		 tv_Knowledge = (TextView)view.findViewById(R.id.textView_analysis_knowledge);
		 tv_Statistics = (TextView)view.findViewById(R.id.textView_analysis_statistics);
		 setColor();
	 }
	
	 /**
	  * Two colour resources are chosen, with the day ones replaced by night ones when
	  * CommonUtils.isNightMode() is true; the outer layout gets the first and all three WebViews
	  * get the second.
	  */
	 private void setColor() {
		 Integer tv_bg_1 = R.color.white,wv_bg_1 = R.color.white2;
		 if (CommonUtils.isNightMode()) {
			 tv_bg_1 = R.color.nightLine;
			 wv_bg_1 = R.color.nightBackground2;
		 }
		 layout.setBackgroundColor(getResources().getColor(tv_bg_1));
		 wv_ExamQuestionTitle.setBackgroundColor(getResources().getColor(wv_bg_1));
		 wv_AskQuestion.setBackgroundColor(getResources().getColor(wv_bg_1));
		 wv_Analysis.setBackgroundColor(getResources().getColor(wv_bg_1));
	}
	
	public void initDatas() {
		// After recreation the context set by newInstance is gone, so the hosting activity is used
		// to build the dynamic TextView and WebViews below.
		if(context == null) {
			context = getActivity();
		}
        // On API 9 and above this sets a permit-all StrictMode thread policy, so no StrictMode
        // penalty applies to anything this thread does from here on.
        if(Build.VERSION.SDK_INT>8){
        	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 	
        	StrictMode.setThreadPolicy(policy);
        }
		// For example, number 3 and sum 20 show as "3" and "/20".
		tv_CurrentNumber.setText(number.toString());
		tv_CompletedSum.setText("/"+sum.toString());
		
		// In the short-answer branch, the title WebView shows the stem and wv_AskQuestion shows
		// the reference answer, while both answer rows and the question block are hidden. valueOf
		// throws IllegalArgumentException if the type string names no constant.
		if (info.getExamQuestionType().equals("AskQuestion")) {
			WebViewUtils.initDatas(wv_ExamQuestionTitle, info.getExamQuestionTitle(), info.getImgUrl());
			tv_ExamQuestionType.setText(ExamQuestionType.valueOf(info.getExamQuestionType()).getChineseName());
			tv_Answer.setVisibility(View.GONE);
			tv_CustomerAnswer.setVisibility(View.GONE);
			// This local shadows the layout field; it is the short-answer container and is made
			// visible here.
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_analysis_AskQuestion);
			WebViewUtils.initDatas(wv_AskQuestion, info.getAnswer(), "");
			layout.setVisibility(View.VISIBLE);
			
			view.findViewById(R.id.layout_analysis_question).setVisibility(View.GONE);
		}else{
			// This container receives the material's question label, the stem WebView and the
			// option rows, in that order.
			viewGroupAnswer = (ViewGroup)view.findViewById(R.id.layout_analysis_answer);
			
			// For a question inside a material, the title WebView holds the material text, and the
			// stem gets its own WebView added under a blue 16sp label.
			if(!info.getMaterialType().equals("")){ //材料
				WebViewUtils.initDatas(wv_ExamQuestionTitle, info.getMaterial(), "");
				
				TextView tv = new TextView(context);
				tv.setTextSize(16);
				tv.setTextColor(getResources().getColor(R.color.blue));
				viewGroupAnswer.addView(tv);
				WebView wv = WebViewUtils.initwebWebViewOther(context, info.getExamQuestionTitle(), info.getImgUrl());
				viewGroupAnswer.addView(wv);
				
				// For a subtype other than "Material", the header shows that subtype's name and
				// the label is hidden. For "Material", the header shows fixed text and the label
				// carries the question's own type name.
				if (!info.getMaterialType().equals("Material")) {
					tv_ExamQuestionType.setText(ExamQuestionType.valueOf(info.getMaterialType()).getChineseName());
					tv.setVisibility(View.GONE);
				}else{
					tv_ExamQuestionType.setText("材料");
					tv.setText(ExamQuestionType.valueOf(info.getExamQuestionType()).getChineseName());
				}
			}else{
				WebViewUtils.initDatas(wv_ExamQuestionTitle, info.getExamQuestionTitle(), info.getImgUrl());
				tv_ExamQuestionType.setText(ExamQuestionType.valueOf(info.getExamQuestionType()).getChineseName());
			}
			// The answer goes through HtmlTextUtlis.getHtmlImg and is then joined to the label by
			// string concatenation.
			tv_Answer.setText("正确答案："+HtmlTextUtlis.getHtmlImg(context, info.getAnswer()));
			// There are three cases. "Unfinished" shows a fixed "none" answer in red, any other
			// result that is not "Right" shows the user's answer in red, and "Right" shows it in
			// blue.
			if (info.getResult().equals("Unfinished")) {
				tv_CustomerAnswer.setText("您的答案：无");
				tv_CustomerAnswer.setTextColor(getResources().getColor(R.color.red2));
			}else if (!info.getResult().equals("Right")) {
				tv_CustomerAnswer.setText("您的答案："+info.getCustomerAnswer());
				tv_CustomerAnswer.setTextColor(getResources().getColor(R.color.red2));
			}else{
				tv_CustomerAnswer.setText("您的答案："+info.getCustomerAnswer());
				tv_CustomerAnswer.setTextColor(getResources().getColor(R.color.blue));
			}
			
			vos =info.getVos();
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			 // Option rows are built for every question type except "B0", one WebView per entry of
			 // vos, in list order.
			 if (!"B0".equals(info.getExamQuestionType())) {
				for (int i = 0; i < vos.size(); i++) {
					// Null option titles and image URLs are replaced with empty strings before the
					// WebView is built, and this writes back into the shared vos objects.
					if(vos.get(i).getExamQuestionOptionTitle() == null){
						vos.get(i).setExamQuestionOptionTitle("");
					}
					if(vos.get(i).getOptionImgUrl() == null){
						vos.get(i).setOptionImgUrl("");
					}
					
					WebView webView = WebViewUtils.initWebView(context, vos.get(i).getExamQuestionOptionName(),
							vos.get(i).getExamQuestionOptionTitle(), vos.get(i).getOptionImgUrl(), true);
					viewGroupAnswer.addView(webView);
				}
			}
		}
		
		// This runs for both branches; an error rate of 35 ends the statistics text with "35%".
		WebViewUtils.initDatas(wv_Analysis, info.getAnalysis(), info.getAnalysisImg());
		tv_Knowledge.setText(info.getKnowledge());
		tv_Statistics.setText("平均错误率"+info.getErrorRate()+"%");
	}

	public AnalysisDataInfo getInfo() {
		return info;
	}

	/**
	 * Views are filled only in onCreateView, so setting info after that does not refresh what is
	 * shown.
	 */
	public void setInfo(AnalysisDataInfo info) {
		this.info = info;
	}

}
