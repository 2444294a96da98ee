/*
 * DownloadHandler reports the bytes written so far and the body's content length.
 */
package com.teldeto.android.api.retrofit.callback;

/**
 * 下载进度回调
 */
public interface IProgress {

    void onProgress(long current, long total);
}
