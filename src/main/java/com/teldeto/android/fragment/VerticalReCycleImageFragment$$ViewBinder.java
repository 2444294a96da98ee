/*
 * Binds the single VerticalViewPager field of VerticalReCycleImageFragment by id through the
 * ButterKnife finder, and unbind nulls it so the fragment stops holding the view.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class VerticalReCycleImageFragment$$ViewBinder<T extends VerticalReCycleImageFragment>
    implements ButterKnife.ViewBinder<T>
{
    
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View)finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }
    
    @Override
    public void unbind(T target)
    {
        target.viewpager = null;
    }
    
}
