/*
 * Pairs a point in the original image with the view drawn there and the kind of marker it is.
 */
package com.teldeto.android.widget.largeImage.bean;

import android.view.View;

public class TagCoordinatesEntity {

    public float x;//原始图片x坐标
    public float y;//原始图片Y坐标
    public View view;//点击图片的显示View
    /**
     * Holds one of the TYPE constants.
     */
    public int type;

    public static class TYPE {
        public static final int RIGHT = 0;
        public static final int ERROR = 1;
        public static final int VOICE = 2;
        public static final int YIWEN = 3;

        private TYPE() {
        }
    }

}
