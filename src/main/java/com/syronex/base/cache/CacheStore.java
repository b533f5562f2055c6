/*
 * Stores any value as its Gson JSON under a key in one private SharedPreferences file, and reads
 * it back by parsing that JSON into the requested class; the other methods route to putCache and
 * getCache.
 */
package com.syronex.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syronex.android.App;

/**
 * One key-value store kept as JSON in SharedPreferences. Every call form (put/get, putCache/getCache,
 * putObject/putLong) reads and writes the same keys; a null value removes the key.
 */
public class CacheStore {
    private static final Gson GSON = new Gson();

    private static SharedPreferences preferences() {
        // Fetched on each call from the application context.
        return App.getContext().getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    public static void putCache(String key, Object value) {
        if (value == null) {
            preferences().edit().remove(key).apply();
        } else {
            // apply writes to disk in the background, and reads in the same process see the new
            // value at once.
            preferences().edit().putString(key, GSON.toJson(value)).apply();
        }
    }

    public static <T> T getCache(String key, Class<T> type) {
        String json = preferences().getString(key, null);
        // A missing key gives null rather than a default.
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static String getCache(String key, String defaultValue) {
        String value = getCache(key, String.class);
        return value == null ? defaultValue : value;
    }

    public static long getCacheLong(String key, long defaultValue) {
        Long value = getCache(key, Long.class);
        // Reads a number stored by putLong; a missing key gives the default.
        return value == null ? defaultValue : value;
    }

    public static void put(String key, Object value) {
        putCache(key, value);
    }

    public static <T> T get(String key, Class<T> type) {
        return getCache(key, type);
    }

    public static void putObject(String key, Object value) {
        putCache(key, value);
    }

    public static void putLong(String key, long value) {
        putCache(key, value);
    }
}
