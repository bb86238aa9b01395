/*
 * Registers a fresh account and walks from the main screen through settings to the password change
 * page. There it checks the two local input checks, the server's wrong-old-password reply and a
 * successful change. After success, the change page and the main screen must finish. The sign-in
 * form must return with the phone filled in and the password empty, and it then signs in with the
 * new password. The finally block resets CustomerInfo's login mode for later tests.
 */
package com.sylera.activity;

import android.view.View;
import android.widget.EditText;

import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserAlterActivityTest extends AppTestBase {

    @Test
    public void changesPasswordThenSignsInAgain() {
        // 新注册一个账号，注册后即登录
        String phone = freshPhone();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.loginUserName.setText(phone);
        welcome.loginPassWord.setText("123456");
        welcome.findViewById(R.id.login_register).performClick();
        // Registration answers asynchronously, so the test waits for a started activity. Peeking
        // leaves that intent in place for startNext to take.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        CompositeActivity main = startNext(welcome, CompositeActivity.class);
        main.findViewById(R.id.imageButton_rightMenu).performClick();
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        settings.findViewById(R.id.textView_settings_alter).performClick();
        UserAlterActivity alter = startNext(settings, UserAlterActivity.class);

        try {
            // 长度和两次输入由本地检查，不发请求
            submit(alter, "123456", "12345", "12345");
            assertEquals("密码长度为6-16位数", ShadowToast.getTextOfLatestToast());
            // 654321 and 654320 differ only in the last digit, which is enough to trigger the
            // mismatch toast.
            submit(alter, "123456", "654321", "654320");
            assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast());
            // 111111 is not the current password 123456, so the refusal comes from the server and
            // has to be waited for.
            submit(alter, "111111", "654321", "654321");
            waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            submit(alter, "123456", "654321", "654321");
            waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(alter.isFinishing());
            assertTrue(main.isFinishing());

            // 回到登录界面，账号已填好，用新密码登录
            WelcomeActivity again = startNext(alter, WelcomeActivity.class);
            assertEquals(View.VISIBLE, again.loginLayout.getVisibility());
            assertEquals(phone, again.loginUserName.getText().toString());
            assertEquals("", again.loginPassWord.getText().toString());
            again.loginPassWord.setText("654321");
            // The agreement box has to be ticked before signing in, or the form refuses as
            // WelcomeActivityTest shows.
            again.checkBox.setChecked(true);
            again.loginAccount.performClick();
            waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
            startNext(again, CompositeActivity.class);
        } finally {
            CustomerInfo.setLoginMode(false);
        }
    }

    /**
     * Fills the original, new and repeated fields in that order, then clicks submit without
     * waiting. Callers therefore assert local toasts directly and wait for server ones.
     */
    private static void submit(UserAlterActivity alter, String original, String news, String repeat) {
        ((EditText) alter.findViewById(R.id.editText_UserMain_passWord_original)).setText(original);
        ((EditText) alter.findViewById(R.id.et_register_passWord_news)).setText(news);
        ((EditText) alter.findViewById(R.id.et_register_passWord_Repeat)).setText(repeat);
        alter.findViewById(R.id.button_personal_alter_submit).performClick();
    }
}
