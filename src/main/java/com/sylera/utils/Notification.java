/*
 * Wraps a MaterialStyledDialog in a chainable builder. Setters for icon, title, description and
 * the two buttons forward to the dialog and return this, and showDiaLog applies the colours,
 * builds and shows it. Header, background and text colours are chosen once in the constructor from
 * CommonUtils.isNightMode, so a mode change after construction does not alter an existing
 * instance.
 */
package com.sylera.utils;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.asha.nightowllib.observer.IOwlObserver;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.zaltelix.categoryId_12.R;

public class Notification implements IOwlObserver{

    private MaterialStyledDialog dialog;
    private Context context;
    /**
     * Colour resource ids, not colour values, fixed at construction and applied only in
     * showDiaLog.
     */
    private Integer headerColor, backgroundColor, textColor;
    private Class<?> positiveClass,negativeClass;

    public Notification(Context context) {
        this.context = context;
        headerColor = CommonUtils.isNightMode() ? R.color.nightBackground : R.color.blue2;
        backgroundColor = CommonUtils.isNightMode() ? R.color.nightBackground2 : R.color.white;
        textColor = CommonUtils.isNightMode() ? R.color.nightText : R.color.black;

        // Cancelable is off, so back presses and outside taps do not dismiss the dialog.
        dialog = new MaterialStyledDialog(context)
                .withDialogAnimation(true)
                .setCancelable(false);
    }

    public Notification setIcon(IIcon icon) {
        // This overload tints the icon with the white colour resource; the next one takes a colour
        // resource id from the caller.
        dialog.setIcon(new IconicsDrawable(context).icon(icon).colorRes(R.color.white));
        return this;
    }

    public Notification setIcon(IIcon icon, int color) {
        dialog.setIcon(new IconicsDrawable(context).icon(icon).colorRes(color));
        return this;
    }

    public Notification setTitle(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    public Notification setDescription(CharSequence descriprion) {
        dialog.setDescription(descriprion);
        return this;
    }

    public Notification setPositive(String text, final MaterialDialog.SingleButtonCallback callback) {
        dialog.setPositive(text, callback);
        return this;
    }

    public Notification setNegative(String text, final MaterialDialog.SingleButtonCallback callback) {
        dialog.setNegative(text, callback);
        return this;
    }

    public Notification showDiaLog() {
        dialog.setHeaderColor(headerColor);
        dialog.setBackgroundColor(backgroundColor);
        dialog.setTextColor(textColor);
        // The constructor's colours are applied right before build and show; returning this lets a
        // call chain end here and keep the instance.
        dialog.build();
        dialog.show();
        return this;
    }

    @Override
    public void onSkinChange(int i, Activity activity) {

    }
}
