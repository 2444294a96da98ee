/*
 * In initData, sets mPresenter and mModel from TUtil.getT with indexes 0 and 1, after
 * BaseActivity.initData runs.
 */
package com.teldeto.android.base;

import com.teldeto.android.util.TUtil;

/**
 * 使用MVP 模式继承此类
 */
public abstract class MvpBaseActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity {
    public T mPresenter;
    public E mModel;

    @Override
    public void initData() {
        super.initData();
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
    }
}
