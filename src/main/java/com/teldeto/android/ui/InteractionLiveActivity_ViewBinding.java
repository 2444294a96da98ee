/*
 * Connects an activity's view fields to the views of its layout, then releases them. Each
 * constructor looks up every view by resource id under one root view, checks that it is present
 * and of the expected class, and stores it on the activity; unbind sets the same fields back to
 * null. Bind once, then call unbind at most once for that binding.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class InteractionLiveActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null here means the bindings were already
     * released.
     */
    private InteractionLiveActivity target;

    public InteractionLiveActivity_ViewBinding(InteractionLiveActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public InteractionLiveActivity_ViewBinding(InteractionLiveActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under the root or the view is of another class,
        // so a layout change that drops or retypes one of these views fails here at bind time. The
        // quoted text only names the field in that error message.
        target.course_detail_view = Utils.findRequiredViewAsType(source, R.id.course_detail_view, "field 'course_detail_view'", CoordinatorLayout.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);


        target.rl_topbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rl_topbar'", RelativeLayout.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.headSubjectList = Utils.findRequiredViewAsType(source, R.id.headSubjectList, "field 'headSubjectList'", RecyclerView.class);
        target.headTagList = Utils.findRequiredViewAsType(source, R.id.headTagList, "field 'headTagList'", RecyclerView.class);

        target.tv_zong = Utils.findRequiredViewAsType(source, R.id.tv_zong, "field 'tv_zong'", TextView.class);
        target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
        target.tv_hg_lw = Utils.findRequiredViewAsType(source, R.id.tv_hg_lw, "field 'tv_hg_lw'", TextView.class);
        target.tv_lw_hg = Utils.findRequiredViewAsType(source, R.id.tv_lw_hg, "field 'tv_lw_hg'", TextView.class);
        target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);

        // v1 and v2 are stored as plain View, so only their presence is checked, not their class.
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.tv_tg = Utils.findRequiredViewAsType(source, R.id.tv_tg, "field 'tv_tg'", TextView.class);
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
        target.rl_head_text = Utils.findRequiredViewAsType(source, R.id.rl_head_text, "field 'rl_head_text'", RelativeLayout.class);
        // The field name differs from the layout id: smartRefresh is bound to R.id.refresh.
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);

        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);

    }

    @Override
    public void unbind() {
        InteractionLiveActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any later call hit the check above.
        this.target = null;

        // Nulling each field means the activity no longer refers to these views after unbinding.
        target.course_detail_view = null;
        target.app_bar = null;
        target.collapsing_toolbar = null;


        target.rl_topbar = null;
        target.ll_head = null;
        target.headSubjectList = null;
        target.headTagList = null;

        target.tv_zong = null;
        target.tv_new = null;
        target.tv_hg_lw = null;
        target.tv_lw_hg = null;
        target.tv_subject = null;

        target.v1 = null;
        target.tv_tg = null;
        target.v2 = null;
        target.tv_sort = null;
        target.rl_head_text = null;
        target.smartRefresh = null;
        target.view_pager = null;

        target.empty_layout = null;
    }
}
