/*
 * Opens the checkout from an item's detail screen and follows both payment paths. With Alipay in
 * category 12, payment ends with a failure toast and the item stays unbought in the store. With
 * WeChat in category 48, an order number is made and WeChat's answer screen reports a cancel. The
 * category is a global in CustomerInfo, so the WeChat test puts back 12 in a finally block.
 */
package com.sylera.activity;

import android.os.Looper;
import android.view.View;

import com.sylera.global.CustomerInfo;
import com.zaltelix.categoryId_48.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayInfoActivityTest extends AppTestBase {

    /** J34: "立即购买" opens the checkout; the order is made, Alipay ends unpaid and the item stays locked. */
    @Test
    public void alipayEndsUnpaidAndTheItemStaysLocked() {
        newCustomer();
        MoreDetailActivity detail = MoreDetailActivityTest.detail("102", "3").get();
        // llTiku is the buy bar shown for a question bank not yet bought, here item 102 of type 3.
        detail.llTiku.performClick();
        PayInfoActivity pay = startNext(detail, PayInfoActivity.class);
        assertEquals("会计基础", pay.payInfoName.getText().toString());
        // The original price text keeps its surrounding spaces, so the comparison includes them.
        assertEquals("￥29.00", pay.payInfoPayMoney2.getText().toString());
        assertEquals(" ￥49.00 ", pay.payInfoOriginalMoney.getText().toString());
        assertEquals(View.GONE, pay.payInfoWechatLayout.getVisibility());
        // Idling the main looper runs the checkout's pending posted work before pay is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        pay.payInfoPay.performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        MoreListActivity store = Robolectric.buildActivity(MoreListActivity.class).setup().get();
        waitFor(() -> MoreListActivityTest.rows(store).size() == 2);
        // The store row still shows a price rather than the bought mark, so the failed payment
        // left the item locked.
        assertTrue(MoreListActivityTest.rows(store).contains("会计基础章节精练题库 ¥29.00"));
    }

    /** WeChat pay shows only in WeChat categories; there it makes a WeChat order and WeChat's answer cancels it. */
    @Test
    public void wechatPayEndsCancelled() {
        newCustomer();
        // Category 48 makes the WeChat option visible, as the next assertion requires.
        CustomerInfo.setCategoryId("48");
        try {
            MoreDetailActivity detail = MoreDetailActivityTest.detail("101", "1").get();
            detail.tvBuy.performClick();
            PayInfoActivity pay = startNext(detail, PayInfoActivity.class);
            assertEquals(View.VISIBLE, pay.payInfoWechatLayout.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            pay.payInfoWechatLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            pay.payInfoPay.performClick();
            waitFor(pay::isFinishing);
            // A static order number must exist once the WeChat order has been made.
            assertNotNull(PayInfoActivity.getOrderNo());
            WXPayEntryActivity answer = startNext(pay, WXPayEntryActivity.class);
            assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
            assertTrue(answer.isFinishing());
        } finally {
            // Restoring 12 keeps later tests in the default category even when an assertion above
            // fails.
            CustomerInfo.setCategoryId("12");
        }
    }
}
