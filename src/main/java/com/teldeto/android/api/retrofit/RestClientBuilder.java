/*
 * Fluent builder that collects request settings one call at a time and hands them all to the
 * RestClient constructor in build. Every setter stores one value and returns this, so calls chain
 * in any order. Calling the same setter again replaces its value, while params keeps adding to one
 * map. Unset fields stay null and are passed on as null.
 */
package com.teldeto.android.api.retrofit;

import android.content.Context;

import com.teldeto.android.api.retrofit.callback.IFailure;
import com.teldeto.android.api.retrofit.callback.IProgress;
import com.teldeto.android.api.retrofit.callback.IRequest;
import com.teldeto.android.api.retrofit.callback.ISuccess;

import java.io.File;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * RestClient 的链式构建
 */
public class RestClientBuilder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private String mUrl = null;
    /**
     * build passes this map instance itself to RestClient, not a copy.
     */
    private final WeakHashMap<String, Object> PARAMS = new WeakHashMap<>();
    private IRequest mIRequest = null;
    private String mDownloadDir = null;
    private String mExtension = null;
    private String mName = null;
    private ISuccess mISuccess = null;
    private IFailure mIFailure = null;
    private IProgress mIProgress = null;
    private RequestBody mBody = null;
    private File mFile = null;
    private Context mContext = null;
    private String mJsonData = null;

    /**
     * Package-private, so builders can only be created from within
     * com.teldeto.android.api.retrofit.
     */
    RestClientBuilder() {
    }

    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RestClientBuilder params(String key, Object value) {
        PARAMS.put(key, value);
        return this;
    }

    /**
     * 以 JSON 作为请求体发送
     */
    public final RestClientBuilder raw(String raw) {
        this.mJsonData = raw;
        // Both the raw text and a JSON RequestBody made from it are kept. raw is the only setter
        // that fills mBody.
        this.mBody = RequestBody.create(JSON, raw);
        return this;
    }

    public final RestClientBuilder file(File file) {
        this.mFile = file;
        return this;
    }

    public final RestClientBuilder onRequest(IRequest iRequest) {
        this.mIRequest = iRequest;
        return this;
    }

    public final RestClientBuilder success(ISuccess iSuccess) {
        this.mISuccess = iSuccess;
        return this;
    }

    public final RestClientBuilder failure(IFailure iFailure) {
        this.mIFailure = iFailure;
        return this;
    }

    public final RestClientBuilder progress(IProgress iProgress) {
        this.mIProgress = iProgress;
        return this;
    }

    public final RestClientBuilder dir(String dir) {
        this.mDownloadDir = dir;
        return this;
    }

    public final RestClientBuilder extension(String extension) {
        this.mExtension = extension;
        return this;
    }

    public final RestClientBuilder name(String name) {
        this.mName = name;
        return this;
    }

    public final RestClientBuilder context(Context context) {
        this.mContext = context;
        return this;
    }

    /**
     * Every build passes the same PARAMS map. Two clients built from one builder therefore share
     * their parameters.
     */
    public final RestClient build() {
        return new RestClient(mUrl, PARAMS, mIRequest, mDownloadDir, mExtension, mName,
                mISuccess, mIFailure, mIProgress, mBody, mFile, mContext, mJsonData);
    }
}
