/*
 * Posts a form-encoded request to the server and returns the response body as text, or null on a
 * non-200 status or any exception. sendData turns the argument map into sorted string parameters
 * and prepends a sign computed from them by MakeKeyUtils.makeKey. It then writes the body over an
 * HttpURLConnection. The base address is the server.url system property when set, else the
 * server_url string resource.
 */
package com.sylera.method;

import android.content.Context;

import com.google.gson.Gson;
import com.sylera.utils.MakeKeyUtils;
import com.zaltelix.categoryId_12.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 向服务器提交数据（阻塞，在子线程调用），失败返回null
 */
public class RequestUrl {
    public static String sendData(String url, Map<String, Object> map, Context context) {
        try {
            // A TreeMap keeps the keys sorted, so the body lists the parameters in the same order
            // they were signed. Null values are dropped before signing.
            Map<String, String> params = new TreeMap<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    // Strings and numbers go in as their text, so 5 becomes "5". Any other value
                    // is serialized to JSON by Gson.
                    params.put(entry.getKey(), value instanceof String || value instanceof Number
                            ? String.valueOf(value) : new Gson().toJson(value));
                }
            }
            // sign comes first in the body and is not among the values passed to makeKey.
            StringBuilder body = new StringBuilder("sign=" + MakeKeyUtils.makeKey(params));
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            String base = System.getProperty("server.url", context.getString(R.string.server_url));
            HttpURLConnection conn = (HttpURLConnection) new URL(base + url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // A non-200 status returns null without reading the response, the same result as a
            // network exception.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
