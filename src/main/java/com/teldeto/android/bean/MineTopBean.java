/*
 * Models the response for a profile header: sign-in state and day count, experience and level,
 * task counts, score and flow, plus two lists whose item classes are empty. The outer object holds
 * one ResultBean, reached through getResult and setResult, and ResultBean has a plain getter and
 * setter for each field. Field names match the keys in the sample above. Several values that look
 * numeric in the sample are kept as strings, while isDaySign, nextEx, waitTask and isDayCourse are
 * ints. Because both list item classes declare no fields, their entries can give only the list
 * size.
 */
package com.teldeto.android.bean;

import java.util.List;

public class MineTopBean extends Result {

    /**
     * gaozhao : [{"avatarImg":"","nickName":"","uid":""}]
     * miaobi : [{"taskName":"第1次批量打秒杯1","updateTime":"2018-02-23 18:14:12","eachNum":"1","isDeal":"2"}]
     * thumbMed :
     * isDaySign : 1
     * signDays : 29
     * exper : 18
     * level : 4
     * levelName : 优控入门小课长
     * nextEx : 500
     * nextLevelName : 优控排位小升级
     * unfinishNum : 5
     * waitTask : 255
     * userScore : 100
     * userFlow : 232
     * isDayCourse : 0
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Ints default to 0, and strings and lists to null, for any key that is never set.
     */
    public static class ResultBean {
        private String thumbMed;
        private int isDaySign;
        private String signDays;
        private String exper;
        private String level;
        private String levelName;
        /**
         * Kept as an int while exper is a String, so exper must be parsed before the two are
         * compared; the sample gives exper 18 and nextEx 500.
         */
        private int nextEx;
        private String nextLevelName;
        private String unfinishNum;
        private int waitTask;
        private String userScore;
        private String userFlow;
        private int isDayCourse;
        /**
         * Entries of the gaozhao key; each element is an empty GaoZhaoBangBean, so the sample's
         * avatarImg, nickName and uid are not kept.
         */
        private List<GaoZhaoBangBean> gaozhao;
        /**
         * Entries of the miaobi key; the sample shows taskName, updateTime, eachNum and isDeal,
         * none of which MiaobiBean declares.
         */
        private List<MiaobiBean> miaobi;


        public List<GaoZhaoBangBean> getGaozhao() {
            return gaozhao;
        }

        public void setGaozhao(List<GaoZhaoBangBean> gaozhao) {
            this.gaozhao = gaozhao;
        }

        public String getThumbMed() {
            return thumbMed;
        }

        public void setThumbMed(String thumbMed) {
            this.thumbMed = thumbMed;
        }

        public int getIsDaySign() {
            return isDaySign;
        }

        public void setIsDaySign(int isDaySign) {
            this.isDaySign = isDaySign;
        }

        public String getSignDays() {
            return signDays;
        }

        public void setSignDays(String signDays) {
            this.signDays = signDays;
        }

        public String getExper() {
            return exper;
        }

        public void setExper(String exper) {
            this.exper = exper;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getNextEx() {
            return nextEx;
        }

        public void setNextEx(int nextEx) {
            this.nextEx = nextEx;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }

        public String getUnfinishNum() {
            return unfinishNum;
        }

        public void setUnfinishNum(String unfinishNum) {
            this.unfinishNum = unfinishNum;
        }

        public int getWaitTask() {
            return waitTask;
        }

        public void setWaitTask(int waitTask) {
            this.waitTask = waitTask;
        }

        public String getUserScore() {
            return userScore;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        public String getUserFlow() {
            return userFlow;
        }

        public void setUserFlow(String userFlow) {
            this.userFlow = userFlow;
        }

        public int getIsDayCourse() {
            return isDayCourse;
        }

        public void setIsDayCourse(int isDayCourse) {
            this.isDayCourse = isDayCourse;
        }


        public List<MiaobiBean> getMiaobi() {
            return miaobi;
        }

        public void setMiaobi(List<MiaobiBean> miaobi) {
            this.miaobi = miaobi;
        }

        /**
         * 榜单条目, 界面不读其字段
         */
        public static class GaoZhaoBangBean {
        }

        public static class MiaobiBean {
        }
    }
}
