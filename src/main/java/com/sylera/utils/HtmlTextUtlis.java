/*
 * Strips HTML markup to plain text with Html.fromHtml, and returns an empty string for null or
 * empty input.
 */
package com.sylera.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

//把含HTML标签的文字转成可在TextView中显示的文字
public class HtmlTextUtlis {
    public static String getHtmlImg(Context context, String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html).toString();
    }
}
