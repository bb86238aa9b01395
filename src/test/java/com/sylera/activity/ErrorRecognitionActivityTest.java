/*
 * Checks the wrong-question book. Papers handed in with wrong answers put their chapter in the
 * book with a count, and the chapter opens the analysis of those questions. Removing one question
 * there also removes it on the server. A second case pauses and resumes the screen while its first
 * request is held back, and expects one list entry rather than two.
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
import org.robolectric.shadows.ShadowToast;

import static com.sylera.activity.AnalysisActivityTest.analysis;
import static com.sylera.activity.AnalysisActivityTest.gradedPaper;
import static com.sylera.activity.AnalysisActivityTest.pages;
import static com.sylera.activity.AnalysisActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ErrorRecognitionActivityTest extends AppTestBase {

    /**
     * Reads a row's text view by id; other tests in this package use it too.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * J26 (and J24's removal): after reviewing a graded paper, the wrong book lists the chapter with its
     * wrong questions, opens their analysis and removes one from the book.
     */
    @Test
    public void openChapterAnalysisAndRemove() {
        GradeActivity grade = gradedPaper(); // 10002 wrong
        // A second handed-in paper adds wrong question 10004 from section 112, so the chapter row
        // below counts 2 questions.
        paper("11", "112", true, "10004", "A", "10005", "ABC"); // 10004 wrong
        AnalysisActivity reviewed = analysis(grade, R.id.button_grade_all_analysis);
        reviewed.onBackPressed();
        grade.onBackPressed();

        CompositeActivity main = Robolectric.buildActivity(CompositeActivity.class).setup().get();
        openMenu(main, 1);
        ErrorRecognitionActivity book = startNext(main, ErrorRecognitionActivity.class);
        ListView tree = book.findViewById(R.id.listView_errorRecognition_parent);
        waitFor(() -> tree.getChildCount() > 0);
        View chapter = tree.getChildAt(0);
        assertEquals("第一章 总论", text(chapter, R.id.textView_error_flag_title));
        assertEquals("2题", text(chapter, R.id.textView_error_flag_number));

        chapter.findViewById(R.id.error_item_layout).performClick();
        waitFor(() -> shadowOf(book).peekNextStartedActivity() != null);
        AnalysisActivity analysis = startNext(book, AnalysisActivity.class);
        // The analysis pages are exactly the chapter's wrong questions, with 10002 first.
        assertEquals(2, pages(analysis).getAdapter().getCount());
        assertEquals("10002", shown(analysis).getExamQuestionId());
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.imageButton_analysis_delete_layout).getVisibility());
        // Deleting 10002 must drop it from the pager and move to 10004. The server's errorExam
        // list then holds section 112 only, because 111 had no other wrong question.
        analysis.findViewById(R.id.imageButton_analysis_delete).performClick();
        waitFor(() -> pages(analysis).getAdapter().getCount() == 1);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10004", shown(analysis).getExamQuestionId());
        String left = post(GlobalProperty.errorExam, "customerId", CustomerInfo.getCustomerId(), "subjectId", "1");
        assertTrue(left, left.contains("\"chapterId\":\"112\"") && !left.contains("\"chapterId\":\"111\""));
    }

    /** Resumed again while its first load still runs, the book lists each chapter once. */
    @Test
    public void resumedDuringLoadListsOnce() {
        newCustomer();
        paper("11", "111", true, "10002", "B");
        ActivityController<ErrorRecognitionActivity> book = Robolectric.buildActivity(ErrorRecognitionActivity.class);
        // slowNetwork holds the serial executor, so both the first load and the one started by
        // resume wait and then answer together. A single row means the second answer does not add
        // to the first.
        slowNetwork(() -> book.setup().pause().resume());
        assertEquals(1, ((ListView) book.get().findViewById(R.id.listView_errorRecognition_parent)).getAdapter().getCount());
    }
}
