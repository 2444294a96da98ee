/*
 * Carries a single image string in Params, set by its constructor.
 */
package com.teldeto.android.bean;

/**
 * 订正作业之后，上传图片
 */
public class UpLoadCorrectHomeworkImgParams extends BaseParams {

    public static class Params {
        public String image;

        public Params(String image) {
            this.image = image;
        }
    }

}
