/*
 * Builds one HTTP request from the values collected by RestClientBuilder and sends it through the
 * Retrofit RestService from RestCreator. Each public verb method routes to the private request(),
 * which picks the service method, stores the resulting Call and enqueues it with a
 * RequestCallbacks that wraps the request, success and failure listeners. download() instead
 * delegates to DownloadHandler. The constructor registers the instance with CancelUtils, and
 * setOnCancel cancels whatever Call request() last stored.
 */
package com.teldeto.android.api.retrofit;

import android.content.Context;
import android.util.Log;

import com.teldeto.android.api.retrofit.callback.CancelUtils;
import com.teldeto.android.api.retrofit.callback.ICancel;
import com.teldeto.android.api.retrofit.callback.IFailure;
import com.teldeto.android.api.retrofit.callback.IProgress;
import com.teldeto.android.api.retrofit.callback.IRequest;
import com.teldeto.android.api.retrofit.callback.ISuccess;
import com.teldeto.android.api.retrofit.callback.RequestCallbacks;
import com.teldeto.android.api.retrofit.download.DownloadHandler;

import java.io.File;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 网络访问工具类,用链式调用创建
 */
public class RestClient implements ICancel{

    private final String URL;
    /**
     * Form or query parameters; post() and put() check whether it is empty to reject mixing it
     * with a raw body.
     */
    private WeakHashMap<String, Object> params = new WeakHashMap<>();
    private final IRequest REQUEST;
    private final String DOWNLOADDIR;
    private final String EXTENSION;
    private final String NAME;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IProgress PROGRESS;
    private final RequestBody BODY;
    private final File FILE;
    private final Context CONTEXT;
    private final String JSONDATA;
	/**
	 * Stays null until request() assigns it, so cancelling before a request, or during a download,
	 * does nothing.
	 */
	private Call<String> call = null;

    RestClient(String url,
                      WeakHashMap<String, Object> params,
                      IRequest request,
                      String downloadDir,
                      String extension,
                      String name,
                      ISuccess success,
                      IFailure failure,
                      IProgress progress,
                      RequestBody requestBody,
                      File file,
                      Context context,
                      String jsondata) {
        this.URL = url;
        this.params = params;
        this.REQUEST = request;
        this.DOWNLOADDIR = downloadDir;
        this.EXTENSION = extension;
        this.NAME = name;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.PROGRESS = progress;
        this.BODY = requestBody;
        this.FILE = file;
        this.CONTEXT = context;
        this.JSONDATA = jsondata;
		// Registers with CancelUtils during construction, so the client can be reached for
		// cancelling as soon as it exists, though nothing is sent until a verb method runs.
		CancelUtils.setCallBack(this);
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /**
     * onRequestStart runs before the call is built. An exception thrown afterwards is printed
     * and passed to the request callback's failure path.
     */
    private void request(HttpMethod method) {
        try {

            final RestService service = RestCreator.getRestService();

            if (REQUEST != null) {
                REQUEST.onRequestStart();
            }

            // 所有请求的网络访问请求
            switch (method) {
                case GET:

                    call = service.get(URL, params);

                    // The logged host is fixed text for the log only; the request itself goes to
                    // URL as passed to the service.
                    Log.i("BaseApi", "GET  action = https://api.service.example/" + URL);
                    break;
                case POST:
                    call = service.post(URL, params);
                    break;
                case POST_RAW:
                    // BODY is sent unchanged and params are ignored; post() has already ensured
                    // that params is empty.
                    call = service.postRaw(URL, BODY);

                    Log.i("tw-app Request-->", "POST  action = https://api.service.example/" + URL + " | params = " + JSONDATA);
                    break;
                case PUT:
                    call = service.put(URL, params);
                    break;
                case PUT_RAW:
                    call = service.putRaw(URL, BODY);
                    break;
                case DELETE:
                    call = service.delete(URL, params);
                    break;
                case UPLOAD:
                    // FILE is sent as the form part "file" under its own file name. A null FILE
                    // throws here and is handled by the catch below.
                    final RequestBody requestBody =
                            RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), FILE);
                    final MultipartBody.Part body =
                            MultipartBody.Part.createFormData("file", FILE.getName(), requestBody);
                    call = RestCreator.getRestService().upload(URL, body);
                    break;
                default:
                    break;
            }

            if (call != null) {
                // enqueue runs the call asynchronously, and results arrive through a fresh
                // RequestCallbacks built from the same three listeners.
                call.enqueue(getRequestCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
            getRequestCallback().onFailure(call, e);
        }
    }

    private Callback<String> getRequestCallback() {
        return new RequestCallbacks(REQUEST, SUCCESS, FAILURE);
    }

    public final void get() {
        request(HttpMethod.GET);
    }

    public final void post() {
        // A null BODY means a form-encoded POST with params. A non-null BODY means a raw POST and
        // requires params to be empty; otherwise a RuntimeException reaches the caller before
        // onRequestStart runs, so raw JSON plus one form param throws at once.
        if (BODY == null) {
            request(HttpMethod.POST);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null !");
            }
            request(HttpMethod.POST_RAW);
        }
    }

    public final void put() {
        // Same rule as post(): a form-encoded PUT without a body, or a raw PUT with a body and no
        // params.
        if (BODY == null) {
            request(HttpMethod.PUT);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null !");
            }
            request(HttpMethod.PUT_RAW);
        }
    }

    public final void delete() {
        request(HttpMethod.DELETE);
    }

    public final void upload() {
        request(HttpMethod.UPLOAD);
    }

    public final void download() {
        // Downloads bypass request() entirely, so call is never set and setOnCancel cannot stop
        // them.
        new DownloadHandler(CONTEXT, URL, REQUEST, DOWNLOADDIR, EXTENSION, NAME, SUCCESS, FAILURE, PROGRESS).handleDownload();
    }

    @Override
    public String toString() {
        return "RestClient{" +
                "URL='" + URL + '\'' +
                ", REQUEST=" + REQUEST +
                ", DOWNLOADDIR='" + DOWNLOADDIR + '\'' +
                ", EXTENSION='" + EXTENSION + '\'' +
                ", NAME='" + NAME + '\'' +
                ", SUCCESS=" + SUCCESS +
                ", FAILURE=" + FAILURE +
                ", BODY=" + BODY +
                ", FILE=" + FILE +
                ", CONTEXT=" + CONTEXT +
                '}';
    }

	@Override
	public void setOnCancel() {
		if(call != null){
			// Cancels only the last Call stored by request(); Retrofit then reports the
			// cancellation to the enqueued callback as a failure.
			call.cancel();
		}
	}
}
