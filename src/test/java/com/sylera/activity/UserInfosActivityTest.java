/*
 * Covers the personal info page. One test starts from an account with no bound mobile or email and
 * fills in email, mobile and QQ. It then goes through a local mobile-format refusal, the server's
 * duplicate mobile and duplicate email replies, and a successful save. Finally it checks the
 * reloaded profile both on the same page and in a fresh activity. The other test shows that when
 * the profile fails to load offline, a submit opens no dialog.
 */
package com.sylera.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.global.GlobalProperty;
import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UserInfosActivityTest extends AppTestBase {

    @Test
    public void fillsInMissingEmailMobileAndQq() {
        // 一个尚未绑定手机和邮箱的账号（注册后在服务器上解绑）
        post(GlobalProperty.bindCustomerInfo, "customerId", newCustomer());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.textView_settings_infos).performClick();
        UserInfosActivity infos = startNext(settings, UserInfosActivity.class);
        LinearLayout qq = infos.findViewById(R.id.layout_personal_infos_qq);
        // The input fields appear only once the profile has loaded. A child count of 2 in the QQ
        // row means its field at index 1 exists, and the email and mobile fields are then read at
        // index 1 too.
        waitFor(() -> qq.getChildCount() == 2);
        EditText etEmail = (EditText) ((LinearLayout) infos.findViewById(R.id.layout_personal_infos_email)).getChildAt(1);
        EditText etMobile = (EditText) ((LinearLayout) infos.findViewById(R.id.layout_personal_infos_mobile)).getChildAt(1);

        String mobile = freshPhone();
        String mail = mobile + "@example.com";
        etEmail.setText(mail);
        ((EditText) qq.getChildAt(1)).setText(mobile.substring(5));
        // Dropping the first character leaves the mobile one character short, so the local check
        // refuses it and no request is sent.
        etMobile.setText(mobile.substring(1));
        infos.findViewById(R.id.button_personal_infos_submit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast()); // 本地检查，未发请求
        // This number is already held on the server, which makes the server send the
        // duplicate-mobile reply.
        etMobile.setText("13900000000");
        submit(infos, "手机号已存在");
        etMobile.setText(mobile);
        etEmail.setText("second@example.com");
        submit(infos, "邮箱已存在");
        etEmail.setText(mail);
        submit(infos, "修改成功");

        // 重新读取的资料
        TextView email = infos.findViewById(R.id.textview_personal_infos_email);
        waitFor(() -> ("注册邮箱：" + mail).equals(email.getText().toString()));
        // Reloading after the save must not add another QQ field, so the row still has exactly 2
        // children.
        assertEquals(2, qq.getChildCount()); // 仍只有一个QQ输入框
        assertEquals("注册手机：" + mobile,
                ((TextView) infos.findViewById(R.id.textview_personal_infos_mobile)).getText().toString());
        // A new UserInfosActivity shows that the QQ value was stored on the server and not only
        // kept in the old page's views.
        LinearLayout reloaded = Robolectric.buildActivity(UserInfosActivity.class).setup().get()
                .findViewById(R.id.layout_personal_infos_qq);
        waitFor(() -> reloaded.getChildCount() == 2);
        assertEquals(mobile.substring(5), ((EditText) reloaded.getChildAt(1)).getText().toString());
    }

    /** 资料未能读取（输入框尚未建立）时，提交不发请求 */
    @Test
    public void submitBeforeProfileLoads() {
        newCustomer();
        offline();
        UserInfosActivity infos = Robolectric.buildActivity(UserInfosActivity.class).setup().get();
        // The toast marks the failed load, so the page never built its input fields before going
        // back online.
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        online();
        infos.findViewById(R.id.button_personal_infos_submit).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Clicks submit and waits for the given toast, because these replies come back from the server
     * asynchronously.
     */
    private static void submit(UserInfosActivity infos, String toast) {
        infos.findViewById(R.id.button_personal_infos_submit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
