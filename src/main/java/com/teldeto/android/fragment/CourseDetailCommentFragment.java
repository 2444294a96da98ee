package com.teldeto.android.fragment;

import androidx.fragment.app.FragmentActivity;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.CommentDetails;
import com.teldeto.android.bean.CourseDetails;
import com.teldeto.android.bean.TeacherCourseDetailsParams;
import com.teldeto.android.ui.CourseDetailActivity;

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
        // Returns null when the host is not CourseDetailActivity or it has no summary yet.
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
        // Assumes a CourseDetailActivity host with non-null course details. Comments are requested
        // by the course id as a string.
        final CourseDetails courseDetails = ((CourseDetailActivity) getActivity())
                .getCourseDetails();
        GN100Api.getCourseComments(new TeacherCourseDetailsParams.CourseCommentParams(
                String.valueOf(courseDetails.course_id)), new CourseDetailCommentFragment$1(this, "UTF-8"));
    }

    @Override
    protected void showEmptyState()
    {
        final CourseDetails details = ((CourseDetailActivity) getActivity())
                .getCourseDetails();
        // Empty-state text depends on enrollment: enrolled users see no_comments, others see
        // encourage_comment.
        if (details.isUserEnrolled())
        {
            netStatus.setNoDataContent(getString(R.string.no_comments));
        }
        else
        {
            netStatus.setNoDataContent(getString(R.string.encourage_comment));
        }
        super.showEmptyState();
        // Set after super.showEmptyState() so this image applies once the base class has shown the
        // state.
        netStatus.setErrorImag(R.drawable.detail_no_data_icon);
    }

    @Override
    public void onPullData()
    {
        // Pulling collapses the host header and releasing expands it. Other hosts are ignored.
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
}
