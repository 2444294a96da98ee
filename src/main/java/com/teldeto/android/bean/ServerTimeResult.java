/*
 * Response whose result carries a single long value, microtime.
 */
package com.teldeto.android.bean;

public class ServerTimeResult extends Result {
    public ResultBean result;

    public static class ResultBean {
        public long microtime;
    }
}
