/*
 * Shows and dismisses one loading dialog per instance, held in dialogLeader. Each show call first
 * dismisses a dialog that is still showing, so only the newest one is tracked. The no-argument
 * version inflates the loader layout, starts its spinner's frame animation, and puts that layout
 * in a non-cancelable AlertDialog. dismissProgressDialog closes and forgets whichever dialog is
 * held.
 */
package com.sylera.method;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltelix.categoryId_12.R;

public class ProgressDialogLoader {

    private Dialog dialogLeader;
    private ImageView im_loader;
    private LayoutInflater inflater;
    private LinearLayout layout;
    private Context context;

    public ProgressDialogLoader(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        // Only a held dialog that is still showing is dismissed; a held dialog that is not showing
        // is simply replaced.
        if (dialogLeader != null && dialogLeader.isShowing()) {
            dialogLeader.dismiss();
            dialogLeader = null;
        }
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.loader_dialog, null);//定义布局
        ImageView spinnerView = layout.findViewById(R.id.spinnerImageView);
        // The cast requires the spinner's background to be an AnimationDrawable; any other
        // background throws ClassCastException.
        AnimationDrawable an = (AnimationDrawable) spinnerView.getBackground();
        an.start();
        dialogLeader = new AlertDialog.Builder(context, R.style.transparent).create();
        // Back presses and outside taps do not close it, so dismissProgressDialog is the only way
        // to remove it.
        dialogLeader.setCancelable(false);
        dialogLeader.show();
        // The content is set after show(), because AlertDialog builds its own content while being
        // shown and that would replace a layout set earlier.
        dialogLeader.getWindow().setContentView(layout);//把布局加载
    }

    public void showProgressDialog(String message) {
        if (dialogLeader != null && dialogLeader.isShowing()) {
            dialogLeader.dismiss();
            dialogLeader = null;
        }
        dialogLeader = new ProgressDialog(context);
    }

    /**
     * 得到自定义的progressDialog
     */
    public ProgressDialog createProgressDialog(String text) {
        // The returned dialog is not stored in dialogLeader, so the caller must show and dismiss
        // it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);

        return dialog;
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog is held, so repeated calls are harmless.
        if (dialogLeader != null) {
            dialogLeader.dismiss();
            dialogLeader = null;
        }
    }
}
