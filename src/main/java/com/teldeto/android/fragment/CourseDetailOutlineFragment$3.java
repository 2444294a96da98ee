package com.teldeto.android.fragment;

import android.view.View;

import com.teldeto.android.bean.CourseClass;
import com.teldeto.android.widget.dialog.ClassSelectionDialogFragment;

class CourseDetailOutlineFragment$3
        implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The dialog receives every class plus the current one. It reports the choice to
        // classSelectListener, which bindListeners sets up.
        CourseClass classes[] = fragment.getClasses();
        ClassSelectionDialogFragment dialog = new ClassSelectionDialogFragment();
        dialog.setCourses(classes, fragment.currentClass);
        dialog.setListener(fragment.classSelectListener);
        dialog.show(fragment.getChildFragmentManager(), "\u9009\u62E9\u4E0A\u8BFE\u73ED\u7EA7");
    }

    final CourseDetailOutlineFragment fragment;

    CourseDetailOutlineFragment$3(CourseDetailOutlineFragment fragment1) {
        fragment = fragment1;
    }
}
