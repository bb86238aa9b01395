// Stand-in for the unserved okhttputils library (com.zhy.http.okhttp): only the members this app calls,
// handing the request on to OkHttp.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** A GET request: url plus query parameters. */
    public static class GetBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<String, String>();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestCall build() {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            return new RequestCall(new Request.Builder().url(builder.build()).get().build());
        }
    }

    /** Runs the request in the background and reports to the callback on the main thread. */
    public static class RequestCall {
        private final Request request;
        private final int id = 0;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * The library's own execute also calls onBefore and onAfter on the callback around the
         * request; this stub reports only onResponse or onError.
         */
        public void execute(final StringCallback callback) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    deliverError(callback, call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            deliverError(callback, call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        final String body = response.body().string();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, id);
                            }
                        });
                    } catch (IOException e) {
                        deliverError(callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private void deliverError(final StringCallback callback, final Call call, final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                }
            });
        }
    }
}
