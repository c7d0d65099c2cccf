/*
 * Turns an IAPIParam object into request parameters by reflection. getFields walks the object's
 * class and then its superclasses, and maps each non-null instance field's name to
 * String.valueOf(value). getGetString appends these pairs to getTarget() as a URL-encoded query,
 * and getPostParams puts them into a RequestParams form. Subclass fields come before superclass
 * fields; within one class the order is whatever getDeclaredFields returns.
 */
package com.df.sc.network;

import com.df.sc.network.api.IAPIParam;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把 IAPIParam 的字段（含父类字段，不含静态字段和空值）变成请求参数
 */
public class DFHttpUtils {

    /**
     * GET 请求串：target?name=value&...（值按 UTF-8 编码）
     */
    public static String getGetString(IAPIParam params) {
        StringBuilder sb = new StringBuilder(params.getTarget());
        // When the target already has a query, the first pair is joined with & instead of ?. For
        // example, "a?x=1" plus y=2 gives "a?x=1&y=2".
        String sep = sb.indexOf("?") >= 0 ? "&" : "?";
        for (Map.Entry<String, String> entry : getFields(params).entrySet()) {
            try {
                // Only values are encoded, and URLEncoder turns a space into +. Names are field
                // names and are used as they are.
                sb.append(sep).append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this branch is not expected
                // to run.
                throw new IllegalStateException(e);
            }
            sep = "&";
        }
        return sb.toString();
    }

    /**
     * POST 表单参数
     */
    public static RequestParams getPostParams(IAPIParam params) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, String> entry : getFields(params).entrySet()) {
            requestParams.put(entry.getKey(), entry.getValue());
        }
        return requestParams;
    }

    private static Map<String, String> getFields(IAPIParam params) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // The walk stops before Object, so Object's own fields are never read, and interfaces are
        // not visited.
        for (Class<?> cls = params.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Because subclasses are visited first, containsKey lets a subclass field hide a
                // superclass field of the same name. Synthetic fields, such as an inner class's
                // outer reference, are skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // Needed to read private fields.
                    field.setAccessible(true);
                    Object value = field.get(params);
                    // Null fields are left out entirely rather than sent as empty values.
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }
}
