/*
 * Binds AboutActivity's views by id into its fields and clears them again. The constructors look
 * each view up under a root view, and unbind() nulls every field so the activity no longer holds
 * them.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name appears in that error.
        target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ViewGroup.class);
        target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
        target.new_version = Utils.findRequiredViewAsType(source, R.id.new_version, "field 'new_version'", ImageView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        target.tv_update_version = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tv_update_version'", TextView.class);
        target.rlUpdateVersion = Utils.findRequiredViewAsType(source, R.id.rl_update_version, "field 'rlUpdateVersion'", RelativeLayout.class);
        target.ivupdateInternetDownloadSwitch = Utils.findRequiredViewAsType(source, R.id.iv_update_version_internet_load_switch, "field 'ivupdateInternetDownloadSwitch'", ImageView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind() fails here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goBack = null;
        target.ivAbout = null;
        target.new_version = null;
        target.tvAppName = null;
        target.tvAppVersion = null;
        target.tv_update_version = null;
        target.rlUpdateVersion = null;
        target.ivupdateInternetDownloadSwitch = null;
    }
}
