/*
 * Describes a response with code, msg and a Data object for one plan: the teacher, the plan with
 * its class, course and user records, a course description block, a plan id and a share image.
 * Data is the root; Teacher nests Profile, Types, Student and Avatar, and Plan_info nests
 * User_class, User_course and User_plan. No @SerializedName appears, and field names mix
 * snake_case and camelCase. Every nested type is an inner class, so Java code creates one through
 * an enclosing instance, as in info.new Teacher().
 */
package com.teldeto.android.bean.mode_interact;

public class InteractInfoResult {


    /**
     * code and msg sit beside data at the top level, since the class doesn't extend Result.
     */
    public int code;
    public String msg;
    public Data data;
    /**
     * Account fields are strings except site, an int, and four nested objects; birthday and the
     * time fields stay as text.
     */
    public class Teacher {
        public String uid;
        public String name;
        public String real_name;
        public String email;
        public String gender;
        public String mobile;
        public String register_ip;
        public String create_time;
        public String last_updated;
        public String last_login;
        public String status;
        public String birthday;
        public Profile profile;
        public Types types;
        public Student student;
        public int site;
        public Avatar avatar;
    }

    /**
     * Plan record: price and price_market are its only ints, and every other scalar is a string,
     * including plan_id and the time fields; it nests user_class, user_course and user_plan.
     */
    public class Plan_info {
        public String plan_id;
        public String fk_user_plan;
        public String user_id;
        public String type_id;
        public String video_id;
        public String user_class_id;
        public String course_id;
        public String fk_user_course;
        public String link_plan_id;
        public String link_video_id;
        public String class_id;
        public String plan_type;
        public String fee_type;
        public int price;
        public String order_no;
        public String start_time;
        public String live_public_type;
        public String video_public_type;
        public String pk_course;
        public String type;
        public String user_total_class;
        public String user_total_course;
        public String max_user_class;
        public String max_user_course;
        public String status;
        public String admin_status;
        public String descript;
        public String thumb_small;
        public String thumb_med;
        public String thumb_big;
        public String create_time;
        public String last_updated;
        public String plan_status;
        public String section_id;
        public String section_name;
        public String section_status;
        public String course_type;
        public String class_name;
        public String course_status;
        public String title;
        public String video_trial_time;
        public String section_descipt;
        public int price_market;
        public String play_mode;
        public User_class user_class;
        public String end_time;
        public String fk_user_class;
        /**
         * The course record reached through the plan; its user_owner is a plain string, not a
         * nested user.
         */
        public User_course user_course;
        public String user_plan_id;
        public User_plan user_plan;
    }
    /**
     * Course owner record with three thumbnail sizes; all fields are strings.
     */
    public class User_course {
        public String oid;
        public String domain;
        public String name;
        public String desc;
        public String subname;
        public String thumb_small;
        public String thumb_med;
        public String thumb_big;
        public String user_owner;
    }
    /**
     * Has the same seven string fields as the Level class in InteractDynamicResult, but the two
     * are separate types, so values don't pass between them without copying.
     */
    public class Level {
        public String fk_user;
        public String fk_level;
        public String sort;
        public String point;
        public String last_updated;
        public String title;
        public String score;
    }
    /**
     * Course description: course name, description and url beside the teacher's name, description,
     * image and url, all strings.
     */
    public class CourseDesc {
        public String courseDesc;
        public String teacherImg;
        public String teacherName;
        public String teacherDesc;
        public String courseName;
        public String teacherUrl;
        public String courseUrl;

    }
    /**
     * User_plan and User_class share the same 23 string fields in the same order, and Student has
     * that set minus remark_name.
     */
    public class User_plan {
        public String user_id;
        public String name;
        public String real_name;
        public String mobile;
        public String gender;
        public String register_ip;
        public String create_time;
        public String last_login;
        public String student_name;
        public String school_id;
        public String school_type;
        public String remark_name;
        public String province;
        public String city;
        /**
         * Three region levels, 0 to 2, each a separate string.
         */
        public String region_level0;
        public String region_level1;
        public String region_level2;
        public String grade;
        public String birthday;
        public String thumb_big;
        public String thumb_med;
        public String thumb_small;
        public String supplier;
    }
    /**
     * Teacher profile text: real name, description, birth place, address and zip code.
     */
    public class Profile {
        public String real_name;
        public String desc;
        public String birth_place;
        public String address;
        public String zip_code;
    }
    /**
     * Holds twelve string fields of teacher detail, including weixin_qrcode and weixin_account.
     */
    public class TeacherSub {
        public String title;
        public String diploma;
        public String major;
        public String years;
        public String college;
        public String brief_desc;
        public String desc;
        public String scopes;
        public String good_subject;
        public String weixin_qrcode;
        public String weixin_account;
        public String status;
    }
    /**
     * Root of the payload; plan_id here is an int while Plan_info.plan_id is a string, so
     * comparing them needs a conversion, e.g. 42 against "42".
     */
    public class Data {
        public String play_log;
        public Teacher teacher;
        public Plan_info plan_info;
        public CourseDesc courseDesc;
        public int plan_id;
        public String shareImg;
    }
    /**
     * Filled from Teacher.student; gender, grade and birthday are strings, so any date or number
     * handling parses them first.
     */
    public class Student {
        public String user_id;
        public String name;
        public String real_name;
        public String mobile;
        public String gender;
        public String register_ip;
        public String create_time;
        public String last_login;
        public String student_name;
        public String school_id;
        public String school_type;
        public String province;
        public String city;
        public String region_level0;
        public String region_level1;
        public String region_level2;
        public String grade;
        public String birthday;
        public String thumb_big;
        public String thumb_med;
        public String thumb_small;
        public String supplier;
    }
    public class User_class {
        public String user_id;
        public String name;
        public String real_name;
        public String mobile;
        public String gender;
        public String register_ip;
        public String create_time;
        public String last_login;
        public String student_name;
        public String school_id;
        public String school_type;
        public String remark_name;
        public String province;
        public String city;
        public String region_level0;
        public String region_level1;
        public String region_level2;
        public String grade;
        public String birthday;
        public String thumb_big;
        public String thumb_med;
        public String thumb_small;
        public String supplier;
    }
    /**
     * Three role flags, student, teacher and organization, each of which can be true
     * independently.
     */
    public class Types {
        public boolean student;
        public boolean teacher;
        public boolean organization;
    }
    /**
     * Same fields and types as Plan_info, with end_time and fk_user_class moved to the end.
     */
    public class Plans_info {
        public String plan_id;
        public String fk_user_plan;
        public String user_id;
        public String type_id;
        public String video_id;
        public String user_class_id;
        public String course_id;
        public String fk_user_course;
        public String link_plan_id;
        public String link_video_id;
        public String class_id;
        public String plan_type;
        public String fee_type;
        public int price;
        public String order_no;
        public String start_time;
        public String live_public_type;
        public String video_public_type;
        public String pk_course;
        public String type;
        public String user_total_class;
        public String user_total_course;
        public String max_user_class;
        public String max_user_course;
        public String status;
        public String admin_status;
        public String descript;
        public String thumb_small;
        public String thumb_med;
        public String thumb_big;
        public String create_time;
        public String last_updated;
        public String plan_status;
        public String section_id;
        public String section_name;
        public String section_status;
        public String course_type;
        public String class_name;
        public String course_status;
        public String title;
        public String video_trial_time;
        public String section_descipt;
        public int price_market;
        public String play_mode;
        public User_class user_class;
        public User_course user_course;
        public String user_plan_id;
        public User_plan user_plan;
        public String end_time;
        public String fk_user_class;
    }
    /**
     * Three avatar sizes, small, medium and large, all strings.
     */
    public class Avatar {
        public String small;
        public String medium;
        public String large;
    }

}
