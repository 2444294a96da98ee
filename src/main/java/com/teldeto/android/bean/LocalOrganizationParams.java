package com.teldeto.android.bean;

/**
 * Description: [区域机构展示参数]
 */
public class LocalOrganizationParams extends BaseParams {

    /**
     * Nothing in this class sets key, so whoever sends this must compute it.
     */
    public String key;
    public Params params;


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
