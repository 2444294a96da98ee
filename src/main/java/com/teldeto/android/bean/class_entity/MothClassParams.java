/*
 * Builds a query spanning whole days. Params appends a day-start time to the start date and a
 * day-end time to the end date, and takes userId from the logged-in user.
 */
package com.teldeto.android.bean.class_entity;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;

public class MothClassParams extends BaseParams {
    public static class Params{

        /**
         * A start d becomes "d 00:00:00" and an end e becomes "e 23:59:59", so both end days are
         * fully covered; a null argument yields the text null.
         */
        public Params(String start, String end) {
            startTime = start +" 00:00:00";
            endTime = end+" 23:59:59";
        }

        /**
         * This initializer runs before the constructor body and reads the uid once, so a later
         * login change does not update it.
         */
        public String userId = String.valueOf(UserManager.getInstance().getLoginUid());
        public String startTime;
        public String endTime;

    }

    public MothClassParams(Params params) {
        this.params = params;
    }
}
