/*
 * Holds one user's account, profile, level and teaching data as Gson-mapped public fields, next to
 * the string keys and integer codes used to refer to those values. Each @SerializedName names the
 * JSON key that fills its field, and Gson matches the fields without it by their own names.
 * setType is the only logic here: it folds the boolean flags of a UserTypeEntity into the integer
 * type and teacherStatus fields, so it has to run after types is filled for those two fields to
 * move off their -1 defaults.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class User extends Entity {
    public static final String USER_ENCODE_KEY = "ENCODE_KEY_PLACEHOLDER";
    // exp
    public static final String USER_EX = "user.ex";
    /**
     * Keys are dotted strings, and the text after 'user.' mostly repeats the matching field's JSON
     * name, e.g. USER_TEACHER_COURSE is 'user.teacherCourses' for the teacherCourses field;
     * USER_ID uses 'id' although the field is uid.
     */
    public static final String USER_ID = "user.id";
    // next level ex
    public static final String USER_NEXT_EX = "user.nextEx";
    // level
    public static final String USER_LEVEL = "user.level";
    // level name
    public static final String USER_LEVEL_NAME = "user.levelName";
    public static final String USER_LEVEL_COLOR = "user.levelColor";
    public static final String USER_NEXT_LEVEL_NAME = "user.nextLevelName";
    // extra exp
    public static final String USER_EXTRA_EX = "user.extraEx";
    // username
    public static final String USER_NAME = "user.name";
    public static final String USER_REAL_NAME = "user.realName";
    public static final String USER_PASSWORD = "user.password";
    public static final String USER_USERNAME = "user.username";
    // score
    public static final String USER_SCORE = "user.score";
    public static final String USER_COUNTRY = "user.country";
    public static final String USER_COUNTRY_NUMBER = "user.countryNumber";
    public static final String USER_MOBILE = "user.mobile";
    public static final String USER_SMALL = "user.small";
    public static final String USER_MEDIUM = "user.medium";
    public static final String USER_LARGE = "user.large";
    public static final String USER_TYPE = "user.type";
    // token
    public static final String USER_TOKEN = "user.token";
    public static final String USER_TOKEN_TIME = "user.token.time";
    public static final String USER_GROW = "user.grow";
    public static final String USER_FINISH = "user.finish";
    public static final String USER_STUDENTS = "user.students";
    public static final String USER_COURSE = "user.course";
    public static final String USER_LEVEL_STATUS = "user.levelStatus";
    public static final String USER_CONTINUE_DAY = "user.continueDay";
    public static final String USER_DAY = "user.day";
    public static final String USER_TEACHER_STATUS = "user.teacherStatus";
    public static final String USER_TEACHING_TIME = "user.teachingTime";
    public static final String USER_VIDEO_TIMES = "user.videoTimes";
    public static final String USER_LEARNING_TIME = "user.learningTime";
    public static final String USER_TEACHER_COURSE = "user.teacherCourses";
    //用户作为老师的上课流信息
    public static final String STREAM_INFO_STREAM = "stream.info.stream";
    /**
     * Unlike the other keys, these two start with 'stream.info.' rather than 'user.'.
     */
    public static final String STREAM_INFO_SERVER = "stream.info.server";
    public static final int USER_SIGN_STATUS_NO = 0;
    public static final int USER_SIGN_STATUS_YES = 1;
    /**
     * Type codes for the type field: -1 until known, then 0 student, 1 teacher, 2 organization;
     * setType never yields 2, because it records organizations as teachers.
     */
    public static final int USER_TYPE_UNKNOW = -1;
    public static final int USER_TYPE_STUDENT = 0;
    public static final int USER_TYPE_TEACHER = 1;
    public static final int USER_TYPE_ORGANIZATION = 2;
    /**
     * These share their values with the user type codes, which is why setType can assign
     * USER_TYPE_TEACHER (1) to teacherStatus and get TEACHER_STATUS_TEACHER.
     */
    public static final int TEACHER_STATUS_UNKNOW = -1;
    public static final int TEACHER_STATUS_STUDENT = 0;
    public static final int TEACHER_STATUS_TEACHER = 1;
    public static final int USER_LEVEL_SHU_SHENG = 1;// 书生
    public static final int USER_LEVEL_XIU_CAI = 2;  // 秀才
    public static final int USER_LEVEL_JIN_SHI = 3;  //进士
    public static final int USER_LEVEL_JU_REN = 4;   //举人
    public static final int USER_LEVEL_ZHUANG_YUAN = 5;  //状元
    @SerializedName("uid")
    public int uid;
    // real name
    @SerializedName("real_name")
    public String realName;
    @SerializedName("name")
    public String name;
    @SerializedName("token")
    public String token;
    @SerializedName("types")
    public UserTypeEntity types;
    /**
     * Starts at USER_TYPE_UNKNOW (-1), and setType is the only method here that changes it.
     */
    public int type = USER_TYPE_UNKNOW;
    public int teacherStatus = TEACHER_STATUS_UNKNOW;
    @SerializedName("score")
    public String score;
    @SerializedName("username")
    public String username;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("country")
    public String country;
    @SerializedName("countryNumber")
    public String countryNumber;
    @SerializedName("small")
    public String small;
    @SerializedName("medium")
    public String medium;
    @SerializedName("large")
    public String large;
    @SerializedName("levelName")
    public String levelName; // level name
    @SerializedName("level")
    public int level;   //等级
    @SerializedName("levelColor")
    public int levelColor;
    @SerializedName("students")
    public int students;
    @SerializedName("finish")
    public int finish; //完成课程数
    @SerializedName("grow")
    public int grow;   //成长值
    @SerializedName("status")
    public int status;
    @SerializedName("continueDay")
    public int continueDay;    /// 连续签到天数
    @SerializedName("day")
    public int day;        /// 是否是当天用户
    @SerializedName("password")
    public String password;
    public String studentName;
    @SerializedName("courses")
    public int courses;        //课程数
    @SerializedName("teachingTime")
    public String teachingTime;
    @SerializedName("videoTimes")
    public int videoTimes;
    @SerializedName("learningTime")
    public int learningTime;
    @SerializedName("teacherCourses")
    public int teacherCourses;
    @SerializedName("addScore")
    public int addScore;
    @SerializedName("newUser")
    public int newUser;
    /**
     * Nested object read from the 'streamInfo' key, kept apart from the flat streamInfoServer and
     * streamInfoStream strings below.
     */
    @SerializedName("streamInfo")
    public StreamInfo streamInfo;
    @SerializedName("nextLevelName")
    public String nextLevelName; //下一等级名称

    // next level exp
    @SerializedName("nextEx")
    public int nextEx;
    // now exp
    @SerializedName("ex")
    public int ex;

    // extra exp
    @SerializedName("extraEx")
    public int extraEx;

    public String streamInfoServer;
    public String streamInfoStream;

    // 教师和机构都按老师处理
    public int setType(UserTypeEntity types) {
        // The student check runs first, so a user flagged both student and teacher ends with type
        // 1. With no flag set, type keeps its previous value, and a null types throws
        // NullPointerException here.
        if (types.student) type = USER_TYPE_STUDENT;
        if (types.teacher || types.organization) {
            // The chained assignment writes 1 to both fields, while a student-only user leaves
            // teacherStatus untouched instead of setting TEACHER_STATUS_STUDENT.
            type = teacherStatus = USER_TYPE_TEACHER;
        }
        return type;
    }

}
