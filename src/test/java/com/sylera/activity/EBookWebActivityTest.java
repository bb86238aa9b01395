/*
 * Follows the e-book screen from an item's detail page. Try-read loads the sample page from the
 * plain server address. After the goods are paid for, read loads the whole book from an https
 * address on the local host, and the test fetches that page over TLS to check its text.
 */
package com.sylera.activity;

import android.os.Looper;

import org.junit.Test;

import java.net.URL;
import java.security.KeyStore;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EBookWebActivityTest extends AppTestBase {

    /** J33: try-read opens the item's sample page; once bought, read opens the whole book where userStudy points (https). */
    @Test
    public void tryReadThenRead() throws Exception {
        String customer = newCustomer();
        MoreDetailActivity detail = MoreDetailActivityTest.detail("101", "1").get();
        detail.tvShidu.performClick();
        EBookWebActivity sample = startNext(detail, EBookWebActivity.class);
        assertEquals("《会计基础》精讲教材（2025版）", sample.tvTitle.getText().toString());
        // The sample page must come from the same base address the test put in server.url, with
        // try=1 added.
        assertEquals(server.url() + "book/101.html?try=1", shadowOf(sample.webview).getLastLoadedUrl());

        paid(customer, "101");
        MoreDetailActivity bought = MoreDetailActivityTest.detail("101", "1").get();
        // A new detail screen is built after paying so that its purchase check runs again; idling
        // the looper lets that result show before read is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        bought.llYuedu.performClick();
        EBookWebActivity reader = startNext(bought, EBookWebActivity.class);
        waitFor(() -> shadowOf(reader.webview).getLastLoadedUrl() != null);
        String url = shadowOf(reader.webview).getLastLoadedUrl();
        assertTrue(url, url.matches("https://127\\.0\\.0\\.1:\\d+/book/101\\.html"));
        String book = fetch(url);
        assertTrue(book.contains("资产类账户借方登记增加额") && !book.contains("试读"));
    }

    /** The page at that https address, trusting the server stand-in's self-signed key. */
    private static String fetch(String url) throws Exception {
        // Builds a TLS context whose trust store is the PKCS12 file from the test resources, so
        // this one connection accepts the certificate it holds.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(EBookWebActivityTest.class.getResourceAsStream("/server/book.p12"), "stubserver".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setSSLSocketFactory(tls.getSocketFactory());
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            return in.useDelimiter("\\A").next();
        }
    }
}
