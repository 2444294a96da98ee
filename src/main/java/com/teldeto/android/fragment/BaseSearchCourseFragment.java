/*
 * Gives search-result fragments the host activity and the current search keywords.
 */
package com.teldeto.android.fragment;

import android.app.Activity;
import android.view.View;

import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.ui.SearchResultActivity;

public abstract class BaseSearchCourseFragment extends CommonFragment {

    protected Activity activity;
    /**
     * 搜索关键字
     */
    protected String keywords;


    /**
     * Copies keywords from the host only when it is a SearchResultActivity; otherwise keywords
     * keeps its previous value. activity is set in initView, so a call made before that leaves
     * keywords unchanged.
     */
    public void requestCourse() {
        if (activity != null && activity instanceof SearchResultActivity) {
            keywords = ((SearchResultActivity) activity).keywords;

        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Stores the host here so that requestCourse can read its keywords later.
        activity = getActivity();
    }

    @Override
    public void initData() {
        super.initData();
    }


}
