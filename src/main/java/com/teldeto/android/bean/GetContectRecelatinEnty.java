/*
 * Result payload that splits a user's contacts into a blocked list and a normal list. Each entry
 * holds an id, a name and a thumbnail, all as strings. The classes have only plain accessors and
 * no logic of their own.
 */
package com.teldeto.android.bean;

import java.util.List;

public class GetContectRecelatinEnty extends Result {

    /**
     * Stays null until setResult runs or the payload is filled in; getResult creates no default.
     */
    private ResultEntity result;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public ResultEntity getResult() {
        return result;
    }


    public static class ResultEntity {
        /**
         * Either list may be null if it was never set. The getters hand back the stored list
         * itself, not a copy.
         */
        private List<BlackListEntity> blackList;

        public void setBlackList(List<BlackListEntity> blackList) {
            this.blackList = blackList;
        }

        public void setNormalList(List<NormalListEntity> normalList) {
            this.normalList = normalList;
        }

        private List<NormalListEntity> normalList;

       public List<BlackListEntity> getBlackList() {
            return blackList;
        }

        public List<NormalListEntity> getNormalList() {
            return normalList;
        }

        /**
         * Entry type for the blocked list. Its fields match NormalListEntity, but the two types
         * are distinct, so moving an entry between lists needs a conversion.
         */
        public static class BlackListEntity {
            private String userId;
            private String userName;
            private String userThumb;

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserThumb(String userThumb) {
                this.userThumb = userThumb;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserThumb() {
                return userThumb;
            }

            public String getUserId() {
                return userId;
            }
        }

        /**
         * Entry type for the normal list, the same shape as BlackListEntity.
         */
        public static class NormalListEntity {
            private String userId;
            private String userName;
            private String userThumb;

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserThumb(String userThumb) {
                this.userThumb = userThumb;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserThumb() {
                return userThumb;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
