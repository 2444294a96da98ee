/*
 * Attaches the login screen's eight views to LoginActivity's fields and detaches them. The
 * constructor finds each view by id under a root view and casts it to the field's type, and unbind
 * sets those same fields to null. Binding must happen before the activity's code reads the fields,
 * and unbind may be called only once.
 */
package com.teldeto.android.ui.mode_login_register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, which covers the whole window content, so ids anywhere in the
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with the id is missing or has a different type. The
    // quoted field name goes into that error message.
    target.login_bg_view = Utils.findRequiredViewAsType(source, R.id.login_bg_view, "field 'login_bg_view'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_user_login = Utils.findRequiredViewAsType(source, R.id.tv_user_login, "field 'tv_user_login'", TextView.class);
    target.tv_sms_login = Utils.findRequiredViewAsType(source, R.id.tv_sms_login, "field 'tv_sms_login'", TextView.class);
    target.ll_scan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", LinearLayout.class);
    target.checkbox_label = Utils.findRequiredViewAsType(source, R.id.checkbox_label, "field 'checkbox_label'", CheckBox.class);
    target.proxy_text = Utils.findRequiredViewAsType(source, R.id.proxy_text, "field 'proxy_text'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a repeat call: the first unbind sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_bg_view = null;
    target.viewPager = null;
    target.tv_register = null;
    target.tv_user_login = null;
    target.tv_sms_login = null;
    target.ll_scan = null;
    target.checkbox_label = null;
    target.proxy_text = null;
  }
}
