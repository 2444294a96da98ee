/*
 * Wraps Params whose version is taken from TDevice.getVersionCode() once, when Params is built.
 */
package com.teldeto.android.bean;

import com.teldeto.android.util.TDevice;

public class UpdateVersionParams extends BaseParams {
    public UpdateVersionParams(Params params){
        this.params = params;
    }

    public static class Params {
        public int version= TDevice.getVersionCode();
    }
}
