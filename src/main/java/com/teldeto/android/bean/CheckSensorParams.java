/*
 * Request payload carrying one content string, placed in BaseParams params.
 */
package com.teldeto.android.bean;

public class CheckSensorParams extends BaseParams {

    public static class Params {
        public Params(String content) {
            this.content = content;
        }

        public String content;

    }

    public CheckSensorParams(Params params) {
        this.params = params;
    }
}
