package com.sylera.activity;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.RequestUrl;
import com.zaltelix.categoryId_48.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayInfoActivityTest extends AppTestBase {

    /** J34: "立即购买" opens the checkout; the order is made, Alipay ends unpaid and the item stays locked. */
    @Test
    public void alipayEndsUnpaidAndTheItemStaysLocked() {
        freshCustomer();
        MoreDetailActivity detail = MoreDetailActivityTest.detail("102", "3").get();
        detail.llTiku.performClick();
        PayInfoActivity pay = startNext(detail, PayInfoActivity.class);
        assertEquals("会计基础", pay.payInfoName.getText().toString());
        assertEquals("￥29.00", pay.payInfoPayMoney2.getText().toString());
        assertEquals(" ￥49.00 ", pay.payInfoOriginalMoney.getText().toString());
        assertEquals(View.GONE, pay.payInfoWechatLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        pay.payInfoPay.performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        MoreListActivity store = Robolectric.buildActivity(MoreListActivity.class).setup().get();
        waitFor(() -> MoreListActivityTest.rows(store).size() == 2);
        assertTrue(MoreListActivityTest.rows(store).contains("会计基础章节精练题库 ¥29.00"));
    }

    /** WeChat pay shows only in WeChat categories; there it makes a WeChat order and WeChat's answer cancels it. */
    @Test
    public void wechatPayEndsCancelled() {
        freshCustomer();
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
            assertNotNull(PayInfoActivity.getOrderNo());
            WXPayEntryActivity answer = startNext(pay, WXPayEntryActivity.class);
            assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
            assertTrue(answer.isFinishing());
        } finally {
            CustomerInfo.setCategoryId("12");
        }
    }

    /** Registers a new customer of category 12 and signs it in, as WelcomeActivity leaves CustomerInfo. */
    static String freshCustomer() {
        Map<String, Object> form = new HashMap<>();
        form.put("userName", "137" + (10000000 + new Random().nextInt(90000000)));
        form.put("passWord", "123456");
        form.put("categoryId", "12");
        String customerId = data(GlobalProperty.register, form).get("customerId").getAsString();
        CustomerInfo.setCustomerId(customerId);
        CustomerInfo.setCategoryId("12");
        return customerId;
    }

    /** Test code only: orders the item and marks the order paid through the server's own pay-success endpoint. */
    static void paid(String customerId, String goodsId) {
        Map<String, Object> order = new HashMap<>();
        order.put("goodsId", goodsId);
        order.put("customerId", customerId);
        order.put("payType", "Alipay");
        order.put("createSource", "Android");
        Map<String, Object> success = new HashMap<>();
        success.put("customerId", customerId);
        success.put("createSource", "Alipay");
        success.put("out_trade_no", data(GlobalProperty.getProductOrder, order).get("orderNo").getAsString());
        success.put("resultStatus ", "9000");
        assertEquals(200, data(GlobalProperty.payOrderSucess, success).get("c").getAsInt());
    }

    private static JsonObject data(String endpoint, Map<String, Object> form) {
        JsonObject reply = JsonParser.parseString(RequestUrl.sendData(endpoint, form, RuntimeEnvironment.getApplication())).getAsJsonObject();
        return reply.has("data") ? reply.getAsJsonObject("data") : reply;
    }
}
