/*
 * Thin wrappers around Glide that load an image from a URL, path or drawable resource into an
 * ImageView. They differ only in their placeholder and error drawables and, for resources, in
 * caching.
 */
package com.teldeto.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldeto.android.R;


public class ImgUtils {
    public static void load(Context context, String path,ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
    }

    /**
     * msg_notice is shown both while loading and when loading fails.
     */
    public static void loadSystemMessage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path)
                    .placeholder(R.drawable.msg_notice)
                    .error(R.drawable.msg_notice)
                    .into(imageView);
    }

    /**
     * Skips the memory and disk caches, so the resource is decoded again on every call, and
     * center-crops it to the view.
     */
    public static void load(Context context, int res_id, ImageView imageView) {
        Glide.with(context).load(res_id).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(imageView);
    }

    /**
     * Only an error drawable is set, so nothing is shown while loading.
     */
    public static void loadBanner(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).error(R.drawable.def_banner_icon).into(imageView);
    }

    public static void loadQuick(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).error(R.drawable.def_quick_icon).into(imageView);
    }
}
