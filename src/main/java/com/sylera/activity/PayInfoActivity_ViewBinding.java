/*
 * Connects PayInfoActivity to its layout. The constructor finds each view under source, casts it,
 * assigns the matching activity field and attaches debounced click listeners that call pay,
 * selectWechat, back and selectAlipay. unbind reverses this by clearing the fields and listeners;
 * it may run only once.
 */
package com.sylera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.method.SmoothCheckBox;
import com.zaltelix.categoryId_12.R;

public class PayInfoActivity_ViewBinding implements Unbinder {
  private PayInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public PayInfoActivity_ViewBinding(PayInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayInfoActivity_ViewBinding(final PayInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the text
    // names the field in that error.
    target.payInfoName = Utils.findRequiredViewAsType(source, R.id.pay_info_name, "field 'payInfoName'", TextView.class);
    target.payInfoValidity = Utils.findRequiredViewAsType(source, R.id.pay_info_validity, "field 'payInfoValidity'", TextView.class);
    target.payInfoOriginalMoney = Utils.findRequiredViewAsType(source, R.id.pay_info_originalMoney, "field 'payInfoOriginalMoney'", TextView.class);
    target.payInfoPayMoney = Utils.findRequiredViewAsType(source, R.id.pay_info_payMoney, "field 'payInfoPayMoney'", TextView.class);
    target.payInfoPayMoney2 = Utils.findRequiredViewAsType(source, R.id.pay_info_payMoney2, "field 'payInfoPayMoney2'", TextView.class);
    View view;
    // This id serves both a field and a click method, so the view is found once, cast for the
    // field and kept in payView for unbind.
    view = Utils.findRequiredView(source, R.id.pay_info_pay, "field 'payInfoPay' and method 'pay'");
    target.payInfoPay = Utils.castView(view, R.id.pay_info_pay, "field 'payInfoPay'", TextView.class);
    payView = view;
    // The debouncing listener drops rapid repeat clicks, which limits repeated pay() calls and
    // duplicate order tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    target.payInfoMake = Utils.findRequiredViewAsType(source, R.id.pay_info_make, "field 'payInfoMake'", TextView.class);
    target.payInfoAlipayCb = Utils.findRequiredViewAsType(source, R.id.pay_info_alipay_cb, "field 'payInfoAlipayCb'", SmoothCheckBox.class);
    target.payInfoWechatCb = Utils.findRequiredViewAsType(source, R.id.pay_info_wechat_cb, "field 'payInfoWechatCb'", SmoothCheckBox.class);
    target.payInfoValidityTitle = Utils.findRequiredViewAsType(source, R.id.pay_info_validityTitle, "field 'payInfoValidityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_info_wechat_layout, "field 'payInfoWechatLayout' and method 'selectWechat'");
    target.payInfoWechatLayout = Utils.castView(view, R.id.pay_info_wechat_layout, "field 'payInfoWechatLayout'", RelativeLayout.class);
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWechat();
      }
    });
    // These rows bind only a method, so no field is set, but the view is still kept so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.pay_info_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_info_alipay_layout, "method 'selectAlipay'");
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlipay();
      }
    });
  }

  @Override
  public void unbind() {
    PayInfoActivity target = this.target;
    // target is cleared first, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payInfoName = null;
    target.payInfoValidity = null;
    target.payInfoOriginalMoney = null;
    target.payInfoPayMoney = null;
    target.payInfoPayMoney2 = null;
    target.payInfoPay = null;
    target.payInfoMake = null;
    target.payInfoAlipayCb = null;
    target.payInfoWechatCb = null;
    target.payInfoValidityTitle = null;
    target.payInfoWechatLayout = null;

    // Removing the listeners stops the views from holding the activity through the captured
    // target.
    payView.setOnClickListener(null);
    payView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
  }

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View payView;

  private View wechatLayoutView;

  private View backView;

  private View alipayLayoutView;
}
