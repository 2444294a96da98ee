/*
 * Profile update request: Params holds personal, school and teaching fields as strings, and both
 * classes override toString to render their fields as text.
 */
package com.teldeto.android.bean;

public class SetStudnetParams extends BaseParams {
    @Override
    public String toString() {
        // The params part comes from Params.toString, so the nested fields appear inline; a null
        // params or key prints as "null".
        return "SetStudnetParams{" +
                "params=" + params +
                ", key='" + key + '\'' +
                '}';
    }

    public static class Params {
        public String birthday;
        public String realName;
        public String address;
        public String school;
        public String nickName;
        public String uid;
        public String sex;

        @Override
        public String toString() {
            // Lists only birthday, uid, realName, address, school, nickName, sex, grade and
            // schoolType; desc, graduaction, seniority, diplomaId, teachingFieldId and subjectId
            // do not appear in this text.
            return "Params{" +
                    "birthday='" + birthday + '\'' +
                    ", uid='" + uid + '\'' +
                    ", realName='" + realName + '\'' +
                    ", address='" + address + '\'' +
                    ", school='" + school + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", sex='" + sex + '\'' +
                    ", grade='" + grade + '\'' +
                    ", schoolType='" + schoolType + '\'' +
                    '}';
        }

        public String grade;
        public String schoolType;
        public String desc;
        public String graduaction;
        public String seniority;
        public String diplomaId;
        public String teachingFieldId;
        public String subjectId;
    }
}
