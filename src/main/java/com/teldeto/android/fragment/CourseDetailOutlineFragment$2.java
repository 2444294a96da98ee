package com.teldeto.android.fragment;

import android.view.View;

import com.teldeto.android.bean.CourseClass;
import com.teldeto.android.bean.CourseDetails;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.widget.dialog.DialogListener;

class CourseDetailOutlineFragment$2
        implements DialogListener {

    /**
     * Picking the same class object again does nothing. For another class, the enroll button is
     * enabled on the signed class. On other classes it is disabled only when user_status is 1. The
     * outline is rebuilt before the activity is told of the change.
     */
    @Override
    public void onClassSelected(Object object) {
        CourseDetailActivity activity = (CourseDetailActivity)fragment.getActivity();
        if(fragment.currentClass != object) {
            fragment.currentClass = (CourseClass)object;
            fragment.className.setText(fragment.currentClass.className);
            CourseDetails details = fragment.getCourseDetails();
            if(details.sign_class_id.equals(fragment.currentClass.class_id))
            {
                fragment.classStatus.setVisibility(View.VISIBLE);
                activity.enrollButton.setEnabled(true);
            } else {
                fragment.classStatus.setVisibility(View.GONE);
                if(details.user_status == 1)
                    activity.enrollButton.setEnabled(false);
                else
                    activity.enrollButton.setEnabled(true);
            }
            fragment.updateOutlineItems();
            activity.onClassChanged(fragment.currentClass);
        }
    }

    final CourseDetailOutlineFragment fragment;

    CourseDetailOutlineFragment$2(CourseDetailOutlineFragment fragment1) {
        fragment = fragment1;
    }
}
