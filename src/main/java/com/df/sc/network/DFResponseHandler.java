/*
 * Base response handler that splits each server reply into a result object and a data object.
 * onSuccess checks the result's error code: zero stores the data as text in mStrData and calls the
 * subclass's processResponseOkData, which reads it back through getEntity, getList or
 * getTotalCount. Any other code, or an unparsable result, shows the error message as a toast and
 * calls processResponsenNoData. Transport failures only map the exception type to a toast. A
 * loading dialog opens in onStart when requested and closes in onFinish.
 */
package com.df.sc.network;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.widget.Toast;

import com.df.sc.app.Constants;
import com.df.sc.entity.Pagination;
import com.df.sc.entity.error.ErrorResult;
import com.df.sc.util.JSONUtils;
import com.df.sc.util.JudgeNullUtils;
import com.df.sc.util.LogUtils;
import com.df.sc.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * http请求成功，失败的基类处理类
 */
public abstract class DFResponseHandler<T> extends AsyncHttpResponseHandler implements Constants {
    protected boolean mIsShowLoading = false; // 每个http请求都默认不显示等待框
    protected LoadingDialog mLoadingDialog;
    protected String mStrData;
    protected Context mContext;
    protected Toast mToast;
    /**
     * Reassigned from the result's hasData flag on each successful reply before
     * processResponseOkData runs, so subclasses can read it there.
     */
    protected boolean hasData = true;// 默认有数据

    public DFResponseHandler(Context context) {
        mContext = context;
    }

    public DFResponseHandler(Context context, boolean showLoading) {
        mContext = context;
        mIsShowLoading = showLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsShowLoading) {
            showLoading();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        closeLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decoded with the platform default charset; the same string is parsed again for each tag
        // lookup below.
        String content = new String(responseBody);
        LogUtils.e(getClass(), "Request Content:" + content);

        boolean isProperly = isResponseProperly(JSONUtils.getJsonObjectByTag(content, JSON_RESULT));
        if (isProperly) {
            hasData = isHasData(JSONUtils.getJsonObjectByTag(content, JSON_RESULT));
            processResponseContent(JSONUtils.getJsonObjectByTag(content, JSON_DATA));
        } else {
            processErrorResult(JSONUtils.getJsonObjectByTag(content, JSON_RESULT));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtils.e(getClass(), "statusCode:" + statusCode);
        LogUtils.e(getClass(), "ErrorMsg:" + error.getMessage());

        // Checked most specific first; the network and timeout types are also Exceptions, so the
        // last branch catches every other Exception, while a Throwable that is not an Exception
        // shows no toast.
        if (error instanceof NetworkErrorException) {
            showToast("网络出错");
        } else if (error instanceof ConnectTimeoutException || error instanceof SocketTimeoutException) {
            showToast("连接超时");
        } else if (error instanceof Exception) {
            showToast("请求出错");
        }
    }

    /**
     * 判断请求结果是否有错误信息
     */
    private boolean isResponseProperly(JSONObject jsonObject) {
        // String.valueOf turns a missing result object into the text "null" instead of passing a
        // null reference to the parser.
        ErrorResult errorResult = JSONUtils.jsonResult(String.valueOf(jsonObject), new TypeToken<ErrorResult>() {
        });

        // 没有 result（如返回的不是 JSON）按出错处理
        if (errorResult != null && errorResult.getErrorCode() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断请求是否有数据
     */
    private boolean isHasData(JSONObject jsonObject) {
        // Only reached after isResponseProperly accepted the same result object.
        ErrorResult errorResult = JSONUtils.jsonResult(jsonObject.toString(), new TypeToken<ErrorResult>() {
        });

        return errorResult.isHasData();

    }


    /**
     * 请求返回错误信息处理
     */
    private void processErrorResult(JSONObject jsonObject) {
        ErrorResult errorResult = JSONUtils.jsonResult(String.valueOf(jsonObject), new TypeToken<ErrorResult>() {
        });
        // Falls back to a generic message when the result cannot be parsed; processResponsenNoData
        // then lets subclasses react to the failed reply.
        showToast(errorResult != null ? errorResult.getErrorMsg() : "请求出错");
        processResponsenNoData();
    }

    /**
     * 请求返回错误处理
     */
    protected void processResponsenNoData() {

    }

    /**
     * 处理正常返回的请求
     */
    private void processResponseContent(JSONObject jsonObject) {
        // 没有 data 时为 "null"，getEntity/getList 随之返回 null/空表
        mStrData = String.valueOf(jsonObject);
        processResponseOkData();
    }

    /**
     * http返回成功，成功处理
     */
    protected abstract void processResponseOkData();


    /**
     * Reads a named child object from the stored data and returns null when that tag is absent.
     */
    protected T getEntity(String tagName, TypeToken<T> category) {
        JSONObject jsonObject = JSONUtils.getJsonObjectByTag(mStrData, tagName);
        return JudgeNullUtils.isNotNull(jsonObject) ? JSONUtils.jsonResult(jsonObject.toString(), category) : null;
    }

    protected T getEntity(TypeToken<T> category) {
        JSONObject jsonObject = JSONUtils.getJsonObject(mStrData);
        return JudgeNullUtils.isNotNull(jsonObject) ? JSONUtils.jsonResult(jsonObject.toString(), category) : null;
    }

    /**
     * Returns an immutable empty list rather than null when the tag holds no array, so callers can
     * iterate without a null check but must not add to the result.
     */
    protected List<T> getList(String tagName, TypeToken<ArrayList<T>> category) {
        JSONArray jsonArray = JSONUtils.getJsonArrayByTag(mStrData, tagName);
        return JudgeNullUtils.isNotNull(jsonArray) ? JSONUtils.jsonResult(jsonArray.toString(), category) : Collections.<T>emptyList();
    }

    /**
     * Parses the whole data object as a Pagination and returns its total; with no data object the
     * count stays 0.
     */
    protected int getTotalCount(){
        JSONObject jsonObject = JSONUtils.getJsonObject(mStrData);
        int totalCount = 0;
        if (JudgeNullUtils.isNotNull(jsonObject)) {
            Pagination pagination = JSONUtils.jsonResult(jsonObject.toString(), new TypeToken<Pagination>() {
            });
            totalCount = pagination.getTotal();
        }
        return totalCount;

    }

    protected void showToast(int resId) {
        // One Toast is reused per handler and only its text changes, so a new message replaces the
        // one on screen instead of queueing behind it.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT);
        } else {
            mToast.setText(mContext.getString(resId));
        }
        mToast.show();
    }

    protected void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    protected void showLoading() {
        // Created on first use and reused for later requests through the same handler.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    protected void closeLoading() {
        // Guarded so onFinish does nothing when no dialog was ever shown or it is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
