/*
 * Converts JSON into an object of the given class through JsonUtils, returning null on any
 * exception.
 */
package com.sylera.utils;

public class FlagRecognitionJsonDataUtils {
    public static <T> T parseJson(String jsonData, Class<T> cls) {
        try {
            return JsonUtils.getObject(jsonData, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
