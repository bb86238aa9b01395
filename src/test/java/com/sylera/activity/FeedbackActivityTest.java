/*
 * Drives the feedback screen the way a signed-in user reaches it, from the main screen through
 * settings. An empty submit must be refused with a toast. A filled submit must finish the screen
 * and post a correction record to the test server, whose last recorded correction is then read to
 * check each posted field.
 */
package com.sylera.activity;

import android.widget.EditText;

import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTestBase {

    @Test
    public void sendsFeedbackToTheServer() {
        CompositeActivity main = signIn();
        main.findViewById(R.id.imageButton_rightMenu).performClick();
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        settings.findViewById(R.id.textView_settings_feedback).performClick();
        FeedbackActivity feedback = startNext(settings, FeedbackActivity.class);

        feedback.findViewById(R.id.button_FeedbackMain_submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        // System.nanoTime makes the text unique per run, so the checked report cannot be an older
        // one left on the server.
        String text = "希望答题卡能显示已答题数 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.editText_FeedbackMain_content)).setText(text + "\n谢谢");
        feedback.findViewById(R.id.button_FeedbackMain_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> report = server.corrections().get(server.corrections().size() - 1);
        // The expected mark has no "\n", so the screen must drop the line break before sending.
        assertEquals(text + "谢谢", report.get("mark"));
        assertEquals("1001", report.get("customerId"));
        assertEquals("Other", report.get("correctionType"));
        assertEquals("-1", report.get("examQuestionId"));
    }
}
