/*
 * Process-wide wrapper around one AsyncHttpClient for GET and POST requests, file uploads and
 * binary downloads. The overloads taking IAPIParam build the URL by prefixing URLs.DOMAIN, with
 * DFHttpUtils supplying the query string or the form body; the string overloads take a full URL.
 * Every call passes the Context stored by the first getInstance call, which also tags the requests
 * so cancelRequests can cancel them as a group.
 */
package com.df.sc.network;

import android.content.Context;

import com.df.sc.network.api.IAPIParam;
import com.df.sc.util.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class DFCHttpApi {
    /**
     * 3 * 10 * 1000 = 30000 ms, set as the client's timeout.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 3 * 10 * 1000;
    private static volatile DFCHttpApi mInstance;
    private static Context sContext;
    private AsyncHttpClient mHttpClient;

    private DFCHttpApi() {
        mHttpClient = new AsyncHttpClient();
        mHttpClient.setTimeout(DEFAULT_SOCKET_TIMEOUT);
    }

    /**
     * Double-checked locking on the volatile field builds one instance; later callers' contexts
     * are ignored, so only the first caller's context is kept.
     */
    public static DFCHttpApi getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DFCHttpApi.class) {
                if (mInstance == null) {
                    sContext = context;
                    mInstance = new DFCHttpApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * http get方法实现
     */
    public void getRequest(String url, AsyncHttpResponseHandler responseHandler) {
        LogUtils.e(getClass(), "Get Request Url:" + url);
        mHttpClient.get(sContext, url, responseHandler);
    }

    public void getRequest(IAPIParam params, AsyncHttpResponseHandler responseHandler) {
        String url = URLs.DOMAIN + DFHttpUtils.getGetString(params);
        LogUtils.e(getClass(), "Get Request Url:" + url);
        mHttpClient.get(sContext, url, responseHandler);
    }

    public void postRequest(IAPIParam params, AsyncHttpResponseHandler responseHandler) {
        String url = URLs.DOMAIN + params.getTarget();
        LogUtils.e(getClass(), "Post Request Url:" + url);
        RequestParams requestParams = DFHttpUtils.getPostParams(params);
        mHttpClient.post(sContext, url, requestParams, responseHandler);
    }

    public void postFile(String url, String key, File file, AsyncHttpResponseHandler responseHandler) {
        LogUtils.e(getClass(), "Post Request Url:" + url);

        RequestParams params = new RequestParams();
        try {
            params.put(key, file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An unreadable file is reported through the handler's failure path with status 0 and
            // nothing is posted, so callers see an ordinary failed request.
            responseHandler.sendFailureMessage(0, null, null, e);
            return;
        }

        mHttpClient.post(sContext, url, params, responseHandler);
    }

    public void postListFile(String url, String key, List<File> file, AsyncHttpResponseHandler responseHandler) {
        LogUtils.e(getClass(), "Post Request Url:" + url);
        RequestParams params = new RequestParams();
        params.put(key, file);
        mHttpClient.post(sContext, url, params, responseHandler);
    }

    public void downloadFile(String url, BinaryHttpResponseHandler handler) {
        mHttpClient.get(sContext, url, handler);
    }

    public void cancelRequests() {
        // Cancels the requests started with sContext; true lets requests already running be
        // interrupted.
        mHttpClient.cancelRequests(sContext, true);
    }
}
