/*
 * Stand-in for CheckVersionLib v2's UIData (com.allenliu.versionchecklib, not served): the update's URL. The title
 * and content would show only in the library's own dialog; the app makes its own, so they are not kept.
 */
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setTitle(String title) {
        return this;
    }

    public UIData setContent(String content) {
        return this;
    }
}
