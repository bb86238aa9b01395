/*
 * Binds TikuDetailFragment's annotated TextView fields to views found under a given root view, and
 * clears them again on unbind.
 */
package com.sylera.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltelix.categoryId_12.R;

public class TikuDetailFragment_ViewBinding implements Unbinder {
    private TikuDetailFragment target;

    /**
     * Each lookup throws if the id is missing or the view is not a TextView. The quoted field name
     * is used in that error message.
     */
    public TikuDetailFragment_ViewBinding(TikuDetailFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
        target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSellprice = Utils.findRequiredViewAsType(source, R.id.tv_sellprice, "field 'tvSellprice'", TextView.class);
        target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is nulled before the fields are cleared. A second unbind then finds it null
        // and throws IllegalStateException, so each binding can be cleared only once.
        TikuDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvQuestionNum = null;
        target.tvPeopleNum = null;
        target.tvTime = null;
        target.tvSellprice = null;
        target.tv01 = null;
        target.tvPrice = null;
    }
}
