/*
 * Fills BrowserActivity's view fields by looking each id up under a root view and checking its
 * type. The one-argument constructor uses the activity window's decor view as that root. unbind
 * nulls the same fields and may be called only once.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.ProgressWebView;

public class BrowserActivity_ViewBinding implements Unbinder {
	private BrowserActivity target;

	public BrowserActivity_ViewBinding(BrowserActivity target) {
		// Passing the decor view lets every view in the window be found by id.
		this(target, target.getWindow().getDecorView());
	}

	public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
		this.target = target;

		// A view whose id is missing or whose type differs fails here; the quoted field name is
		// used in that error.
		target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ViewGroup.class);
		target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
		target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProgressWebView.class);
		target.browserBack = Utils.findRequiredViewAsType(source, R.id.browser_back, "field 'browserBack'", ImageView.class);
		target.browserForward = Utils.findRequiredViewAsType(source, R.id.browser_forward, "field 'browserForward'", ImageView.class);
		target.browserRefresh = Utils.findRequiredViewAsType(source, R.id.browser_refresh, "field 'browserRefresh'", ImageView.class);
		target.browserSystemBrowser = Utils.findRequiredViewAsType(source, R.id.browser_system_browser, "field 'browserSystemBrowser'", ImageView.class);
		target.browserBottom = Utils.findRequiredViewAsType(source, R.id.browser_bottom, "field 'browserBottom'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		BrowserActivity target = this.target;
		// A second unbind throws instead of silently clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.goBack = null;
		target.tvCenter = null;
		target.webview = null;
		target.browserBack = null;
		target.browserForward = null;
		target.browserRefresh = null;
		target.browserSystemBrowser = null;
		target.browserBottom = null;
	}
}
