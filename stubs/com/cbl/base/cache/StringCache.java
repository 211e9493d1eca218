// Stand-in for the base library's string cache (com.cbl.base), which no registry serves.
// It keeps its strings in memory for the life of the process.
package com.cbl.base.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StringCache {

    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    public static void put(String key, String value) {
        CACHE.put(key, value);
    }

    public static <T> void putJavaBeanList(String key, List<T> list) {
        put(key, GSON.toJson(list));
    }

    /** A new list parsed from the stored text on each call; empty when nothing is stored. */
    public static <T> List<T> getJavaBeanList(String key, Class<T> cls) {
        String json = CACHE.get(key);
        if (json == null) {
            return new ArrayList<>();
        }
        return GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
