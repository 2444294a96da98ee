/*
 * Callback for a clicked grade entry, carrying a type string and int.
 */
package com.teldeto.android.interf;

import com.teldeto.android.bean.GradeListBean;

public interface IOnClickGrade {
    public void onClickGradeListener(GradeListBean.ResultBean.ListBean gradeListBean, String type, int i);
}
