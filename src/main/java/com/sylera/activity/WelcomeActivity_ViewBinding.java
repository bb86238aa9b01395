/*
 * Looks up the login screen's views in a root view, stores them in WelcomeActivity's fields, and
 * wires five clickable views to the activity's handler methods. The constructor does every lookup
 * at once, so a missing id or a wrong view type fails right there rather than at first use. It
 * keeps its own reference to each clickable view so that unbind can later detach the listeners.
 * unbind then clears both those references and the activity fields, and it may run only once.
 */
package com.sylera.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zaltelix.categoryId_12.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this as its already-cleared flag.
   */
  private WelcomeActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity gets the typed view through
   * its loginAccount field.
   */
  private View loginAccountView;

  private View loginWechatView;

  private View loginFindView;

  private View tvRegisterClauseView;

  private View loginRegisterView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    target.loginSlogan = Utils.findRequiredViewAsType(source, R.id.login_slogan, "field 'loginSlogan'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView and fails with the quoted description if it is not.
    view = Utils.findRequiredView(source, R.id.login_account, "field 'loginAccount' and method 'accountLogin'");
    target.loginAccount = Utils.castView(view, R.id.login_account, "field 'loginAccount'", TextView.class);
    loginAccountView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // call accountLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'wechatLogin'");
    target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", ImageView.class);
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.loginUserName = Utils.findRequiredViewAsType(source, R.id.login_userName, "field 'loginUserName'", MaterialEditText.class);
    target.loginPassWord = Utils.findRequiredViewAsType(source, R.id.login_passWord, "field 'loginPassWord'", MaterialEditText.class);
    target.wechatLoginLayout = Utils.findRequiredViewAsType(source, R.id.wechat_login_layout, "field 'wechatLoginLayout'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // login_find, tv_register_clause and login_register are click targets only, with no activity
    // field, so this class's own reference is the only one kept for unbind.
    view = Utils.findRequiredView(source, R.id.login_find, "method 'find'");
    loginFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.find();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_clause, "method 'xieyi'");
    tvRegisterClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'register'");
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so the guard above catches any later call.
    this.target = null;

    target.loginSlogan = null;
    target.loginAccount = null;
    target.loginWechat = null;
    target.loginLayout = null;
    target.loginUserName = null;
    target.loginPassWord = null;
    target.wechatLoginLayout = null;
    target.checkBox = null;

    // Each listener captures target, so removing it stops these views from calling into an
    // activity that is no longer bound.
    loginAccountView.setOnClickListener(null);
    loginAccountView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    loginFindView.setOnClickListener(null);
    loginFindView = null;
    tvRegisterClauseView.setOnClickListener(null);
    tvRegisterClauseView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
  }
}
