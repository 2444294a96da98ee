/*
 * Builds the interest classification request. Params has a default version of 1 and constructors
 * that set either all or orgId.
 */
package com.teldeto.android.bean;

public class IterestClassifiParams extends BaseParams {

    /**
     * Leaves the inherited params unset, unlike the other constructor.
     */
    public IterestClassifiParams() {
    }

    public IterestClassifiParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int version = 1;
        public String all;
        public int orgId;


        public Params() {
        }

        /**
         * Each one-argument constructor sets only its own field, so the other keeps its default of
         * null or 0.
         */
        public Params(String all) {
            this.all = all;
        }

        public Params(int orgId) {
            this.orgId = orgId;
        }
    }
}
