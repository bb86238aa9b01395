/*
 * Fills the three view fields of a SubjectAdapter.ViewHolder by id and clears them again on
 * unbind. findRequiredViewAsType throws when a view is missing or has the wrong type, and it names
 * the field in the error message.
 */
package com.sylera.method;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltelix.categoryId_12.R;

public class SubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubjectAdapter.ViewHolder target;

  public SubjectAdapter$ViewHolder_ViewBinding(SubjectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_subjectName, "field 'tv_name'", TextView.class);
    target.tv_sequence = Utils.findRequiredViewAsType(source, R.id.tv_subjectSequence, "field 'tv_sequence'", TextView.class);
    target.layout_subject = Utils.findRequiredViewAsType(source, R.id.layout_subject, "field 'layout_subject'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_sequence = null;
    target.layout_subject = null;
  }
}
