package com.sylera.activity;

import android.view.View;
import android.widget.TextView;

import com.sylera.AppTestBase;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class SmokeTest extends AppTestBase {
    @Test
    public void signIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.loginLayout.getVisibility());
        welcome.loginUserName.setText("13800000000");
        welcome.loginPassWord.setText("123456");
        welcome.checkBox.setChecked(true);
        welcome.loginAccount.performClick();
        waitFor(() -> Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        CompositeActivity main = startNext(welcome, CompositeActivity.class);
        waitFor(() -> ((TextView) main.findViewById(R.id.textView_subject_name)).getText().length() > 0);
        System.out.println("SUBJECT " + ((TextView) main.findViewById(R.id.textView_subject_name)).getText());
    }
}
