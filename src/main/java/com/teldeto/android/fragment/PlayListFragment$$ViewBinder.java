/*
 * Fills the five view fields of a PlayListFragment or subclass from its layout and clears them
 * again. bind looks each field up by resource id and casts it to the field's type. unbind sets all
 * five to null, which is why the fragment's delayed and network callbacks check views for null
 * before using them.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.PullToRefreshLayout;
import com.teldeto.android.widget.PullableExpandableListView;

public class PlayListFragment$$ViewBinder<T extends PlayListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The description string names the field in the error ButterKnife raises if the id is
        // missing from the layout or the view has another type.
        target.mPullToRefreshLayout = (PullToRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'mPullToRefreshLayout'"), R.id.refresh_view, "field 'mPullToRefreshLayout'");
        target.mExpandableListView = (PullableExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'mExpandableListView'"), R.id.lv, "field 'mExpandableListView'");
        target.empty = (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'empty'"), R.id.empty_layout, "field 'empty'");
        target.play_date = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.play_date, "field 'play_date'"), R.id.play_date, "field 'play_date'");
        target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    }

    @Override
    public void unbind(T target) {

        target.mPullToRefreshLayout = null;
        target.mExpandableListView = null;
        target.empty = null;
        target.play_date = null;
        target.tv_time = null;
    }

}
