/*
 * Routes GET and POST requests through one shared static AsyncHttpClient, which delivers responses
 * to the caller's handler asynchronously. Settings changed on it, such as the timeout, apply to
 * every later request from any caller.
 */
package com.df.sc.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;

public class httpclientunit {
    /**
     * 请求户接口服务器
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Delegates to the four-argument overload with isNeed set to true.
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        get(url, params, responseHandler, true);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler,
                           boolean isNeed) {
        if (isNeed) {
            client.get(url, params, responseHandler);
        } else {
            client.get(url, params, responseHandler);
        }
    }

    /**
     * 提交到url
     *
     * @param url
     * @param responseHandler
     */
    public static void postUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Sets 60000 ms on the shared client, so this timeout also stays in force for later GET
        // calls.
        client.setTimeout(60 * 1000);
        client.post(url, params, responseHandler);
    }

    public static void postEntity(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler
            responseHandler) {
        client.setTimeout(60 * 1000);
        client.post(context, url, entity, contentType, responseHandler);
    }

    /**
     * Although this is an instance method, it changes the static client shared by every static
     * helper.
     */
    public void setTimeout(int i) {
        client.setTimeout(i);
    }

}
