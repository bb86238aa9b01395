/*
 * Builds HTML for question, option and analysis text and loads it into WebViews. Both factory
 * methods create a full-width, wrap-content WebView with a transparent background and route
 * through initDatas. initDatas wraps the text with getHtml and loads it with a null base URL.
 * initWebView also prefixes the option name and can stop the view from taking touches.
 */
package com.sylera.method;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sylera.utils.CommonUtils;
import com.zaltelix.categoryId_12.R;

/**
 * 用WebView显示题目、选项和解析（html文字加图片）
 */
public class WebViewUtils {

    // 在已有的WebView中显示html和图片
    public static void initDatas(WebView webView, String html, String imgUrl) {
        // The text colour is fixed when the page is loaded, so a page loaded before a night-mode
        // change keeps its old colour until it is loaded again.
        webView.loadDataWithBaseURL(null, getHtml(webView.getContext(), html, imgUrl), "text/html", "utf-8", null);
    }

    // 新建显示html和图片的WebView
    public static WebView initwebWebViewOther(Context context, String html, String imgUrl) {
        WebView webView = new WebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 0 is fully transparent, so the background behind the WebView shows through.
        webView.setBackgroundColor(0);
        initDatas(webView, html, imgUrl);
        return webView;
    }

    /**
     * 新建显示选项的WebView：“选项名. 选项内容”加图片
     * @param touchable false时WebView不接收触摸，点击交给所在的选项行
     */
    public static WebView initWebView(Context context, String optionName, String optionTitle, String imgUrl,
                                      final boolean touchable) {
        WebView webView = new WebView(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Returning false when not touchable leaves the event unhandled, so the enclosing
                // row can receive it.
                return touchable && super.onTouchEvent(event);
            }
        };
        if (!touchable) {
            webView.setClickable(false);
            webView.setLongClickable(false);
            webView.setFocusable(false);
        }
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setBackgroundColor(0);
        // With an empty name the title stands alone. Otherwise name A and title 3 give "A. 3".
        String html = TextUtils.isEmpty(optionName) ? optionTitle : optionName + ". " + optionTitle;
        initDatas(webView, html, imgUrl);
        return webView;
    }

    // 文字颜色随日夜模式
    private static String getHtml(Context context, String html, String imgUrl) {
        int color = context.getResources().getColor(CommonUtils.isNightMode() ? R.color.nightText : R.color.black);
        StringBuilder builder = new StringBuilder();
        // Masking drops the alpha byte so the colour fits #RRGGBB. For example, opaque black
        // 0xFF000000 becomes #000000.
        builder.append("<html><body style=\"color:").append(String.format("#%06X", color & 0xFFFFFF)).append("\">");
        // html is inserted as is, so any markup in it is rendered rather than shown as text.
        builder.append(html);
        // The image goes on its own line below the text and is capped at the page width.
        if (!TextUtils.isEmpty(imgUrl)) {
            builder.append("<br/><img src=\"").append(imgUrl).append("\" style=\"max-width:100%\"/>");
        }
        builder.append("</body></html>");
        return builder.toString();
    }
}
