/*
 * Binds the e-book screen's views. It finds the web view, back button, title text and title layout
 * in the source view and stores them on the target activity. Clicks on the back button go to
 * onViewClicked. unbind clears those fields and the listener. The one-argument constructor binds
 * against the window decor view.
 */
package com.sylera.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltelix.categoryId_12.R;

public class EBookWebActivity_ViewBinding implements Unbinder {
    private EBookWebActivity target;

    private View view2131296305;

    public EBookWebActivity_ViewBinding(EBookWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EBookWebActivity_ViewBinding(final EBookWebActivity target, View source) {
        this.target = target;

        View view;
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        // The back view is looked up once. That single view is cast for the field and also given
        // the click listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        view2131296305 = view;
        // DebouncingOnClickListener ignores a click that follows another right away, so a fast
        // double tap finishes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EBookWebActivity target = this.target;
        // A second unbind throws here because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.back = null;
        target.tvTitle = null;
        target.rlTitle = null;

        view2131296305.setOnClickListener(null);
        view2131296305 = null;
    }
}
