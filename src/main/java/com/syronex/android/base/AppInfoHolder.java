/*
 * Plain mutable holder pairing a numeric code with a file's name, path, URL and checksum.
 */
package com.syronex.android.base;

public class AppInfoHolder {
    public FileInfo2 fileInfo;
    public int code;

    public static class FileInfo2 {
        public String name;
        public String path;
        public String url;
        public String checksum;
    }
}
