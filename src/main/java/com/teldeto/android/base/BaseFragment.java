/*
 * Fragment base whose onCreateView delegates to the overridable createView. By default createView
 * returns the Fragment superclass result. initView, initData, onClick and getLayoutId are empty
 * here.
 */
package com.teldeto.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teldeto.android.interf.BaseFragmentInterface;

/**
 * 列表页 Fragment 的基类: 视图由 createView 生成, 子类按 getLayoutId 加载并绑定
 */
public class BaseFragment extends Fragment implements View.OnClickListener, BaseFragmentInterface {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default onCreateView gives null unless a layout id was passed to the Fragment
        // constructor.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Nothing in this class reads getLayoutId. 0 is only the default.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
