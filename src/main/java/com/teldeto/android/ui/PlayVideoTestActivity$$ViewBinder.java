/*
 * ButterKnife view binding for PlayVideoTestActivity. bind looks up the video view and the HUD
 * table by id and casts them into the target's fields. unbind clears both fields so the activity
 * no longer holds the views.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.TableLayout;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.media.IjkVideoView;

public class PlayVideoTestActivity$$ViewBinder<T extends PlayVideoTestActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails, naming the quoted field, if the layout has no view with this id.
		view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
		target.mVideoView = (IjkVideoView) finder.castView(view, R.id.video_view, "field 'mVideoView'");
		view = finder.findRequiredView(source, R.id.hud_view, "field 'mHudView'");
		target.mHudView = (TableLayout) finder.castView(view, R.id.hud_view, "field 'mHudView'");
	}
	
	@Override
	public void unbind(T target)
	{
		target.mVideoView = null;
		target.mHudView = null;
	}
}
