/*
 * Wraps ClassSelectionDialog in a DialogFragment. The setters store the courses, the preselected
 * class and the listener, and must run before show. Each time onCreateDialog builds a new dialog,
 * it hands these values to it.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.teldeto.android.bean.CourseClass;

public class ClassSelectionDialogFragment extends DialogFragment {

	private CourseClass[] courses;
	private DialogListener listener;
	private CourseClass selectedClass;
	
    public void setCourses(CourseClass[] courses, CourseClass selectedClass) {
    	this.courses = courses;
    	this.selectedClass = selectedClass;
    }

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ClassSelectionDialog dialog = new ClassSelectionDialog(getActivity());
        dialog.setCourses(courses, selectedClass);
        dialog.setListener(listener);
        return dialog;
    }
}
