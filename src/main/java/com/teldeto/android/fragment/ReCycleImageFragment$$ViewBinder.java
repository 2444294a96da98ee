package com.teldeto.android.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.teldeto.android.R;

/**
 * Binds the pager and the dot container by id; both ids must exist in the layout.
 */
public class ReCycleImageFragment$$ViewBinder<T extends ReCycleImageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.viewpager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        target.llPoints = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_points, "field 'llPoints'"), R.id.ll_points, "field 'llPoints'");
    }

    @Override
    public void unbind(T target) {

        // Both views are cleared when the view is torn down.
        target.viewpager = null;
        target.llPoints = null;
    }
}
