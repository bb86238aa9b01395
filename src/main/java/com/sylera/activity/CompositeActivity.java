/*
 * Shows the question-bank screen: four fragment tabs (section, topic, scroll, pay) in a ViewPager
 * linked to a tab strip, with a navigation drop-down, a subject switcher and a settings button.
 * Every onResume looks up the views again, attaches one shared click listener and rebuilds the
 * pager adapter. While subjectDatas is still null, it also starts a background request for the
 * subject list. A reply with code 200 is split into parallel id, name and sequence lists that the
 * subject menu reads by position. Choosing a subject saves it through CustomerInfo and
 * AccountSave, updates the static title view and rebuilds the tabs.
 */
package com.sylera.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.sylera.data.FirstScreenJsonData;
import com.sylera.data.ReturnData;
import com.sylera.fragment.QuestionBankPay;
import com.sylera.fragment.QuestionBankScroll;
import com.sylera.fragment.QuestionBankSection;
import com.sylera.fragment.QuestionBankTopic;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.AccountSave;
import com.sylera.method.BaseActivity;
import com.sylera.method.GradeEncourage;
import com.sylera.method.RequestUrl;
import com.sylera.method.UpData;
import com.sylera.method.menu.DropDownMenu;
import com.sylera.method.menu.MenuItem;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.FirstScreenJsonDataUtils;
import com.sylera.utils.Notification;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CompositeActivity extends BaseActivity
{


	private ViewPager vp_content;
	private ImageButton ib_navigation, ib_menu_right;
	private TextView tv_more;
	private SmartTabLayout stl_tab;
	private RelativeLayout layout_subjectName;
	/**
	 * Static so the static setSubjectName can reach it; it holds the view found by the most recent
	 * initViews call.
	 */
	private static TextView tv_subject;
	private static TextView tv_switchover;
	private int mIndex;

	/**
	 * Set only by setSubjectName and read by getSubjectName; it stays null until a subject is
	 * picked, because initViews takes its title from CustomerInfo instead.
	 */
	private static String subjectName;
	private String customerId;
	private String categoryId;
	private String subjectIdstr;

	private FragmentPagerItemAdapter mAdapter;

	/**
	 * Filled together with subjectId and subjectSequence in onPostExecute, so index i in each list
	 * refers to the same subject; all three stay null until the subject request returns code 200.
	 */
	private List<String> subjectNames;
	private List<String> subjectId;
	private List<String> subjectSequence;
	private List<FirstScreenJsonData> datas;
	/**
	 * Assigned on the background thread by SubjectsAsyncTask; once it is non-null, initDatas stops
	 * starting new requests.
	 */
	private List<FirstScreenJsonData> subjectDatas;
	/**
	 * Points at the activity that last ran loadData.
	 */
	public static CompositeActivity instance;

	/**
	 * Public static flags that other classes can read and set through the accessors at the end of
	 * the class.
	 */
	public static boolean isInstance = false;
	public static boolean isSection = false;
	public static boolean isTopic = false;
	public static boolean isScroll = false;
	public static boolean isPay = false;

	public static String getSubjectName()
	{
		return subjectName;
	}


	@Override
	protected void initContentView(Bundle savedInstanceState)
	{
		// Restore path: takes the ids and tab index from the saved bundle; otherwise the ids come
		// from the current CustomerInfo values.
		if (savedInstanceState != null)
		{
			categoryId = savedInstanceState.getString("categoryId");
			customerId = savedInstanceState.getString("customerId");
			mIndex = savedInstanceState.getInt("Index");
		}
		else
		{
			customerId = CustomerInfo.getCustomerId();
			categoryId = CustomerInfo.getCategoryId();
		}
		setContentView(R.layout.composite_layout);
	}


	@Override
	protected void loadData()
	{
		CrashApplication.addActivity(CompositeActivity.this);
		// Registers with CrashApplication and publishes this activity through instance and
		// isInstance.
		instance = this;
		setInstance(true);
		// The update runs only while WelcomeActivity's flag is set; clearing the flag right after
		// stops later loadData calls from running UpData again.
		if (WelcomeActivity.isUpdata())
		{
			new UpData(this).initDatas();
			WelcomeActivity.setUpdata(false);
			AccountSave.getLoginInfo(this, "sId");
		}
	}


	/**
	 * Looks up every view field and sets the title from CustomerInfo; the other setup methods
	 * dereference these fields, so this must run first.
	 */
	public void initViews()
	{
		tv_subject = (TextView) findViewById(R.id.textView_subject_name);
		tv_subject.setText(CustomerInfo.getSubjectName());
		tv_switchover = (TextView) findViewById(R.id.tv_switchover);
		layout_subjectName = (RelativeLayout) findViewById(R.id.relativeLayout_subject_name);
		ib_navigation = (ImageButton) findViewById(R.id.imageButton_navigation);
		ib_menu_right = (ImageButton) findViewById(R.id.imageButton_rightMenu);
		stl_tab = (SmartTabLayout) findViewById(R.id.stl_composite_tab);
		vp_content = (ViewPager) findViewById(R.id.vp_composite_content);
		tv_more = (TextView) findViewById(R.id.tv_more);

	}

	/**
	 * Tab index saved by onPageSelected and restored by getData whenever the adapter is rebuilt,
	 * so a subject switch or a resume keeps the same tab; it starts at 0.
	 */
	private int currentPostion;

	@Override
	protected void onResume()
	{
		super.onResume();
		// Order matters: views must be bound before listeners are attached and before getData uses
		// vp_content and stl_tab.
		initViews();
		initOnClick();
		initDatas();

		// The tab strip background follows night mode: nightBackground when it is on, white when
		// it is off.
		int colorId = CommonUtils.isNightMode() ? R.color.nightBackground : R.color.white;

		stl_tab.setBackgroundColor(getResources().getColor(colorId));

	}




	@Override
	protected void onSaveInstanceState(Bundle outState)
	{

	}

	/**
	 * Needs initViews to have run, since tv_subject is null until then; it updates both the
	 * visible title and the stored name.
	 */
	public static void setSubjectName(String subjectName)
	{
		tv_subject.setText(subjectName);
		CompositeActivity.subjectName = subjectName;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Takes over the back key with a dialog. "继续" only dismisses it; "退出" opens the home
		// screen in a new task and finishes this activity. Returning true consumes the event so
		// the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			new Notification(this)
					.setIcon(MaterialDesignIconic.Icon.gmi_notifications_active)
					.setTitle("Warm Prompt!")
					.setDescription("亲，不再学习一会儿吗？")
					.setPositive("继续", new MaterialDialog.SingleButtonCallback()
					{
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
						{
							dialog.dismiss();
						}
					})
					.setNegative("退出", new MaterialDialog.SingleButtonCallback()
					{
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
						{

							dialog.dismiss();
							Intent backHome = new Intent(Intent.ACTION_MAIN);
							backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							backHome.addCategory(Intent.CATEGORY_HOME);
							startActivity(backHome);
							CompositeActivity.this.finish();
						}
					})

					.showDiaLog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 评分次数达到后提示评分鼓励
	 */
	private void GradeMethod()
	{
		// Shows the rating prompt once the stored GradeNumber reaches 20, for example "20" or
		// "35", and does nothing below that or when the value is missing or empty. Both buttons
		// reset the count to "0", so the prompt waits for another 20. Only the positive button
		// opens GradeEncourage.GradeDialog.
		Properties properties = GradeEncourage.getGradeNumber(CompositeActivity.this);
		if (properties != null)
		{
			String savaNumber = properties.getProperty("GradeNumber");
			if (!TextUtils.isEmpty(savaNumber))
			{
				int gradeNum = Integer.parseInt(savaNumber);
				if (gradeNum >= 20)
				{

					new Notification(this)
							.setIcon(MaterialDesignIconic.Icon.gmi_favorite)
							.setTitle("Warm Prompt!")
							.setDescription("如果您觉得我们做的还不错，请给我们评分鼓励一下吧 :）")
							.setPositive("鼓励一下", new MaterialDialog.SingleButtonCallback()
							{
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
								{

									dialog.dismiss();
									GradeEncourage.GradeDialog(CompositeActivity.this);
									GradeEncourage.saveGradeNumber(CompositeActivity.this, "0");
								}
							})
							.setNegative("以后再说", new MaterialDialog.SingleButtonCallback()
							{
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
								{

									dialog.dismiss();
									GradeEncourage.saveGradeNumber(CompositeActivity.this, "0");
								}
							})

							.showDiaLog();
				}
			}
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// onRestart runs only after the activity was stopped, so the rating check happens when the
		// user comes back from another screen, not on first launch.
		GradeMethod();
	}

	/**
	 * The index must lie within subjectId, which is null until the subject request succeeds; the
	 * result is also cached in subjectIdstr.
	 */
	public String getSubjectId(int index)
	{
		subjectIdstr = subjectId.get(index);
		return subjectIdstr;
	}


	/**
	 * One listener instance handles every clickable view by id; the subject-name layout and
	 * tv_switchover both open the same subject menu, anchored at the view that was clicked.
	 */
	class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.tv_more: // 更多

					startActivity(new Intent(CompositeActivity.this,MoreListActivity.class));
					break;
				case R.id.imageButton_navigation: // 左上角导航
					setMenu(ib_navigation);
					break;
				case R.id.imageButton_rightMenu: // 右上角菜单
					startActivity(new Intent(CompositeActivity.this, SettingsActivity.class));
					break;

				case R.id.relativeLayout_subject_name: // 切换科目
					setSubjectMenu(layout_subjectName);
					break;

				case R.id.tv_switchover:
					setSubjectMenu(tv_switchover);
					break;
			}
		}
	}

	public void initDatas()
	{

		// Overwrites any restored mIndex with the intent extra, using 0 when the extra is absent.
		mIndex = getIntent().getIntExtra("onTabSelected", 0);
		// A limit of 4 lets the pager keep all four tabs alive instead of recreating them on
		// swipe.
		vp_content.setOffscreenPageLimit(4);
		getData();
		// 科目数据尚未加载时请求
		if (subjectDatas == null)
		{
			// Because subjectDatas is written only in the background, each onResume before the
			// first reply can start another request.
			new SubjectsAsyncTask().execute();
		}

	}


	public void initOnClick()
	{
		ClickListener clickListener = new ClickListener();
		ib_navigation.setOnClickListener(clickListener);
		ib_menu_right.setOnClickListener(clickListener);
		layout_subjectName.setOnClickListener(clickListener);
		tv_switchover.setOnClickListener(clickListener);
		tv_more.setOnClickListener(clickListener);
	}

	private void setMenu(View view)
	{
		// The menu position equals the list index, so the switch below must keep the same order: 0
		// exercise, 1 mistakes, 2 marks, 3 analysis, 4 more books.
		List<MenuItem> menuList = new ArrayList<>();
		menuList.add(new MenuItem(R.drawable.exercise, "我的练习"));
		menuList.add(new MenuItem(R.drawable.mistake, "我的错题"));
		menuList.add(new MenuItem(R.drawable.sign, "我的标记"));
		menuList.add(new MenuItem(R.drawable.analyze, "学习分析"));
		menuList.add(new MenuItem(R.drawable.more, "更多电子书"));


		DropDownMenu menu = new DropDownMenu(this);
		menu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).showIcon(true).dimBackground(true)
				.needAnimationStyle(true).setAnimationStyle(R.style.TRM_ANIM_LEFT_STYLE).addMenuList(menuList)
				.isCheckItem(false).setOnMenuItemClickListener(new DropDownMenu.OnMenuItemClickListener()
		{
			@Override
			public void onMenuItemClick(int position)
			{
				switch (position)
				{
					case 0: // 我的练习
						startActivity(new Intent(CompositeActivity.this, ExerciseActivity.class));
						break;
					case 1: // 我的错题
						startActivity(new Intent(CompositeActivity.this, ErrorRecognitionActivity.class));
						break;
					case 2: // 我的标记
						startActivity(new Intent(CompositeActivity.this, FlagRecognitionActivity.class));
						break;
					case 3: // 学习分析
						startActivity(new Intent(CompositeActivity.this, LearnAnalyzeActivity.class));
						break;
					case 4: // 更多电子书
						startActivity(new Intent(CompositeActivity.this, MoreListActivity.class));
						break;
				}
			}
		}).showAsDropDown(view, -225, 0);
	}

	// 切换科目
	private void setSubjectMenu(View view)
	{
		// 科目尚未加载（请求未完成或失败）
		if (subjectNames == null)
		{
			return;
		}

		List<MenuItem> menuList = new ArrayList<>();
		int i = 0;
		int index = 0;
		// Builds 1-based labels over 0-based positions: names [A, B] become "1. A" and "2. B", and
		// clicking "2. B" reports position 1, which indexes subjectNames and subjectId directly.
		while (i < subjectNames.size())
		{
			index = i + 1;
			menuList.add(new MenuItem(index + ". " + subjectNames.get(i)));
			i++;
		}

		final DropDownMenu menu = new DropDownMenu(this);
		menu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setWidth(ViewGroup.LayoutParams.MATCH_PARENT).showIcon(false)
				.dimBackground(true).needAnimationStyle(true)
				.setAnimationStyle(R.style.TRM_ANIM_MIDDLE_STYLE).addMenuList(menuList)
				.setOnMenuItemClickListener(new DropDownMenu.OnMenuItemClickListener()
				{
					@Override
					public void onMenuItemClick(int position)
					{
						// Saves the chosen subject id and its position as a string (position 2 is
						// stored as "2"), updates the title, then calls getData so the tabs reload
						// for the new subject.
						menu.setCheckItem(position);
						CustomerInfo.setSubjectName(subjectNames.get(position));
						CustomerInfo.setSubjectId(subjectId.get(position));
						AccountSave.saveSubjectId(CompositeActivity.this, CustomerInfo.getSubjectId());
						String subjectSequenceStr = String.valueOf(position);
						AccountSave.saveSubjectSequence(CompositeActivity.this, subjectSequenceStr);
						setSubjectName(subjectNames.get(position));
						getData();//切换科目之后刷新表单
					}
				}).showAsDropDown(view, -225, 0);
	}

	// 加载题库各页面
	public void getData()
	{
		// Sets each fragment's load flag before the new adapter is built, so the fragments created
		// for it load fresh data; the new adapter replaces the old one on the pager.
		QuestionBankSection.setIsLoadSection(true);
		QuestionBankTopic.setIsLoadTopic(true);
		QuestionBankScroll.setIsLoadScroll(true);
		QuestionBankPay.setIsLoadPay(true);
		mAdapter = new FragmentPagerItemAdapter(
				getSupportFragmentManager(), FragmentPagerItems.with(this)
				.add(R.string.DetailsActivity_Tabs_Section, QuestionBankSection.class)
				.add(R.string.DetailsActivity_Tabs_Topic, QuestionBankTopic.class)
				.add(R.string.DetailsActivity_Tabs_Scroll, QuestionBankScroll.class)
				.add(R.string.DetailsActivity_Tabs_Pay, QuestionBankPay.class)
				.create());

		vp_content.setAdapter(mAdapter);
		vp_content.setOffscreenPageLimit(4);// 预加载数量
		stl_tab.setCustomTabView(R.layout.tabs_layout_item, R.id.tabs_custom_text);
		stl_tab.setViewPager(vp_content);
		// Restores the last selected tab after setAdapter, which would otherwise show the first
		// page.
		vp_content.setCurrentItem(currentPostion);

		stl_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				currentPostion = position;
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});

	}


	// 获取所有科目信息 AsyncTask 异步请求
	public class SubjectsAsyncTask extends AsyncTask<Object, Object, Integer>
	{
		@Override
		protected Integer doInBackground(Object... params)
		{

			String customerId = CustomerInfo.getCustomerId();
			String categoryId = CustomerInfo.getCategoryId();
			Map<String, Object> map = new HashMap<>();
			map.put("customerId", customerId);
			map.put("categoryId", categoryId);
			if (customerId != null && categoryId != null)
			{
				String result = RequestUrl.sendData(GlobalProperty.allSubjectInformation, map,
						CompositeActivity.this);
				if (result != null)
				{
					// 解析Json
					ReturnData returnData = ParseJsonUtils.parseJson(result);
					String data = returnData.getData();
					// 解析返回数组data JSON
					subjectDatas = FirstScreenJsonDataUtils.parseJson(data);
					int code = returnData.getC();
					return code;
				}
			}
			return -200;
		}

		@Override
		protected void onPostExecute(Integer integer)
		{
			super.onPostExecute(integer);
			// Code 200 rebuilds the three parallel lists from subjectDatas; -200 shows a network
			// error; any other code shows a subject-loading failure and leaves the lists
			// unchanged.
			if (integer == 200)
			{
				subjectId = new ArrayList<>();
				subjectNames = new ArrayList<>();
				subjectSequence = new ArrayList<>();
				for (FirstScreenJsonData firstScreenJsonData : subjectDatas)
				{
					subjectId.add(firstScreenJsonData.getSubjectId());
					subjectNames.add(firstScreenJsonData.getSubjectName());
					subjectSequence.add(firstScreenJsonData.getSequence());
				}
			}
			else if (integer == -200)
			{
				Toast.makeText(CompositeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(CompositeActivity.this, "获取科目失败", Toast.LENGTH_SHORT).show();
			}
		}
	}


	public static boolean isInstance()
	{
		return isInstance;
	}

	public static void setInstance(boolean instance)
	{
		isInstance = instance;
	}

	//标记每个Fragment是否在内存中
	public static boolean isSection()
	{
		return isSection;
	}

	public static void setSection(boolean section)
	{
		isSection = section;
	}

	public static boolean isTopic()
	{
		return isTopic;
	}

	public static void setTopic(boolean topic)
	{
		isTopic = topic;
	}

	public static boolean isScroll()
	{
		return isScroll;
	}

	public static void setScroll(boolean scroll)
	{
		isScroll = scroll;
	}

	public static boolean isPay()
	{
		return isPay;
	}

	public static void setPay(boolean pay)
	{
		isPay = pay;
	}

}
