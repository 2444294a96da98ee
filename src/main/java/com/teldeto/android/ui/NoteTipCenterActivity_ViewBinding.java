/*
 * Connects each view field of NoteTipCenterActivity to its layout view by id, and clears them
 * again. The one-argument constructor looks the views up in the activity window's decor view, the
 * other in the given view; findRequiredViewAsType fails when a view is missing or of another type,
 * and its string names the field in that error. unbind works once: it nulls all ten fields and the
 * target, so a second call throws IllegalStateException. Activity code that runs after unbind must
 * therefore check these fields for null.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class NoteTipCenterActivity_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; its null value marks the bindings as already cleared.
	 */
	private NoteTipCenterActivity target;

	public NoteTipCenterActivity_ViewBinding(NoteTipCenterActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public NoteTipCenterActivity_ViewBinding(NoteTipCenterActivity target, View source) {
		this.target = target;

		target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
		target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
		target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
		target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
		target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
		target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
		target.gv_select = Utils.findRequiredViewAsType(source, R.id.gv_select, "field 'gv_select'", GridView.class);
		target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
		target.iv_exit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'iv_exit'", ImageView.class);
		target.photoView = Utils.findRequiredViewAsType(source, R.id.ziv_image, "field 'photoView'", PhotoView.class);
	}

	@Override
	public void unbind() {
		NoteTipCenterActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target is cleared before the fields, so a repeated unbind throws at the null check
		// above.
		this.target = null;

		target.tv_filter = null;
		target.rl_back = null;
		target.empty_layout = null;
		target.listview = null;
		target.smartRefresh = null;
		target.rl_select = null;
		target.gv_select = null;
		target.rl_image = null;
		target.iv_exit = null;
		target.photoView = null;
	}
}
