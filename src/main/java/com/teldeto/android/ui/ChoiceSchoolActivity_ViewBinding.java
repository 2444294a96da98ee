/*
 * Binds each view field of ChoiceSchoolActivity by its layout id and clears those fields again on
 * unbind. The binder keeps the activity it filled so that unbind can null the same fields once.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class ChoiceSchoolActivity_ViewBinding implements Unbinder {
  private ChoiceSchoolActivity target;

  public ChoiceSchoolActivity_ViewBinding(ChoiceSchoolActivity target) {
    // Uses the window's decor view as the source, so ids are looked up across the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceSchoolActivity_ViewBinding(ChoiceSchoolActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has a
    // different type.
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", RelativeLayout.class);
    target.tv_Primary = Utils.findRequiredViewAsType(source, R.id.tv_Primary, "field 'tv_Primary'", TextView.class);
    target.tv_middle_school = Utils.findRequiredViewAsType(source, R.id.tv_middle_school, "field 'tv_middle_school'", TextView.class);
    target.lv_school = Utils.findRequiredViewAsType(source, R.id.lv_school_list, "field 'lv_school'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty'", EmptyLayout.class);
    target.index_tx = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'index_tx'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceSchoolActivity target = this.target;
    // Unbinding is allowed only once; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_back = null;
    target.tv_Primary = null;
    target.tv_middle_school = null;
    target.lv_school = null;
    target.empty = null;
    target.index_tx = null;
  }
}
