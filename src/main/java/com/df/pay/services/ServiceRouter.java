/*
 * Both public calls end in post, which opens one connection per request, sends the body as UTF-8,
 * reads the whole reply as UTF-8 and then disconnects. callService posts to the base URL itself,
 * while invokeCPSServiceViaJson first resolves its suffix against that base.
 */
package com.df.pay.services;

import com.df.sc.network.WebService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * CPS 服务调用：同步地把请求发到服务器地址（WebService.getUrl()，即系统属性 df.server.url），
 * 返回服务器的应答文本。须在后台线程调用。网络出错时返回空串，由调用方按“数据返回错误”处理。
 */
public class ServiceRouter {

	private static final int TIMEOUT = 60 * 1000;

	/**
	 * 以表单方式提交 key=v&key=v 请求串
	 */
	public static String callService(String request) {
		return post(WebService.getUrl(), "application/x-www-form-urlencoded; charset=UTF-8", null, request);
	}

	/**
	 * 以 JSON 方式提交请求
	 * 
	 * @param serviceUrl
	 *            服务后缀，相对服务器地址解析
	 * @param headers
	 *            附加的请求头，可为 null
	 * @param jsonRequest
	 *            JSON 请求串
	 */
	public static String invokeCPSServiceViaJson(String serviceUrl, Map<String, String> headers, String jsonRequest) {
		try {
			// Resolution follows java.net.URL: with a base ending .../app/api, the suffix
			// pay/query gives .../app/pay/query, and a suffix starting with / replaces the whole
			// path. A malformed URL is an IOException and also yields an empty string.
			String url = new URL(new URL(WebService.getUrl()), serviceUrl).toString();
			return post(url, "application/json; charset=UTF-8", headers, jsonRequest);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String post(String url, String contentType, Map<String, String> headers, String content) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			// Extra headers are set after Content-Type, so a Content-Type entry here replaces the
			// default.
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			OutputStream out = conn.getOutputStream();
			out.write(content.getBytes("UTF-8"));
			out.close();
			// At 400 and above the error body is returned as text; a null error stream yields an
			// empty string.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					buffer.write(b, 0, n);
				}
				in.close();
			}
			return buffer.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
