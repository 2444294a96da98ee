/*
 * Defines only the Params payload (page, length, cityId) for the local-organization list; with no
 * constructor or toJson here, callers assign the inherited params field.
 */
package com.teldeto.android.bean;

/**
 * Description: [区域机构展示参数]
 */
public class LocalOrganizationParams extends BaseParams {



    public static class Params {
        public int page;
        public int length;
        public int cityId;

        public Params(int page, int length, int cityId) {
            this.page = page;
            this.length = length;
            this.cityId = cityId;
        }
    }


}
