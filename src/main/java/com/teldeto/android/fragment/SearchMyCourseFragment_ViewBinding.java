/*
 * Binds the three required views of SearchMyCourseFragment by id onto its fields in the
 * constructor, and clears them again in unbind. The binding keeps its target only until unbind,
 * after which a second unbind call throws.
 */
package com.teldeto.android.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class SearchMyCourseFragment_ViewBinding implements Unbinder {
    private SearchMyCourseFragment target;

    public SearchMyCourseFragment_ViewBinding(SearchMyCourseFragment target, View source) {
        this.target = target;

        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_my_course, "field 'rvCourse'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.elEmpty = Utils.findRequiredViewAsType(source, R.id.el_empty, "field 'elEmpty'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        SearchMyCourseFragment target = this.target;
        // A target that is already null means unbind has run before, so a second call fails loudly
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCourse = null;
        target.refresh = null;
        target.elEmpty = null;
    }
}
