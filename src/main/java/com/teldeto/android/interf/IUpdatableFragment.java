/*
 * Lets a host page drive a list fragment: show loading, set the first page, append later pages, or
 * report a load error.
 */
package com.teldeto.android.interf;

import com.teldeto.android.controller.LoadingError;

/**
 * 可由宿主页面刷新数据的列表页
 */
public interface IUpdatableFragment {

    void showLoading();

    /**
     * 第一页数据
     */
    void refreshCourses(Object data);

    /**
     * 追加下一页数据
     */
    void loadMoreCourses(Object data);

    void showLoadError(LoadingError error, boolean isFirstPage);
}
