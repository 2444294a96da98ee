/*
 * Contract for the homework modification screen. The Model fetches the raw response, the Presenter
 * turns the request into a Model call, and the View receives either the parsed result or an error.
 */
package com.teldeto.android.ui.study_homework_display.modification;

import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseModel;
import com.teldeto.android.base.BasePresenter;
import com.teldeto.android.base.BaseView;
import com.teldeto.android.bean.HomeWorkModificationResult;

public interface ModificationContract {
    interface Model extends BaseModel {
        /**
         * Results arrive asynchronously through the given callback, not as a return value.
         */
        void getHomeWorkData(int userID, int HomeWorkID, TextHttpCallback textHttpCallback);
    }

    interface View extends BaseView {
        void setHomeWorkData(HomeWorkModificationResult data);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getHomeWorkData(int userID, int HomeWorkID);

    }
}
