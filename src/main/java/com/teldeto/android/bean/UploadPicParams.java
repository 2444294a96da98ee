/*
 * Carries a uid and an image string, both set by the Params constructor.
 */
package com.teldeto.android.bean;

/**
 * 上传图片需要上传的参数
 */
public class UploadPicParams extends BaseParams {


    public static class Params {
        public String uid;
        public String image;

        public Params(String uid, String image) {
            this.uid = uid;
            this.image = image;
        }
    }

}
