/*
 * Server-time request whose Params always holds the same constant time string.
 */
package com.teldeto.android.bean;

public class ServerTimeParams extends BaseParams {

    public ServerTimeParams() {
        this.params = new Params();
    }

    public static class Params {
        String time = "aaa";

        Params() {
        }
    }
}
