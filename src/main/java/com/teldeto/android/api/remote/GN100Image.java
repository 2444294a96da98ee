/*
 * Wraps Universal Image Loader for the app. Every display helper ends in updateImageView, which
 * passes a URL, a target view and a DisplayImageOptions set kept on AppContext to the shared
 * ImageLoader singleton. The avatar, course and note helpers replace an empty URL with a
 * placeholder so the loader still applies the default image. The older method names simply forward
 * to the newer ones. preloadImage fills the cache without a view, and clearCacheByUri drops one
 * URI from both the disk and memory caches.
 */
package com.teldeto.android.api.remote;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.teldeto.android.AppContext;

/**
 * 所有图片加载
 */
public class GN100Image {
    /**
     * 图片异步加载
     *
     * @param url     图片地址
     * @param view    目标控件
     * @param options 显示参数
     */
    public static void updateImageView(String url, final ImageView view, DisplayImageOptions options) {
        // A null or empty URL, or a null view, returns without touching the view, so the view
        // keeps whatever image it already showed.
        if (url != null && url.length() > 0 && view != null) {
            try {
                // Any exception from the loader is swallowed, so a failed call leaves the view
                // unchanged and nothing is reported.
                ImageLoader.getInstance().displayImage(url, view, options);
            } catch (Exception e) {
            }
        }
    }

    public static void updateImageView(String url, final ImageView view) {
        // Null options leave the loader's configured default display options in effect.
        updateImageView(url, view, null);
    }

    public static void updateCycleAvatarImageView(String url, final ImageView view) {
        if(TextUtils.isEmpty(url)) {
            url = "uri";//imageLoader在 uri 为空的时候，会不调用 imageview 的 setImageDrawable 方法，导致无法显示默认图，所以需要添加一个随机的 uri
        }
        updateImageView(url, view, AppContext.getInstance().defCycleAvatarOptions);
    }

    public static void updateRoundAvatarImageView(String url, final ImageView view) {
        // No placeholder substitution here, so an empty URL returns early in updateImageView and
        // the round avatar default image is never applied; the same holds for the org and banner
        // helpers.
        updateImageView(url, view, AppContext.getInstance().defRoundAvatarOptions);
    }

    public static void updateCourseImageView(String url, final ImageView view) {
        if(TextUtils.isEmpty(url)) {
            url = "uri";
        }
        updateImageView(url, view, AppContext.getInstance().defCourseOptions);
    }

    public static void updateNoteImageView(String url, final ImageView view) {
        if(TextUtils.isEmpty(url)) {
            url = "uri";
        }
        updateImageView(url, view, AppContext.getInstance().defNoteOptions);
    }

    public static void updateOrgImageView(String url, final ImageView view) {
        updateImageView(url, view, AppContext.getInstance().defOrgOptions);
    }

    public static void updateBannerImageView(String url, final ImageView view){
        updateImageView(url, view, AppContext.getInstance().defBannerOptions);
    }

    // 旧界面使用的名称
    public static void loadImage(String url, final ImageView view) {
        updateImageView(url, view);
    }

    public static void displayImage(String url, final ImageView view) {
        updateImageView(url, view);
    }

    public static void loadThumb(String url, final ImageView view) {
        updateCourseImageView(url, view);
    }

    public static void loadCourseThumb(String url, final ImageView view) {
        updateCourseImageView(url, view);
    }

    public static void loadPortrait(String url, final ImageView view) {
        updateCycleAvatarImageView(url, view);
    }

    public static void displayOrgImage(String url, final ImageView view) {
        updateOrgImageView(url, view);
    }

    /**
     * 只下载到缓存, 不显示
     */
    public static void preloadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A null listener means nothing is notified when loading finishes; the image only ends
            // up in the caches.
            ImageLoader.getInstance().loadImage(url, null);
        }
    }

    // 清除掉某个 缓存
    public static void clearCacheByUri(String uri) {
        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
    }

}
