/*
 * ButterKnife view binding for RegisterActivity. bind looks up the back control and the pager by
 * id and casts them into the target's fields. unbind clears both fields again.
 */
package com.teldeto.android.ui;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails, naming the quoted field, if the layout has no view with this id.
		view = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
		target.goBack = (ViewGroup) finder.castView(view, R.id.go_back, "field 'goBack'");
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
		target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
	}
	
	@Override
	public void unbind(T target)
	{
		target.goBack = null;
		target.viewpager = null;
	}
}
