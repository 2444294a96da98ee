// Stand-in for Umeng socialize's UMImage (closed SDK): the picture, title and link of a share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }
}
