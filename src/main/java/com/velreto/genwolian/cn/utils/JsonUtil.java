package com.velreto.genwolian.cn.utils;

import com.google.gson.Gson;

/**
 * Models to JSON text and back (Gson, field names as keys).
 */
public class JsonUtil {

    /**
     * A built Gson is thread-safe, so one serves every call.
     */
    private static final Gson GSON = new Gson();

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }
}
