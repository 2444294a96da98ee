/*
 * Typed BaseParams whose payload carries openId, type, mobile and code, filled by field
 * assignment.
 */
package com.teldeto.android.bean;

public class BindPhoneNumber extends BaseParams<BindPhoneNumber.Params> {
    public static class Params{
        public String openId;
        public String type;
        public String mobile;
        public String code;
    }
}
