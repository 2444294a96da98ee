/*
 * Wraps a Params carrying only oid, which starts at 0, into the inherited params field.
 */
package com.teldeto.android.bean;

public class StartSplashParams extends BaseParams {
    public StartSplashParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public int oid = 0;

    }
}
