/*
 * Gson model for a course's detail data, with helpers that read its type, enrolment and fee
 * fields. The course type is text and is matched against the online and offline labels and their
 * short forms. The signed-up class is looked up once in the classes array by sign_class_id and
 * then cached, and that lookup also marks the matched CourseClass as registered.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class CourseDetails {
    public static final String COURSE_ONLINE = "线上课";
    public static final String COURSE_ONLINE_ALIAS = "线上";
    public static final String COURSE_OFFLINE = "线下课";
    public static final String COURSE_OFFLINE_ALIAS = "线下";


    public static final int USER_STATUS_ENROLLED = 1;
    private static final int USER_STATUS_NOT_ENROLLED = 0;

    @SerializedName("courseId")
    public int course_id;
    public String title;
    public String desc;
    @SerializedName("thumbMed")
    public String thumbMed;
    @SerializedName("userTotal")
    public int user_total;
    public String score;
    public String price;
    public String org;
    public String cate;
    public String grade;

    @SerializedName("courseType")
    public String course_type;

    @SerializedName("class")
    public CourseClass[] classes;
    @SerializedName("signClassId")
    public String sign_class_id;
    @SerializedName("userStatus")
    public int user_status;
    public int feeType;

    public String expression;
    public String satisfaction;
    public String conform;

    public int status;
    public int type;
    public String url;

    private static final String SIGN_CLASS_ID_NONE = "0";

    public boolean isUserEnrolled() {
        // Only a user_status of exactly 1 counts as enrolled; 0 and any other value give false.
        return USER_STATUS_ENROLLED == user_status;
    }

    public boolean isOnline() {
        return COURSE_ONLINE.equals(course_type) || COURSE_ONLINE_ALIAS.equals(course_type);
    }

    public boolean isOffline() {
        return COURSE_OFFLINE.equals(course_type) || COURSE_OFFLINE_ALIAS.equals(course_type);
    }


    // 过期判断尚未实现，始终返回 false
    public boolean isExpired() {
        if (isOnline()) {
        }

        return false;
    }

    private CourseClass signClass = null;
    private boolean signClassInitialized = false;

    /**
     * Call order matters: isRegistration() on a CourseClass only turns true after this method has
     * run and matched that class.
     */
    public CourseClass getSignClass() {
        if (!signClassInitialized) {
            // A null sign_class_id still enters the loop, since "0".equals(null) is false, but no
            // class_id then equals it and the result stays null. The loop does not break, so if
            // two classes share the id the last one is returned, and both are marked registered.
            if (!SIGN_CLASS_ID_NONE.equals(sign_class_id) && classes != null
                    && classes.length != 0) {
                for (CourseClass cc : classes) {
                    if (cc.class_id.equals(sign_class_id)) {
                        signClass = cc;
                        cc.isRegistration(true);
                    }
                }
            } else {
                signClass = null;
            }
            // The flag is set even when nothing matched, so later changes to classes or
            // sign_class_id are not picked up.
            signClassInitialized = true;
        }

        return signClass;
    }

    public CourseClass getFirstClass() {
        return classes == null || classes.length == 0 ? null : classes[0];
    }

    public boolean isFree() {
        // A feeType of 0 means free here; CourseList.DataEntity.isFree uses the same test.
        return 0 == feeType;
    }

}
