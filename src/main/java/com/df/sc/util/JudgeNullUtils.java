/*
 * Overloaded emptiness checks that return false for null and also for the type's "empty" value: an
 * empty string, a zero number, or a collection, map, array or JSON array with no elements. Java
 * picks the overload by the argument's static type, so the same value can give different answers
 * depending on how it is declared.
 */
package com.df.sc.util;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 判断非空
 */
public class JudgeNullUtils {
    /**
     * 是否不为空
     */
    public static boolean isNotNull(String text) {
        if (TextUtils.isEmpty(text))
            return false;
        else
            return true;
    }

    /**
     * Zero counts as empty, so isNotNull(0) is false while isNotNull(5) is true.
     */
    public static boolean isNotNull(Integer integer) {
        if (integer == null || integer == 0)
            return false;
        else
            return true;
    }

    public static boolean isNotNull(Double doubleNum) {
        // The comparison unboxes the value, so 0.0 and -0.0 count as empty. NaN is not equal to 0,
        // so it returns true.
        if (doubleNum == null || 0 == doubleNum)
            return false;
        else
            return true;
    }

    public static boolean isNotNull(Long longNum) {
        if (longNum == null || 0 == longNum)
            return false;
        else
            return true;
    }


    public static boolean isNotNull(Object obj) {
        // The "".equals test matches only an empty String. Any other non-null object, including a
        // numeric zero declared as Object, returns true.
        if (obj == null || "".equals(obj))
            return false;
        else
            return true;
    }

    public static boolean isNotNull(List<?> t) {
        if (t == null || t.size() <= 0)
            return false;
        else
            return true;
    }

    public static boolean isNotNull(Map<?, ?> t) {
        if (t == null || t.size() <= 0)
            return false;
        else
            return true;
    }

    public static boolean isNotNull(Object[] t) {
        if (t == null || t.length <= 0)
            return false;
        else
            return true;
    }

    public static boolean isNotNull(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0)
            return false;
        else
            return true;
    }

    public static boolean isNotNull(JSONObject jsonObject) {
        // A String never equals a JSONObject, so only null gives false here.
        if (jsonObject == null || "".equals(jsonObject))
            return false;
        else
            return true;
    }

	/**
	 * Uses the Object overload because obj is declared as Object. Double.NaN passes the null check
	 * but its toString is "NaN", so the result is false; a Double 0.0 returns true.
	 */
	public static boolean isNotNullAndNaN(Object obj) {
		if (isNotNull(obj) && !obj.toString().equals("NaN")){
			return true;
		}
		return false;
	}

}
