/*
 * Fills BuildOrderActivity's five view fields from a root view by id, checking each type, and
 * clears them again in unbind. go_back is bound here as a RelativeLayout. The single-argument
 * constructor searches the whole window, and unbind throws if it is called twice.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class BuildOrderActivity_ViewBinding implements Unbinder {
	private BuildOrderActivity target;

	public BuildOrderActivity_ViewBinding(BuildOrderActivity target) {
		// Uses the window's decor view as the search root for the ids.
		this(target, target.getWindow().getDecorView());
	}

	public BuildOrderActivity_ViewBinding(BuildOrderActivity target, View source) {
		this.target = target;

		target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
		target.tvSurePrice = Utils.findRequiredViewAsType(source, R.id.tv_sure_price, "field 'tvSurePrice'", TextView.class);
		target.tvToOrder = Utils.findRequiredViewAsType(source, R.id.tv_to_order, "field 'tvToOrder'", TextView.class);
		target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
		target.rvOrderInfo = Utils.findRequiredViewAsType(source, R.id.rv_order_info, "field 'rvOrderInfo'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		BuildOrderActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Dropping the target first means any later unbind call reaches the exception above.
		this.target = null;

		target.goBack = null;
		target.tvSurePrice = null;
		target.tvToOrder = null;
		target.emptyLayout = null;
		target.rvOrderInfo = null;
	}
}
