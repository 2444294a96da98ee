/*
 * Wraps an ip value into the inherited params of an ip-info request.
 */
package com.teldeto.android.bean;

/**
 * 获取ip地址
 */
public class IpInfoParams extends BaseParams {

    public IpInfoParams(Params params) {
        this.params = params;
    }

    public static class Params {
        public String ip = "0.0.0.0"; // 当前ip
    }
}
