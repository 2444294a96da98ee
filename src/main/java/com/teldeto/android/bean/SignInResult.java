/*
 * Holds a sign-in response. The Result base is extended with one nested ResultBean, reached
 * through getResult and setResult. Each plain field of ResultBean is read and written through a
 * matching getter and setter, with no checks or conversion.
 */
package com.teldeto.android.bean;

public class SignInResult extends Result {
    /**
     * Stays null until setResult is called, so read it with a null check before touching any
     * ResultBean field.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so a ResultBean can be created and filled without an enclosing SignInResult.
     */
    public static class ResultBean {
        /**
         * day, ex, level, levelName and nextLevelName are kept as raw strings, while the counters
         * below are ints. An int left unset reads 0 rather than null, so a real 0 cannot be told
         * apart from a missing value.
         */
        private String day;
        private String ex;
        private String level;
        private String levelName;
        private int status;
        private int grow;
        private int continueDay;
        private int extraEx;
        private int nextEx;
        private int levelColor;
        private String nextLevelName;
        private int levelFlowerNum;

        public int getLevelFlowerNum() {
            return levelFlowerNum;
        }

        public void setLevelFlowerNum(int levelFlowerNum) {
            this.levelFlowerNum = levelFlowerNum;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getEx() {
            return ex;
        }

        public void setEx(String ex) {
            this.ex = ex;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGrow() {
            return grow;
        }

        public void setGrow(int grow) {
            this.grow = grow;
        }

        public int getContinueDay() {
            return continueDay;
        }

        public void setContinueDay(int continueDay) {
            this.continueDay = continueDay;
        }

        public int getExtraEx() {
            return extraEx;
        }

        public void setExtraEx(int extraEx) {
            this.extraEx = extraEx;
        }

        public int getNextEx() {
            return nextEx;
        }

        public void setNextEx(int nextEx) {
            this.nextEx = nextEx;
        }

        public int getLevelColor() {
            return levelColor;
        }

        public void setLevelColor(int levelColor) {
            this.levelColor = levelColor;
        }


        public String getNextLevelName() {
            return nextLevelName;
        }

        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }
    }
}
