/*
 * Models a user-information response: code and message sit beside a ResultEntity of profile
 * strings, an optional TeacherInfo, and a nested AddressInfo for delivery details. The string
 * constants name individual profile values, most with a 'UserInfo.' prefix and a few with
 * 'teacher.' or 'user.'. ResultEntity and AddressInfo are inner non-static classes tied to an
 * enclosing instance, while TeacherInfo is static and can be built on its own with either
 * constructor.
 */
package com.teldeto.android.bean;

/**
 * 用户信息Result
 */
public class UserInfo extends Base {
    public static final String STUDENTINFO_UID = "UserInfo.uid";

    /**
     * These two have the same text as User.USER_REAL_NAME and User.USER_MOBILE, so wherever these
     * keys are used, both classes name the same entry.
     */
    public static final String STUDENTINFO_REALNAME = "user.realName";
    public static final String STUDENTINFO_PHONENUMBER = "user.mobile";
    public static final String STUDENTINFO_BIRTHDAY = "UserInfo.birthday";
    public static final String STUDENTINFO_ADDRESS = "UserInfo.address";
    public static final String STUDENTINFO_ADDRESSID = "UserInfo.addressId";

    public static final String STUDENTINFO_GRADE = "UserInfo.grade";
    public static final String STUDENTINFO_GRADEID = "UserInfo.gradeId";
    public static final String STUDENTINFO_SCHOOL = "UserInfo.school";
    public static final String STUDENTINFO_CHOOLID = "UserInfo.schoolId";
    public static final String STUDENTINFO_NICKNAME = "UserInfo.nickName";
    public static final String STUDENTINFO_IMGURL = "UserInfo.imgUrl";
    public static final String STUDENTINFO_SEX = "UserInfo.sex";
    /**
     * Unlike its neighbours, the value is the constant's own name rather than a dotted key.
     */
    public static final String STUDENTINFO_DESC = "STUDENTINFO_DESC";

    /**
     * Uses a 'User.' prefix with a capital U, which is distinct from the 'user.' keys in User.
     */
    public static final String STUDENTINFO_SCHOOL_TYPE = "User.school.type";

    public static final String TEACHERINFO_SUBJECT = "teacher.subject";
    public static final String TEACHERINFO_DESC = "teacher.desc";
    public static final String TEACHERINFO_YEARS = "teacher.years";
    public static final String TEACHERINFO_COLLEGE = "teacher.college";
    public static final String TEACHERINFO_DIPLOMA = "teacher.diploma";
    public static final String TEACHERINFO_FIELD = "teacher.field";


    /**
     * Keys for receiver details; countrys, provinces and citys drop the 'receive.' segment that
     * the other receiver keys carry.
     */
    public static final String STUDENTINFO_RECEIVE_NAME = "UserInfo.receive.name";
    public static final String STUDENTINFO_RECEIVE_PHONE = "UserInfo.receive.phone";
    public static final String STUDENTINFO_RECEIVE_COUNTRYS = "UserInfo.countrys";
    public static final String STUDENTINFO_RECEIVE_PROVINCES = "UserInfo.provinces";
    public static final String STUDENTINFO_RECEIVE_CITYS = "UserInfo.citys";
    public static final String STUDENTINFO_RECEIVE_AREA = "UserInfo.receive.area";
    public static final String STUDENTINFO_RECEIVE_ADDRESS = "UserInfo.receive.address";
    public static final String STUDENTINFO_RECEIVE_TIP = "UserInfo.receive.tip";

    public ResultEntity result;
    public int code;
    public String message;


    public class ResultEntity {

        public String address;
        public String addressId;
        public String birthday;
        public String desc;
        public String grade;
        public String gradeId;
        public String mobile;
        public String nickName;
        public String realName;
        public String school;
        public String schoolId;
        public TeacherInfo teacherInfo;
        public String sex;
        public String image;
        public String schoolType;

        public AddressInfo addressInfo;

        /**
         * Inner non-static class, so creating one by hand needs an enclosing ResultEntity
         * instance.
         */
        public class AddressInfo {
            public String address;
            public String addressId;
            public String city;
            public String country;
            public String province;
            public String receiverUser;
            public String remark;
            public String tel;
        }
    }

    /**
     * Static nested class, so it needs no UserInfo instance, and the empty constructor leaves
     * every field null for later assignment.
     */
    public static class TeacherInfo {
        public String diploma;
        public String diplomaId;
        public String graduaction;
        public String seniority;
        public String teachingField;
        public String teachingFieldId;
        public String subject;
        public String subjectId;
        public String title;
        public String desc;

        public TeacherInfo() {
        }

        /**
         * The arguments map one-to-one, in declaration order, onto the ten fields, and since every
         * parameter is a String, callers must keep the positions right or values land in the wrong
         * fields.
         */
        public TeacherInfo(String diploma, String diplomaId, String graduaction, String seniority, String teachingField, String teachingFieldId, String subject, String subjectId, String title, String desc) {
            this.diploma = diploma;
            this.diplomaId = diplomaId;
            this.graduaction = graduaction;
            this.seniority = seniority;
            this.teachingField = teachingField;
            this.teachingFieldId = teachingFieldId;
            this.subject = subject;
            this.subjectId = subjectId;
            this.title = title;
            this.desc = desc;
        }
    }
}
