/*
 * Fragment that renders an HTML string handed over at creation. getInstance stores the text in the
 * arguments bundle, and onCreateView binds the WebView, reads the text back and loads it. Because
 * the text travels in the arguments, it is still there when the system recreates the fragment.
 */
package com.sylera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylera.method.BaseFragment;
import com.zaltelix.categoryId_12.R;

/**
 * 商品详情的目录/简介页，显示传入的HTML文本
 */
public class WebFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webview;

    private String text;

    /**
     * Use this factory instead of the constructor, because only the arguments bundle is restored
     * when the fragment is recreated.
     */
    public static WebFragment getInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_web, container, false);
        ButterKnife.bind(this, inflate);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, text stays null and the WebView is loaded with no content.
            text = bundle.getString("text");
        }
        // A null base URL gives relative links and images in the HTML nothing to resolve against;
        // the string is declared as UTF-8 HTML.
        webview.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        return inflate;
    }
}
