package com.teldeto.android.api.remote;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载监听, 只需重写关心的回调(如 onLoadingComplete)
 */
public abstract class GN100ImageListener extends SimpleImageLoadingListener {
}
