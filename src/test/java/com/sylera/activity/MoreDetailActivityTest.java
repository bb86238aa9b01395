package com.sylera.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltelix.categoryId_12.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MoreDetailActivityTest extends AppTestBase {

    /** J32: an e-book's detail, started from its store row, shows its facts under three tabs and the try-read/buy bar. */
    @Test
    public void showsAnEbook() {
        newCustomer();
        MoreDetailActivity detail = detail("101", "1").get();
        assertEquals("会计基础", detail.tvTitle.getText().toString());
        assertEquals(3, detail.tablayout.getTabCount());
        assertEquals("目录", detail.tablayout.getTabAt(1).getText().toString());
        View facts = detail.viewPager.getChildAt(0);
        assertEquals("《会计基础》精讲教材（2025版）", text(facts, R.id.tv_name));
        assertEquals("上线时间：2025-01-08", text(facts, R.id.tv_time));
        assertEquals("限时优惠：¥39.00", text(facts, R.id.tv_sellprice));
        assertEquals("¥58.00", text(facts, R.id.tv_price));
        assertEquals("ebook", bar(detail));
        assertEquals("立即阅读", detail.tvRead.getText().toString());
    }

    /** Not bought: e-books get the try-read/buy bar, question banks the buy bar; bought: the read bar, also on return. */
    @Test
    public void boughtAndNotBoughtBars() {
        String customer = newCustomer();
        paid(customer, "103");
        paid(customer, "104");
        assertEquals("yuedu", bar(detail("103", "1").get()));
        assertEquals("yuedu", bar(detail("104", "3").get()));
        ActivityController<MoreDetailActivity> bank = detail("102", "3");
        assertEquals("tiku", bar(bank.get()));

        paid(customer, "102");
        bank.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "yuedu".equals(bar(bank.get())));
    }

    /** Left within 0.8 s of coming back: no reload reaches the closed page. */
    @Test
    public void leftSoonAfterReturn() {
        newCustomer();
        ActivityController<MoreDetailActivity> left = detail("101", "1");
        left.pause().resume().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail("101", "1"); // AsyncTask runs loads in order, so a late reload of the closed page would land first
    }

    /** Builds the detail screen with the extras a store row gives it and waits for the item's load. */
    static ActivityController<MoreDetailActivity> detail(String eid, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreDetailActivity.class)
                .putExtra("eid", eid).putExtra("type", type).putExtra("currentName", "会计基础");
        ActivityController<MoreDetailActivity> detail = Robolectric.buildActivity(MoreDetailActivity.class, intent).setup();
        waitFor(() -> !bar(detail.get()).isEmpty());
        return detail;
    }

    /** Which of the three action bars shows. */
    static String bar(MoreDetailActivity detail) {
        return (detail.llEbook.getVisibility() == View.VISIBLE ? "ebook" : "")
                + (detail.llTiku.getVisibility() == View.VISIBLE ? "tiku" : "")
                + (detail.llYuedu.getVisibility() == View.VISIBLE ? "yuedu" : "");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
