/*
 * Binds the three views a CommonHaveHeaderListFragment needs by id and casts each one to its field
 * type. findRequiredView reports the field name when an id is missing from the layout. unbind
 * clears the fields so the fragment does not keep old views.
 */
package com.teldeto.android.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class CommonHaveHeaderListFragment$$ViewBinder<T extends CommonHaveHeaderListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefreshlayout,
                "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    }

    @Override
    public void unbind(final T target) {
        // After unbind these fields are null, so fragment code that runs while no view is bound
        // has to check them first.
        target.mListView = null;
        target.mSwipeRefreshLayout = null;
        target.mErrorLayout = null;
    }
}
