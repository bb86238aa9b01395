package com.sylera.activity;

import android.view.View;
import android.widget.TextView;

import com.sylera.global.CustomerInfo;
import com.sylera.method.AccountSave;
import com.zaltelix.categoryId_12.R;
import com.zaltelix.categoryId_48.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestBase {

    private static WelcomeActivity start() {
        CustomerInfo.setLoginMode(false);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /** J1: without a saved account the launcher shows the sign-in form. */
    @Test
    public void firstStartShowsForm() {
        WelcomeActivity welcome = start();
        assertEquals(View.VISIBLE, welcome.loginLayout.getVisibility());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /** J2: the form signs in, loads the subjects, opens the main screen and saves the account. */
    @Test
    public void signInOpensMainScreen() {
        CompositeActivity main = signIn();
        assertEquals("1001", CustomerInfo.getCustomerId());
        assertEquals("会计基础", ((TextView) main.findViewById(R.id.textView_subject_name)).getText().toString());
        assertEquals("123456", AccountSave.getLoginInfo(main, "info").getProperty("passWord"));
    }

    /** J3: registering from the form signs the new account in. */
    @Test
    public void registerSignsIn() {
        WelcomeActivity welcome = start();
        welcome.loginUserName.setText(freshPhone());
        welcome.loginPassWord.setText("abc123");
        welcome.findViewById(R.id.login_register).performClick();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        startNext(welcome, CompositeActivity.class);
        assertNotEquals("1001", CustomerInfo.getCustomerId());
    }

    /** J6: WeChat sign-in goes to the SDK, comes back refused through WXEntryActivity; the form stays. */
    @Test
    public void wechatSignInIsRefused() {
        WelcomeActivity welcome = start();
        assertEquals(View.GONE, welcome.wechatLoginLayout.getVisibility()); // 12 is no WeChat category
        welcome.wechatLogin();
        WXEntryActivity entry = startNext(welcome, WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals(View.VISIBLE, welcome.loginLayout.getVisibility());
    }

    /** J1 branch: a saved account signs in without the form. */
    @Test
    public void savedAccountSignsInWithoutForm() {
        AccountSave.saveLoginInfo(RuntimeEnvironment.getApplication(), "13800000000", "123456");
        WelcomeActivity welcome = start();
        assertEquals(View.GONE, welcome.loginLayout.getVisibility());
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        startNext(welcome, CompositeActivity.class);
        assertEquals("1001", CustomerInfo.getCustomerId());
    }

    /** The form refuses without the agreement, and keeps itself with the server's message on a wrong password. */
    @Test
    public void formRefusesUncheckedAgreementAndWrongPassword() {
        WelcomeActivity welcome = start();
        welcome.loginUserName.setText("13800000000");
        welcome.loginPassWord.setText("000000");
        welcome.loginAccount.performClick();
        waitFor(() -> "请先阅读并同意用户协议".equals(ShadowToast.getTextOfLatestToast()));
        welcome.checkBox.setChecked(true);
        welcome.loginAccount.performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, welcome.loginLayout.getVisibility());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
