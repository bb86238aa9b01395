// Stand-in for the unserved Scrollable library (ru.noties.scrollable): only the members this app calls.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Holds a header above scrolling content, one below the other. */
public class ScrollableLayout extends LinearLayout {

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
