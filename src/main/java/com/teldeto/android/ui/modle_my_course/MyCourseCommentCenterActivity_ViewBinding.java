/*
 * Finds each view of the comment screen by id inside a source view and stores it in the activity's
 * matching field, then clears those fields again on unbind. The one-argument constructor searches
 * the activity's window decor view. Each lookup goes through Utils.findRequiredViewAsType, with a
 * field description for its failure message. unbind works once; a second call throws.
 */
package com.teldeto.android.ui.modle_my_course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class MyCourseCommentCenterActivity_ViewBinding implements Unbinder {
    private MyCourseCommentCenterActivity target;

    public MyCourseCommentCenterActivity_ViewBinding(MyCourseCommentCenterActivity target) {
        // Searches the whole window, so the activity's content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyCourseCommentCenterActivity_ViewBinding(MyCourseCommentCenterActivity target, View source) {
        this.target = target;

        // Each id must exist in source and have the listed type; the quoted text names the field
        // in the failure message.
        target.tv_filter_level = Utils.findRequiredViewAsType(source, R.id.tv_filter_level, "field 'tv_filter_level'", TextView.class);
        target.tv_filter_time = Utils.findRequiredViewAsType(source, R.id.tv_filter_time, "field 'tv_filter_time'", TextView.class);
        target.ll_check_me = Utils.findRequiredViewAsType(source, R.id.ll_check_me, "field 'll_check_me'", LinearLayout.class);
        target.iv_check_me = Utils.findRequiredViewAsType(source, R.id.iv_check_me, "field 'iv_check_me'", ImageView.class);
        target.rl_jingxuan = Utils.findRequiredViewAsType(source, R.id.rl_jingxuan, "field 'rl_jingxuan'", RelativeLayout.class);
        target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        // The view with id refresh is stored in the field smartRefresh.
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
        target.list_select = Utils.findRequiredViewAsType(source, R.id.list_select, "field 'list_select'", ListView.class);
    }

    @Override
    public void unbind() {
        MyCourseCommentCenterActivity target = this.target;
        // target is cleared first, so a repeated unbind throws instead of running twice. After the
        // fields are nulled, the activity's null checks on smartRefresh and empty_layout skip
        // their work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_filter_level = null;
        target.tv_filter_time = null;
        target.ll_check_me = null;
        target.iv_check_me = null;
        target.rl_jingxuan = null;
        target.tv_add = null;
        target.rl_back = null;
        target.empty_layout = null;
        target.listview = null;
        target.smartRefresh = null;
        target.rl_select = null;
        target.list_select = null;
    }
}
