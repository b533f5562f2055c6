/*
 * Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb, not served): clearDiskCache deletes the
 * WebView's cache folders under the app's cache dir and empties WebStorage.
 */
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebStorage;

import java.io.File;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    public static void clearDiskCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().contains("webview")) {
                    delete(file);
                }
            }
        }
        WebStorage.getInstance().deleteAllData();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
