/*
 * Fetches discount details by id and reports the outcome to an IDiscountsDetailView. requestData
 * passes the id and the mHandler field to GN100Api. The callback parses the response text with
 * Gson, and each of its branches ends in one onRequestResult call. The bean is passed along only
 * on the OK path.
 */
package com.teldeto.android.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.DiscountsDetailBean;
import com.teldeto.android.interf.IDiscountsDetailView;

public class DisCountsDetailPresenter {


    private IDiscountsDetailView mIDiscountsDetailView;

    public DisCountsDetailPresenter(IDiscountsDetailView iDiscountsDetailView) {
        this.mIDiscountsDetailView = iDiscountsDetailView;
    }

    public void requestData(int id) {

        // The outcome comes back through mHandler, not as a return value, so the view learns of it
        // only via onRequestResult.
        GN100Api.getDiscountsData(id, mHandler);
    }

    /**
     * Maps each response to one view code: REQUEST_OK with the bean, REQUEST_NODATA when the bean
     * reports not OK, REQUEST_ERROR on malformed or empty JSON, REQUEST_FAILURE when the request itself
     * fails.
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, String string) {

            try {
                DiscountsDetailBean discountsDetailBean = new Gson().fromJson(string, DiscountsDetailBean.class);
                if (discountsDetailBean == null) {
                    mIDiscountsDetailView.onRequestResult(IDiscountsDetailView.REQUEST_ERROR, null);
                } else if (discountsDetailBean.OK()) {
                    mIDiscountsDetailView.onRequestResult(IDiscountsDetailView.REQUEST_OK, discountsDetailBean);
                } else {
                    mIDiscountsDetailView.onRequestResult(IDiscountsDetailView.REQUEST_NODATA, null);
                }

            } catch (JsonSyntaxException jsonSyntaxException) {
                // Only JsonSyntaxException is caught here; other exceptions thrown while parsing
                // or checking OK() propagate out of onSuccess.
                jsonSyntaxException.printStackTrace();
                mIDiscountsDetailView.onRequestResult(IDiscountsDetailView.REQUEST_ERROR, null);
            }
        }

        @Override
        public void onFailure(int statusCode, String string, Throwable throwable) {

            // The status code, body and throwable are dropped; the view sees only REQUEST_FAILURE.
            mIDiscountsDetailView.onRequestResult(IDiscountsDetailView.REQUEST_FAILURE, null);
        }

    };

}
