package com.zenderen.android.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Reads the map's entries as the fields of a T, as if the map were a JSON object.
     */
    public static <T> T fromMap(Map<String, String> map, Class<T> clazz) {
        return GSON.fromJson(GSON.toJsonTree(map), clazz);
    }
}
