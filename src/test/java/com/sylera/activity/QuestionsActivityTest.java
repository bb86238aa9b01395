/*
 * Drives the question paper screen through static helpers that other activity tests also use. open
 * sets the CustomerInfo globals that choose the paper and builds the activity; shown makes its
 * window visible; closeIntro removes the question-type intro. tap, jump, click, press and handIn
 * then move through options, the answer sheet, dialogs and hand-in. Time passes only through idle,
 * which advances the main looper's clock, so the chronometer, the countdown and delayed page
 * changes follow it exactly. text flattens a view tree into "|"-joined strings, which is how
 * dialogs and intros are compared.
 */
package com.sylera.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sylera.fragment.QuestionsViewPagerFragment;
import com.sylera.global.CustomerInfo;
import com.sylera.utils.CommonUtils;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionsActivityTest extends AppTestBase {

    /** Opens a paper of subject 1 the way the practice tabs do. */
    static QuestionsActivity open(int type, String chapter, String leaf, String paper) {
        // All six globals are set before the build because the activity reads them to choose the
        // paper. The tests pass chapter and leaf ids with type 1, and a paper id with type 2.
        CustomerInfo.setSubjectId("1");
        CustomerInfo.setCustomerId("1001");
        CustomerInfo.setChapterId(chapter);
        CustomerInfo.setLeafId(leaf);
        CustomerInfo.setPaperId(paper);
        CustomerInfo.setQuestionsType(type);
        return shown(Robolectric.buildActivity(QuestionsActivity.class).setup().get());
    }

    /** Robolectric reports the window as gone, which keeps a Chronometer still: tell the views it shows. */
    static QuestionsActivity shown(QuestionsActivity qa) {
        // Once the window is visible, the first page fragment's view must exist before any helper
        // reads it.
        qa.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        waitFor(() -> page(qa) != null);
        return qa;
    }

    /** The question-type intro laid over the paper: returns its text and closes it with a tap. */
    static String closeIntro(QuestionsActivity qa) {
        // The intro is a platform fragment in the pager's container, and the pager stays hidden
        // until the intro is tapped away.
        View intro = qa.getFragmentManager().findFragmentById(R.id.questionsMain_ViewPager_layout).getView();
        assertEquals(View.GONE, QuestionsActivity.getViewPager().getVisibility());
        intro.performClick();
        // idle(0) runs the posted fragment removal so that it can be asserted.
        idle(0);
        assertNull(qa.getFragmentManager().findFragmentById(R.id.questionsMain_ViewPager_layout));
        assertEquals(View.VISIBLE, QuestionsActivity.getViewPager().getVisibility());
        // The text is read from the removed view, which still holds its TextViews.
        return text(intro);
    }

    static QuestionsViewPagerFragment page(QuestionsActivity qa) {
        for (Object f : qa.getSupportFragmentManager().getFragments()) {
            // This returns the first fragment with a created view, or null until one exists; shown
            // waits on that.
            if (f instanceof QuestionsViewPagerFragment && ((QuestionsViewPagerFragment) f).view != null) {
                return (QuestionsViewPagerFragment) f;
            }
        }
        return null;
    }

    /** The option rows of the current page (a RadioButton or CheckBox row beside the option's WebView). */
    static List<View> rows(QuestionsActivity qa) {
        ViewGroup group = page(qa).mLayoutGroup;
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            // Option rows are told apart from the stem and other children by their RelativeLayout
            // first child.
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof RelativeLayout) {
                rows.add(row);
            }
        }
        return rows;
    }

    static void tap(QuestionsActivity qa, int option) {
        rows(qa).get(option).performClick();
        // The 150 ms idle lets the delayed advance to the next page after a single-choice tap run.
        idle(150);
    }

    static void click(QuestionsActivity qa, int id) {
        qa.findViewById(id).performClick();
        idle(0);
    }

    /** Opens the answer sheet and taps question n (from 1). */
    static void jump(QuestionsActivity qa, int n) {
        click(qa, R.id.layout_questions_block);
        RecyclerView sheet = qa.findViewById(R.id.QuestionsMain_answer_sheet);
        // Sheet items are 0-based children, so question n is child n-1; the assertion checks that
        // the pager moved there.
        sheet.getChildAt(n - 1).findViewById(R.id.answer_sheet_item).performClick();
        idle(0);
        assertEquals(n - 1, QuestionsActivity.getViewPager().getCurrentItem());
    }

    static String type(QuestionsActivity qa) {
        return page(qa).tv_type.getText().toString();
    }

    static String html(View webView) {
        // The last HTML loaded with a base URL is the content the assertions search.
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    static String dialog() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void press(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        idle(0);
    }

    static String text(QuestionsActivity qa, int id) {
        return text(qa.findViewById(id));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Hands the paper in, confirming the unanswered-count prompt, and returns the grade screen. */
    static GradeActivity handIn(QuestionsActivity qa, String prompt) {
        click(qa, R.id.ib_questions_more_commit);
        // The dialog text joins title, message and buttons, for example "Warm Prompt
        // !|您还有1题未完成,是否交卷？|取消|确定".
        assertEquals("Warm Prompt !|" + prompt + "|取消|确定", dialog());
        press(DialogAction.POSITIVE);
        return grade(qa);
    }

    static GradeActivity grade(QuestionsActivity qa) {
        // The grade screen starts only after the hand-in is answered, so the test waits for the
        // started intent.
        waitFor(() -> shadowOf(qa).peekNextStartedActivity() != null);
        GradeActivity grade = startNext(qa, GradeActivity.class);
        // The grade has loaded once the chart holds its two slices.
        waitFor(() -> ((PieChartView) grade.findViewById(R.id.chart)).getPieChartData().getValues().size() == 2);
        return grade;
    }

    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            // A "|" goes only between non-empty parts, so "A", an empty view and "B" give "A|B".
            b.append(b.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
        }
        return b.toString();
    }

    /** J22: a section's paper behind its type intro; single choice advances; one right, one wrong, one left. */
    @Test
    public void answersTwoAndHandsIn() {
        QuestionsActivity qa = open(1, "11", "111", null);
        // The intro lists each question type with its count, single choice first.
        assertTrue(closeIntro(qa).startsWith("单选题|共1题。每小题备选答案中，只有一个符合题意的正确答案。|多选题|共1题。"));
        assertEquals("单选题", type(qa));
        assertEquals(4, rows(qa).size());
        // Two seconds of idle make the elapsed chronometer read "0:02".
        idle(2000);
        assertEquals("0:02", text(qa, R.id.chronometer_questions_time));
        // Tapping the single-choice option moves the page on to the multiple-choice question.
        tap(qa, 0);
        assertEquals("多选题", type(qa));
        tap(qa, 3);
        // Multiple-choice taps collect options: D then B are stored as "BD", and the page stays on
        // item 1.
        tap(qa, 1);
        assertEquals("BD", QuestionsActivity.questionsAnswerMap.get("10003"));
        assertEquals(1, QuestionsActivity.getViewPager().getCurrentItem());
        GradeActivity grade = handIn(qa, "您还有1题未完成,是否交卷？");
        // The first slice is 1: one of the two answers counted as right.
        assertEquals(1f, ((PieChartView) grade.findViewById(R.id.chart)).getPieChartData().getValues().get(0).getValue(), 0);
    }

    /** Material stems, true/false and undefined choice, the answer sheet (forward and back), "解析", marking; a question without options. */
    @Test
    public void questionTypesAndPageTools() {
        QuestionsActivity qa = open(1, "14", null, null);
        closeIntro(qa);
        assertEquals("不定项", type(qa));
        assertEquals(4, rows(qa).size());
        tap(qa, 0);
        assertEquals("A", QuestionsActivity.questionsAnswerMap.get("10020"));
        jump(qa, 2);
        assertEquals("判断题", type(qa));
        assertTrue(html(((ViewGroup) ((ViewGroup) rows(qa).get(1)).getChildAt(1)).getChildAt(0)).contains("错误"));
        jump(qa, 3);
        assertEquals("材料", type(qa));
        assertTrue(html(page(qa).wv_title).contains("甲公司2015年6月发生如下经济业务"));
        // A material question shows its material in wv_title; the sub-question's type label and
        // text are the first children of mLayoutGroup.
        assertEquals("单选题", text(page(qa).mLayoutGroup.getChildAt(0)));
        assertTrue(html(page(qa).mLayoutGroup.getChildAt(1)).contains("业务（1）应借记的会计科目是"));
        assertEquals(4, rows(qa).size());
        click(qa, R.id.layout_questions_answer);
        assertEquals("正确答案：A", page(qa).tv_answer.getText().toString());
        assertEquals(View.VISIBLE, page(qa).answerLayout.getVisibility());
        click(qa, R.id.layout_questions_answer);
        assertEquals(View.GONE, page(qa).answerLayout.getVisibility());

        String before = text(qa, R.id.tv_questions_flag);
        click(qa, R.id.layout_questions_flag);
        String after = text(qa, R.id.tv_questions_flag);
        // The mark label toggles. A newly opened paper of the same chapter shows the saved state
        // at question 3, and clicking again turns the mark back.
        assertTrue(!before.equals(after));
        QuestionsActivity again = open(1, "14", null, null);
        closeIntro(again);
        jump(again, 3);
        assertEquals(after, text(again, R.id.tv_questions_flag));
        click(again, R.id.layout_questions_flag);
        assertEquals(before, text(again, R.id.tv_questions_flag));

        QuestionsActivity ask = open(1, "12", "122", null);
        closeIntro(ask);
        jump(ask, 2);
        assertEquals("问答题", type(ask));
        // A question-and-answer item has no option rows; the answer button shows a layout with the
        // reference answer in a WebView.
        assertEquals(0, rows(ask).size());
        click(ask, R.id.layout_questions_answer);
        assertEquals(View.VISIBLE, page(ask).layoutAskQuestion.getVisibility());
        assertTrue(html(page(ask).wv_AskQuestion).contains("复式记账法的理论基础"));
        jump(ask, 1);
    }

    /** A past paper counts down from its 90 minutes, stands still while paused, says when the time is up; a failed hand-in can be tried again. */
    @Test
    public void countdownPausesAndTimesUp() {
        QuestionsActivity qa = open(2, null, null, "1501");
        closeIntro(qa);
        int time = R.id.chronometer_questions_time;
        // The paper counts down from 90 minutes, and the first tick already shows 89:59.
        assertEquals("89:59", text(qa, time));
        click(qa, R.id.layout_question_time);
        assertEquals("Pause !|休息一会儿|继续", dialog());
        // While the pause dialog is open, a minute passes without the countdown moving.
        idle(60000);
        assertEquals("89:59", text(qa, time));
        press(DialogAction.POSITIVE);
        assertEquals("89:58", text(qa, time));
        // Half-second steps stop as soon as the display enters its last ten seconds, so it reads
        // 0:09; the loop also stops on "00:00".
        while (!text(qa, time).startsWith("0:0") && !text(qa, time).equals("00:00")) {
            idle(500);
        }
        assertEquals("0:09", text(qa, time));
        assertEquals("Pause !|休息一会儿|继续", dialog());
        idle(9500);
        assertEquals("0:00", text(qa, time));
        idle(1000);
        // One more second switches the display to "00:00" and brings up the time-up dialog.
        assertEquals("00:00", text(qa, time));
        assertEquals("Warm Prompt !|时间到了，交卷查看成绩吧|交卷", dialog());
        // Offline, the hand-in fails with "交卷失败" and closes the dialog. Back online, the time
        // control brings the same prompt back.
        offline();
        press(DialogAction.POSITIVE);
        waitFor(() -> "交卷失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        online();
        click(qa, R.id.layout_question_time);
        assertEquals("Warm Prompt !|时间到了，交卷查看成绩吧|交卷", dialog());
        press(DialogAction.POSITIVE);
        // The answer time counts the full 90 minutes.
        assertEquals("答题用时：90分钟", text(grade(qa).findViewById(R.id.tv_grade_answerTime)));
    }

    /** With the auto-save setting on, back saves the paper and leaves without handing it in. */
    @Test
    public void autoSavesOnBack() {
        QuestionsActivity qa = open(1, "11", "111", null);
        closeIntro(qa);
        // Setting "TestPaperSave" to "1" turns on auto-save, so back saves without asking.
        CommonUtils.setStorage(qa, "TestPaperSave", "1");
        qa.onBackPressed();
        waitFor(qa::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // No grade screen is started, so the paper was not handed in.
        assertNull(shadowOf(qa).peekNextStartedActivity());
    }

    /** Save and leave, then continue the paper from "我的练习" at the same question with the answer kept. */
    @Test
    public void savesAndContinuesFromExercises() {
        QuestionsActivity qa = open(1, "11", "111", null);
        closeIntro(qa);
        tap(qa, 0);
        String resultId = CustomerInfo.getPaperResultId();
        qa.onBackPressed();
        // Without auto-save, back asks whether to save; POSITIVE is "保存".
        assertEquals("Warm Prompt!|确定要退出，并保存本次练习？|不保存|保存", dialog());
        press(DialogAction.POSITIVE);
        waitFor(qa::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        ExerciseActivity exercises = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        ListView list = exercises.findViewById(R.id.listView_exercise_parent);
        // More than 2 rows means the saved paper's row has loaded; the test takes it to be at
        // position 1.
        waitFor(() -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 0);
        QuestionsActivity resumed = shown(startNext(exercises, QuestionsActivity.class));
        // The same paper result id shows the saved paper continued rather than a new one being
        // made.
        assertEquals(resultId, CustomerInfo.getPaperResultId());
        // The paper resumes on question 2, where the first tap had moved it, with answer A kept
        // for 10001.
        assertEquals(1, QuestionsActivity.getViewPager().getCurrentItem());
        assertEquals("多选题", type(resumed));
        assertEquals("A", QuestionsActivity.questionsAnswerMap.get("10001"));
        handIn(resumed, "您还有2题未完成,是否交卷？");
    }
}
