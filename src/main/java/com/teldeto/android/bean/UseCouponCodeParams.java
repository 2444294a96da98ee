/*
 * Holds code, objectId, userId and an optional groupId directly, without extending BaseParams.
 */
package com.teldeto.android.bean;

/**
 * 用户使用兑换码参数
 */
public class UseCouponCodeParams {
    public String code;
    public String objectId;
    public String userId;
    public String groupId;

    /**
     * The three-argument form leaves groupId null; the four-argument form below sets it as well.
     */
    public UseCouponCodeParams(String code, String objectId, String userId) {
        this.code = code;
        this.objectId = objectId;
        this.userId = userId;
    }

    public UseCouponCodeParams(String code, String objectId, String userId, String groupId) {
        this.code = code;
        this.objectId = objectId;
        this.userId = userId;
        this.groupId = groupId;
    }
}
