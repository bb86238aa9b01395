/*
 * Connects MoreListActivity's views to its fields and routes taps to onViewClicked, following the
 * ButterKnife Unbinder contract. The constructor looks up each required view, casts it to the
 * field's type and, for the five clickable views, keeps its own reference so unbind can remove the
 * listener later. unbind may run only once: it clears the target's fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.sylera.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.method.MarqueeTextView;
import com.zaltelix.categoryId_12.R;

public class MoreListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MoreListActivity target;

    /**
     * Held only so unbind can detach this view's click listener after the target's field has been
     * cleared.
     */
    private View view2131296546;

    private View view2131296724;

    private View view2131296452;

    private View view2131296778;

    private View view2131296604;

    public MoreListActivity_ViewBinding(MoreListActivity target) {
        // Uses the window's decor view as the search root, so the activity must have set its
        // content view before binding.
        this(target, target.getWindow().getDecorView());
    }

    public MoreListActivity_ViewBinding(final MoreListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // only names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.more_back, "field 'moreBack' and method 'onViewClicked'");
        target.moreBack = Utils.castView(view, R.id.more_back, "field 'moreBack'", ImageButton.class);
        view2131296546 = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, and doClick forwards the tapped
        // view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_subject_name, "field 'textViewSubjectName' and method 'onViewClicked'");
        target.textViewSubjectName = Utils.castView(view, R.id.textView_subject_name, "field 'textViewSubjectName'", MarqueeTextView.class);
        view2131296724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_subject_name_ico, "field 'imageViewSubjectNameIco' and method 'onViewClicked'");
        target.imageViewSubjectNameIco = Utils.castView(view, R.id.imageView_subject_name_ico, "field 'imageViewSubjectNameIco'", ImageView.class);
        view2131296452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switchover, "field 'tvSwitchover' and method 'onViewClicked'");
        target.tvSwitchover = Utils.castView(view, R.id.tv_switchover, "field 'tvSwitchover'", TextView.class);
        view2131296778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeLayout_subject_name, "field 'relativeLayoutSubjectName' and method 'onViewClicked'");
        target.relativeLayoutSubjectName = Utils.castView(view, R.id.relativeLayout_subject_name, "field 'relativeLayoutSubjectName'", RelativeLayout.class);
        view2131296604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views have no click handler, so they are not kept for unbind.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoreListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.moreBack = null;
        target.textViewSubjectName = null;
        target.imageViewSubjectNameIco = null;
        target.tvSwitchover = null;
        target.relativeLayoutSubjectName = null;
        target.rlTitle = null;
        target.recyclerView = null;

        // Removing each listener drops the anonymous class's hold on the activity.
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
        view2131296724.setOnClickListener(null);
        view2131296724 = null;
        view2131296452.setOnClickListener(null);
        view2131296452 = null;
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296604.setOnClickListener(null);
        view2131296604 = null;
    }
}
