/*
 * ViewPager that adds only the two-argument constructor, so it can be declared in XML layouts;
 * otherwise it behaves exactly as ViewPager does.
 */
package com.sylera.method;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 题库页面左右切换的ViewPager
 */
public class HorizontalScrollViewPager extends ViewPager {

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
