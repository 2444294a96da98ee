/*
 * Base fragment that inflates the subclass's layout, binds its ButterKnife fields to that view,
 * then runs initView and initData before returning the view. A layout id of 0 skips all of this.
 * onDestroyView releases the binding once the view is gone.
 */
package com.teldeto.android.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldeto.android.interf.BaseFragmentInterface;

/**
 * Fragment 基类: 加载 getLayoutId 的布局, 绑定控件后依次调用 initView 和 initData
 */
public class CommonFragment extends Fragment implements View.OnClickListener, BaseFragmentInterface {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no layout, the superclass creates the view, and neither binding nor the init hooks
        // run.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first so the bound fields are set by the time initView and initData use
        // them.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        // Forwards to initViews, so a subclass may override either name.
        initViews(view);
    }

    public void initViews(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public Application getApplication() {
        return getActivity().getApplication();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView took the layout-id-0 path or the view was already destroyed.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
