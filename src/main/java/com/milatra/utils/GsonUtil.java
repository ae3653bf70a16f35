/*
 * Wraps one shared Gson that turns JSON text into an object of the given class, giving null when
 * Gson rejects the text.
 */
package com.milatra.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    private static Gson gson = new Gson();

    /**
     * 解析json，解析失败返回null
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
