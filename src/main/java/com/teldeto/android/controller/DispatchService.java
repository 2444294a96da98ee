/*
 * Routes navigation to app screens. Each open method builds an explicit Intent against the
 * application context, stores its arguments as extras under the string keys the target screen
 * reads, and hands it to launchIntent, which starts it from whatever Fragment or Activity the
 * caller passed as a plain Object. Two helpers connect server result codes and the logged-in user
 * to the login screen.
 */
package com.teldeto.android.controller;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.teldeto.android.AppContext;
import com.teldeto.android.bean.CourseClass;
import com.teldeto.android.bean.OutlineItem;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.User;
import com.teldeto.android.ui.BuildOrderActivity;
import com.teldeto.android.ui.ChatActivity;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.ui.LoginActivity;
import com.teldeto.android.ui.TeacherCourseListActivity;
import com.teldeto.android.ui.TeacherDetailActivity;
import com.teldeto.android.util.UIHelper;

public class DispatchService {
    /**
     * Extra keys must match the target screen exactly, including case: this uses "courseID" while
     * openBuildOrder uses "courseId".
     */
    public static void openCourseDetail(Object ctx, int courseId) {
        Intent intent = new Intent(AppContext.getInstance(), CourseDetailActivity.class);
        intent.putExtra("courseID", courseId);
        launchIntent(ctx, intent);
    }

    public static void openTeacherDetail(Object ctx, int teacherId) {

        Intent intent = new Intent(AppContext.getInstance(), TeacherDetailActivity.class);
        intent.putExtra("teacherID", teacherId);
        launchIntent(ctx, intent);
    }

    public static void openLogin(Object ctx) {

        Intent intent = new Intent(AppContext.getInstance(), LoginActivity.class);
        launchIntent(ctx, intent);
    }

    public static void openChat(Object ctx, String usertoId) {
        Intent intent = new Intent(AppContext.getInstance(), ChatActivity.class);
        intent.putExtra("userToId", usertoId);
        launchIntent(ctx, intent);
    }

    /**
     * The three list openers share keys; this one omits the grade and sort extras entirely rather
     * than setting defaults.
     */
    public static void openTeacherCourseList(Object ctx, String city, int subjectId, int cityType, int source) {
        Intent intent = new Intent(AppContext.getInstance(), TeacherCourseListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("EXTRA_KEY_REQUEST_SUBJECTID", subjectId);
        intent.putExtra("EXTRA_KEY_REQUEST_TYPE", cityType);
        intent.putExtra("EXTRA_KEY_REQUEST_ISSEARCH", source);
        launchIntent(ctx, intent);
    }

    public static void openTeacherCourseListWithGrade(Object ctx, String city, int subjectId, int gradeid, int cityType, int source) {
        Intent intent = new Intent(AppContext.getInstance(), TeacherCourseListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("EXTRA_KEY_REQUEST_SUBJECTID", subjectId);
        intent.putExtra("EXTRA_KEY_REQUEST_GRADEID", gradeid);
        intent.putExtra("EXTRA_KEY_REQUEST_TYPE", cityType);
        intent.putExtra("EXTRA_KEY_REQUEST_ISSEARCH", source);
        launchIntent(ctx, intent);
    }

    public static void openTeacherCourseListWithSort(Object ctx, String city, int subjectId, int gradeid, int cityType, int sort, int source) {
        Intent intent = new Intent(AppContext.getInstance(), TeacherCourseListActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("EXTRA_KEY_REQUEST_SUBJECTID", subjectId);
        intent.putExtra("EXTRA_KEY_REQUEST_GRADEID", gradeid);
        intent.putExtra("EXTRA_KEY_REQUEST_TYPE", cityType);
        intent.putExtra("EXTRA_KEY_REQUEST_SORT", sort);
        intent.putExtra("EXTRA_KEY_REQUEST_ISSEARCH", source);
        launchIntent(ctx, intent);
    }

    /**
     * Only currentItem and context are read: nothing happens unless the item has a play URL and
     * the caller is a CourseDetailActivity, and then the player gets the item's planId and the
     * constant 2.
     */
    public static void playCourseOutline(Object context, User currentUser, CourseClass currentClass, OutlineItem currentItem, int mClassLessonId) {
        if (currentItem.playUrl != null) {
            if (context instanceof CourseDetailActivity) {
                UIHelper.showVideoPlayer((CourseDetailActivity) context, currentItem.planId, 2);
            }
        }
    }

    /**
     * Checks Fragment before Activity; any other object, including null, is silently ignored and
     * no screen opens.
     */
    private static void launchIntent(Object context, Intent intent) {
        if (context instanceof Fragment) {
            ((Fragment) context).startActivity(intent);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        }
    }

    /**
     * Each string must hold one decimal integer: "42" becomes 42, but null, empty text or "3,4"
     * makes parseInt throw before anything launches.
     */
    public static void openBuildOrder(Object ctx, String course, String classIds) {
        Intent intent = new Intent(AppContext.getInstance(), BuildOrderActivity.class);
        intent.putExtra("courseId", Integer.parseInt(course));
        intent.putExtra("classId", Integer.parseInt(classIds));
        launchIntent(ctx, intent);
    }


    /**
     * Returns true only for code 1003, after opening login; any other code, such as 0, returns
     * false for the caller to handle.
     */
    public static boolean redirectIfLoginRequired(Result result, Object context) {
        boolean redirect = false;
        switch (result.code) {
            // 登录错误码
            case 1003: {
                openLogin(context);
                redirect = true;
                break;
            }
            default: {
                break;
            }
        }
        return redirect;
    }

    /**
     * The uid is read before the login check and returned either way, so after a prompt the caller
     * may still get 0.
     */
    public static int getCurrentUserId(Object ctx, boolean showLoginIfAbsense) {
        User currentUser =  AppContext.getInstance().getLoginUser();
        int userId = currentUser.uid;
        if (showLoginIfAbsense) {
            // A set login flag with uid 0 still counts as logged out.
            if (!AppContext.getInstance().isLogin() || userId == 0) {
                DispatchService.openLogin(ctx);
            }
        }
        return userId;
    }
}
