/*
 * Covers the correction form opened from a question's analysis. Picking an error type in the
 * PickerUI and entering text sends one report, which the test reads back from the server's
 * recorded corrections. An empty text or an unset type sends nothing and shows a toast instead.
 * The report must name the question on the page being shown, not the first question.
 */
package com.sylera.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dpizarro.uipicker.library.picker.PickerUI;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.sylera.activity.AnalysisActivityTest.analysis;
import static com.sylera.activity.AnalysisActivityTest.gradedPaper;
import static com.sylera.activity.AnalysisActivityTest.pages;
import static com.sylera.activity.AnalysisActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CorrectionActivityTest extends AppTestBase {

    /**
     * Clicks the view and then runs the pending main-looper work, so any toast or picker change it
     * posts is visible to the next assertion.
     */
    private static void tap(CorrectionActivity correction, int id) {
        correction.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J25: the analysis' report button opens the form; the chosen type and text reach the server for the question shown. */
    @Test
    public void reportReachesServerForShownQuestion() {
        AnalysisActivity analysis = analysis(gradedPaper(), R.id.button_grade_all_analysis);
        // Moving to page 1 makes the shown question differ from the first one, so the report's
        // question id proves that the current page is used.
        pages(analysis).setCurrentItem(1);
        String shownId = shown(analysis).getExamQuestionId();
        analysis.findViewById(R.id.imageButton_analysis_correction).performClick();
        CorrectionActivity correction = startNext(analysis, CorrectionActivity.class);

        PickerUI picker = correction.findViewById(R.id.picker_ui_view);
        tap(correction, R.id.correction_type_layout);
        assertEquals(View.VISIBLE, picker.getVisibility());
        ArrayList<View> row = new ArrayList<>();
        // The picker row is found by its visible text, as a user would pick it; the form shows the
        // same label, while the server receives the code WrongAnaly.
        picker.findViewsWithText(row, "解析错误", View.FIND_VIEWS_WITH_TEXT);
        row.get(0).performClick();
        assertEquals("解析错误", ((TextView) correction.findViewById(R.id.tv_correction_type)).getText().toString());
        ((MaterialEditText) correction.findViewById(R.id.editText_correction_content)).setText("解析与答案\n不一致");
        tap(correction, R.id.imageButton_correction_submit);
        waitFor(correction::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> reports = server.corrections();
        // The last recorded correction is read because earlier tests' reports stay on the server.
        Map<String, String> report = reports.get(reports.size() - 1);
        assertEquals(CustomerInfo.getCustomerId(), report.get("customerId"));
        assertEquals(shownId, report.get("examQuestionId"));
        assertEquals("WrongAnaly", report.get("correctionType"));
        // The line break typed into the text is absent from the stored mark, so the text reaches
        // the server without it.
        assertEquals("解析与答案不一致", report.get("mark"));
    }

    /** Nothing is sent without a text or without an error type. */
    @Test
    public void submitNeedsTextAndType() {
        newCustomer();
        // The count taken before is compared at the end, because reports from earlier tests remain
        // on the server.
        int before = server.corrections().size();
        CorrectionActivity correction = Robolectric.buildActivity(CorrectionActivity.class).setup().get();
        tap(correction, R.id.imageButton_correction_submit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((MaterialEditText) correction.findViewById(R.id.editText_correction_content)).setText("错别字");
        tap(correction, R.id.imageButton_correction_submit);
        assertEquals("请选择错误类型", ShadowToast.getTextOfLatestToast());
        assertFalse(correction.isFinishing());
        assertEquals(before, server.corrections().size());
    }
}
