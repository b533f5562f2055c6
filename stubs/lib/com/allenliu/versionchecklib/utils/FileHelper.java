/*
 * Stand-in for CheckVersionLib v2's FileHelper (com.allenliu.versionchecklib, not served): the folder that
 * downloaded APKs go to, "versionchecklib" under java.io.tmpdir (Android points that at the app's cache dir).
 */
package com.allenliu.versionchecklib.utils;

import java.io.File;

public final class FileHelper {
    private FileHelper() {
    }

    public static String getDownloadApkCachePath() {
        return System.getProperty("java.io.tmpdir") + File.separator + "versionchecklib" + File.separator;
    }
}
