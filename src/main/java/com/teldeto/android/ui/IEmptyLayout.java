package com.teldeto.android.ui;

/**
 * 空布局加载接口
 */
public interface IEmptyLayout {
    /**
     * 显示没有数据
     */
    void showNoData();

    /**
     * 显示网络错误
     */
    void showNetworkError();

    /**
     * 显示网络加载中
     */
    void showNetworkLoading();

    /**
     * 隐藏视图
     */
    void hideEmptyLayout();
}
