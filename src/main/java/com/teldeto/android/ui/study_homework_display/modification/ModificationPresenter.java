/*
 * Loads a homework's modification data and hands the outcome to the view. Every request goes
 * through the single mHandler callback. That callback always hides loading first and parses the
 * response body with Gson. A code of 0 goes to setHomeWorkData; any other code, malformed JSON or
 * an HTTP failure goes to showErrorTip instead.
 */
package com.teldeto.android.ui.study_homework_display.modification;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.HomeWorkModificationResult;

import org.apache.http.Header;

public class ModificationPresenter extends ModificationContract.Presenter {
    @Override
    public void getHomeWorkData(int userID, int HomeWorkID) {
        model.getHomeWorkData(userID, HomeWorkID, mHandler);
    }

    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            view.stopLoading();
            view.showErrorTip(statusCode, "加载失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            view.stopLoading();
            try {
                Log.d("wyz", "等待修改作业数据:" + responseString);
                Gson gson = new Gson();
                HomeWorkModificationResult data = gson.fromJson(responseString, HomeWorkModificationResult.class);
                // A nonzero code is passed to showErrorTip unchanged, so 3002 from the server
                // shows the no-data state.
                if (data.code == 0) {
                    view.setHomeWorkData(data);
                } else {
                    view.showErrorTip(data.code, "解析数据失败");
                }
            } catch (JsonSyntaxException e) {
                view.showErrorTip(statusCode, "解析数据失败");
            }
        }

    };
}
