/*
 * Signs in, opens settings from the main screen's right button, checks that each settings row
 * starts its own page, and checks that the back button finishes settings.
 */
package com.sylera.activity;

import com.zaltelix.categoryId_12.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestBase {

    /** J8: the main screen's right button opens settings, whose rows open J9-J12 and J30 (night mode: NightModeTest). */
    @Test
    public void settingsOpenPages() {
        CompositeActivity main = signIn();
        main.findViewById(R.id.imageButton_rightMenu).performClick();
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        // rows and pages are parallel arrays, so index i pairs a row id with the activity class
        // its click must start; both must keep the same length and order.
        int[] rows = {R.id.textView_settings_infos, R.id.textView_settings_alter, R.id.textView_settings_feedback,
                R.id.textView_settings_about, R.id.textView_settings_examPlan};
        Class<?>[] pages = {UserInfosActivity.class, UserAlterActivity.class, FeedbackActivity.class,
                AboutUsActivity.class, ExamPlanActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Robolectric's getNextStartedActivity removes the intent it returns, so each pass of
            // the loop sees only the intent from its own click.
            assertEquals(pages[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        settings.findViewById(R.id.imageButton_settings_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
