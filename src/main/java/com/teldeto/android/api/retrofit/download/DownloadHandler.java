/*
 * Runs one download. handleDownload fires onRequestStart on the calling thread, then a new thread
 * executes the request synchronously and writeToDisk streams the body into a file. Every later
 * callback is posted to the main-thread Handler from RestCreator, so they arrive in order:
 * progress, then success or failure, then onRequestEnd. Any exception from the call, a non-2xx
 * code or file I/O ends in FAILURE.
 */
package com.teldeto.android.api.retrofit.download;

import android.content.Context;
import android.os.Handler;

import com.teldeto.android.api.retrofit.RestCreator;
import com.teldeto.android.api.retrofit.callback.IFailure;
import com.teldeto.android.api.retrofit.callback.IProgress;
import com.teldeto.android.api.retrofit.callback.IRequest;
import com.teldeto.android.api.retrofit.callback.ISuccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 下载文件到指定目录, 在后台线程读写, 回调在主线程执行; 成功时返回文件路径
 */
public class DownloadHandler {

    private final Context CONTEXT;
    private final String URL;
    private final IRequest REQUEST;
    private final String DOWNLOAD_DIR;
    private final String EXTENSION;
    private final String NAME;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IProgress PROGRESS;

    public DownloadHandler(Context context, String url, IRequest request, String downloadDir, String extension,
                           String name, ISuccess success, IFailure failure, IProgress progress) {
        this.CONTEXT = context;
        this.URL = url;
        this.REQUEST = request;
        this.DOWNLOAD_DIR = downloadDir;
        this.EXTENSION = extension;
        this.NAME = name;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.PROGRESS = progress;
    }

    public final void handleDownload() {
        if (REQUEST != null) {
            REQUEST.onRequestStart();
        }
        // A separate thread is needed because execute blocks. The request is sent with an empty
        // parameter map.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = RestCreator.getHandler();
                try {
                    Response<ResponseBody> response =
                            RestCreator.getRestService().download(URL, new WeakHashMap<String, Object>()).execute();
                    if (!response.isSuccessful()) {
                        // Throwing here sends non-2xx responses down the same failure path as I/O
                        // errors.
                        throw new retrofit2.HttpException(response);
                    }
                    final File file = writeToDisk(response.body(), handler);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (SUCCESS != null) {
                                // The status is always reported as 200 here, even if the server
                                // sent another 2xx code.
                                SUCCESS.onSuccess(file.getPath(), 200);
                            }
                            end();
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (FAILURE != null) {
                                FAILURE.onFailure(e);
                            }
                            end();
                        }
                    });
                }
            }
        }).start();
    }

    private void end() {
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }

    private File writeToDisk(ResponseBody body, Handler handler) throws Exception {
        // The file goes to DOWNLOAD_DIR if given, otherwise the context's cache dir, otherwise
        // java.io.tmpdir when there is no context.
        File dir = DOWNLOAD_DIR != null ? new File(DOWNLOAD_DIR)
                : (CONTEXT != null ? CONTEXT.getCacheDir() : new File(System.getProperty("java.io.tmpdir")));
        // If the directory cannot be made, FileOutputStream throws and the download ends in
        // FAILURE.
        dir.mkdirs();
        String name = NAME;
        // Without NAME, the file is named by the current time in milliseconds, plus "." and
        // EXTENSION when one is set. FileOutputStream overwrites any existing file with the same
        // name.
        if (name == null) {
            name = Long.toString(System.currentTimeMillis());
            if (EXTENSION != null) {
                name += "." + EXTENSION;
            }
        }
        File file = new File(dir, name);
        // contentLength is -1 when the length is unknown, and that -1 is passed through as total.
        final long total = body.contentLength();
        long current = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                current += len;
                if (PROGRESS != null) {
                    // Copied into a final local because the posted Runnable runs later while
                    // current keeps growing. There is one progress post per read call.
                    final long done = current;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PROGRESS.onProgress(done, total);
                        }
                    });
                }
            }
        } finally {
            // Both streams are closed even when a read or write throws.
            out.close();
            in.close();
        }
        return file;
    }
}
