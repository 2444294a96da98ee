/*
 * Response bean whose result holds four relation values, identity, linkMan, top and contain,
 * reachable only through getters and setters.
 */
package com.teldeto.android.bean;

public class ChatRelationEnty extends Result {

    private ResultEntity result;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Plain holder: the setters store and the getters return each value unchanged. linkMan is a
     * String here, while the request payloads in this package use int ids.
     */
    public static class ResultEntity {

        private int identity;
        private String linkMan;
        private int top;
        private int contain;

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public void setLinkMan(String linkMan) {
            this.linkMan = linkMan;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setContain(int contain) {
            this.contain = contain;
        }

        public int getIdentity() {
            return identity;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public int getTop() {
            return top;
        }

        public int getContain() {
            return contain;
        }
    }
}
