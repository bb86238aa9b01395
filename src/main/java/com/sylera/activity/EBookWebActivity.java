/*
 * Shows a web page in a WebView under a title bar, taking its title and either a direct URL or an
 * eid/type pair from the launching intent. With a URL, the page loads at once. Without one, a
 * background task posts the customer id and the pair to a study endpoint, parses the reply with
 * Gson and loads the returned URL on the main thread. The running task is kept so that onDestroy
 * can cancel it. The back button only finishes the activity.
 */
package com.sylera.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylera.data.StudyInfo;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.BaseActivity;
import com.sylera.method.RequestUrl;
import com.zaltelix.categoryId_12.R;

import java.util.HashMap;
import java.util.Map;

public class EBookWebActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Holds the GetData run started in onCreate. It stays null when a URL was passed, which is why
     * onDestroy checks it before cancelling.
     */
    private AsyncTask<String, Void, StudyInfo> execute;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ebook);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before tvTitle and webview are used below, or they are still null.
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String type = getIntent().getStringExtra("type");
        String eid = getIntent().getStringExtra("eid");
        tvTitle.setText(title);
        initwebSet();
        // Each link followed inside the page is loaded into this same WebView rather than being
        // handed to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }


        });

        // TextUtils.isEmpty treats both a missing extra and an empty string as no URL, so either
        // case takes the network path using eid and type.
        if (TextUtils.isEmpty(url)) {
            execute = new GetData(eid, type).execute();
        } else {
            webview.loadUrl(url);
        }


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask does not run onPostExecute, so no URL is loaded into the WebView
        // after the activity is gone.
        if (execute != null) {
            execute.cancel(true);
        }
        super.onDestroy();
    }

    private void initwebSet() {
        // JavaScript and DOM storage are turned on. File access is allowed, but not from file
        // URLs. Mixed HTTP and HTTPS content is always allowed. Zoom and wide viewport are on, and
        // media may play without a user gesture.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Does the request on a background thread and passes the parsed StudyInfo, or null, to
     * onPostExecute on the main thread.
     */
    private class GetData extends AsyncTask<String, Void, StudyInfo> {
        private String eid;
        private String type;

        public GetData(String eid, String type) {
            this.eid = eid;
            this.type = type;
        }

        @Override
        protected StudyInfo doInBackground(String... strings) {


            Map<String, Object> map = new HashMap<>();
            map.put("customerId", CustomerInfo.getCustomerId());
            map.put("eid", eid);
            map.put("type", type);
            map.put("createSource", "Android");

            // A null reply skips parsing and hands null to onPostExecute, which then loads
            // nothing.
            String result = RequestUrl.sendData(GlobalProperty.userStudy, map, EBookWebActivity.this);
            if (result != null) {
                Gson gson = new Gson();
                StudyInfo data = gson.fromJson(result, StudyInfo.class);
                return data;

            }
            return null;
        }


        @Override
        protected void onPostExecute(StudyInfo studyInfo) {
            super.onPostExecute(studyInfo);

            if (studyInfo != null) {
                // A reply without a data object leaves the WebView as it is.
                if (studyInfo.getData() != null) {
                    String url = studyInfo.getData().getUrl();
                    if (url != null && url.contains("http")) {
                        if (!url.contains("https")) {
                            url = url.replace("http", "https");
                        }
                    }
                    webview.loadUrl(url);
                }
            }
        }
    }
}
