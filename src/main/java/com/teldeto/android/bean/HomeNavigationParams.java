/*
 * Request parameters holding one string field, xiaoWoValue, with a fixed default.
 */
package com.teldeto.android.bean;

public class HomeNavigationParams extends BaseParams {

    public HomeNavigationParams(Params params ) {
        this.params =params;
    }

    public static class Params {
        public String xiaoWoValue = "wocao!!!";
    }
}
