/*
 * Turns a JSON response body into a two-entry SparseArray, code from RETCODE at key 0 and message
 * from RETMSG at key 1.
 */
package com.df.pay.util;

import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于pay模块，获取返回数据中的错误码和错误信息
 */
public class JsonResponseUtils {

	/**
	 * 根据每个接口返回的固定头进行分析，获取错误码“RETCODE”和错误信息“RETMSG”
	 * 
	 * @param jsonResponse
	 * @return 下标0为错误码，下标1为错误信息
	 */
	public static SparseArray<Object> getResponseStatus(String jsonResponse) {
		SparseArray<Object> out = new SparseArray<Object>();
		try {
			JSONObject response = new JSONObject(jsonResponse);
			String responseCode = response.getString("RETCODE");
			String responseContent = response.getString("RETMSG");
			out.put(0, responseCode);
			out.put(1, responseContent);
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed body or a missing key still yields two entries, a fixed local code and
			// message.
			out.put(0, "091101");
			out.put(1, "数据返回错误");
		}
		return out;
	}

}
