/*
 * Connects FindActivity's bound fields and click methods to views in a layout. The constructor
 * looks up each required view by id, casts it to its field's type and assigns it. It also gives
 * three views click listeners that call verificationCode, modification and back. unbind clears
 * every field set here and removes the listeners, and it may succeed only once per binding.
 */
package com.sylera.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zaltelix.categoryId_12.R;

public class FindActivity_ViewBinding implements Unbinder {
  private FindActivity target;

  private View view2131296791;

  private View view2131296402;

  private View view2131296401;

  public FindActivity_ViewBinding(FindActivity target) {
    // The window's decor view is the root of the whole window, so ids anywhere in the activity's
    // content are found.
    this(target, target.getWindow().getDecorView());
  }

  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception message when the id is missing or the view
    // has the wrong type.
    target.textViewForgetTitle = Utils.findRequiredViewAsType(source, R.id.textView_forget_title, "field 'textViewForgetTitle'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", MaterialEditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verificationCode, "field 'etVerificationCode'", MaterialEditText.class);
    target.chTime = Utils.findRequiredViewAsType(source, R.id.ch_time, "field 'chTime'", Chronometer.class);
    target.etPassWordNews = Utils.findRequiredViewAsType(source, R.id.find_passWord_news, "field 'etPassWordNews'", MaterialEditText.class);
    target.etPassWordRepeat = Utils.findRequiredViewAsType(source, R.id.find_passWord_Repeat, "field 'etPassWordRepeat'", MaterialEditText.class);
    // One view serves as both the verificationCode field and a click target, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.verificationCode, "field 'verificationCode' and method 'verificationCode'");
    target.verificationCode = Utils.castView(view, R.id.verificationCode, "field 'verificationCode'", Button.class);
    // Kept so unbind can remove this listener later.
    view2131296791 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls the target method
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_modification, "method 'modification'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modification();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_back, "method 'back'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FindActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewForgetTitle = null;
    target.etUserName = null;
    target.etVerificationCode = null;
    target.chTime = null;
    target.etPassWordNews = null;
    target.etPassWordRepeat = null;
    target.verificationCode = null;

    // Removing the listeners drops their references back to the activity held by the anonymous
    // classes.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
