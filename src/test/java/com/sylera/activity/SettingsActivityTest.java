package com.sylera.activity;

import android.widget.Switch;

import com.sylera.utils.CommonUtils;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestBase {

    /** J8: the main screen's right button opens settings, whose rows open J9-J12 and J30 and switch night mode. */
    @Test
    public void settingsOpenPagesAndSwitchNight() {
        CompositeActivity main = signIn();
        main.findViewById(R.id.imageButton_rightMenu).performClick();
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        int[] rows = {R.id.textView_settings_infos, R.id.textView_settings_alter, R.id.textView_settings_feedback,
                R.id.textView_settings_about, R.id.textView_settings_examPlan};
        Class<?>[] pages = {UserInfosActivity.class, UserAlterActivity.class, FeedbackActivity.class,
                AboutUsActivity.class, ExamPlanActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        Switch night = settings.findViewById(R.id.switch_settings_night);
        assertFalse(night.isChecked());
        night.performClick();
        assertTrue(CommonUtils.isNightMode());
        settings.findViewById(R.id.imageButton_settings_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
