/*
 * Runs one practice or exam session over a list of questions. getQuestionsData picks a mode from
 * CustomerInfo.getQuestionsType and starts either QuestionsAsyncTask for a new paper or
 * ContinueDoExamAsyncTask for a saved or past one. Their onPostExecute fills infos,
 * questionsAnswerMap and mark, builds the pager adapter and the answer-sheet grid, and starts a
 * count-down or count-up Chronometer whose minutes and seconds live in totalTime and nowTime. Page
 * changes keep currentExamQuestionid and the flag button in step with the visible question.
 * SubmitOrSavePaperAsyncTask sends the answered entries, elapsed seconds and current page to the
 * submit or temporary-save URL, then opens GradeActivity or finishes.
 */
package com.sylera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.sylera.data.ContinueDoExamData;
import com.sylera.data.QuestionsData;
import com.sylera.data.QuestionsDataInfo;
import com.sylera.data.ReturnData;
import com.sylera.data.TiXingJieShao;
import com.sylera.fragment.MyJobDetailsAssertFragment;
import com.sylera.fragment.QuestionsViewPagerFragment;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.GradeEncourage;
import com.sylera.method.NoPreloadViewPager;
import com.sylera.method.ProgressDialogLoader;
import com.sylera.method.RequestUrl;
import com.sylera.method.WebViewUtils;
import com.sylera.method.menu.DropDownMenu;
import com.sylera.method.menu.MenuItem;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.FlagRecognitionJsonDataUtils;
import com.sylera.utils.Notification;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class QuestionsActivity extends BaseActivity {
    /**
     * Reassigned every time the pager adapter's getItem builds a page, so it holds the most
     * recently created question fragment; the analysis button reads its view.
     */
    private QuestionsViewPagerFragment questionsViewPagerFragment;
    /**
     * Reset to an empty array in initViews each time the activity loads.
     */
    public static String[] ls_write;
    private LinearLayout layout_menu;

    public LinearLayout getLayout_menu() {
        return layout_menu;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    private LayoutInflater inflater;
    private Chronometer ch_time;
    private ImageButton ib_back, ib_flag;
    private TextView tv_flag,tv_title;
    private LinearLayout layout_time, layout_block, layout_lookat, layout_flag,layout_more,layout_more_commit;
    /**
     * Static so getViewPager can hand the pager to other classes; initViews assigns it, and
     * QuestionsAsyncTask looks it up again by the same id.
     */
    private static NoPreloadViewPager viewPager;
    private RecyclerView answerSheet ;

    /**
     * Timer state in whole minutes; the count-down tick decrements it when seconds run out, and
     * the count-up tick increments it each time seconds wrap.
     */
    private long totalTime = 0;
    /**
     * Seconds within the current minute. The submit task sends totalTime * 60 + nowTime as
     * realTime, so 12 minutes and 5 seconds go out as 725.
     */
    private long nowTime = 0;

    private Intent intent;
    /**
     * Shared by every caller of isFastClick, since both are static.
     */
    private static long lastClickTime;
    /**
     * isLookAt tracks whether the analysis panel is open, isSave makes the submit task act as a
     * save, isTime is set when the count-down hits zero, isSubmitFinish while the
     * unfinished-answers prompt is in play, and isBlockBack while the answer sheet is showing.
     */
    private boolean isLookAt, isSave, isTime,isSubmitFinish,isBlockBack;
    public List<TiXingJieShao> list;

    /**
     * Request parameters read from CustomerInfo by getQuestionsData; each mode sets only some of
     * them, and the rest keep whatever value they already hold (null on first load) and are still
     * sent.
     */
    private String paperId, customerId, subjectId,chapterId, knowledge, sectionId, terms;

    /**
     * Questions in display order; the index here is the pager position, and the answer-sheet
     * button shows the index plus one.
     */
    private List<QuestionsDataInfo> infos;

    private ProgressDialogLoader loader;
    /**
     * Keyed by QuestionsDataInfo.getId(); a null value means the question has no answer yet. Each
     * load task replaces it with a new map.
     */
    public static Map<String,String> questionsAnswerMap;

    /**
     * Keyed by exam question id; the value is the question's mark id, where "-1" is shown as
     * unflagged.
     */
    private static Map<String, String> mark;
    private String currentExamQuestionid = "";
    private String currentMark;
    /**
     * Question mode sent with the make-paper request; set for modes 1 to 5 only.
     */
    private Integer type;
    /**
     * Index of the last selected page, used by the analysis button to pick which question's answer
     * to show.
     */
    private int lookAtPosition = 0;
    private MyJobDetailsAssertFragment detailsAssertFragment;
    private FrameLayout layoutViewPager;
    private LinearLayout layoutBlock;
    /**
     * Replaces the pager's internal scroller so page changes animate over a fixed duration.
     */
    static ViewPagerScroller scroller ;

    public static NoPreloadViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.questions_layout);
    }

    /**
     * Order matters: views must be found before initClick attaches listeners to them and before
     * getQuestionsData writes the title and starts loading.
     */
    @Override
    protected void loadData() {
        CrashApplication.addActivity(this);
        initViews();
        initData();
        initClick();
        getQuestionsData();

    }

    public void initViews() {
        viewPager = (NoPreloadViewPager) findViewById(R.id.vPager_QuestionsMain_content);
        answerSheet = (RecyclerView) findViewById(R.id.QuestionsMain_answer_sheet);
        ib_back = (ImageButton) findViewById(R.id.imageButton_QuestionsMain_back);
        layout_time = (LinearLayout) findViewById(R.id.layout_question_time);
        ch_time = (Chronometer) findViewById(R.id.chronometer_questions_time);
        layout_block = (LinearLayout) findViewById(R.id.layout_questions_block);
        layout_lookat = (LinearLayout) findViewById(R.id.layout_questions_answer);
        layout_flag = (LinearLayout) findViewById(R.id.layout_questions_flag);
        ib_flag = (ImageButton) findViewById(R.id.ib_questions_flag);
        tv_flag = (TextView) findViewById(R.id.tv_questions_flag);
        tv_title = (TextView) findViewById(R.id.questions_title);
        loader = new ProgressDialogLoader(this);
        // Scroll duration is set before the scroller is injected, because ViewPagerScroller passes
        // mScrollDuration to every scroll and would use 0 until it is set.
        ls_write = new String[]{};
        scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(700);
        scroller.initViewPagerScroll(viewPager);
        layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
        layout_more = (LinearLayout) findViewById(R.id.ib_questions_more);
        layout_more_commit= (LinearLayout) findViewById(R.id.ib_questions_more_commit);

    }

    public void initClick() {
        ClickListener listener = new ClickListener();
        ib_back.setOnClickListener(listener);
        layout_time.setOnClickListener(listener);
        layout_block.setOnClickListener(listener);
        layout_lookat.setOnClickListener(listener);
        layout_flag.setOnClickListener(listener);
        layout_more.setOnClickListener(listener);
        layout_more_commit.setOnClickListener(listener);
        // Page callbacks read infos and mark, which exist only once a load task has finished;
        // pages only appear after that task sets the adapter.
        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentExamQuestionid = infos.get(position).getExamQuestionid();
                currentMark = mark.get(currentExamQuestionid);
                CustomerInfo.setExamQuestionId(currentExamQuestionid);
                // Only "-1" counts as unflagged here; any other value, null included, shows the
                // flagged icon and text.
                if ("-1".equals(currentMark)) {
                    ib_flag.setImageResource(R.drawable.ic_unflag_questions);
                    tv_flag.setText("未标记");
                } else {
                    ib_flag.setImageResource(R.drawable.ic_flag_questions);
                    tv_flag.setText("已标记");
                }
                lookAtPosition = position;
                // A newly selected page starts with its analysis closed, so the next analysis tap
                // opens it rather than closing it.
                isLookAt = false;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires when the user scrolls on from the last page after a drag that began on
                // that page. Example: with 10 questions, a drag started on index 9 gives position
                // 9 and mPage 9, so the paper is submitted.
                if(infos!=null&&position == mPage && position == infos.size() - 1) {
                    // onPageScrolled fires many times per gesture; the 500 ms window lets only the
                    // first callback submit, as each call pushes lastClickTime forward.
                    if(!isFastClick(500)) {
                        new SubmitOrSavePaperAsyncTask(viewPager.getCurrentItem()).execute(GlobalProperty.submitPaper);
                        QuestionsViewPagerFragment.setNextPage(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                currentPageScrollStatus = state ;
                // Remembers the page a drag started from so onPageScrolled can tell an overscroll
                // on the last page from arriving at it.
                if (state == NoPreloadViewPager.SCROLL_STATE_DRAGGING) {
                    mPage = viewPager.getCurrentItem();
                }
            }
        });
    }

    private int currentPageScrollStatus ;
    private int mPage;
    /**
     * Returns true when less than time milliseconds have passed since the previous call, and
     * records the current time on every call, even when it returns true. Example: calls at 1000 ms
     * and 1300 ms with time 500 give false, then true.
     */
    public static boolean isFastClick(long time) {
        long currentTime = System.currentTimeMillis();
        //时间间隔
        boolean isClick;   // 是否是快速点击
        if (currentTime- lastClickTime < time) {
            isClick = true;
        } else {
            isClick = false ;
        }
        lastClickTime = currentTime;
        return isClick;
    }
    /**
     * Builds a two-entry drop-down anchored to v; entry 0 opens CorrectionActivity and entry 1
     * runs the same submit flow as the commit button.
     */
    private void setMoreMenu(View v){
        List<MenuItem> list =new ArrayList<>();
        list.add(new MenuItem(R.drawable.ic_report_black,"纠错"));
        list.add(new MenuItem(R.drawable.ic_assignment_questions,"交卷"));
        //创建menu
        DropDownMenu mMenu = new DropDownMenu(this);
        mMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .showIcon(true)
                .dimBackground(true)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_RIGHT_STYLE)
                .addMenuList(list)
                .isCheckItem(false)
                .setOnMenuItemClickListener(new DropDownMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        switch (position) {
                            case 0:
                                //纠错
                                startActivity(new Intent(QuestionsActivity.this, CorrectionActivity.class));
                                break;
                            case 1:
                                //交卷
                                submitMode();
                                break;
                            default:
                                break;
                        }
                    }
                }).showAsDropDown(v);
    }
    /**
     * Dialog对话框点击事件
     */
    public void DialogClick() {
        // The dialog has two meanings: a pause prompt while time remains, and a forced submit once
        // the count-down has set isTime.
        Notification notification = new Notification(this)
                .setIcon(MaterialDesignIconic.Icon.gmi_local_cafe);
        if(!isTime) {
            notification.setTitle("Pause !");
            notification.setDescription("休息一会儿");
            // Ticks stop while the dialog is open, so totalTime and nowTime freeze; starting the
            // chronometer again resumes from the paused values.
            notification.setPositive("继续", new SingleButtonCallback() {

                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    ch_time.start();
                }
            });
        }else{
            notification.setTitle("Warm Prompt !");
            notification.setDescription("时间到了，交卷查看成绩吧");
            notification.setPositive("交卷", new SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    // The progress dialog shown here is dismissed in the submit task's
                    // onPostExecute.
                    loader.showProgressDialog();
                    new SubmitOrSavePaperAsyncTask(viewPager.getCurrentItem()).execute(GlobalProperty.submitPaper);
                }
            });
        }
        notification.showDiaLog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 交卷模式
     */

    public void submitMode() {
        // Only unanswered questions trigger the confirmation; with everything answered, the paper
        // is submitted straight away.
        if (getAnswersNoFinish() != 0) {
            // The timer is stopped while the user decides, and isSubmitFinish lets onBackPressed
            // resume it if the dialog is left by the back key.
            ch_time.stop() ;
            isSubmitFinish = true ;
            new Notification(this)
                    .setIcon(MaterialDesignIconic.Icon.gmi_comment_alt)
                    .setTitle("Warm Prompt !")
                    .setDescription("您还有" + getAnswersNoFinish() + "题未完成,是否交卷？")
                    .setPositive("确定", new SingleButtonCallback() {

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            new SubmitOrSavePaperAsyncTask(viewPager.getCurrentItem()).execute(GlobalProperty.submitPaper);
                        }
                    })
                    .setNegative("取消", new SingleButtonCallback() {

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            isSubmitFinish=false ;
                            // Rebuilds the chronometer's base from the displayed text so its
                            // internal clock matches the minutes and seconds shown before it
                            // restarts.
                            ch_time.setBase(convertStrTimeToLong(ch_time.getText().toString()));
                            ch_time.start() ;
                        }
                    }).showDiaLog();
        } else {
            new SubmitOrSavePaperAsyncTask(viewPager.getCurrentItem()).execute(GlobalProperty.submitPaper);
        }
    }

    /**
     * 将在ch_time上显示的时间字符串转换为类型为long的一个时间值。
     * 供SystemClock.elapsedRealtime()赋值用。
     *
     * @param s
     * @return
     */
    private long convertStrTimeToLong(String s) {
        // Returns elapsedRealtime minus the time shown. Example: "12:34" gives now minus 754000
        // ms, and "1:02:03" gives now minus 3723000 ms. Any other number of colon-separated parts
        // returns now. Each part must be a decimal integer, or Integer.parseInt throws
        // NumberFormatException.
        long baseTime;
        String[] tempTime = s.split(":");
        switch (tempTime.length) {
            case 3:
                baseTime = SystemClock.elapsedRealtime() - ((Integer.parseInt(tempTime[0]) * 1000 * 60 * 60) + (Integer.parseInt(tempTime[1]) * 1000 * 60) + (Integer.parseInt(tempTime[2]) * 1000));
                break;
            case 2:
                baseTime = SystemClock.elapsedRealtime() - ((Integer.parseInt(tempTime[0]) * 1000 * 60) + (Integer.parseInt(tempTime[1]) * 1000));
                break;
            default:
                baseTime = SystemClock.elapsedRealtime();
        }
        return baseTime;
    }

    /**
     * Each mode sets the title, copies its request ids from CustomerInfo and starts a load task;
     * modes 1 to 4 also record the grade type that GradeActivity reads through CustomerInfo. A
     * mode value with no case leaves the progress dialog showing and loads nothing.
     */
    public void getQuestionsData() {
        loader.showProgressDialog();
        switch (CustomerInfo.getQuestionsType()) {
            case 1:
                // 做章节题
                tv_title.setText("章节练习");
                type=CustomerInfo.getQuestionsType();
                chapterId = CustomerInfo.getChapterId();
                subjectId = CustomerInfo.getSubjectId();
                customerId = CustomerInfo.getCustomerId();
                sectionId = CustomerInfo.getLeafId();
                CustomerInfo.setShowGradeType("TYPE_SECTION");
                new QuestionsAsyncTask().execute();
                break;

            case 2:
                // 做真题
                tv_title.setText("");
                type=CustomerInfo.getQuestionsType();
                paperId = CustomerInfo.getPaperId();
                subjectId = CustomerInfo.getSubjectId();
                customerId = CustomerInfo.getCustomerId();
                CustomerInfo.setShowGradeType("TYPE_TOPIC");
                new QuestionsAsyncTask().execute();
                break;
            case 3:
                //智能组卷
                tv_title.setText("智能组卷");
                type=CustomerInfo.getQuestionsType();
                terms = CustomerInfo.getScrollTerms();
                subjectId = CustomerInfo.getSubjectId();
                customerId = CustomerInfo.getCustomerId();
                CustomerInfo.setShowGradeType("TYPE_SCROLL");
                new QuestionsAsyncTask().execute();
                break;
            case 4:
                // 购买的卷子做题
                tv_title.setText("");
                type=CustomerInfo.getQuestionsType();
                paperId = CustomerInfo.getPaperId();
                subjectId = CustomerInfo.getSubjectId();
                customerId = CustomerInfo.getCustomerId();
                CustomerInfo.setShowGradeType("TYPE_PAY");
                new QuestionsAsyncTask().execute();
                break;
            case 5:
                //做容易错题
                tv_title.setText("我的错题");
                // Mode 5 sets no grade type, so the value left in CustomerInfo from an earlier
                // session stays in effect.
                type=CustomerInfo.getQuestionsType();
                chapterId = CustomerInfo.getChapterId();
                subjectId = CustomerInfo.getSubjectId();
                customerId = CustomerInfo.getCustomerId();
                sectionId = CustomerInfo.getLeafId();
                new QuestionsAsyncTask().execute();
                break;
            case 7:
                // 继续做题
                tv_title.setText("继续练习");
                subjectId = CustomerInfo.getSubjectId();
                customerId = CustomerInfo.getCustomerId();
                // "-1" is sent as the paper id when resuming the saved session; mode 8 below sends
                // a real paper id to load a past attempt.
                paperId="-1";
                loader.showProgressDialog();
                new ContinueDoExamAsyncTask().execute();
                break;
            case 8:
                tv_title.setText("练习历史");
                subjectId = CustomerInfo.getSubjectId();
                customerId = CustomerInfo.getCustomerId();
                paperId = CustomerInfo.getPaperId();
                loader.showProgressDialog();
                new ContinueDoExamAsyncTask().execute();
                // History mode shows the menu and hides the title at once, instead of waiting for
                // the load task as the other modes do.
                layout_menu.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                break;
        }
    }

    private void initGridView(List<QuestionsDataInfo> list) {
        // Four columns per row. A new adapter is built on every call, so answered and unanswered
        // colours reflect the current contents of questionsAnswerMap.
        GridLayoutManager manager = new GridLayoutManager(this,4);
        answerSheet.setLayoutManager(manager);
        AnswerSheetAdapter adapter = new AnswerSheetAdapter(list);
        answerSheet.setAdapter(adapter);
    }
    @SuppressWarnings("rawtypes")
    public int getAnswersNoFinish() {
        int num = 0;
        for (Iterator iter = questionsAnswerMap.keySet().iterator(); iter
                .hasNext(); ) {
            String key = (String) iter.next();
            String answer = questionsAnswerMap.get(key);
            if (answer == null) {
                num = num + 1;
            }
        }
        return num;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 111 is the request code used when the submit task opens GradeActivity; returning
            // from it rebuilds this activity with recreate().
            case 111:
                recreate();
                break;
            default:
                break;
        }
    }

    /**
     * 倒计时
     * @param totaltime 总秒数
     */
    public void initTimerSubtract(long totaltime) {
        totalTime = totaltime / 60;
        nowTime = totaltime % 60;
        ch_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // At 0:00 the clock stops, sets isTime and shows the dialog that forces a submit;
                // return skips refreshTimeLeft so "00:00" stays on screen.
                if (totalTime <= 0 && nowTime <= 0) {
                    ch_time.stop();
                    ch_time.setText("00:00");
                    isTime = true;
                    DialogClick();
                    return;
                } else if (nowTime > 0) {
                    nowTime--;
                } else if (nowTime <= 0) {
                    totalTime--;
                    nowTime = 60;
                    nowTime--;
                }
                refreshTimeLeft();
            }
        });
    }
    /**
     * 正计时
     * @param totalTime 分钟值
     */

    public void initTimerAdded(long totalTime,long nowTime ) {
        this.totalTime = totalTime;
        this.nowTime = nowTime;
        ch_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Second 59 advances to 60, which refreshTimeLeft shows as the next minute; the
                // following tick turns 60 into 1 and bumps the minute. Example: 0:59, then 1:00
                // shown from nowTime 60, then 1:01.
                if (QuestionsActivity.this.nowTime == 60) {
                    QuestionsActivity.this.nowTime = 0 ;
                    QuestionsActivity.this.nowTime++;
                    QuestionsActivity.this.totalTime++;
                } else if (QuestionsActivity.this.totalTime > 999) {
                    ch_time.setText("--:--");
                    return;
                } else{
                    QuestionsActivity.this.nowTime++;
                }
                refreshTimeLeft();
            }
        });
    }


    /**
     * Minutes are not zero-padded and seconds under 10 are. Example: totalTime 3 and nowTime 7
     * show "3:07"; nowTime 60 with totalTime 3 shows "4:00".
     */
    private void refreshTimeLeft() {
        if (nowTime == 60) {
            ch_time.setText((totalTime + 1) + ":00");
        } else {
            if (nowTime < 10) {
                ch_time.setText(totalTime + ":0" + nowTime);
            } else {
                ch_time.setText(totalTime + ":" + nowTime);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the unfinished-answers state and resumes the timer, then closes the
        // answer sheet if it is open; only otherwise does it run the exit prompt.
        if(isSubmitFinish){
            layoutViewPager.setVisibility(View.VISIBLE);
            ib_back.setVisibility(View.VISIBLE);
            layoutBlock.setVisibility(View.GONE);
            isSubmitFinish=false;
            ch_time.setBase(convertStrTimeToLong(ch_time.getText().toString()));
            ch_time.start();
        }else if(isBlockBack){
            layoutBlock.setVisibility(View.GONE);
            layoutViewPager.setVisibility(View.VISIBLE);
            ib_back.setVisibility(View.VISIBLE);
            isBlockBack=false;
            layout_menu.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        }else {
            DialogHint();
        }
    }

    /**
     * 退出提示
     */
    public void DialogHint() {
        // The timer stops before saving or asking, so no ticks are counted while the exit choice
        // is pending.
        ch_time.stop();
        // A stored "TestPaperSave" value of "1" saves without asking; any other value or none
        // shows the save or discard dialog.
        if (CommonUtils.getStorage(this, "TestPaperSave") != null && CommonUtils.getStorage(this, "TestPaperSave").equals("1")) {
            // isSave must be set before the task starts, so that its onPostExecute finishes the
            // activity instead of opening the grade screen.
            isSave = true;
            new SubmitOrSavePaperAsyncTask(viewPager.getCurrentItem()).execute((GlobalProperty.tempSavePaper));
        } else {
            new Notification(this)
                    .setIcon(MaterialDesignIconic.Icon.gmi_comment_alert)
                    .setTitle("Warm Prompt!")
                    .setDescription("确定要退出，并保存本次练习？")
                    .setPositive("保存", new SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            isSave = true;
                            new SubmitOrSavePaperAsyncTask(viewPager.getCurrentItem()).execute((GlobalProperty.tempSavePaper));
                        }
                    })
                    .setNegative("不保存", new SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).showDiaLog();
        }
    }
    /**
     * After a 100 ms delay, moves to the next page or, on the last page, submits the paper.
     * Nothing happens until both the pager and the question list exist.
     */
    public void NextPage(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(viewPager !=null&& infos !=null){
                    if (viewPager.getCurrentItem() == infos.size() - 1) {
                        new SubmitOrSavePaperAsyncTask(viewPager.getCurrentItem()).execute(GlobalProperty.submitPaper);
                        QuestionsViewPagerFragment.setNextPage(true) ;
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        QuestionsViewPagerFragment.setNextPage(true) ;
                    }
                }
            }
        },100) ;
    }

    private void initData() {
    }

    /**
     * One listener serves every header control and dispatches on the clicked view's id.
     */
    class ClickListener implements View.OnClickListener {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageButton_QuestionsMain_back:// 返回
                    DialogHint();
                    break;
                case R.id.layout_question_time:// 计时
                    ch_time.stop();
                    DialogClick();
                    break;
                case R.id.layout_questions_block:// 答题卡
                    tv_title.setText("答题卡");
                    tv_title.setVisibility(View.VISIBLE);
                    // Both layouts are looked up only here, so the onBackPressed and grid-click
                    // code that uses them relies on the answer sheet having been opened at least
                    // once.
                    layoutBlock = (LinearLayout) findViewById(R.id.QuestionsMain_block_layout);
                    layoutViewPager = (FrameLayout) findViewById(R.id.questionsMain_ViewPager_layout);
                    isBlockBack =true;
                    // The grid is rebuilt each time the sheet opens so its colours reflect answers
                    // given since the last load.
                    initGridView(infos);
                    layoutBlock.setVisibility(View.VISIBLE);
                    layoutViewPager.setVisibility(View.GONE);
                    ib_back.setVisibility(View.VISIBLE);
                    layout_menu.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    if (isBlockBack) {
                        // Replaces the back button's click handler: from now on it closes the
                        // sheet while isBlockBack is true and shows the exit prompt otherwise, and
                        // ClickListener no longer receives its clicks.
                        ib_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!isBlockBack) {
                                    DialogHint();
                                }else {
                                    layoutBlock.setVisibility(View.GONE);
                                    layoutViewPager.setVisibility(View.VISIBLE);
                                    ib_back.setVisibility(View.VISIBLE);
                                    isBlockBack = false;
                                    layout_menu.setVisibility(View.VISIBLE);
                                    tv_title.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    break;
                case R.id.layout_questions_answer:// 解析
                        if (lookAtPosition > infos.size()) {
                            lookAtPosition = infos.size();
                        }
                        // Works on the views of the last fragment built by the adapter; the views
                        // found here are also stored on that fragment's fields.
                        QuestionsViewPagerFragment fragment = questionsViewPagerFragment;
                        QuestionsDataInfo item = infos.get(lookAtPosition);
                        LinearLayout layoutLookAt = (LinearLayout) fragment.view.findViewById(R.id.layout_QuestionsMain_LookAtanswers);
                        fragment.answerLayout=layoutLookAt ;
                        // Each tap toggles the panel: an open panel is hidden, and a closed one is
                        // filled from the question at lookAtPosition and shown.
                        if (isLookAt) {
                        isLookAt =false ;
                        layoutLookAt.setVisibility(View.GONE);
                        } else {
                            isLookAt =true ;
                            // Colours follow night mode: a dark background and light text at
                            // night, otherwise white and black.
                            int bgColor = CommonUtils.isNightMode()?R.color.nightBackground2:R.color.white;
                            int fontColor =  CommonUtils.isNightMode()?R.color.nightText:R.color.black;
                            TextView tv_answer = fragment.tv_answer = (TextView) fragment.view.findViewById(R.id.textview_QuestionsMain_answer);
                            WebView wv_analysis = fragment.wv_analysis = (WebView) fragment.view.findViewById(R.id.WebView_QuestionsMain_analysis);
                            TextView tv_knowledge = fragment.tv_knowledge = (TextView) fragment.view.findViewById(R.id.textView_QuestionsMain_knowledge);
                            TextView tv_statistics = fragment.tv_statistics = (TextView) fragment.view.findViewById(R.id.textView_QuestionsMain_statistics);
                            wv_analysis.setBackgroundColor(getResources().getColor(bgColor));
                            tv_knowledge.setTextColor(getResources().getColor(fontColor));
                            tv_statistics.setTextColor(getResources().getColor(fontColor));
                            // Question types "AskQuestion" and "AskCalculation" show their answer
                            // as web content in a separate section and hide the plain answer line;
                            // every other type gets the answer as text.
                            if (infos.get(lookAtPosition).getExamQuestionType().equals("AskQuestion") ||
                                    infos.get(lookAtPosition).getExamQuestionType().equals("AskCalculation")) {
                                fragment.layoutAnswer = (LinearLayout) fragment.view.findViewById(R.id.layout_QuestionsMain_answers_answers);
                                fragment.layoutAnswer.setVisibility(View.GONE);
                                fragment.layoutAskQuestion = (LinearLayout) fragment.view.findViewById(R.id.layout_QuestionsMain_answers_AskQuestion);
                                fragment.wv_AskQuestion = (WebView) fragment.view.findViewById(R.id.WebView_QuestionsMain_analysis_AskQuestion);
                                WebViewUtils.initDatas(fragment.wv_AskQuestion, item.getAnswer(), "");
                                fragment.layoutAskQuestion.setVisibility(View.VISIBLE);
                            } else {
                                tv_answer.setText("正确答案：" + item.getAnswer());
                            }
                            // An empty analysis is replaced with a placeholder word, and an empty
                            // knowledge point with a general label, so neither area is left blank.
                            if (item.getAnalysis().equals("")) {
                                WebViewUtils.initDatas(wv_analysis, "无", infos.get(lookAtPosition).getAnalysisImg());
                            } else {
                                WebViewUtils.initDatas(wv_analysis, item.getAnalysis(), infos.get(lookAtPosition).getAnalysisImg());
                            }
                            if (item.getKnowledge().equals("")) {
                                tv_knowledge.setText("综合");
                            } else {
                                tv_knowledge.setText(item.getKnowledge());
                            }
                            tv_statistics.setText("平均错误率" + item.getErrorRate() + "%");
                            layoutLookAt.setVisibility(View.VISIBLE);
                        }
                    break;
                case R.id.layout_questions_flag:// 标记
                    // Only "1" counts as flagged here; any other value, null included, becomes "1"
                    // on tap. The local map and icon change before the server call, and
                    // FlagAsyncTask's outcome is not checked.
                    if ("1".equals(currentMark)) {
                        currentMark = "-1";
                        mark.put(currentExamQuestionid, "-1");
                        ib_flag.setImageResource(R.drawable.ic_unflag_questions);
                        tv_flag.setText("未标记");
                        new FlagAsyncTask(currentExamQuestionid, "-1").execute();
                    } else {
                        currentMark = "1";
                        mark.put(currentExamQuestionid, "1");
                        ib_flag.setImageResource(R.drawable.ic_flag_questions);
                        tv_flag.setText("已标记");
                        new FlagAsyncTask(currentExamQuestionid, "1").execute();
                    }
                    break;
                case R.id.ib_questions_more://更多
                    startActivity(new Intent(QuestionsActivity.this,CorrectionActivity.class));
                    break;
                case R.id.ib_questions_more_commit:
                    submitMode();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Sends every mode field to the make-paper URL and parses the reply into QuestionsData;
     * returns null when no response string comes back.
     */
    class QuestionsAsyncTask extends AsyncTask<String, Void, QuestionsData> {

        @Override
        protected QuestionsData doInBackground(String... params) {
            String result = null;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", type);
            map.put("chapterId", chapterId);
            map.put("paperId", paperId);
            map.put("terms", terms);
            map.put("knowledge", knowledge);
            map.put("subjectId", subjectId);
            map.put("customerId", customerId);
            map.put("sectionId", sectionId);
            result = RequestUrl.sendData(GlobalProperty.makePaper, map, QuestionsActivity.this);
            if (result != null) {
                return FlagRecognitionJsonDataUtils.parseJson(result,
                        QuestionsData.class);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(QuestionsData questionList) {
            if (questionList != null) {
                // Success needs code 200 and at least one question; anything else marks
                // CustomerInfo finished and shows a network error toast.
                if (questionList.getC() == 200 && questionList.getData() != null && questionList.getData().size() > 0) {
                    // The paper result id stored here is the resultId that
                    // SubmitOrSavePaperAsyncTask later sends.
                    CustomerInfo.setPaperResultId(questionList.getPaperResultId());
                    infos = questionList.getData();
                    questionsAnswerMap = new HashMap<>();
                    currentExamQuestionid = infos.get(0).getExamQuestionid();
                    CustomerInfo.setExamQuestionId(currentExamQuestionid);
                    // Every question starts with a null answer, so getAnswersNoFinish returns the
                    // full count until answers are filled in.
                    for (QuestionsDataInfo qdi : infos) {
                        questionsAnswerMap.put(qdi.getId(), null);
                    }
                    int informationSize = infos.size();
                    //记录标记状态
                    mark = new HashMap<String, String>();
                    for (int i = 0; i < informationSize; i++) {
                        mark.put(infos.get(i).getExamQuestionid(), infos.get(i).getMarkId());
                    }
                    currentExamQuestionid = infos.get(0).getExamQuestionid();
                    currentMark = mark.get(currentExamQuestionid);
                    if ("-1".equals(currentMark)) {
                        ib_flag.setImageResource(R.drawable.ic_unflag_questions);
                        tv_flag.setText("未标记");
                    } else {
                        ib_flag.setImageResource(R.drawable.ic_flag_questions);
                        tv_flag.setText("已标记");
                    }
                    initGridView(infos);
                    // Modes 2 and 4 count down from the paper time in seconds; modes 1 and 3 count
                    // up from 0:00; mode 5 starts no timer.
                    switch (CustomerInfo.getQuestionsType()) {
                        case 2:
                            //时间
                            initTimerSubtract(Long.valueOf(questionList.getPaperTime()));
                            ch_time.start();
                            break;
                        case 3:
                            initTimerAdded(0, 0);
                            ch_time.start();
                            break;
                        case 1:
                            initTimerAdded(0, 0);
                            ch_time.start();
                            break;
                        case 4:
                            //时间
                            initTimerSubtract(Long.valueOf(questionList.getPaperTime()));
                            ch_time.start();
                            break;
                    }
                    // With a catalog present, the pager is hidden. If it has already been laid out
                    // (width above 0) and the list is non-null, a MyJobDetailsAssertFragment is
                    // added to the pager's container through the framework fragment manager.
                    if (questionList.getPaperCatalogVos() != null) {
                        viewPager = (NoPreloadViewPager) findViewById(R.id.vPager_QuestionsMain_content);
                        viewPager.setVisibility(View.GONE);
                        list = questionList.getPaperCatalogVos();
                        if(viewPager.getWidth()>0&& list!=null) {
                            QuestionsMainViewPagerAdapter adapter = new QuestionsMainViewPagerAdapter(getSupportFragmentManager());
                            viewPager.setAdapter(adapter);
                            viewPager.setVisibility(View.GONE);
                            detailsAssertFragment = MyJobDetailsAssertFragment.
                                    newInstance(QuestionsActivity.this, list);
                            QuestionsActivity.this.getFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.questionsMain_ViewPager_layout,
                                            detailsAssertFragment)
                                    .commitAllowingStateLoss();
                        }else{
                            QuestionsMainViewPagerAdapter adapter = new QuestionsMainViewPagerAdapter(getSupportFragmentManager());
                            viewPager.setAdapter(adapter);
                            layout_menu.setVisibility(View.VISIBLE);
                            tv_title.setVisibility(View.GONE);
                        }
                    } else {
                        // The usual path: setting the adapter creates the question pages and shows
                        // the menu in place of the title.
                        QuestionsMainViewPagerAdapter adapter = new QuestionsMainViewPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        layout_menu.setVisibility(View.VISIBLE);
                        tv_title.setVisibility(View.GONE);
                    }
                } else {
                    CustomerInfo.setFinish(true);
                    Toast.makeText(QuestionsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomerInfo.setFinish(true);
                Toast.makeText(QuestionsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
            // Runs on every path, so the progress dialog shown by getQuestionsData is always
            // dismissed.
            loader.dismissProgressDialog();
        }
    }

    /**
     * Makes every scroll take mScrollDuration milliseconds, whatever duration the caller asks for,
     * so page changes animate at one speed.
     */
    public class ViewPagerScroller extends Scroller {

        private int mScrollDuration;

        public void setScrollDuration(int mScrollDuration) {
            this.mScrollDuration = mScrollDuration;
        }

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is ignored, so calls that pass a duration also use
            // mScrollDuration.
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        /**
         * Swaps the pager's private mScroller field for this object by reflection; if the field
         * cannot be found or set, the stack trace is printed and the pager keeps its own scroller.
         */
        public void initViewPagerScroll(NoPreloadViewPager viewPager) {
            try {
                Field f = NoPreloadViewPager.class.getDeclaredField("mScroller");
                f.setAccessible(true);
                f.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交试卷（完整试卷答案）
     */
    public class SubmitOrSavePaperAsyncTask extends AsyncTask<Object, Object, ReturnData> {
        /**
         * Page index captured when the task is created; sent as recordLocation, and
         * ContinueDoExamAsyncTask later opens the saved paper at that page.
         */
        private int recordLocation;

        public SubmitOrSavePaperAsyncTask(int recordLocation) {
            this.recordLocation = recordLocation;
        }

        /**
         * params[0] is the URL, and it decides whether this submits or saves. Elapsed time is read
         * from the timer fields at the moment the task runs.
         */
        protected ReturnData doInBackground(Object... params) {
            String paperResultId = CustomerInfo.getPaperResultId();
            String paperid = paperId;
            String customerId = CustomerInfo.getCustomerId();
            String recordLocationText = recordLocation + "";
            long realTime = 0;
            realTime = totalTime * 60 + nowTime;
            List<Map<String, String>> answerList = new ArrayList<>();
            // Only answered questions are sent, each as a resultsubId and answer pair. Example: 10
            // questions with 3 answered send 3 entries.
            if (questionsAnswerMap != null) {
                Iterator iter = questionsAnswerMap.keySet().iterator();

                while (iter.hasNext()) {
                    // 遍历key 集合，取值
                    String key = (String) iter.next();
                    String answer = questionsAnswerMap.get(key);
                    if (answer != null) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("resultsubId", key);
                        map.put("answer", answer);
                        answerList.add(map);
                    }
                }
            }
            // With no answers at all, one entry with empty strings is sent instead, so the answers
            // list is never empty.
            if (answerList.size() == 0) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("resultsubId", "");
                map.put("answer", "");
                answerList.add(map);
            }
            String resultJson = null;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("resultId", paperResultId);
            map.put("customerId", customerId);
            map.put("realTime", realTime);
            map.put("answers", answerList);
            map.put("paperId", paperid);
            map.put("recordLocation", recordLocationText);
            resultJson = RequestUrl.sendData((String) params[0], map,
                    QuestionsActivity.this);
            ReturnData returnData = null;
            if (resultJson != null) {
                returnData = ParseJsonUtils.parseJson(resultJson);
            }
            return returnData;
        }

        protected void onPostExecute(ReturnData returnData) {
            super.onPostExecute(returnData);
            if (returnData != null) {
                // A reply with a code other than 200 shows no toast; isSave is still reset and the
                // progress dialog still dismissed below.
                if (returnData.getC() == 200) {
                    if (!isSave) {
                        // Adds one to the stored GradeNumber before opening the grade screen; a
                        // null Properties stores "1", and an empty GradeNumber leaves the count
                        // unchanged.
                        Properties gradeNumber = GradeEncourage.getGradeNumber(QuestionsActivity.this);
                        if (gradeNumber != null) {
                            String number = gradeNumber.getProperty("GradeNumber");
                            if (!TextUtils.isEmpty(number)) {
                                int gradeNumber2 = Integer.parseInt(number);
                                gradeNumber2 = gradeNumber2 + 1;
                                GradeEncourage.saveGradeNumber(QuestionsActivity.this, gradeNumber2 + "");
                            }
                        } else {
                            GradeEncourage.saveGradeNumber(QuestionsActivity.this, "1");
                        }
                        intent = new Intent(QuestionsActivity.this, GradeActivity.class);
                        // Request code 111 makes onActivityResult recreate this activity when
                        // GradeActivity returns.
                        startActivityForResult(intent, 111);
                    } else {
                        finish();
                        Toast.makeText(QuestionsActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (!isSave) {
                    Toast.makeText(QuestionsActivity.this, "交卷失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(QuestionsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
            // isSave is cleared after every outcome, so the next task acts as a submit unless the
            // flag is set again.
            isSave = false;
            loader.dismissProgressDialog();
        }
    }

    /**
     * 标记试题
     */
    public class FlagAsyncTask extends AsyncTask<Object, Object, ReturnData> {
        private String examQuestionId;
        private String customerId;
        private String mark;
        private String subjectId;

        public FlagAsyncTask(String examQuestionId, String mark) {
            this.examQuestionId = examQuestionId;
            this.mark = mark;
        }

        protected ReturnData doInBackground(Object... params) {
            customerId = CustomerInfo.getCustomerId();
            subjectId = CustomerInfo.getSubjectId();
            String resultJson = null;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("customerId", customerId);
            map.put("examQuestionId", examQuestionId);
            map.put("mark", mark);
            map.put("subjectId", subjectId);
            resultJson = RequestUrl.sendData(GlobalProperty.markQuestions, map,
                    QuestionsActivity.this);
            // The response is not parsed; null is always returned, so onPostExecute always
            // receives null.
            return null;
        }

        protected void onPostExecute(ReturnData returnData) {
            super.onPostExecute(returnData);
        }
    }

    /**
     * 继续做题
     */
    class ContinueDoExamAsyncTask extends AsyncTask<String, Void, ReturnData> {

        @Override
        protected ReturnData doInBackground(String... params) {
            String result = null;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("subjectId", subjectId);
            map.put("customerId", customerId);
            map.put("paperId", paperId);
            result = RequestUrl.sendData(GlobalProperty.continueDoExam, map,
                    QuestionsActivity.this);
            if (result != null) {
                return ParseJsonUtils.parseJson(result);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ReturnData info) {
            super.onPostExecute(info);
            if (info != null) {
                // The data field of the reply is parsed a second time into ContinueDoExamData,
                // which carries the questions, saved answers, elapsed time, page and paper type.
                if (info.getC() == 200) {
                    ContinueDoExamData cdeData = FlagRecognitionJsonDataUtils
                            .parseJson(info.getData(),
                                    ContinueDoExamData.class);
                    CustomerInfo.setPaperResultId(cdeData.getPaperResultId());
                    infos = cdeData.getPaperResult();
                    questionsAnswerMap = new HashMap<>();
                    // An empty or missing question list shows the no-saved-paper toast, dismisses
                    // the dialog and stops before any map or adapter is built.
                    if (infos!=null&&infos.size() > 0) {
                        currentExamQuestionid = infos.get(0).getExamQuestionid();
                        CustomerInfo.setExamQuestionId(currentExamQuestionid);
                    } else {
                        Toast.makeText(QuestionsActivity.this, "您没有保存过试题", Toast.LENGTH_SHORT).show();
                        loader.dismissProgressDialog();
                        return;
                    }
                    for (QuestionsDataInfo qdi : infos) {
                        // An empty saved answer is stored as null so it counts as unanswered; any
                        // other saved answer is kept, so the answer sheet and the unfinished count
                        // show earlier progress.
                        if (qdi.getCustomerAnswer().equals("")) {
                            questionsAnswerMap.put(qdi.getId(), null);
                        } else {
                            questionsAnswerMap.put(qdi.getId(), qdi.getCustomerAnswer());
                        }
                    }
                    //记录标记状态
                    int informationSize = infos.size();
                    mark = new HashMap<String, String>();
                    for (int i = 0; i < informationSize; i++) {
                        mark.put(infos.get(i).getExamQuestionid(), infos.get(i).getMarkId());
                    }
                    currentExamQuestionid = infos.get(0).getExamQuestionid();
                    currentMark = mark.get(currentExamQuestionid);
                    if ("-1".equals(currentMark)) {
                        ib_flag.setImageResource(R.drawable.ic_unflag_questions);
                        tv_flag.setText("未标记");
                    } else {
                        ib_flag.setImageResource(R.drawable.ic_flag_questions);
                        tv_flag.setText("已标记");
                    }
                    QuestionsMainViewPagerAdapter adapter = new QuestionsMainViewPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                    // Keeps two pages on each side of the current one alive, unlike the new-paper
                    // path, which leaves the pager's default.
                    viewPager.setOffscreenPageLimit(2);
                    initGridView(infos);
                    switch (CustomerInfo.getQuestionsType()) {
                        case 2:
                            //时间
                            initTimerSubtract(Long.valueOf(cdeData.getRealTime()));
                            ch_time.start();
                            break;
                        case 3:
                            initTimerAdded(0, 0);
                            ch_time.start();
                            break;
                        case 1:
                            initTimerAdded(0, 0);
                            ch_time.start();
                            break;
                        case 4:
                            //时间
                            initTimerSubtract(Long.valueOf(cdeData.getRealTime()));
                            ch_time.start();
                            break;
                        case 7:
                            //继续做题
                            CustomerInfo.setShowGradeType(PaperResultType.valueOf(cdeData.getPaperResultType()).getChangeName());
                            if(CustomerInfo.getShowGradeType().equals("TYPE_SECTION")||CustomerInfo.getShowGradeType().equals("TYPE_SCROLL")) {
                                // Section and scroll papers count up from the saved seconds split
                                // into minutes and seconds. Example: realTime 754 resumes at
                                // 12:34.
                                initTimerAdded(Long.valueOf(cdeData.getRealTime()) / 60, Long.valueOf(cdeData.getRealTime()) % 60);
                                ch_time.start();
                            }else if(CustomerInfo.getShowGradeType().equals("TYPE_TOPIC")||CustomerInfo.getShowGradeType().equals("TYPE_PAY")){
                                // Topic and pay papers count down, using the saved realTime as the
                                // seconds left.
                                initTimerSubtract(Long.valueOf(cdeData.getRealTime()));
                                ch_time.start();
                            }
                            break;
                        case 8:
                            //查看历史记录
                            CustomerInfo.setShowGradeType(PaperResultType.valueOf(cdeData.getPaperResultType()).getChangeName());
                            if(CustomerInfo.getShowGradeType().equals("TYPE_SECTION")||CustomerInfo.getShowGradeType().equals("TYPE_SCROLL")) {
                                initTimerAdded(Long.valueOf(cdeData.getRealTime()) / 60, Long.valueOf(cdeData.getRealTime()) % 60);
                                ch_time.start();
                            }else if(CustomerInfo.getShowGradeType().equals("TYPE_TOPIC")||CustomerInfo.getShowGradeType().equals("TYPE_PAY")){
                                initTimerSubtract(Long.valueOf(cdeData.getRealTime()));
                                ch_time.start();
                            }
                            break;
                    }
                    // Opens the pager on the page stored by the last save, which
                    // SubmitOrSavePaperAsyncTask sent as recordLocation.
                    viewPager.setCurrentItem(cdeData.getRecordLocation());
                } else {
                    CustomerInfo.setFinish(true);
                    Toast.makeText(QuestionsActivity.this, "您没有保存过试题", Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomerInfo.setFinish(true);
                Toast.makeText(QuestionsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
            loader.dismissProgressDialog();
        }
    }
    /**
     * Maps the paper type name from the server to the grade type string that CustomerInfo holds;
     * the constant names must match the server's names exactly for valueOf.
     */
    public enum  PaperResultType {
        ChapterPaper("TYPE_SECTION"),//章节
        RealPaper("TYPE_TOPIC"),//真题
        PayPaper("TYPE_PAY"),//完整卷
        AutoPaper("TYPE_SCROLL");//智能组卷（每日一练）

        private  String changeName ;

        PaperResultType(String changeName) {
            this.changeName = changeName;
        }
        /**
         * Private, but the enclosing activity can still call it because the enum is nested in it.
         */
        private String getChangeName() {
            return changeName;
        }

    }


    class QuestionsMainViewPagerAdapter extends FragmentStatePagerAdapter {

        public QuestionsMainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes the pager rebuild all pages whenever
            // the adapter reports a data change.
            return POSITION_NONE; //返回POSITION_NONE，ViewPager适配器就会刷新
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            return object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // infos must be set before this adapter is attached, since the page count is read
            // straight from it.
            return infos.size();
        }


        @Override
        public Fragment getItem(int position) {
            // Each page gets its question, a 1-based number and the total; the fragment built here
            // also becomes questionsViewPagerFragment.
            questionsViewPagerFragment = QuestionsViewPagerFragment.newInstance(QuestionsActivity.this,
                    infos.get(position), position + 1, infos.size());
            return questionsViewPagerFragment;
        }

    }
    private class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.ViewHolder> {
        List<QuestionsDataInfo> data;

        /**
         * The check is on the activity's infos field, not the argument; when infos is null the
         * grid gets an empty list and shows no buttons.
         */
        public AnswerSheetAdapter(List<QuestionsDataInfo> data) {
            //如果有习题的先判空
            if (infos != null) {
                this.data = data;
            } else {//没试题的就给个空数组，不会报错
                this.data = new ArrayList<>();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(QuestionsActivity.this).inflate(R.layout.answer_sheet, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            String resultSubId = data.get(position).getId();
            // Answered questions (non-null map value) get the filled style with white text, and
            // unanswered ones the plain style with black text.
            if (questionsAnswerMap.get(resultSubId) != null) {
                holder.sheet_item.setBackground(getResources().getDrawable(R.drawable.button_circle_style3));
                holder.sheet_item.setTextColor(getResources().getColor(R.color.white));
                holder.sheet_item.setText("" + (position+1));
            } else {
                holder.sheet_item.setBackground(getResources().getDrawable(R.drawable.button_circle_style2));
                holder.sheet_item.setTextColor(getResources().getColor(R.color.black));
                holder.sheet_item.setText("" + (position+1));
            }
            // The label is position plus one and is parsed back here. Example: position 4 shows
            // "5", so a tap moves the pager to index 4.
            int choice = Integer.parseInt(holder.sheet_item.getText().toString());
            holder.sheet_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap closes the sheet, clears isBlockBack, jumps to the question only if it
                    // is not already the current page, and restores the menu in place of the
                    // title.
                    layoutBlock.setVisibility(View.GONE);
                    layoutViewPager.setVisibility(View.VISIBLE);
                    ib_back.setVisibility(View.VISIBLE);
                    isBlockBack=false;
                    if(viewPager.getCurrentItem()!=choice-1) {
                        viewPager.setCurrentItem(choice-1);
                    }
                    layout_menu.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            Button sheet_item;

            public ViewHolder(View itemView) {
                super(itemView);
                sheet_item = (Button) itemView.findViewById(R.id.answer_sheet_item);
            }
        }
    }

}
