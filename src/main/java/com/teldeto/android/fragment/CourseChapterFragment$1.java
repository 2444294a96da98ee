package com.teldeto.android.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Any exception while loading the chapters is passed to the JSONObject onFailure overload
 * overridden below.
 */
class CourseChapterFragment$1 extends JsonHttpResponseHandler {
        CourseChapterFragment$1(CourseChapterFragment fragment, String s) {
            super(s);
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
            try {
                fragment.loadChapters(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, e, json);
            }
        }

        final CourseChapterFragment fragment;

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject json) {
            // Status code -1 gets the network-error toast. Every other code gets the generic
            // request-failed toast.
            switch(statusCode) {
                case -1:
                    ToastUtil.showNetworkError();
                    break;

                default:
                    ToastUtil.showRequestFailed();
                    break;
            }
        }
    }
