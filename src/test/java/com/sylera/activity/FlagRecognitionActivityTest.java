/*
 * Marks questions through the server's markQuestions endpoint, then opens the marks screen from
 * the main menu. It checks the chapter tree with its per-section counts and the analysis screen
 * that a section opens. A second test pauses and resumes the screen during a slow first load and
 * checks that the chapters are not listed twice. The pages, shown and text helpers come from other
 * activity tests.
 */
package com.sylera.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.sylera.activity.AnalysisActivityTest.pages;
import static com.sylera.activity.AnalysisActivityTest.shown;
import static com.sylera.activity.ErrorRecognitionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FlagRecognitionActivityTest extends AppTestBase {

    /** J27: marked questions show as a chapter tree; a section row opens the analysis of its marked questions. */
    @Test
    public void openSectionAnalysis() {
        newCustomer();
        // Three questions of subject 1 are marked: the chapter row later counts all three ("3题"),
        // and its second section counts two, 10004 and 10005.
        for (String id : new String[]{"10001", "10004", "10005"}) {
            post(GlobalProperty.markQuestions, "customerId", CustomerInfo.getCustomerId(), "examQuestionId", id,
                    "mark", "1", "subjectId", "1");
        }
        CompositeActivity main = Robolectric.buildActivity(CompositeActivity.class).setup().get();
        openMenu(main, 2);
        FlagRecognitionActivity marks = startNext(main, FlagRecognitionActivity.class);
        ListView tree = marks.findViewById(R.id.listView_errorRecognition_parent);
        waitFor(() -> tree.getChildCount() > 0);
        assertEquals("我的标记", ((TextView) marks.findViewById(R.id.textView_exercise_title)).getText().toString());
        assertEquals("3题", text(tree.getChildAt(0), R.id.textView_error_flag_number));

        // Clicking the chapter row expands it, giving 3 children: the chapter and its two
        // sections, so getChildAt(2) is the second section.
        tree.performItemClick(tree.getChildAt(0), 0, 0);
        waitFor(() -> tree.getChildCount() == 3);
        View section = tree.getChildAt(2);
        assertEquals("第二节 会计的职能与方法", text(section, R.id.textView_error_flag_title));
        assertEquals("2题", text(section, R.id.textView_error_flag_number));
        section.findViewById(R.id.error_item_layout).performClick();
        // The section starts the analysis only after its own load, so the test waits for the
        // started intent before taking it.
        waitFor(() -> shadowOf(marks).peekNextStartedActivity() != null);
        AnalysisActivity analysis = startNext(marks, AnalysisActivity.class);
        assertEquals(2, pages(analysis).getAdapter().getCount());
        // The analysis pages through the section's two marked questions, starting at 10004, and
        // shows the question as "已标记".
        assertEquals("10004", shown(analysis).getExamQuestionId());
        assertEquals("已标记", ((TextView) analysis.findViewById(R.id.textview_analysis_flag)).getText().toString());
    }

    /** Resumed again while its first load still runs, the book lists each chapter once. */
    @Test
    public void resumedDuringLoadListsOnce() {
        newCustomer();
        post(GlobalProperty.markQuestions, "customerId", CustomerInfo.getCustomerId(), "examQuestionId", "10001",
                "mark", "1", "subjectId", "1");
        ActivityController<FlagRecognitionActivity> marks = Robolectric.buildActivity(FlagRecognitionActivity.class);
        // slowNetwork holds the load back, so the pause and resume both happen while the first
        // load still runs. A count of 1 means the second load did not add the single chapter
        // again.
        slowNetwork(() -> marks.setup().pause().resume());
        assertEquals(1, ((ListView) marks.get().findViewById(R.id.listView_errorRecognition_parent)).getAdapter().getCount());
    }
}
