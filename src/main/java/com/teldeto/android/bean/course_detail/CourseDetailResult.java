/*
 * Course detail response: Result holds course, price, share and purchase fields plus lists of
 * classes, discounts, services and teachers. Its helpers turn these into display values:
 * getServices folds every service name into a single CourseService row, getTeachers joins teacher
 * names, and isTrySee reads the trial flag. CourseDesc reads this Result, including getTeachers.
 */
package com.teldeto.android.bean.course_detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailResult extends com.teldeto.android.bean.Result {
    public Result result;

    public static class Result {
        public String commentNum;
        public int courseDiscountNum;
        public int courseId;
        public String courseName;
        public int feeType;
        public String gradeName;
        public String imgUrl;
        public int isHiddenCouseComment;
        public String marketPrice;
        public String planName;
        public String planTime;
        public String price;
        public int priceType;
        public int studentSource;
        public String subjectName;
        public String trySee;
        public int tryPlanId;
        public String descUrl;
        public String decUrl;
        public int isCoursePwd;
        public int isFree;
        public String courseStatus;
        public int purchaseStatus;
        public String shareContent;
        public String shareImgUrl;
        public String shareUrl;
        public String courseTime;
        public int isFav;
        public List<ClassInfo> classList;
        public List<Discount> courseDiscountList;
        public List<String> servicesChecked;//服务项目
        public List<Teacher> teacher;
        public int courseType;

        /**
         * Returns an empty list for null or empty servicesChecked; otherwise exactly one
         * CourseService whose content joins every name with "、", so ["A","B","C"] becomes "A、B、C".
         */
        public List<MultiItemEntity> getServices() {
            List<MultiItemEntity> courseServices = new ArrayList<>();
            if (null == servicesChecked || servicesChecked.size() == 0) {
                return courseServices;
            }
            CourseService service = new CourseService();
            // Seeding with the first name and starting the loop at 1 puts the separator only
            // between names.
            StringBuilder content = new StringBuilder(servicesChecked.get(0));
            for (int i = 1; i < servicesChecked.size(); i++) {
                content.append("、");
                content.append(servicesChecked.get(i));
            }
            service.content = content.toString();
            courseServices.add(service);
            return courseServices;
        }

        /**
         * True only when trySee is "1".
         */
        public boolean isTrySee() {
            return "1".equals(trySee);
        }

        /**
         * Joins teacherName values with an ideographic space (U+3000) and none before the first; a
         * null list gives "", and a null name appends the text "null".
         */
        public String getTeachers() {
            if (null == teacher) return "";
            StringBuilder teachers = new StringBuilder();
            for (int i = 0; i < teacher.size(); i++) {
                teachers.append(i == 0 ? "" : "\u3000")
                        .append(teacher.get(i).teacherName);
            }
            return teachers.toString();
        }
    }

    /**
     * getTeachers reads only teacherName from these entries.
     */
    public static class Teacher {
        public String scopes;
        public String scoreUserCount;
        public String teacherDesc;
        public String teacherId;
        public String teacherName;
        public String thumbMed;
        public String year;
    }

    public static class ClassInfo {
        public int checkSign;
        public String classId;
        public String desc;
        public String isSign;
        public String name;
        public String nextPlanName;
        public String nextPlanStartTime;
        public String planCount;
        public String userId;
        public String userImg;
        public String userName;
    }

}
