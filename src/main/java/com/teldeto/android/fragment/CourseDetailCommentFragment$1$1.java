package com.teldeto.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.teldeto.android.bean.CommentDetailsResult;
import com.teldeto.android.bean.TeacherCourseDetailsResult;

/**
 * Subclassed so Gson can read the full generic type
 * TeacherCourseDetailsResult<CommentDetailsResult> at runtime.
 */
class CourseDetailCommentFragment$1$1 extends TypeToken<TeacherCourseDetailsResult<CommentDetailsResult>> {

    final CourseDetailCommentFragment$1 outer;

    CourseDetailCommentFragment$1$1(CourseDetailCommentFragment$1 handler) {
        outer = handler;
    }
}
