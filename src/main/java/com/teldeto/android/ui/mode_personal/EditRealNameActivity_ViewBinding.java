/*
 * ButterKnife binding that looks up the four annotated views of EditRealNameActivity by id,
 * assigns them to its fields and nulls them in unbind. The one-argument form searches the window's
 * decor view, so the content view must already be in place.
 */
package com.teldeto.android.ui.mode_personal;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class EditRealNameActivity_ViewBinding implements Unbinder {
  private EditRealNameActivity target;

  public EditRealNameActivity_ViewBinding(EditRealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the field name in its message when the id is absent or the view has
   * another type.
   */
  public EditRealNameActivity_ViewBinding(EditRealNameActivity target, View source) {
    this.target = target;

    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", AutoCompleteTextView.class);
    target.ivClearRealName = Utils.findRequiredViewAsType(source, R.id.iv_clear_real_name, "field 'ivClearRealName'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditRealNameActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_back = null;
    target.tvRight = null;
    target.etRealName = null;
    target.ivClearRealName = null;
  }
}
