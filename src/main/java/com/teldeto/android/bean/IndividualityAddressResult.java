/*
 * Region list response: each entry is an int id and a name, read-only after parsing.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 地区列表(config/getRegion)
 */
public class IndividualityAddressResult extends Result {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        /**
         * Ids are ints here, while MyRegion keeps them as strings.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
