/* Stand-in for OkGo 3 (not served): request parameters, several values allowed under one key. */
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    private final Map<String, List<String>> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        List<String> list = values.get(key);
        if (list == null) {
            list = new ArrayList<>();
            values.put(key, list);
        }
        list.add(value);
    }
}
