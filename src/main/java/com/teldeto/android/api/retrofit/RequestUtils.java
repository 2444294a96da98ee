/*
 * Adapts the builder-based RestClient to the older TextHttpCallback interface. Each helper builds
 * a RestClient, wires ISuccess, IFailure and IRequest listeners that forward to the handler, and
 * then fires the request with the matching verb. The handler gets onStart when RestClient reports
 * the request start, then onSuccess or onFailure, and onFinish whenever IRequest reports the end.
 * The download helper instead passes the caller's own listeners through unchanged, and
 * generateRequestBody turns a string map into multipart text bodies.
 */
package com.teldeto.android.api.retrofit;

import com.teldeto.android.api.retrofit.callback.IFailure;
import com.teldeto.android.api.retrofit.callback.IProgress;
import com.teldeto.android.api.retrofit.callback.IRequest;
import com.teldeto.android.api.retrofit.callback.ISuccess;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.util.TLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 用简单的方法实现所有的请求
 */
public class RequestUtils {

    private static final String TAG = "api ---> ";

    public static void post(String url, String params, final TextHttpCallback handler) {
        TLog.error(TAG, "url : " + url + " params : " + params);
        RestClient.builder().url(url)
                .raw(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response, int status) {
                        // Headers are always passed as null; the response string comes last, and
                        // status is whatever RestClient's callback reports.
                        handler.onSuccess(status, null, response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Failures always carry status 0, null headers and a null body, so the
                        // handler can tell causes apart only through the Throwable.
                        handler.onFailure(0, null, null, e);
                    }
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // Driven by IRequest.onRequestStart, which RestClient invokes before it
                        // builds the call.
                        handler.onStart();
                    }

                    @Override
                    public void onRequestEnd() {
                        handler.onFinish();
                    }
                })
                .build()
                .post();
    }

    public static void post(String url, final TextHttpCallback handler) {
        TLog.error(TAG, "url : " + url);
        RestClient.builder().url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response, int status) {
                        handler.onSuccess(status, null, response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        handler.onFailure(0, null, null, e);
                    }
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        handler.onStart();
                    }

                    @Override
                    public void onRequestEnd() {
                        handler.onFinish();
                    }
                })
                .build()
                .post();
    }

    public static void post_form(String url, String key, Object value, final TextHttpCallback handler) {

        // Sends exactly one key/value pair through params(), the map RestClient uses for a
        // form-encoded POST; unlike the other helpers it logs nothing.
        RestClient.builder().url(url).params(key, value).success(new ISuccess() {
            @Override
            public void onSuccess(String response, int status) {
                handler.onSuccess(status, null, response);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable e) {
                handler.onFailure(0, null, null, e);
            }
        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                handler.onStart();
            }

            @Override
            public void onRequestEnd() {
                handler.onFinish();
            }
        }).build().post();
    }

    public static void get(String url, final TextHttpCallback handler) {
        TLog.error(TAG, "url : " + url);
        // No query params are set on the builder, so any parameters must already be encoded into
        // url by the caller.
        RestClient.builder().url(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response, int status) {
                        handler.onSuccess(status, null, response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        handler.onFailure(0, null, null, e);
                    }
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        handler.onStart();
                    }

                    @Override
                    public void onRequestEnd() {
                        handler.onFinish();
                    }
                })
                .build()
                .get();
    }

    public static void upLoadFile(String url, String filePath, final TextHttpCallback handler) {
        TLog.error(TAG, "url : " + url);
        // new File with a null path throws NullPointerException before any handler method runs, so
        // a null path never reaches onStart or onFailure.
        upLoadFile(url, new File(filePath), handler);
    }


    // 只传一个
    public static void upLoadFile(String url, File file, final TextHttpCallback handler) {
        // RestClient turns the file into a single multipart part named "file", so each call
        // uploads one file.
        RestClient.builder()
                .url(url)
                .file(file)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response, int status) {
                        // Calls the two-argument onSuccess overload with status and body, unlike
                        // the other helpers, which pass a null header argument.
                        handler.onSuccess(status, response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        handler.onFailure(0, null, null, e);
                    }
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        handler.onStart();
                    }

                    @Override
                    public void onRequestEnd() {
                        handler.onFinish();
                    }
                })
                .build()
                .upload();
    }

    public static void downloadFile(String url,
                                    String downloadDir,
                                    String extension,
                                    String name,
                                    IRequest iRequest,
                                    ISuccess iSuccess,
                                    IFailure iFailure,
                                    IProgress iProgress) {

        // The caller's listeners go straight to RestClient, and download() hands everything to
        // DownloadHandler instead of the Retrofit switch, so no TextHttpCallback adaptation
        // happens here.
        RestClient.builder()
                .url(url)
                .dir(downloadDir)
                .extension(extension)
                .name(name)
                .onRequest(iRequest)
                .success(iSuccess)
                .failure(iFailure)
                .progress(iProgress)
                .build()
                .download();
    }

    /**
     * Wraps each string value as a multipart/form-data text body; for example {name: "a", note:
     * null} yields two entries, the second with an empty body. A null map throws
     * NullPointerException from keySet().
     */
    public static Map<String, RequestBody> generateRequestBody(Map<String, String> map) {

        Map<String, RequestBody> data = new HashMap<>();

        for (String key : map.keySet()) {

            data.put(key, RequestBody.create(MediaType.parse("multipart/form-data"),
                    (map.get(key) == null) ? "" : map.get(key)));

        }

        // The result is a new HashMap, so the order of the input keys is not kept.
        return data;

    }


}
