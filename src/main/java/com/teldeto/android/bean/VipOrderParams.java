package com.teldeto.android.bean;

/**
 * vip价格表或者创建订单获取价格信息请求参数
 */
public class VipOrderParams extends BaseParams {

    public VipOrderParams(Params params) {
        this.params = params;
    }

    /**
     * Used both for the VIP price list and for pricing when an order is created.
     */
    public static class Params {
        public int userId;
        public int objectType;
        public int ext;
        public int objectId;

        /**
         * @param userId     用户 UID
         * @param objectType 对象类型
         * @param ext        扩展参数
         * @param objectId   对象id
         */
        public Params(int userId, int objectType, int ext, int objectId) {
            // All four are ints in the order userId, objectType, ext, objectId. A swapped call
            // still compiles and sends wrong values.
            this.userId = userId;
            this.objectType = objectType;
            this.ext = ext;
            this.objectId = objectId;
        }
    }
}
