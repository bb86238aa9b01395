// Stand-in for the unserved UIPicker library (com.dpizarro.uipicker.library.picker): only the members this app calls.
package com.dpizarro.uipicker.library.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel listing the items one per row, hidden until slide(). The chosen row is drawn in the centre colour;
 * tapping a row chooses it and tells the listener.
 */
public class PickerUI extends LinearLayout {

    public interface PickerUIItemClickListener {
        void onItemClickPickerUI(int which, int position, String valueResult);
    }

    private final List<TextView> rows = new ArrayList<TextView>();
    private final List<View> lines = new ArrayList<View>();
    private List<String> items = new ArrayList<String>();
    private int selected = -1;
    private int colorTextCenter = Color.BLACK;
    private int colorTextNoCenter = Color.GRAY;
    private int linesColor = Color.LTGRAY;
    private boolean autoDismiss = true;
    private PickerUIItemClickListener listener;

    public PickerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void setItems(Context context, List<String> items) {
        this.items = items;
        removeAllViews();
        rows.clear();
        lines.clear();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                View line = new View(context);
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
                lines.add(line);
            }
            TextView row = new TextView(context);
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) (12 * density);
            row.setPadding(padding, padding, padding, padding);
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(position);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rows.add(row);
        }
        paint();
    }

    public void setBackgroundColorPanel(int color) {
        setBackgroundColor(color);
    }

    public void setColorTextCenter(int color) {
        colorTextCenter = color;
        paint();
    }

    public void setColorTextNoCenter(int color) {
        colorTextNoCenter = color;
        paint();
    }

    public void setLinesColor(int color) {
        linesColor = color;
        paint();
    }

    /** No blur behind this panel; kept for the caller. */
    public void setUseBlur(boolean useBlur) {
    }

    /** Hide the panel once a row is chosen. */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /** Every row of this list can be tapped; kept for the caller. */
    public void setItemsClickables(boolean clickable) {
    }

    public void setOnClickItemPickerUIListener(PickerUIItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the panel when hidden, hides it when shown. */
    public void slide() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /** As slide(), with the row at position drawn as the chosen one. */
    public void slide(int position) {
        selected = position;
        paint();
        slide();
    }

    private void choose(int position) {
        selected = position;
        paint();
        if (listener != null) {
            listener.onItemClickPickerUI(0, position, items.get(position));
        }
        if (autoDismiss) {
            setVisibility(GONE);
        }
    }

    private void paint() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setTextColor(i == selected ? colorTextCenter : colorTextNoCenter);
        }
        for (View line : lines) {
            line.setBackgroundColor(linesColor);
        }
    }
}
