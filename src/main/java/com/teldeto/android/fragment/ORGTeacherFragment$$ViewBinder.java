/*
 * Binds the teacher fragment's two views by id. findRequiredView fails if a view is missing, and
 * castView converts each view to its field's type. unbind nulls both fields so the fragment keeps
 * no views after its layout is released.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.MyListView;

public class ORGTeacherFragment$$ViewBinder<T extends ORGTeacherFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'tracherList'");
        target.tracherList = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'tracherList'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'empty'");
        target.empty = finder.castView(view, R.id.error_layout, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.tracherList = null;
        target.empty = null;
    }
}
