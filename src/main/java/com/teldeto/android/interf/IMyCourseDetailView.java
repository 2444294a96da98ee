/*
 * View side of the course-detail screen that MyCourseDetailPresenter drives. It supplies the
 * activity, course id, class id and course name, and it receives loading, reload, header and
 * list-result calls. RELOAD_* codes tell which request failed. DATA_* codes grade a list result.
 */
package com.teldeto.android.interf;

import com.teldeto.android.bean.MyCourseDetailBean;
import com.teldeto.android.bean.MyCourseDetailTop;
import com.teldeto.android.ui.modle_my_course.MyCourseDetailActivity;

import java.util.List;

public interface IMyCourseDetailView {
    int RELOAD_TOP = 1;
    int RELOAD_NORMAL = 2;

    int DATA_ERROR = 1;
    int DATA_NONE = 2;
    int DATA_SUCCESS = 3;

    MyCourseDetailActivity getActivity();

    String getClassId();

    String getCourseId();

    String getCourseName();

    void showNetWorkLoading();

    void dismissEmptyLayout();

    void showReLoad(int reloadTop);

    void requestOnSuccess(List<MyCourseDetailBean.ResultBean.ListBean> myCourseDetailList, int dataError, boolean isLoadMore);

    boolean isDestroyed();

    void showTopUI(MyCourseDetailTop myCourseDetailTop);
}
