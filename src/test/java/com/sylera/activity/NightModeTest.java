/*
 * Turns night mode on from settings and then off again. It checks the stored "NightMode"
 * preference, the switch state, the night border on the profile screen, and the main screen's tab
 * bar colour after returning to it. The main activity is driven through its controller, so it can
 * be stopped while settings is on top and restarted afterwards, which is when it must pick up the
 * new mode.
 */
package com.sylera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.sylera.utils.CommonUtils;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NightModeTest extends AppTestBase {

    @Test
    public void switchesToNightAndBack() {
        newCustomer();
        ActivityController<CompositeActivity> mainController = Robolectric.buildActivity(CompositeActivity.class,
                new Intent().putExtra("onTabSelected", 0)).setup();
        CompositeActivity main = mainController.get();
        assertEquals(main.getResources().getColor(R.color.white), tabColor(main));
        main.findViewById(R.id.imageButton_rightMenu).performClick();
        // Pausing and stopping the main screen mirrors it going behind settings; the later
        // restart().resume() lets it apply the mode again.
        mainController.pause().stop();
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        Switch night = settings.findViewById(R.id.switch_settings_night);
        assertFalse(night.isChecked());

        night.performClick();
        assertTrue(CommonUtils.isNightMode());
        // A stored 1 means night. The default of 0 makes a missing key fail this check.
        assertEquals(1, settings.getSharedPreferences("NightMode", Context.MODE_PRIVATE).getInt("mode", 0));
        // 个人资料的输入框用夜间边框
        settings.findViewById(R.id.textView_settings_infos).performClick();
        UserInfosActivity infos = startNext(settings, UserInfosActivity.class);
        LinearLayout qq = infos.findViewById(R.id.layout_personal_infos_qq);
        // The QQ row gets its second child, the bordered input, only after the profile loads.
        waitFor(() -> qq.getChildCount() == 2);
        assertEquals(R.drawable.layout_border_cathetus_night, shadowOf(qq.getChildAt(1).getBackground()).getCreatedFromResId());
        // 回到主界面，标签栏是夜间颜色
        settings.finish();
        mainController.restart().resume();
        // The tab bar's ColorDrawable must now carry the night background colour instead of white.
        assertEquals(main.getResources().getColor(R.color.nightBackground), tabColor(main));

        main.findViewById(R.id.imageButton_rightMenu).performClick();
        settings = startNext(main, SettingsActivity.class);
        night = settings.findViewById(R.id.switch_settings_night);
        assertTrue(night.isChecked());
        night.performClick();
        assertFalse(CommonUtils.isNightMode());
        // The default is 1 here, so only a stored 0 passes.
        assertEquals(0, settings.getSharedPreferences("NightMode", Context.MODE_PRIVATE).getInt("mode", 1));
    }

    private static int tabColor(CompositeActivity main) {
        return ((ColorDrawable) main.findViewById(R.id.stl_composite_tab).getBackground()).getColor();
    }
}
