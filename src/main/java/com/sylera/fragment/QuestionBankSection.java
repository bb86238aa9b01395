/*
 * Shows a subject's chapter tree for chapter practice and fetches it again on every resume. A
 * background task requests the chapter data. recursiveData flattens the nested chapters into one
 * list with numeric indexes and parent indexes, and a tree adapter draws each row from that list.
 * When the response code is "1" the bank is paid: a payment banner may appear and every row tap
 * goes to the payment screen. Otherwise a tap writes the chosen chapter and leaf into CustomerInfo
 * and then starts QuestionsActivity. The progress loader is created in loadData and dismissed in
 * onPostExecute or onDestroy.
 */
package com.sylera.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sylera.activity.CompositeActivity;
import com.sylera.activity.PayInfoActivity;
import com.sylera.activity.QuestionsActivity;
import com.sylera.data.QuestionBankSectionData;
import com.sylera.data.QuestionBankSectionDataList;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.EmptyContent;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.tree.bean.Node;
import com.sylera.tree.bean.TreeListViewAdapter;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.noties.scrollable.ScrollableLayout;

/**
 * 
 * 科目章节
 */
public class QuestionBankSection extends Fragment {
	/**
	 * Flat row list that recursiveData builds from the nested chapters; loadData replaces it with
	 * a new empty list on each reload, so rows from an earlier fetch are not repeated.
	 */
	private List<QuestionBankSectionDataList> mDatas;
	private Context context;
	private ProgressDialogLoader loader;
	/**
	 * Last fetched response; pay() reads its edu entry, so any tap that reaches pay() relies on
	 * initAssignment having stored it.
	 */
	private QuestionBankSectionData data;
	private ListView lv_section;
	private String customerId;
	private String subjectId;

	/**
	 * Static, so one flag is shared by every instance of this fragment and other screens can set
	 * it through setIsLoadSection.
	 */
	private static boolean isLoadSection = false;
	private Intent intent;

	private View v;
	private ScrollableLayout scrollableLayout;
	/**
	 * Response code copied in initAssignment; every row tap checks it, and the value "1" sends the
	 * tap to pay() instead of opening questions.
	 */
	private String mCode;
	LinearLayout payLayout;// 支付布局

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.section_fragemnt, container, false);
		lv_section = (ListView) v.findViewById(R.id.lv_pay);
		scrollableLayout = (ScrollableLayout) v.findViewById(R.id.scrollable_layout);
		payLayout = (LinearLayout) v.findViewById(R.id.layout_payment);//拉取支付布局
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This only clears the flag; loadData below runs on every resume whether the flag was set
		// or not.
		if(isLoadSection()){//获取所有章节（题库或付费切换后）
			setIsLoadSection(false);
		}
		loadData();
	}

	public void loadData() {
		// Refreshed on each load because the background request, the empty-page view and pay() all
		// use this context.
		context = getContext();
		CustomerInfo.setQuestionsType(1);// 当前为章节练习
		mDatas = new ArrayList<QuestionBankSectionDataList>();

		// A detached fragment has no activity to host the progress dialog, so loading stops here,
		// after mDatas has already been reset.
		if (getActivity() == null) {
			return;
		}
		loader = new ProgressDialogLoader(getActivity());// 显示加载网络的效果
		loader.showProgressDialog();
		
		// When returning from the payment screen, the content stays hidden during the reload;
		// onPostExecute shows it again and clears the payment flag.
		if(PayInfoActivity.isPayInfo()){
			scrollableLayout = (ScrollableLayout) v.findViewById(R.id.scrollable_layout);
			scrollableLayout.setVisibility(View.GONE);
		}
		new SectionAsyncTask().execute();//获取所有试题(使用网络，显示加载进度)
		
	}

	public void initAssignment(QuestionBankSectionData data) {
		this.data = data;
		mCode =  data.getCode();
		// The banner is filled in only for a paid bank that carries an edu entry, and the goods id
		// and type are also published to CustomerInfo.
		if(data.getCode().equals("1")&& data.getEdu()!= null){
			payLayout.setVisibility(View.VISIBLE);
			CustomerInfo.setGoodsId(data.getEdu().getId());
			CustomerInfo.setGoodsType(data.getEdu().getEduServiceType());
			TextView pay_name = (TextView) v.findViewById(R.id.pay_name);
			TextView pay_money = (TextView) v.findViewById(R.id.pay_money);
			pay_name.setText(data.getEdu().getMark());
			pay_money.setText(data.getEdu().getPayMoney());//扣款金额
			
			ImageView payImage = (ImageView)v.findViewById(R.id.image_pay);//缩略图
			Glide.with(this).load(data.getEdu().getBannerUrl()).into(payImage);
		}else {
			// Free bank, or paid bank without edu: the banner is hidden and detached from the
			// scrollable layout, though the listener below is still attached to it.
			payLayout.setVisibility(View.GONE);
			this.scrollableLayout.removeView(payLayout);
		}
		try {
			payLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					pay();
				}
			});
			// Top-level chapters start at index 1 under parent 0, and a new adapter is built from
			// the flattened list on every load.
			recursiveData(mDatas, 1, 0, data.getList());			

			SectionTreeAdapter mAdapter = new SectionTreeAdapter(lv_section,
					getActivity(), mDatas, 0);

			// The literal is octal zero, so the cache color hint is 0.
			lv_section.setCacheColorHint(00000000);
			lv_section.setAdapter(mAdapter);
			
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		}

	}
	//支付方法
	public void pay(){
		// Passes the edu fields to the payment screen with account type 1. The service time falls
		// back to the service day when no service date is set.
		PayInfoActivity.PayIntent intent = new PayInfoActivity.PayIntent(context);//支付独立的界面
		intent.setName(data.getEdu().getName())
		.setMark(data.getEdu().getMark())
		.setOriginalMoney(data.getEdu().getOriginalMoney())
		.setPayMoney(data.getEdu().getPayMoney())
		.setGoodsId(data.getEdu().getId())
		.setGoodsType(data.getEdu().getEduServiceType())
		.setServiceType(data.getEdu().getServiceType())
		.setServiceTime(data.getEdu().getServiceDate() != null?data.getEdu().getServiceDate(): data.getEdu().getServiceDay())
		.setAcctype(1)
		.intent();
	}

	@Override
	public void onDestroy() {

		// Dismissing here keeps the dialog from outliving the fragment when the task has not
		// finished.
		if (loader != null) {

			loader.dismissProgressDialog();
		}
		super.onDestroy();
	}

	/*
	 * * 递归组建数据源 list:递归添加的数据 index：唯一id
	 * 
	 * parentIndex：父亲id
	 * 
	 * datas：后台返回数据
	 * 
	 * 
	 * ***/
	public void recursiveData(List<QuestionBankSectionDataList> list, int index,
							  int parentIndex, List<QuestionBankSectionDataList> datas) {
		// Each chapter is appended before its children, so the list is in depth-first order. A
		// child's index is index * 1000 + index, that is index * 1001, and its parent index is the
		// chapter's own index. For example, the children of chapters 1 and 2 are numbered 1001,
		// 1002, … and 2002, 2003, …, and the children of 1001 start at 1002001. Because index is a
		// local parameter, numbering among siblings carries on unchanged after a subtree.
		for (QuestionBankSectionDataList d : datas) {

			list.add(new QuestionBankSectionDataList(index, parentIndex, d
					.getId(), d.getpId(), d.getChapterName(), d.getExamTotal(),
					d.getDoExamTotal(), d.getBool(), d.getIsLeaf()));

			if (d.getSubChapters() != null && d.getSubChapters().size() > 0) {

				recursiveData(list, index * 1000 + index, index,
						d.getSubChapters());
			}
			index++;
		}

	}


	/**
	 * Draws one row per node handed out by the tree base class. The node's icon value, 0 to 6,
	 * chooses the row icon, which guide lines show, and whether the right-side target gets a
	 * listener.
	 */
	public class SectionTreeAdapter<T> extends TreeListViewAdapter<QuestionBankSectionDataList> {

		DecimalFormat decimalFormat = new DecimalFormat(".000");// 格式化

		public SectionTreeAdapter(ListView tree, Context context,List<QuestionBankSectionDataList> datas, int defaultExpandLevel)
				throws IllegalArgumentException, IllegalAccessException {
			super(tree, context, datas, defaultExpandLevel);
		}

		@Override
		public View getConvertView(Node node, int position, View convertView,
				ViewGroup parent) {

			// A new row view and holder are created on every call; convertView is never reused.
			final ViewHolder holder = new ViewHolder();
			// 每次都重新创建视图
			convertView = mInflater.inflate(
					R.layout.question_bank_section_fragment_listview_item,
					parent, false);
			// 左侧图标
			holder.section_icon = (ImageView) convertView
					.findViewById(R.id.imageView_der_dropdownpfeil_ico);
			// 章节标题
			holder.section_title = (TextView) convertView
					.findViewById(R.id.textView_question_bank_title);
			// 章节已做题目总数/全部题数
			holder.section_number = (TextView) convertView
					.findViewById(R.id.textView_question_bank_number);
			// 当前视图可点击区域
			holder.access_layout = (LinearLayout) convertView
					.findViewById(R.id.access_layout);
			// 连线布局
			holder.section_layout_line = (LinearLayout) convertView
					.findViewById(R.id.layout_question_bank_line);
			// 线条下部分
			holder.section_line_down = (View) convertView
					.findViewById(R.id.view_question_bank_line_down);
			// 可点击子项右侧图标
			holder.linerLayout_go = (LinearLayout) convertView
					.findViewById(R.id.linerLayout_go);
			// 可展开图标
			if (node.getIcon() == 0) {
				// Icon 0 is an expandable row with no guide lines and no right-side listener.
				holder.section_icon
						.setImageResource(R.drawable.question_bank_section_unfold);
				// 不显示连线
				holder.section_layout_line.setVisibility(View.GONE);
			} else if (node.getIcon() == 1) { // 可缩起图标
				holder.section_icon
						.setImageResource(R.drawable.question_bank_section_shrink);
				// 显示连线
				holder.section_layout_line.setVisibility(View.VISIBLE);
			} else if (node.getIcon() == 2) {// 圆点图标
				// Icon 2 is a dot row. For the last child of its parent, the lower guide line is
				// hidden so the line ends at this row.
				Node parentNode = node.getParent();
				boolean isLastChild = false;// 判断是否已为最后儿子节点
				if (parentNode != null) {
					isLastChild = parentNode.isLastChildNode(node);
				}
				holder.section_icon
						.setImageResource(R.drawable.question_bank_section_spot);
				holder.section_layout_line.setVisibility(View.VISIBLE);
				if (isLastChild) {// 最后儿子节点的下横线和父亲对齐
					holder.section_line_down.setVisibility(View.INVISIBLE);
				}

				// The right-side target repeats the row tap. A paid bank goes to pay(). Otherwise
				// a node whose bool is "Yes" becomes the chapter with no leaf, and any other node
				// opens as a leaf under its parent chapter.
				holder.linerLayout_go.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//判断是否是收费题库
						if(mCode.equals("1")){
							pay();
							return;
						}
						//设置当前的节点id
						if (node.getBool().equals("Yes")) {
							CustomerInfo.setChapterId(node.getId());
							CustomerInfo.setLeafId(null);
						} else {
							CustomerInfo.setChapterId(node.getpId());
							CustomerInfo.setLeafId(node.getId());
						}
						CustomerInfo.setQuestionsType(1);
						intent = new Intent(getActivity(),
								QuestionsActivity.class);
						startActivity(intent);
						CompositeActivity.setSection(true);

					}
				});
			} else if (node.getIcon() == 3) { // 圆点图标
				// Icon 3 is a dot row without guide lines; its tap handling matches icon 2.
				holder.section_icon
						.setImageResource(R.drawable.question_bank_section_spot);
				holder.section_layout_line.setVisibility(View.GONE);
				holder.linerLayout_go.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        //判断是否是收费题库
                        if(mCode.equals("1")){
                            pay();
                            return;
                        }
						if (node.getBool().equals("Yes")) {
							CustomerInfo.setChapterId(node.getId());
							CustomerInfo.setLeafId(null);
						} else {
							CustomerInfo.setChapterId(node.getpId());
							CustomerInfo.setLeafId(node.getId());
						}
						CustomerInfo.setQuestionsType(1);
						intent = new Intent(getActivity(),
								QuestionsActivity.class);
						startActivity(intent);
						CompositeActivity.setSection(true);
					}
				});
			} else if (node.getIcon() == 4) { // 可展开图标
				// Icon 4 is an expandable row with guide lines, and unlike icon 0 it also gets a
				// right-side listener.
				holder.section_icon
						.setImageResource(R.drawable.question_bank_section_unfold);
				holder.section_layout_line.setVisibility(View.VISIBLE);
				holder.linerLayout_go.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        //判断是否是收费题库
                        if(mCode.equals("1")){

                            pay();
                            return;
                        }
						//跳转界面
						if (node.getBool().equals("Yes")) {
							CustomerInfo.setChapterId(node.getId());
							CustomerInfo.setLeafId(null);
						} else {
							CustomerInfo.setChapterId(node.getpId());
							CustomerInfo.setLeafId(node.getId());
						}
						CustomerInfo.setQuestionsType(1);
						intent = new Intent(getActivity(),
								QuestionsActivity.class);
						startActivity(intent);
						CompositeActivity.setSection(true);
					}
				});
			} else if (node.getIcon() == 5) { // 可缩起图标，隐藏上横线
				// Only icons 5 and 6 look up the upper line view, so section_line_up stays unset
				// for the other icons.
				holder.section_icon
						.setImageResource(R.drawable.question_bank_section_shrink);
				holder.section_layout_line.setVisibility(View.VISIBLE);
				holder.section_line_up = (View) convertView
						.findViewById(R.id.view_question_bank_line_up);
				holder.section_line_up.setVisibility(View.INVISIBLE);
			} else if (node.getIcon() == 6) { // 圆点图标，隐藏上下横线
				holder.section_icon
						.setImageResource(R.drawable.question_bank_section_spot);
				holder.section_layout_line.setVisibility(View.VISIBLE);
				holder.section_line_down = (View) convertView
						.findViewById(R.id.view_question_bank_line_down);
				holder.section_line_down.setVisibility(View.INVISIBLE);
				holder.section_line_up = (View) convertView
						.findViewById(R.id.view_question_bank_line_up);
				holder.section_line_up.setVisibility(View.INVISIBLE);
			}
			holder.section_title.setText(node.getName());
			// Shows done/total; for example, 3 done of 20 gives "3/20".
			int doCount = node.getDoExamTotal();
			int sum = node.getExamTotal();
			holder.section_number.setText(doCount + "/" + sum);
			// The whole row area opens questions for every icon value, including 0, 1, 5 and 6,
			// which have no right-side listener.
			holder.access_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                    //判断是否是收费题库
                    if(mCode.equals("1")){
                        pay();
                        return;
                    }
					// 跳转普通练习界面
					if (node.getBool().equals("Yes")) {
						CustomerInfo.setChapterId(node.getId());
						CustomerInfo.setLeafId(null);
					} else {
						CustomerInfo.setChapterId(node.getpId());
						CustomerInfo.setLeafId(node.getId());
					}
					CustomerInfo.setQuestionsType(1);
					intent = new Intent(getActivity(), QuestionsActivity.class);
					startActivity(intent);
					// Tells CompositeActivity that a chapter practice was opened; this runs right
					// after startActivity for the same tap.
					CompositeActivity.setSection(true);
				}
			});

			return convertView;
		}

		/**
		 * Holds one row's views. A holder is made per call and is not stored on the view.
		 */
		class ViewHolder {

	        private ImageView section_icon;// 图标
	        private TextView section_title;// 标题
	        private TextView section_number;// 总数
	        private LinearLayout access_layout;//可点击区域
	        private LinearLayout section_layout_line;// 连线布局
	        private LinearLayout linerLayout_go;// 可点击子项右侧图标
	        private View section_line_up;// 上横线(可选)
	        private View section_line_down;// 下横线(可选)

		}

	}

	/**
	 * Sets the static flag shared by all instances; onResume clears it again.
	 */
	public static void setIsLoadSection(boolean isLoadSection) {
		QuestionBankSection.isLoadSection = isLoadSection;
	}

	public static boolean isLoadSection() {
		return isLoadSection;
	}

	/**
	 * 获取章节试题Asynctask
	 */
	public class SectionAsyncTask extends AsyncTask<String, Void, QuestionBankSectionData>{
		@Override
		protected QuestionBankSectionData doInBackground(String... params) {
			// The ids are read from CustomerInfo when the request runs, so the latest customer and
			// subject are used; they are also kept in the fragment's fields.
			customerId = CustomerInfo.getCustomerId();
			subjectId = CustomerInfo.getSubjectId();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("customerId", customerId);
			map.put("subjectId", subjectId);
			// The request runs on the background thread. A null response yields a null result,
			// which onPostExecute reports as a network error.
			String jsonString = RequestUrl.sendData(
					GlobalProperty.getSubjectUnderChapterInfo, map, context);
			if (jsonString != null) {
				return FlagRecognitionJsonDataUtils.parseJson(ParseJsonUtils
						.parseJson(jsonString).getData(),
						QuestionBankSectionData.class);
			}
			return null;
		}
		@Override
		protected void onPostExecute(QuestionBankSectionData result) {
			// The fragment may have been detached while the request ran, so nothing is touched in
			// that case and the loader is left to onDestroy.
			if (getActivity() == null) {// 界面已关闭
				return;
			}
			// Three outcomes: rows to show, an empty-page message, or a network toast when result
			// is null. The first two branches require getList() to be non-null.
			if (result != null && result.getList().size() != 0) {
				initAssignment(result);// 【核心】根据试题数量显示相应的界面，有网络，无试题，否者dialog
			} else if (result != null && result.getList().size() <= 0) {// 空页面
				new EmptyContent(context, v)
						.setExplain("章节练习暂没有试题，试试别的吧");
			} else {
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
						.show();
			}
			// Reverses the hiding done in loadData after a return from payment.
			if(PayInfoActivity.isPayInfo()){
				scrollableLayout.setVisibility(View.VISIBLE);
				PayInfoActivity.setPayInfo(false);
			}
			
			// Runs after every branch above, so the dialog closes whatever the outcome.
			if (loader != null) {
				loader.dismissProgressDialog();
			}
		}
	}

}
