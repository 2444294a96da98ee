/*
 * Base activity that registers with AppManager on create and unregisters on destroy. onCreate sets
 * the layout when getLayoutId is non-zero, binds ButterKnife, then calls initView, initListeners
 * and initData in that order. All of these are empty hooks for subclasses to override.
 */
package com.teldeto.android.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldeto.android.AppManager;
import com.teldeto.android.interf.BaseViewInterface;

/**
 * 页面基类: 加载 getLayoutId 的布局, 绑定控件后依次调用 initView、initListeners 和 initData
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseViewInterface {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // A subclass returning 0 has no content view yet when ButterKnife binds.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding must come after setContentView so bound fields find their views, and before
        // initView, which uses them.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initListeners();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the view references held in bound fields.
        mUnbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }
}
