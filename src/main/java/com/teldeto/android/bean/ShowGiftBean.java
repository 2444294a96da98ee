/*
 * Holds a student's gift stock as public fields: totals as strings, three ints, and per-gift
 * counts as strings. Gift is nested directly in ShowGiftBean, not in ResultBean.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 学生拥有的礼物(gift/getStudentGift)
 */
public class ShowGiftBean extends Result {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean extends Entity {
        public String giftSum;
        public String point;
        public int redNameCardStatus;
        public int bubble;
        public int grass;
        public List<Gift> gift;
    }

    public static class Gift extends Entity {
        public String giftId;
        public String giftCount;
    }
}
