/*
 * Builds its root view once, binding and initializing it only on the first call, and returns that
 * same view from every later createView.
 */
package com.teldeto.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class CommonTabHostFragment extends BaseFragment {

    private View rootView = null;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 只创建一次根视图，之后复用
        if (rootView == null) {

            rootView = super.createView(inflater, container, savedInstanceState);
            if (getLayoutId() != 0) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            ButterKnife.bind(this, rootView);
            initView(rootView);
            initData();
        }

        // A cached root may still be attached to the parent from an earlier view creation, and a
        // view can have only one parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
