/*
 * Builds a LinearLayout sized by the given layout-param values, which may be pixel sizes or
 * MATCH_PARENT/WRAP_CONTENT, with its children centered vertically.
 */
package com.sylera.method;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class QuestionsViewPagerControl {
    public static LinearLayout initLinearLayout(Context context, int width, int height) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }
}
