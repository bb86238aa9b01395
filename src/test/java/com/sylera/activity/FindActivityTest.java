/*
 * Registers a fresh phone account directly on the test server, then drives the password-reset
 * screen. One test does the full SMS-code reset from the sign-in form and proves the new password
 * works and the old one fails. The other checks which bad inputs the screen refuses itself and
 * which one the server refuses. Account calls go through the app's own JSON parser, so results are
 * compared as numeric codes: 200 here for success and 201 for a refused login.
 */
package com.sylera.activity;

import com.sylera.global.GlobalProperty;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FindActivityTest extends AppTestBase {

    /** Sends an account request the way the app does and returns the server's code. */
    private static int account(String endpoint, String userName, String passWord) {
        // post takes the form fields as alternating names and values.
        return ParseJsonUtils.parseJson(post(endpoint, "userName", userName, "passWord", passWord, "categoryId", "12")).getC();
    }

    private static void submit(FindActivity find, String code, String passWord, String repeat, String toast) {
        find.etVerificationCode.setText(code);
        find.etPassWordNews.setText(passWord);
        find.etPassWordRepeat.setText(repeat);
        find.findViewById(R.id.find_modification).performClick();
        // waitFor polls until the expected toast is the latest one, so a submit counts as done
        // only once the screen has answered, whether locally or after a server round trip.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J4: from the sign-in form, the SMS code resets the password; the new one signs in. */
    @Test
    public void smsCodeResetsPassword() {
        String phone = freshPhone();
        assertEquals(200, account(GlobalProperty.register, phone, "abc123"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.login_find).performClick();
        FindActivity find = startNext(welcome, FindActivity.class);
        find.etUserName.setText(phone);
        find.verificationCode.performClick();
        // The send must succeed before lastSmsCode(phone) can return the code the fake server
        // issued for this number.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        submit(find, server.lastSmsCode(phone), "xyz789", "xyz789", "修改成功");
        assertTrue(find.isFinishing());
        startNext(find, WelcomeActivity.class);
        assertEquals(200, account(GlobalProperty.login, phone, "xyz789"));
        // 201 for the old password shows the reset replaced it rather than leaving both valid.
        assertEquals(201, account(GlobalProperty.login, phone, "abc123"));
    }

    /** A code of the wrong length and differing passwords are refused here; a wrong code by the server (202). */
    @Test
    public void resetRefusesBadInput() {
        String phone = freshPhone();
        assertEquals(200, account(GlobalProperty.register, phone, "abc123"));
        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        find.etUserName.setText(phone);
        // Checks run in order: "123" fails on length, and "1234" with mismatched passwords fails
        // on the repeat check. Only the third, well-formed submit reaches the server, which
        // rejects the code.
        submit(find, "123", "xyz789", "xyz789", "验证码长度不符合");
        submit(find, "1234", "xyz789", "xyz788", "两次输入的密码不同");
        submit(find, "1234", "xyz789", "xyz789", "手机验证码错误");
        assertFalse(find.isFinishing());
        // The original password still signing in shows none of the refused submits changed the
        // account.
        assertEquals(200, account(GlobalProperty.login, phone, "abc123"));
    }
}
