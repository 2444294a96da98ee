/*
 * Holds one page of a course's lesson list as parsed by Gson. result carries the paging counters
 * plus a list of ListBean entries, one per lesson. Gson fills each ListBean's private fields from
 * its @SerializedName keys, and the getters return those values unchanged. Any conversion, such as
 * parsing startTime or duration, is left to callers.
 */
package com.teldeto.android.bean.mode_unsign_course;

import com.google.gson.annotations.SerializedName;
import com.teldeto.android.bean.Result;

import java.util.List;

/**
 * 类描述：报考课程所有课时结果
 */
public class PlanInfoResult extends Result {
    /**
     * Null when the response has no result object, so check it before reading the paging fields or
     * the list.
     */
    public ResultEntrity result;//课时列表

    public class ResultEntrity {
        /**
         * totalSize, totalPage and page are taken as sent. Nothing here checks that page lies
         * within totalPage or that the list size agrees with totalSize, so load-more logic must
         * compare these itself.
         */
        @SerializedName("totalSize")
        private int totalSize;
        @SerializedName("totalPage")
        private int totalPage;
        @SerializedName("page")
        private int page;
        /**
         * Null when the key is absent or explicitly null, which differs from an empty page. Check
         * for null before iterating.
         */
        @SerializedName("list")
        private List<ListBean> list;

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public class ListBean {
            @SerializedName("desc")
            private String desc;
            @SerializedName("name")
            private String name;
            @SerializedName("isPlay")
            private int isPlay;
            @SerializedName("planId")
            private int planId;
            /**
             * startTime and endTime are strings while playTime is an int, so comparing times
             * requires parsing the strings first.
             */
            @SerializedName("startTime")
            private String startTime;
            @SerializedName("playTime")
            private int playTime;
            @SerializedName("endTime")
            private String endTime;
            @SerializedName("noteNum")
            private int noteNum;
            @SerializedName("status")
            private int status;
            /**
             * Declared List<?>, so Gson binds the elements of downUrl and exercise to no bean
             * class. JSON objects come back as maps and numbers as Double, and callers must cast
             * each element.
             */
            @SerializedName("downUrl")
            private List<?> downUrl;//下载资源
            /**
             * Read and written through getCourseStatus and setCourseStatus; this bean has no
             * getCourseType.
             */
            @SerializedName("courseType")
            private int courseType;//播放类型0:直播 1:点播
            @SerializedName("exercise")
            private List<?> exercise;//练习
            /**
             * duration is a display string, while totalTime is an int in milliseconds. They come
             * from separate keys, and nothing here keeps them in agreement.
             */
            @SerializedName("duration")
            private String duration;//视频时长
            @SerializedName("commentStatus")
            private int commentStatus;//点播点评状态0:没点评过 1:点评过了
            @SerializedName("isStudy")
            private int isStudy;//点播学习进度 0:没学习过 1:全部学习
            @SerializedName("videoId")
            private int videoId;//点播视频id
            /**
             * A missing key leaves 0, so an absent flag reads as not open for trial viewing.
             */
            @SerializedName("trySee")
            private int trySee;//试看1可试看
            @SerializedName("hideVideo")
            private int hideVideo;//课时录播地址显示控制
            @SerializedName("videoType")
            private int videoType;//0:普清 1:高清
            @SerializedName("liveType")
            private int liveType;//不为0为双师直播 otherid  双师课堂机构ID，长度不超16位
            @SerializedName("recode")
            private String recode;//点播id其他平台可能没有aid
            /**
             * As an int of milliseconds, this holds at most 2147483647 ms, about 24.8 days.
             */
            @SerializedName("totalTime")
            private int totalTime;//点播后台统计总时长，毫秒
            @SerializedName("orderNo")
            private String orderNo;//点播订单唯一表示,同一道题，每点击一次就会生成一个新的orderNo
            @SerializedName("videoTrialTime")
            private int videoTrialTime;//旧点播试看时长

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getTotalTime() {
                return totalTime;
            }

            public void setTotalTime(int totalTime) {
                this.totalTime = totalTime;
            }

            public String getRecode() {
                return recode;
            }

            public void setRecode(String recode) {
                this.recode = recode;
            }

            public int getLiveType() {
                return liveType;
            }

            public void setLiveType(int liveType) {
                this.liveType = liveType;
            }

            public int getVideoType() {
                return videoType;
            }

            public void setVideoType(int videoType) {
                this.videoType = videoType;
            }

            public int getHideVideo() {
                return hideVideo;
            }

            public void setHideVideo(int hideVideo) {
                this.hideVideo = hideVideo;
            }

            public int getTrySee() {
                return trySee;
            }

            public void setTrySee(int trySee) {
                this.trySee = trySee;
            }

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public int getIsStudy() {
                return isStudy;
            }

            public void setIsStudy(int isStudy) {
                this.isStudy = isStudy;
            }

            public int getCommentStatus() {
                return commentStatus;
            }

            public void setCommentStatus(int commentStatus) {
                this.commentStatus = commentStatus;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public int getVideoTrialTime() {
                return videoTrialTime;
            }

            public void setVideoTrialTime(int videoTrialTime) {
                this.videoTrialTime = videoTrialTime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIsPlay() {
                return isPlay;
            }

            public void setIsPlay(int isPlay) {
                this.isPlay = isPlay;
            }

            public int getPlanId() {
                return planId;
            }

            public void setPlanId(int planId) {
                this.planId = planId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public int getPlayTime() {
                return playTime;
            }

            public void setPlayTime(int playTime) {
                this.playTime = playTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getNoteNum() {
                return noteNum;
            }

            public void setNoteNum(int noteNum) {
                this.noteNum = noteNum;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns courseType, the value parsed from the courseType key. It is not the separate
             * status field, which getStatus() returns.
             */
            public int getCourseStatus() {
                return courseType;
            }

            /**
             * Writes courseType, so the value set here is what getCourseStatus() returns
             * afterwards.
             */
            public void setCourseStatus(int courseType) {
                this.courseType = courseType;
            }

            public List<?> getExercise() {
                return exercise;
            }

            public void setExercise(List<?> exercise) {
                this.exercise = exercise;
            }

            /**
             * Returns the untyped list as parsed. Elements need casting, and the list may be null
             * when the key is missing.
             */
            public List<?> getDownUrl() {
                return downUrl;
            }

            public void setDownUrl(List<?> downUrl) {
                this.downUrl = downUrl;
            }
        }
    }
}
