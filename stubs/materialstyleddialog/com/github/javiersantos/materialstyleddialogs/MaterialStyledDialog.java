// Stand-in for the unserved MaterialStyledDialogs library (com.github.javiersantos.materialstyleddialogs):
// only the members this app calls, built on material-dialogs' MaterialDialog.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

/** A MaterialDialog whose custom view is a coloured header with an icon, a title and a description. */
public class MaterialStyledDialog {

    private final Context context;
    private boolean animate;
    private boolean cancelable = true;
    private Drawable icon;
    private CharSequence title;
    private CharSequence description;
    private String positiveText, negativeText;
    private MaterialDialog.SingleButtonCallback positiveCallback, negativeCallback;
    private Integer headerColor, backgroundColor, textColor;
    private MaterialDialog dialog;
    private ImageView iconView;

    public MaterialStyledDialog(Context context) {
        this.context = context;
    }

    /** The header icon grows in when the dialog shows. */
    public MaterialStyledDialog withDialogAnimation(boolean animate) {
        this.animate = animate;
        return this;
    }

    public MaterialStyledDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MaterialStyledDialog setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public MaterialStyledDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MaterialStyledDialog setDescription(CharSequence description) {
        this.description = description;
        return this;
    }

    public MaterialStyledDialog setPositive(String text, MaterialDialog.SingleButtonCallback callback) {
        this.positiveText = text;
        this.positiveCallback = callback;
        return this;
    }

    public MaterialStyledDialog setNegative(String text, MaterialDialog.SingleButtonCallback callback) {
        this.negativeText = text;
        this.negativeCallback = callback;
        return this;
    }

    /** Colour resource id of the header. */
    public MaterialStyledDialog setHeaderColor(Integer colorRes) {
        this.headerColor = colorRes;
        return this;
    }

    /** Colour resource id of the dialog's background. */
    public MaterialStyledDialog setBackgroundColor(Integer colorRes) {
        this.backgroundColor = colorRes;
        return this;
    }

    /** Colour resource id of the title and the description. */
    public MaterialStyledDialog setTextColor(Integer colorRes) {
        this.textColor = colorRes;
        return this;
    }

    public MaterialStyledDialog build() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout header = new FrameLayout(context);
        if (headerColor != null) {
            header.setBackgroundColor(context.getResources().getColor(headerColor));
        }
        iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        int iconSize = dp(48);
        header.addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(120)));

        TextView titleView = text(title, 18);
        titleView.setPadding(dp(24), dp(20), dp(24), 0);
        root.addView(titleView);
        TextView descriptionView = text(description, 15);
        descriptionView.setPadding(dp(24), dp(12), dp(24), dp(8));
        root.addView(descriptionView);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .customView(root, false)
                .cancelable(cancelable);
        if (backgroundColor != null) {
            builder.backgroundColorRes(backgroundColor);
        }
        if (positiveText != null) {
            builder.positiveText(positiveText);
            if (positiveCallback != null) {
                builder.onPositive(positiveCallback);
            }
        }
        if (negativeText != null) {
            builder.negativeText(negativeText);
            if (negativeCallback != null) {
                builder.onNegative(negativeCallback);
            }
        }
        dialog = builder.build();
        return this;
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
        if (animate) {
            iconView.setScaleX(0f);
            iconView.setScaleY(0f);
            iconView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    private TextView text(CharSequence value, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        if (textColor != null) {
            view.setTextColor(context.getResources().getColor(textColor));
        }
        if (value == null) {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
