/*
 * Wraps one shared Gson instance so that callers parse and write JSON without building their own.
 * Every method forwards its arguments to that instance unchanged. The Type overloads accept a
 * generic type, such as one built with TypeToken for List<TopicBean>, which a Class object cannot
 * express.
 */
package com.syronex.android.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonUtils {
    private static Gson gson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT)
            throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader json, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT)
            throws JsonSyntaxException, JsonIOException {
        return gson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(json, typeOfT);
    }


    public static String toJson(Object src) {
        return gson().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return gson().toJson(src, typeOfSrc);
    }


    private static class GsonHolder {
        private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    }

}
