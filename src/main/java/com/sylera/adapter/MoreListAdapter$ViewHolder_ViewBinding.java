/*
 * Finds the six row views by id inside one list row and assigns them to
 * MoreListAdapter.ViewHolder's fields. Each view's type is checked at lookup, so a wrong id or
 * type fails as soon as the row is created. unbind clears those fields and may run only once,
 * throwing if it is called again.
 */
package com.sylera.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltelix.categoryId_12.R;

public class MoreListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreListAdapter.ViewHolder target;

  @UiThread
  public MoreListAdapter$ViewHolder_ViewBinding(MoreListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from the row or the view
    // is not of the given class.
    target.imgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'imgBook'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTypename = Utils.findRequiredViewAsType(source, R.id.tv_typename, "field 'tvTypename'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBook = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvTypename = null;
    target.tvBuy = null;
  }
}
