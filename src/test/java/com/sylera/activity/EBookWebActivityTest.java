package com.sylera.activity;

import android.os.Looper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EBookWebActivityTest extends AppTestBase {

    /** J33: try-read opens the item's sample page; once bought, read opens the page that userStudy gives. */
    @Test
    public void tryReadThenRead() {
        String customer = newCustomer();
        MoreDetailActivity detail = MoreDetailActivityTest.detail("101", "1").get();
        detail.tvShidu.performClick();
        EBookWebActivity sample = startNext(detail, EBookWebActivity.class);
        assertEquals("《会计基础》精讲教材（2025版）", sample.tvTitle.getText().toString());
        assertEquals(server.url() + "book/101.html?try=1", shadowOf(sample.webview).getLastLoadedUrl());

        paid(customer, "101");
        MoreDetailActivity bought = MoreDetailActivityTest.detail("101", "1").get();
        shadowOf(Looper.getMainLooper()).idle();
        bought.llYuedu.performClick();
        EBookWebActivity reader = startNext(bought, EBookWebActivity.class);
        waitFor(() -> shadowOf(reader.webview).getLastLoadedUrl() != null);
        // EBookWebActivity asks for https
        assertEquals(server.url().replace("http:", "https:") + "book/101.html", shadowOf(reader.webview).getLastLoadedUrl());
    }
}
