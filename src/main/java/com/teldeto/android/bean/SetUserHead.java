/*
 * Response with code, message and a nested Result holding one url; inside this class, that nested
 * Result shadows the package-level Result.
 */
package com.teldeto.android.bean;

public class SetUserHead extends Base {
    public int code;
    public Result result;
    public String message;

    public SetUserHead() {
    }

    public static class Result {
        public String url;
    }

}
