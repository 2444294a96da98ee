/*
 * Generated view binding that looks up the ExpandableListView by id in the fragment's root view
 * and stores it in elvClassify, failing if the view is absent. It sets the field back to null on
 * unbind.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.elvClassify = Utils.findRequiredViewAsType(source, R.id.elv_classify, "field 'elvClassify'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ClassifyFragment target = this.target;
    // Calling unbind a second time throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvClassify = null;
  }
}
