/*
 * Checks the exam plan screen reached from settings. Its default tab lists appointment exams and
 * the other tab lists national exams, each row giving name, exam date and application date. A
 * subject without plans ends with a toast and no tab fragment. shownPlan reads whichever fragment
 * sits in the plan container.
 */
package com.sylera.activity;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ExamPlanActivityTest extends AppTestBase {

    /** The rows of the tab on screen: name, exam date, application date. */
    private static String shownPlan(ExamPlanActivity plan) {
        // Idling first lets a pending fragment transaction from a tab tap commit, so the fragment
        // found is the one just chosen.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = plan.getSupportFragmentManager().findFragmentById(R.id.examPlan_layout);
        ListView list = tab.getView().findViewById(R.id.listView_examPlan);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter rather than read from the screen, so every row
            // is checked even if it has not been laid out.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.textView_examPlan_number, R.id.textView_examPlan_examStartTime,
                    R.id.textView_examPlan_applyStartTime}) {
                // The application date ends a row with a newline and the other two fields are
                // followed by a space, giving the strings compared below.
                rows.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.textView_examPlan_applyStartTime ? "\n" : " ");
            }
        }
        return rows.toString();
    }

    /** J30: from settings, the exam plan shows the subject's appointment exams, and the other tab its national exams, on China's dates. */
    @Test
    public void twoTabsOfExamDates() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // a phone outside China still shows China's dates
        // The try/finally puts the default zone back so that later tests do not run in UTC.
        try {
            newCustomer();
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.textView_settings_examPlan).performClick();
            ExamPlanActivity plan = startNext(settings, ExamPlanActivity.class);
            waitFor(() -> plan.getSupportFragmentManager().findFragmentById(R.id.examPlan_layout) != null);
            String appoint = "北京市2025年7月会计从业资格预约考试 考试时间：2025年07月19日 报名时间：2025年06月20日\n"
                    + "上海市2025年9月会计从业资格预约考试 考试时间：2025年09月13日 报名时间：2025年08月10日\n"
                    + "广东省2025年10月会计从业资格预约考试 考试时间：2025年10月18日 报名时间：2025年09月15日\n";
            assertEquals(appoint, shownPlan(plan));
            plan.findViewById(R.id.button_examPlan_unify).performClick();
            assertEquals("2025年上半年全国会计从业资格统一考试 考试时间：2025年06月14日 报名时间：2025年03月01日\n"
                    + "2025年下半年全国会计从业资格统一考试 考试时间：2025年11月22日 报名时间：2025年08月20日\n", shownPlan(plan));
            // Tapping the first tab again must bring back the same appointment list.
            plan.findViewById(R.id.button_examPlan_subscribe).performClick();
            assertEquals(appoint, shownPlan(plan));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A subject without exam plans: the load ends with a toast, and a tab tap leaves the screen as it is. */
    @Test
    public void noPlanTabsStay() {
        newCustomer();
        // Subject 451 is used as a subject with no plans; the test waits for the toast that the
        // empty load shows.
        CustomerInfo.setSubjectId("451");
        ExamPlanActivity plan = Robolectric.buildActivity(ExamPlanActivity.class).setup().get();
        waitFor(() -> "暂无考试计划".equals(ShadowToast.getTextOfLatestToast()));
        plan.findViewById(R.id.button_examPlan_unify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No fragment was added by the load, and the tab tap must not add one either.
        assertNull(plan.getSupportFragmentManager().findFragmentById(R.id.examPlan_layout));
    }
}
