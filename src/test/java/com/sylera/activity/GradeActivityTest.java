/*
 * Answers one question of a three-question section paper, hands it in, and checks the grade
 * screen's pie chart, times and both analysis buttons. It then checks that the "继续练习" result makes
 * the paper screen restart under a new paper result. A second test points the grade screen at a
 * paper that was saved but not handed in, and checks that the failed load ends with a toast and no
 * open dialog. The paper helpers come from QuestionsActivityTest.
 */
package com.sylera.activity;

import android.widget.TextView;

import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lecho.lib.hellocharts.view.PieChartView;

import static com.sylera.activity.QuestionsActivityTest.closeIntro;
import static com.sylera.activity.QuestionsActivityTest.handIn;
import static com.sylera.activity.QuestionsActivityTest.open;
import static com.sylera.activity.QuestionsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GradeActivityTest extends AppTestBase {

    /** The number of questions the analysis screen opened by the grade screen pages through. */
    static int analysed(GradeActivity grade, int button) {
        // The count comes from the adapter of the analysis screen's pager, one page per question.
        return AnalysisActivityTest.pages(AnalysisActivityTest.analysis(grade, button)).getAdapter().getCount();
    }

    /** J23: score chart and times; all and wrong-only analysis; "继续练习" makes the paper screen start anew. */
    @Test
    public void showsGradeAnalysisAndContinues() {
        QuestionsActivity qa = open(1, "11", "111", null);
        closeIntro(qa);
        tap(qa, 0);
        String resultId = CustomerInfo.getPaperResultId();
        GradeActivity grade = handIn(qa, "您还有2题未完成,是否交卷？");
        // The grade screen is started for a result with request code 111, which later identifies
        // the "继续练习" answer.
        ShadowActivity.IntentForResult request = shadowOf(qa).getNextStartedActivityForResult();
        assertEquals(111, request.requestCode);
        PieChartView chart = grade.findViewById(R.id.chart);
        // One right out of three: the first slice is 1, the second is 2, and the centre text is 1
        // of 3 = 33%.
        assertEquals(1f, chart.getPieChartData().getValues().get(0).getValue(), 0);
        assertEquals(2f, chart.getPieChartData().getValues().get(1).getValue(), 0);
        assertEquals("33%", chart.getPieChartData().getCenterText1());
        assertEquals("答题用时：1分钟", ((TextView) grade.findViewById(R.id.tv_grade_answerTime)).getText().toString());
        assertTrue(((TextView) grade.findViewById(R.id.tv_grade_paperTime)).getText().toString()
                .matches("交卷时间：\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d:\\d\\d"));

        assertEquals(3, analysed(grade, R.id.button_grade_all_analysis));
        // The full analysis covers all 3 questions. The wrong-only analysis covers 2, the two left
        // unanswered.
        assertEquals(2, analysed(grade, R.id.button_grade_analysis));

        grade.findViewById(R.id.button_grade_analysis_continue).performClick();
        assertTrue(grade.isFinishing());
        assertEquals(111, shadowOf(grade).getResultCode());
        // Robolectric does not deliver activity results by itself, so the grade screen's result
        // code is handed to the paper screen here.
        shadowOf(qa).receiveResult(request.intent, shadowOf(grade).getResultCode(), null);
        // A new paper result id shows the paper restarted: the old activity is destroyed and the
        // static view pager belongs to a new one.
        waitFor(() -> !resultId.equals(CustomerInfo.getPaperResultId()));
        assertTrue(qa.isDestroyed());
        assertTrue(QuestionsActivity.getViewPager().getContext() != qa);
    }

    /** A paper saved but not handed in has no grade: the load ends with a toast, not with a progress dialog left. */
    @Test
    public void noGradeLeavesNoDialog() {
        newCustomer();
        // The false flag saves the paper without handing it in, giving a result id that has no
        // grade.
        CustomerInfo.setPaperResultId(paper("11", "111", false));
        Robolectric.buildActivity(GradeActivity.class).setup();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // A progress dialog was shown, and it must be dismissed once the error toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
