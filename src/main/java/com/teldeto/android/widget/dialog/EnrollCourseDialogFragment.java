/*
 * Wraps EnrollCourseDialog in a DialogFragment and anchors its window to the bottom of the screen.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;

import com.teldeto.android.bean.CourseClass;
import com.teldeto.android.bean.CourseDetails;

public class EnrollCourseDialogFragment extends DialogFragment {

	private CourseDetails details;
	private CourseClass selectedClass;
	private DialogListener listener;
	
	public void setDetails(CourseDetails details) {
		this.details = details;
	}
	
	public void setSelectedClass(CourseClass courseClass) {
		this.selectedClass = courseClass;
	}
	
	public void setListener(DialogListener listener) {
		this.listener = listener;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		EnrollCourseDialog dialog = new EnrollCourseDialog(getActivity());
		dialog.setDetails(details);
		// selectClass reads the details, so it has to follow setDetails.
		dialog.selectClass(selectedClass);
		dialog.setListener(listener);
		// The window exists as soon as the Dialog is constructed, so the gravity can be set before
		// show.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}
}
