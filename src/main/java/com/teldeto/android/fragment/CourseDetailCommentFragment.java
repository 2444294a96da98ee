/*
 * Feeds the comment tab of CourseDetailActivity. onReload requests comments for the activity's
 * course_id, and CommentsHandler then either adds comments, shows the empty state, or returns to
 * the loading state on errors. The summary and course details are read from the host activity each
 * time rather than stored here. Pull and release gestures collapse and expand the activity's
 * header.
 */
package com.teldeto.android.fragment;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.CommentDetails;
import com.teldeto.android.bean.CommentDetailsResult;
import com.teldeto.android.bean.CourseDetails;
import com.teldeto.android.bean.TeacherCourseDetailsParams;
import com.teldeto.android.bean.TeacherCourseDetailsResult;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.ui.CourseDetailActivity;

import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Comment tab in CourseDetailActivity
 */
public class CourseDetailCommentFragment extends BaseDetailCommentFragment
{
    /**
     * @see BaseDetailCommentFragment#getSummary()
     */
    @Override
    public CommentDetails.Summary getSummary()
    {
        // Returns null when the host is not a CourseDetailActivity or has no summary yet.
        FragmentActivity ac = getActivity();
        if (ac instanceof CourseDetailActivity)
        {
            final CommentDetails.Summary summary = ((CourseDetailActivity) ac).getCommentSummary();
            if (summary != null)
            {
                return summary;
            }
        }
        return null;
    }

    @Override
    public void onReload()
    {
        // Requires the host to be CourseDetailActivity with course details already loaded; the
        // cast or the course_id access fails otherwise.
        final CourseDetails courseDetails = ((CourseDetailActivity) getActivity())
                .getCourseDetails();
        GN100Api.getCourseComments(new TeacherCourseDetailsParams.CourseCommentParams(
                String.valueOf(courseDetails.course_id)), new CommentsHandler(this, "UTF-8"));
    }

    @Override
    protected void showEmptyState()
    {
        final CourseDetails details = ((CourseDetailActivity) getActivity())
                .getCourseDetails();
        // Enrolled users get a no-comments text and other users a prompt to comment. The text is
        // set before the base class shows the empty view, and the image is set after it.
        if (details.isUserEnrolled())
        {
            netStatus.setNoDataContent(getString(R.string.no_comments));
        }
        else
        {
            netStatus.setNoDataContent(getString(R.string.encourage_comment));
        }
        super.showEmptyState();
        netStatus.setErrorImag(R.drawable.detail_no_data_icon);
    }

    @Override
    public void onPullData()
    {
        if (getActivity() instanceof CourseDetailActivity)
        {
            ((CourseDetailActivity) getActivity()).collapseHeader();
        }
    }

    @Override
    public void onReleaseData()
    {
        if (getActivity() instanceof CourseDetailActivity)
        {
            ((CourseDetailActivity) getActivity()).expandHeader();
        }
    }

static class CommentsHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header headers[], JSONObject json) {
        try {
            // The TypeToken subclass keeps the generic argument, so Gson builds result.result as a
            // CommentDetailsResult and the cast below holds.
            final Type type = new CommentsResultType(this).getType();
            final TeacherCourseDetailsResult result = (TeacherCourseDetailsResult)(new Gson()).fromJson(json.toString(), type);
            if(result.OK()) {
                CommentDetailsResult details = (CommentDetailsResult)result.result;
                // A non-empty comments array is appended; a null or empty one shows the empty
                // state instead.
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
            // Any parse or cast failure, including a null json, falls back to the loading state
            // with no message.
            fragment.showLoadingState();
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONObject json) {
        // A failed request returns to the loading state, just as a parse error does.
        fragment.showLoadingState();
    }

    final CourseDetailCommentFragment fragment;

    CommentsHandler(CourseDetailCommentFragment coursedetailcommentfragment, String s) {
        super(s);
        fragment = coursedetailcommentfragment;
    }
}

/**
 * Gson reads only the generic superclass, so getType yields
 * TeacherCourseDetailsResult<CommentDetailsResult>.
 */
static class CommentsResultType extends TypeToken<TeacherCourseDetailsResult<CommentDetailsResult>> {

    final CommentsHandler outer;

    CommentsResultType(CommentsHandler handler) {
        outer = handler;
    }
}
}
