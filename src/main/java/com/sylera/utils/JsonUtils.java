/*
 * Wraps a single shared Gson instance for converting JSON to objects and objects back to JSON.
 */
package com.sylera.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json转化工具类
 */
public class JsonUtils {
    private static Gson gson = new Gson();

    public static <T> T getObject(String json, Class<T> cls) throws Exception {
        return gson.fromJson(json, cls);
    }

    /**
     * Takes a Type so generic targets such as a parameterised list can be decoded; unlike the
     * Class overload it declares no checked exception.
     */
    public static <T> T getObject(String json, Type type)  {
        return gson.fromJson(json, type);
    }

    public static String toString(Object obj) {
        return gson.toJson(obj);
    }
}
