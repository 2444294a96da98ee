/*
 * Wraps Universal Image Loader behind a lazily created singleton. displayImage loads a URL into an
 * ImageView with a placeholder plus memory and disk caching. noLoadImage pauses loading while a
 * ListView scrolls or flings.
 */
package com.teldeto.android.util;

import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.teldeto.android.R;

/**
 * 图片加载类
 */
public class MyImageLoader {

    private static MyImageLoader myImageLoader;
    private DisplayImageOptions options;

    private MyImageLoader() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized MyImageLoader getInstance() {
        if (myImageLoader == null) {
            myImageLoader = new MyImageLoader();
        }
        return myImageLoader;
    }

    /**
     * 正常显示图片默认的主题
     *
     * @param imgUrl
     * @param imageView
     */
    public void displayImage(String imgUrl, ImageView imageView) {
        // The options are rebuilt and stored on every call, so the field holds whichever set was
        // used last.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_cycle_avatar_icon)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
    }
    /**
     * listView 滑动时停止加载图片
     *
     * @param listView
     */
    public void noLoadImage(ListView listView) {
        // Replaces any scroll listener already set on the list.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));
    }
}
