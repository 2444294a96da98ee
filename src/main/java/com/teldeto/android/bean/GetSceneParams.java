/*
 * Wraps one private scene string, settable only through the constructor, as request parameters.
 */
package com.teldeto.android.bean;

public class GetSceneParams extends BaseParams {
    public GetSceneParams(Params params) {
        this.params = params;
    }

    public static class Params {

        public Params(String scene) {
            this.scene = scene;
        }

        private String scene;
    }
}
