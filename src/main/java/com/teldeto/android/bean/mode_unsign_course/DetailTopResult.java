/*
 * Holds the course-detail response that Gson builds from JSON. The outer result field carries a
 * ResultEntrity, and Gson fills its private fields by matching each @SerializedName key. Nested
 * beans hold the teacher, class, service, contact and discount lists. The int constants on the
 * outer class and on ClassListBean are codes whose names pair them with fields such as
 * courseStatus, isFav, feeType, trySee and courseType. No value is checked or converted here:
 * getters return exactly what was parsed, and setters overwrite a parsed value in place.
 */
package com.teldeto.android.bean.mode_unsign_course;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Result;

import java.util.List;

public class DetailTopResult extends Result {
    /**
     * The codes share values across groups. OPEN, FEE_TYPE_FREE, FAV_TYPE_NO, FREE_TYPE_YES and
     * TRY_SEE_TYPE_NO are all 0, and HIDE equals NOT_START at 1. A raw int therefore cannot tell
     * which group it came from, so test each constant only against the field it belongs to.
     */
    public static final int OPEN = 0;//显示
    public static final int HIDE = 1;//隐藏
    /**
     * NOT_START, HAVING_CLASS and COURSE_FINISH run from 1 to 3. A course status left at its int
     * default of 0, as when its key is absent from the JSON, matches none of them, so any branch
     * over these codes needs a default case.
     */
    public static final int NOT_START = 1;//未开课
    public static final int HAVING_CLASS = 2;//上课中
    public static final int COURSE_FINISH = 3;//已结课
    public static final int FEE_TYPE_FREE = 0;//公开课
    /**
     * An absent isFav key leaves that field at 0, which equals FAV_TYPE_NO, so a missing flag
     * reads as not favourited instead of causing an error.
     */
    public static final int FAV_TYPE_NO = 0;
    public static final int FREE_TYPE_YES = 0;
    public static final int TRY_SEE_TYPE_NO = 0;
    /**课程类型   1：91直播课  2：91录播课  3：线下课程*/
    public static final int LIVE_BROADCAST_COURSE_TYPE = 1;
    /**
     * These three codes line up with the values documented on the courseType field, so
     * getCourseType() can be switched on them directly. Any other value, including 0 from a
     * missing key, falls outside all three.
     */
    public static final int RECORDED_BROADCAST_COURSE_TYPE = 2;
    public static final int OFFLINE_COURSE_TYPE = 3;
    /**
     * QQ_NUMBER and QQ_GROUP are ints, while QqBean.type arrives as a String. Comparing the two
     * needs the string parsed first, and Integer.parseInt throws NumberFormatException on a null
     * or non-numeric type.
     */
    public static final int QQ_NUMBER = 1;
    public static final int QQ_GROUP = 2;

    public ResultEntrity result;//课程详情

    /**
     * A non-static inner class, so each instance belongs to an enclosing DetailTopResult. Building
     * one by hand needs the form detailTopResult.new ResultEntrity().
     */
    public class ResultEntrity {
        /**
         * price and marketPrice are kept as the strings sent. Any arithmetic or comparison between
         * them needs parsing first, and the caller must handle a null or non-numeric value.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("marketPrice")
        private String marketPrice;
        @SerializedName("feeType")
        private int feeType;
        @SerializedName("isFree")
        private int isFree;
        /**
         * planNum arrives as an int, unlike the count-like commentNum below, which is a string.
         */
        @SerializedName("planNum")
        private int planNum;
        /**
         * avgScore and commentNum stay strings, so they can be shown as sent but must be parsed
         * before any numeric use.
         */
        @SerializedName("avgScore")
        private String avgScore;
        @SerializedName("trySee")
        private int trySee;
        @SerializedName("courseName")
        private String courseName;
        @SerializedName("commentNum")
        private String commentNum;
        @SerializedName("imgUrl")
        private String imgUrl;
        /**
         * A missing key leaves this at 0, the not-required case.
         */
        @SerializedName("isCoursePwd")//1需要, 0不需要
        private int isCoursePwd;
        @SerializedName("isFav")
        private int isFav;
        @SerializedName("courseStatus")
        private int courseStatus;
        @SerializedName("planName")
        private String planName;
        @SerializedName("planTime")
        private String planTime;
        @SerializedName("purchaseStatus")
        private int purchaseStatus;
        @SerializedName("shareUrl")
        private String shareUrl;
        @SerializedName("shareContent")
        private String shareContent;
        @SerializedName("isMember")
        private int isMember;
        @SerializedName("decUrl")
        private String decUrl;
        @SerializedName("studentSource")
        private int studentSource;
        /**
         * teacher, attachName, classList, services, servicesChecked and courseDiscountList are
         * null, not empty, when their keys are absent or explicitly null. Check for null before
         * iterating any of them.
         */
        @SerializedName("teacher")
        private List<TeacherBean> teacher;
        @SerializedName("subjectName")
        private String subjectName;
        @SerializedName("attachName")
        private List<String> attachName;
        @SerializedName("classList")
        private List<ClassListBean> classList;
        @SerializedName("services")
        private List<ServicesBean> services;
        /**
         * Parsed independently of services. Nothing in this class ties a checked string to a
         * ServicesBean or its ListBean items.
         */
        @SerializedName("servicesChecked")//选中的服务
        private List<String> servicesChecked;
        @SerializedName("gradeName")
        private String gradeName;
        /**
         * courseId is an int, while ClassListBean.classId and TeacherBean.teacherId are strings.
         * IDs taken from different beans need converting before they are compared or sent
         * together.
         */
        @SerializedName("courseId")
        private int courseId;
        @SerializedName("courseType")//课程类型   1：91直播课  2：91录播课  3：线下课程
        private int courseType;
        /**
         * A single object holding two lists, not a list itself. It is null when the key is absent.
         */
        @SerializedName("qqData")
        private QqDataBean qqData;
        @SerializedName("isHiddenCouseComment")//评价的分享控制：1:隐藏 0:显示
        private int isHiddenCouseComment;
        @SerializedName("courseDiscountList")
        private List<CourseDiscountBean> courseDiscountList;
        /**
         * Read from its own key and not derived from courseDiscountList, so this count and the
         * list size can differ. Use the list itself when iterating.
         */
        @SerializedName("courseDiscountNum")
        private int courseDiscountNum;

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getPlanName() {
            return planName;
        }

        public int getIsCoursePwd() {
            return isCoursePwd;
        }

        public void setIsCoursePwd(int isCoursePwd) {
            this.isCoursePwd = isCoursePwd;
        }

        /**
         * Returns the raw code. No purchase-status constants are defined in this class, and a
         * missing key reads as 0.
         */
        public int getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(int purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }

        public int getStudentSource() {
            return studentSource;
        }

        public void setStudentSource(int studentSource) {
            this.studentSource = studentSource;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public int getIsMember() {
            return isMember;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public int getPlanNum() {
            return planNum;
        }

        public void setPlanNum(int planNum) {
            this.planNum = planNum;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(String avgScore) {
            this.avgScore = avgScore;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public int getTrySee() {
            return trySee;
        }

        public void setTrySee(int trySee) {
            this.trySee = trySee;
        }

        public int getFeeType() {
            return feeType;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public int getIsFav() {
            return isFav;
        }

        public void setIsFav(int isFav) {
            this.isFav = isFav;
        }

        public String getDecUrl() {
            return decUrl;
        }

        public void setDecUrl(String decUrl) {
            this.decUrl = decUrl;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getPlanTime() {
            return planTime;
        }

        public void setPlanTime(String planTime) {
            this.planTime = planTime;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * Returns the stored list reference, not a copy. Changes made through it are seen by every
         * later caller of this getter.
         */
        public List<TeacherBean> getTeacher() {
            return teacher;
        }

        public void setTeacher(List<TeacherBean> teacher) {
            this.teacher = teacher;
        }

        public List<String> getAttachName() {
            return attachName;
        }

        public void setAttachName(List<String> attachName) {
            this.attachName = attachName;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        /**
         * Stores the given list reference as is. Later changes to that list show through
         * getClassList(), and passing null makes the getter return null.
         */
        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        public void setServices(List<ServicesBean> services) {
            this.services = services;
        }

        public List<String> getServicesChecked() {
            return servicesChecked;
        }

        public void setServicesChecked(List<String> servicesChecked) {
            this.servicesChecked = servicesChecked;
        }

        /**
         * Like the other list getters, may return null. Its size need not equal
         * getCourseDiscountNum().
         */
        public List<CourseDiscountBean> getCourseDiscountList() {
            return courseDiscountList;
        }

        public void setCourseDiscountList(List<CourseDiscountBean> courseDiscountList) {
            this.courseDiscountList = courseDiscountList;
        }

        public int getCourseDiscountNum() {
            return courseDiscountNum;
        }

        public void setCourseDiscountNum(int courseDiscountNum) {
            this.courseDiscountNum = courseDiscountNum;
        }

        /**
         * May return null. Even when it is present, getQq() and getQqun() on the result can each
         * be null independently.
         */
        public QqDataBean getQqData() {
            return qqData;
        }

        public void setQqData(QqDataBean qqData) {
            this.qqData = qqData;
        }

        public int getIsHiddenCouseComment() {
            return isHiddenCouseComment;
        }

        public void setIsHiddenCouseComment(int isHiddenCouseComment) {
            this.isHiddenCouseComment = isHiddenCouseComment;
        }

        /**
         * Each element of classList parses into one ClassListBean. Timing and count values such as
         * nextPlanStartTime and planCount stay strings, so the caller must parse them for any date
         * or numeric use.
         */
        public class ClassListBean {
            @SerializedName("address")
            private String address;
            @SerializedName("checkSign")
            private int checkSign;
            @SerializedName("nextPlanStartTime")
            private String nextPlanStartTime;
            @SerializedName("name")
            private String name;
            @SerializedName("userName")
            private String userName;
            @SerializedName("userId")
            private int userId;
            @SerializedName("isSign")
            private int isSign;
            @SerializedName("desc")
            private String desc;
            @SerializedName("nextPlanName")
            private String nextPlanName;
            /**
             * A string, unlike the int courseId on the enclosing detail.
             */
            @SerializedName("classId")
            private String classId;//大写ID
            @SerializedName("userImg")
            private String userImg;
            @SerializedName("planCount")
            private String planCount;

            /**
             * Inside ClassListBean, the simple name COURSE_FINISH resolves to this constant, 2,
             * shadowing DetailTopResult.COURSE_FINISH, which is 3. Qualify the name whenever the
             * outer course status is meant.
             */
            public static final int SIGN_FULL_TYPE_YES = 0;//已满员
            public static final int SIGN_TYPE_YES = 1;//可签到
            public static final int COURSE_FINISH = 2;//已结课

            public String getNextPlanName() {
                return nextPlanName;
            }

            public void setNextPlanName(String nextPlanName) {
                this.nextPlanName = nextPlanName;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getPlanCount() {
                return planCount;
            }

            public void setPlanCount(String planCount) {
                this.planCount = planCount;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getCheckSign() {
                return checkSign;
            }

            public void setCheckSign(int checkSign) {
                this.checkSign = checkSign;
            }

            public String getNextPlanStartTime() {
                return nextPlanStartTime;
            }

            public void setNextPlanStartTime(String nextPlanStartTime) {
                this.nextPlanStartTime = nextPlanStartTime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getIsSign() {
                return isSign;
            }

            public void setIsSign(int isSign) {
                this.isSign = isSign;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }

        /**
         * One entry of the teacher list. teacherId and year arrive as strings while scoreUserCount
         * is an int, so the count can be used directly but the year needs parsing for arithmetic.
         */
        public class TeacherBean {
            @SerializedName("teacherId")
            private String teacherId;
            @SerializedName("thumbMed")
            private String thumbMed;
            @SerializedName("teacherName")
            private String teacherName;
            @SerializedName("year")
            private String year;
            @SerializedName("scoreUserCount")
            private int scoreUserCount;
            @SerializedName("teacherDesc")
            private String teacherDesc;
            @SerializedName("scopes")//擅长领域
            private String scopes;

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public String getThumbMed() {
                return thumbMed;
            }

            public void setThumbMed(String thumbMed) {
                this.thumbMed = thumbMed;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public int getScoreUserCount() {
                return scoreUserCount;
            }

            public void setScoreUserCount(int scoreUserCount) {
                this.scoreUserCount = scoreUserCount;
            }

            public String getTeacherDesc() {
                return teacherDesc;
            }

            public void setTeacherDesc(String teacherDesc) {
                this.teacherDesc = teacherDesc;
            }

            public String getScopes() {
                return scopes;
            }

            public void setScopes(String scopes) {
                this.scopes = scopes;
            }
        }

        /**
         * A named service group whose list holds the individual items. It is null when the list
         * key is missing.
         */
        public class ServicesBean {
            @SerializedName("name")
            private String name;
            @SerializedName("list")
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One item of a service group. Its int status codes are not defined in this class, and
             * a missing key reads as 0.
             */
            public class ListBean {
                @SerializedName("name")
                private String name;
                @SerializedName("status")
                private int status;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }

        /**
         * Splits contact entries into the qq and qqun lists, which share the QqBean shape. Either
         * list can be null on its own when its key is missing.
         */
        public class QqDataBean {
            @SerializedName("qq")
            private List<QqBean> qq;
            @SerializedName("qqun")
            private List<QqBean> qqun;

            public List<QqBean> getQq() {
                return qq;
            }

            public void setQq(List<QqBean> qq) {
                this.qq = qq;
            }

            public List<QqBean> getQqun() {
                return qqun;
            }

            public void setQqun(List<QqBean> qqun) {
                this.qqun = qqun;
            }

            public class QqBean {

                @SerializedName("ext")
                private String ext;
                @SerializedName("create_time")
                private String createTime;
                @SerializedName("last_updated")
                private String lastUpdated;
                @SerializedName("pk_customer")
                private String pkCustomer;
                @SerializedName("fk_org")
                private String fkOrg;
                /**
                 * pkRelation is the only numeric field here. The time fields and status stay
                 * strings, so any date or code handling is the caller's job.
                 */
                @SerializedName("pk_relation")
                private int pkRelation;
                @SerializedName("type")
                private String type;
                @SerializedName("type_value")
                private String typeValue;
                @SerializedName("status")
                private String status;
                @SerializedName("type_name")
                private String typeName;

                public String getExt() {
                    return ext;
                }

                public void setExt(String ext) {
                    this.ext = ext;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public String getLastUpdated() {
                    return lastUpdated;
                }

                public void setLastUpdated(String lastUpdated) {
                    this.lastUpdated = lastUpdated;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getPkCustomer() {
                    return pkCustomer;
                }

                public void setPkCustomer(String pkCustomer) {
                    this.pkCustomer = pkCustomer;
                }

                public String getFkOrg() {
                    return fkOrg;
                }

                public void setFkOrg(String fkOrg) {
                    this.fkOrg = fkOrg;
                }

                public int getPkRelation() {
                    return pkRelation;
                }

                public void setPkRelation(int pkRelation) {
                    this.pkRelation = pkRelation;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTypeValue() {
                    return typeValue;
                }

                public void setTypeValue(String typeValue) {
                    this.typeValue = typeValue;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }
        }
    }
}
