/*
 * Base for data-access classes: it holds a Context, resolves the shared user profile, and sends
 * request objects to the CPS service as JSON. getUserInfo calls initUserInfo lazily, which reads
 * the staff code from the private SHARE_INFO preferences. callCPSService clears four request
 * fields, serializes the request with Gson, logs it, and calls ServiceRouter.
 */
package com.df.pay.dao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.df.pay.entity.UserInfo;
import com.df.pay.request.GrandParentReq;
import com.df.pay.services.ServiceRouter;
import com.df.pay.util.Logger;
import com.df.sc.app.PayApplication;
import com.google.gson.Gson;

import java.util.HashMap;

public class BaseDao {

	private Context context;

	// 未登陆
	public static final String UNLOGINED = "unlogined";
	// 设置手势
	public static final String TO_SET_GESTURE = "to_set_gesture";
	public static final String GESTURE_OFF = "gesture_off";
	public static final String GESTURE_ON = "gesture_on";

	public BaseDao(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 获取用户信息
	 * 
	 */
	public UserInfo getUserInfo() {
		if (PayApplication.userInfo == null) {
			// 初始化用户信息
			initUserInfo();
		}
		return PayApplication.userInfo;
	}

	/**
	 * 根据帐号初始化用户信息
	 */
	public String initUserInfo() {
		SharedPreferences settings = context.getSharedPreferences(
				"SHARE_INFO", Activity.MODE_PRIVATE);
		// A missing key yields the empty string, not null, so the overload always receives a
		// non-null account.
		String account = settings.getString("staff_code", "");

		return initUserInfo(account);
	}

	/**
	 * 根据帐号初始化用户信息
	 */
	public String initUserInfo(String accountName) {
		//TODO: 初始化用户信息
		return null;
	}

	private String removeFirstAndLast(String json) {
		// Keeps only what lies between the first '{' and the last '}', so {"a":1} becomes "a":1;
		// input with no '}' makes substring throw.
		return json.substring(json.indexOf("{") + 1, json.lastIndexOf("}"));
	}

	protected void buildXmlArg1Direct(UserInfo userInfo,
			HashMap<String, String> xmlMap) {
	}

	/**
	 * 组装XML 字符串
	 */
	private String combineXml(String template, String str) {
		StringBuilder sb = new StringBuilder(template);
		// Only the first '$' is replaced, so template <a>$</a> with x gives <a>x</a>; with no '$',
		// pos is -1 and replace throws.
		int pos = sb.indexOf("$");
		sb.replace(pos, pos + 1, str);
		return sb.toString();
	}

	/**
	 * 调用CPS服务
	 * 
	 * @param serviceUrl
	 *            服务后缀
	 * @param request
	 *            通用参数
	 * @param userInfo
	 *            用户信息
	 * @return 服务响应
	 */
	protected String callCPSService(String serviceUrl, GrandParentReq request,
			UserInfo userInfo, boolean flagSign) {
		// These fields are blanked on the caller's own request object, so it stays changed after
		// the call.
		request.setENCRYPT("");
		request.setSESSIONKEY("");
		request.setTIMESTAMP("");
		request.setV("");

		Gson gson = new Gson();
		String jsonRequest = gson.toJson(request);
		Logger.i("Task<接口" + serviceUrl + ">--jsonRequest:\n" + jsonRequest);
		return ServiceRouter.invokeCPSServiceViaJson(serviceUrl, null,
				jsonRequest);
	}

}
