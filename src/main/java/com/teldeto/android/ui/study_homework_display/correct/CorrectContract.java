/*
 * Declares the homework-correction contract in a model-view-presenter split. Model methods start
 * network work and report through a TextHttpCallback. View methods receive parsed result beans and
 * supply the homework id. Presenter is an abstract BasePresenter typed on this View and Model, and
 * it exposes the matching requests without callbacks.
 */
package com.teldeto.android.ui.study_homework_display.correct;

import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseModel;
import com.teldeto.android.base.BasePresenter;
import com.teldeto.android.base.BaseView;
import com.teldeto.android.bean.HomeWorkCorrectResult;
import com.teldeto.android.bean.HomeworkImgResultBean;
import com.teldeto.android.bean.student_homework.HomeworkPutBean;

import java.io.File;
import java.util.List;

public interface CorrectContract {
    interface Model extends BaseModel {
        void getHomeWorkData(int homeworkId, int fkUser, int status, int fkHomeworkStudent, TextHttpCallback callBack);

        /**
         * In CorrectModel the file is compressed before it is uploaded, and the result still
         * arrives through callBack.
         */
        void upFile(File file, TextHttpCallback callBack);

        void binHomeWork(int pkHomeworkStudent, int fkUser, int status, List<HomeworkPutBean> list, TextHttpCallback handler);
    }

    interface View extends BaseView {
        void showCorrectData(HomeWorkCorrectResult result);

        int getHomeWorkId();

        void upHomeWorkSuccess(HomeworkImgResultBean result);

        void bindHomeWorkSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getHomeWorkData(int homeworkId, int fkUser, int status, int fkHomeworkStudent);

        public abstract void upHomeWorkFile(File file);

        public abstract void bindHomeWork();

        public abstract int getNextNeedCorrectIdx(int num);
    }
}
