package com.teldeto.android.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.bean.CommentDetailsResult;
import com.teldeto.android.bean.TeacherCourseDetailsResult;
import com.teldeto.android.controller.DispatchService;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Comments are added when any exist. An empty list or code 3002 shows the empty state. Other
 * errors, exceptions and network failure show the loading state.
 */
class CourseDetailCommentFragment$1 extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header headers[], JSONObject json) {
        try {
            final Type type = new CourseDetailCommentFragment$1$1(this).getType();
            final TeacherCourseDetailsResult result = (TeacherCourseDetailsResult)(new Gson()).fromJson(json.toString(), type);
            if(result.OK()) {
                CommentDetailsResult details = (CommentDetailsResult)result.result;
                if(details != null && details.comments != null && details.comments.length != 0)
                    fragment.addComments(details.comments);
                else
                    fragment.showEmptyState();
            } else
            if(!DispatchService.redirectIfLoginRequired(result, fragment)) {
                if(result.code == 3002)
                    fragment.showEmptyState();
                else {
                    fragment.showLoadingState();
                    AppContext.showErrorMessage(result.errMsg);
                }
            }
        }
        catch(Exception e) {
            // Any exception, from parsing or a missing field, shows the loading state without a
            // message.
            fragment.showLoadingState();
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONObject json) {
        fragment.showLoadingState();
    }

    final CourseDetailCommentFragment fragment;

    CourseDetailCommentFragment$1(CourseDetailCommentFragment coursedetailcommentfragment, String s) {
        super(s);
        fragment = coursedetailcommentfragment;
    }
}
