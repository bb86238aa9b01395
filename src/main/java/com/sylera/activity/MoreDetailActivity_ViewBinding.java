/*
 * Connects MoreDetailActivity's bound fields and its onViewClicked handler to the views of the
 * activity's layout. The constructor finds each required view by id, casts it to the field's type
 * and assigns it. For the five clickable ids it also installs a debouncing listener that forwards
 * to onViewClicked and keeps the view in a private field. unbind reverses all of this once: it
 * clears the activity fields, removes the listeners and drops the kept views.
 */
package com.sylera.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zaltelix.categoryId_12.R;

public class MoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means bindings were already cleared.
   */
  private MoreDetailActivity target;

  /**
   * Kept so unbind can detach listeners after the activity's own fields have been nulled.
   */
  private View moreBackView;
  private View llTikuView;
  private View tvShiduView;
  private View tvBuyView;
  private View llYueduView;

  public MoreDetailActivity_ViewBinding(MoreDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MoreDetailActivity_ViewBinding(final MoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the required view is missing.
    view = Utils.findRequiredView(source, R.id.more_back, "field 'moreBack' and method 'onViewClicked'");
    // Casts the view already found, so the field and the listener refer to the same instance.
    target.moreBack = Utils.castView(view, R.id.more_back, "field 'moreBack'", ImageButton.class);
    moreBackView = view;
    // Debounced so rapid repeat clicks are dropped; every clickable view forwards to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'imgBook'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tiku, "field 'llTiku' and method 'onViewClicked'");
    target.llTiku = Utils.castView(view, R.id.ll_tiku, "field 'llTiku'", LinearLayout.class);
    llTikuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shidu, "field 'tvShidu' and method 'onViewClicked'");
    target.tvShidu = Utils.castView(view, R.id.tv_shidu, "field 'tvShidu'", TextView.class);
    tvShiduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEbook = Utils.findRequiredViewAsType(source, R.id.ll_ebook, "field 'llEbook'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_yuedu, "field 'llYuedu' and method 'onViewClicked'");
    target.llYuedu = Utils.castView(view, R.id.ll_yuedu, "field 'llYuedu'", LinearLayout.class);
    llYueduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreDetailActivity target = this.target;
    // A second unbind fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreBack = null;
    target.rlTitle = null;
    target.imgBook = null;
    target.tablayout = null;
    target.view1 = null;
    target.viewPager = null;
    target.tvTitle = null;
    target.llTiku = null;
    target.tvShidu = null;
    target.tvBuy = null;
    target.llEbook = null;
    target.llYuedu = null;
    target.view2 = null;
    target.tvRead = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    moreBackView.setOnClickListener(null);
    moreBackView = null;
    llTikuView.setOnClickListener(null);
    llTikuView = null;
    tvShiduView.setOnClickListener(null);
    tvShiduView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llYueduView.setOnClickListener(null);
    llYueduView = null;
  }
}
