/*
 * Callback that hands back one chosen grade list entry.
 */
package com.teldeto.android.interf;

import com.teldeto.android.bean.GradeListBean;

public interface ISelectGradeBack {
    public void onSelectGradeBackListener(GradeListBean.ResultBean.ListBean gradeListBean);
}
