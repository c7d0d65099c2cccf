/*
 * Wraps org.json and Gson parsing behind static helpers that do not throw on malformed input. The
 * org.json methods return null or false when parsing fails, and the Gson methods return null on a
 * JsonSyntaxException. A single Gson instance is built lazily by getGson on the first jsonResult,
 * jsonResultType or toJson call and then reused.
 */
package com.df.sc.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
	/**
	 * Created on first use by getGson. Because it is passed as an Object, isNotNull treats it as
	 * missing only when it is null.
	 */
	private static Gson gson;

	/**
	 * 解析json数据
	 *
	 * @param msg 返回的数据
	 * @return
	 */
	public static JSONObject getJsonObject(String msg) {
		// Stays null, and is returned as null, when msg is not valid JSON object text.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}


	/*
	 * 解析json数据通过tag标签
	 */
	public static JSONObject getJsonObjectByTag(String msg, String tagName) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(msg);
			// Null comes back when the tag is absent or holds JSON null. It also comes back,
			// through the caught JSONException, when the tag's value is not an object.
			if (!jsonObject.isNull(tagName))
				return jsonObject.getJSONObject(tagName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static JSONArray getJsonArrayByTag(String msg, String tagName) {
		JSONArray jsonArray = null;
		try {
			JSONObject object = new JSONObject(msg);
			// A missing tag or a non-array value throws JSONException here, so the method returns
			// null.
			jsonArray = object.getJSONArray(tagName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * Only object text counts: an array such as [1,2] fails the JSONObject constructor and yields
	 * false.
	 */
	public static boolean isJson(String json) {
		boolean isJson = false;
		try {
			new JSONObject(json);
			isJson = true;
		} catch (JSONException e) {
		}
		return isJson;
	}

	public static <T> T jsonResult(String jsonString, TypeToken<T> type) {
		if (!JudgeNullUtils.isNotNull(gson))
			getGson();
		T result = null;
		try {
			result = gson.fromJson(jsonString, type.getType());
		} catch (JsonSyntaxException e) {
			LogUtils.e(JSONUtils.class, e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as jsonResult, but takes a plain reflection Type instead of a TypeToken.
	 */
	public static <T> T jsonResultType(String jsonString, Type type) {
		if (!JudgeNullUtils.isNotNull(gson))
			getGson();
		T result = null;
		try {
			result = gson.fromJson(jsonString, type);
		} catch (JsonSyntaxException e) {
			LogUtils.e(JSONUtils.class, e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	public static String toJson(Object obj) {
		if (!JudgeNullUtils.isNotNull(gson))
			getGson();
		return gson.toJson(obj);
	}

	private static void getGson() {
		GsonBuilder builder = new GsonBuilder();
		// A Double field whose JSON value cannot be read as a number, such as the string "abc",
		// deserializes to null instead of failing the whole parse.
		builder.registerTypeAdapter(Double.class,
				new JsonDeserializer<Double>() {
					@Override
					public Double deserialize(JsonElement element, Type arg1,
											  JsonDeserializationContext arg2) {
						Double value = null;
						try {
							value = element.getAsDouble();
						} catch (Exception e) {
						}
						return value;
					}
				});
		// serializeNulls makes toJson write null fields as JSON null rather than omitting them.
		gson = builder.serializeNulls().create();
	}
}
