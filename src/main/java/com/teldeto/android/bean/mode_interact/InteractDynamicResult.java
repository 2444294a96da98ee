/*
 * Describes a response with code, msg and a Data object that carries play permission, plan status,
 * display flags, a start countdown, the user's token and IP details. It doesn't extend Result and
 * has no @SerializedName, and its field names mix snake_case and camelCase as they stand. All
 * nested types are inner classes, so creating one in Java code needs an enclosing instance, as in
 * dyn.new Data().
 */
package com.teldeto.android.bean.mode_interact;

import java.util.List;

public class InteractDynamicResult{

    public int code;
    public String msg;
    public Data data;
    public class User_info {
        public String name;
        public String real_name;
        public String mobile;
        public String last_login;
        public String token;
        /**
         * "types": {
         "student": true,
         "teacher": false,
         "organization": false
         },
         */

        public Types types;
        public String large;
        public String small;
        public String medium;
        public String xplatform_refreshToken;
        public int xplatform_accountId;
        public String uid;
    }
    public class Data {
        /**
         * canPlay, the three flags below and isReg are ints, while most ids and counts, such as
         * class_id and courseUserTotal, are strings.
         */
        public int canPlay;
        public Plan_info plan_info;
        public String curUrl;
        public String class_id;
        public String live_public_type;
        public String video_public_type;
        public int is_right_top_menu;
        public int is_hidden_course_comment;
        public int isHiddenChat;
        public List<Plan_setting> plan_setting;

        public PlayMsgInfo playMsgInfo;
        public String user_id;
        public String user_thumb;
        public String user_token;
        public int isReg;
        public String qrCode;
        public String courseUserTotal;
        public BeforeStart beforeStart;
        public User_ip user_ip;
    }
    public class Types {
        public boolean student;
        public boolean teacher;
        public boolean organization;
    }
    public class User_ip {
        public String ip;
        public String area_name;
        public String area_desc;
        public String op_name;
        public String op_desc;
        public boolean ok;
    }
    public class Plan_info {
        public String plan_status;
        public String status;
        public String live_public_type;
        public String video_public_type;
    }
    public class BeforeStart {
        public String time_countdown;
        /**
         * seconds is an int beside the string time_countdown, so arithmetic can use it without
         * parsing.
         */
        public int seconds;
        public String img;
    }
    public class PlayMsgInfo {
        public int code;
        public String msg;
        public String errMsg;
    }

    /**
     * Each plan_setting entry holds a single text_pattern string.
     */
    public class Plan_setting{
        public String text_pattern;
    }

    public class Level {
        public String fk_user;
        public String fk_level;
        public String sort;
        public String point;
        public String last_updated;
        public String title;
        public String score;
    }

}
