/*
 * Checks that the about screen, reached after signing in and going through the right menu and the
 * settings screen, shows the app name and the version text.
 */
package com.sylera.activity;

import android.widget.TextView;

import com.zaltelix.categoryId_12.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AboutUsActivityTest extends AppTestBase {

    @Test
    public void showsAppNameAndVersion() {
        CompositeActivity main = signIn();
        main.findViewById(R.id.imageButton_rightMenu).performClick();
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        settings.findViewById(R.id.textView_settings_about).performClick();
        AboutUsActivity about = startNext(settings, AboutUsActivity.class);
        assertEquals("题库练习", ((TextView) about.findViewById(R.id.abouts_name)).getText().toString());
        assertEquals("当前版本 V5.0.0", ((TextView) about.findViewById(R.id.abouts_versions)).getText().toString());
    }
}
