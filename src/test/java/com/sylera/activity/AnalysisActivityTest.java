/*
 * Robolectric tests of the analysis screen opened from a graded paper. gradedPaper creates a
 * customer and a graded paper, then starts GradeActivity. analysis taps one of its buttons, starts
 * the next activity and waits until the ViewPager has an adapter. pages and shown then read the
 * ViewPager and its current question. The tests cover loading without a network, jumping through
 * the answer sheet, marking and unmarking, and restoring after recreation.
 */
package com.sylera.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sylera.data.AnalysisDataInfo;
import com.sylera.fragment.AnalysisViewPagerFragment;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AnalysisActivityTest extends AppTestBase {

    /** A graded section-111 paper: 10001 right, 10002 wrong, 10003 not answered (shown as 10001, 10003, 10002). */
    static GradeActivity gradedPaper() {
        newCustomer();
        // The paper's result id is stored in CustomerInfo before GradeActivity is built.
        CustomerInfo.setPaperResultId(paper("11", "111", true, "10001", "A", "10002", "B"));
        return Robolectric.buildActivity(GradeActivity.class).setup().get();
    }

    /** Taps one of GradeActivity's analysis buttons and returns the analysis once its pages are there. */
    static AnalysisActivity analysis(GradeActivity grade, int button) {
        grade.findViewById(button).performClick();
        AnalysisActivity analysis = startNext(grade, AnalysisActivity.class);
        // The adapter is set only after loading finishes, so the test waits for it before reading
        // any page.
        waitFor(() -> pages(analysis).getAdapter() != null);
        return analysis;
    }

    static ViewPager pages(AnalysisActivity analysis) {
        return analysis.findViewById(R.id.vPager_analysis_content);
    }

    /** The question of the page on screen. */
    static AnalysisDataInfo shown(AnalysisActivity analysis) {
        ViewPager pages = pages(analysis);
        // instantiateItem is used to reach the fragment at the current index and read its
        // question.
        return ((AnalysisViewPagerFragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem())).getInfo();
    }

    private static boolean marked(String questionId) {
        // Requests the list with type 6 and subject 1 and looks for the question id in the raw
        // reply. This confirms the mark on the server side, not only in the UI.
        return post(GlobalProperty.errorAndMarkAnalysis, "type", "6", "customerId", CustomerInfo.getCustomerId(),
                "subjectId", "1").contains("\"examQuestionId\":\"" + questionId + "\"");
    }

    /** With no network the analysis ends with a toast, not with a progress dialog left over the screen. */
    @Test
    public void offlineLoadLeavesNoDialog() {
        GradeActivity grade = gradedPaper();
        // Waits for GradeActivity's own dialog to close first, so the final check applies to a
        // dialog opened by the analysis.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        offline();
        grade.findViewById(R.id.button_grade_all_analysis).performClick();
        startNext(grade, AnalysisActivity.class);
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J24: browse the analysis of a graded paper, jump from the answer sheet, mark and unmark a question. */
    @Test
    public void browseSheetAndMark() {
        AnalysisActivity analysis = analysis(gradedPaper(), R.id.button_grade_all_analysis);
        // There are three pages, one per question of the paper, and the first shows 10001.
        assertEquals(3, pages(analysis).getAdapter().getCount());
        assertEquals("10001", shown(analysis).getExamQuestionId());

        analysis.findViewById(R.id.imagebutton_analysis_answer_sheet).performClick();
        RecyclerView sheet = analysis.findViewById(R.id.analysis_block_gridview);
        waitFor(() -> sheet.getChildCount() == 3);
        ((ViewGroup) sheet.getChildAt(2)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, pages(analysis).getVisibility());
        assertEquals("10002", shown(analysis).getExamQuestionId());
        View page = ((AnalysisViewPagerFragment) pages(analysis).getAdapter().instantiateItem(pages(analysis), 2)).getView();
        // The page number is the position plus one, so position 2 shows 3. The answer line shows
        // B, the answer given for 10002.
        assertEquals("3", ((TextView) page.findViewById(R.id.textView_analysis_vPager_currentNumber)).getText().toString());
        assertEquals("您的答案：B", ((TextView) page.findViewById(R.id.textview_analysis_customer_answer)).getText().toString());

        TextView flag = analysis.findViewById(R.id.textview_analysis_flag);
        assertEquals("未标记", flag.getText().toString());
        // The label flips as soon as the button is tapped, while the server state is polled
        // separately until the request has taken effect.
        analysis.findViewById(R.id.imagebutton_analysis_flag).performClick();
        assertEquals("已标记", flag.getText().toString());
        waitFor(() -> marked("10002"));
        analysis.findViewById(R.id.imagebutton_analysis_flag).performClick();
        assertEquals("未标记", flag.getText().toString());
        waitFor(() -> !marked("10002"));
    }

    /** J24: the analysis recreated by the system (e.g. on rotation) shows its pages again. */
    @Test
    public void recreatedShowsItsPages() {
        GradeActivity grade = gradedPaper();
        grade.findViewById(R.id.button_grade_all_analysis).performClick();
        // The controller is built by hand from the intent GradeActivity started, so that recreate
        // can be called on it.
        ActivityController<AnalysisActivity> controller =
                Robolectric.buildActivity(AnalysisActivity.class, shadowOf(grade).getNextStartedActivity()).setup();
        waitFor(() -> pages(controller.get()).getAdapter() != null);
        // recreate rebuilds the activity, which must load its pages again before the first
        // question and its number are checked.
        AnalysisActivity analysis = controller.recreate().get();
        waitFor(() -> pages(analysis).getAdapter() != null);
        assertEquals("10001", shown(analysis).getExamQuestionId());
        View page = ((AnalysisViewPagerFragment) pages(analysis).getAdapter().instantiateItem(pages(analysis), 0)).getView();
        assertEquals("1", ((TextView) page.findViewById(R.id.textView_analysis_vPager_currentNumber)).getText().toString());
    }
}
