/*
 * Connects a correction screen's views to the activity that owns them. The two-argument
 * constructor looks up the content edit field and three clickable views in a source view, and
 * routes each click to a method on the target. unbind reverses all of this. The one-argument
 * constructor uses the activity's window decor view as the source. The view fields exist only so
 * that unbind can detach their listeners.
 */
package com.sylera.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zaltelix.categoryId_12.R;

public class CorrectionActivity_ViewBinding implements Unbinder {
    private CorrectionActivity target;

    private View view2131296363;

    private View view2131296437;

    private View view2131296438;

    public CorrectionActivity_ViewBinding(CorrectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CorrectionActivity_ViewBinding(final CorrectionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the view is missing or is not a MaterialEditText. The
        // quoted text names the field in that failure message.
        target.editContent = Utils.findRequiredViewAsType(source, R.id.editText_correction_content, "field 'editContent'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.correction_type_layout, "method 'type'");
        view2131296363 = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap calls type() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageButton_correction_back, "method 'back'");
        view2131296437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageButton_correction_submit, "method 'submit'");
        view2131296438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        CorrectionActivity target = this.target;
        // target is cleared right after this check, so a second unbind call is caught here and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editContent = null;

        view2131296363.setOnClickListener(null);
        view2131296363 = null;
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
        view2131296438.setOnClickListener(null);
        view2131296438 = null;
    }
}
