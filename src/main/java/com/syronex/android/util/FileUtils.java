/*
 * Helpers for file paths and files: reading an image extension from a name, checking it against a
 * fixed list, making cache subfolders, deleting trees, saving bitmaps as JPEG and copying files.
 * In the save and copy helpers, I/O errors are printed and returned as false instead of being
 * thrown.
 */
package com.syronex.android.util;

import android.graphics.Bitmap;

import com.syronex.android.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Files in the app's cache folders.
 */
public class FileUtils {
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "webp", "bmp"};

    /**
     * The extension of a file name in lower case, "jpg" when it has none.
     */
    public static String getImageExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last part of the path counts. "a.b/photo.PNG" gives "png", while "photo" and
        // "photo." both give "jpg".
        return dot < 0 || dot == name.length() - 1 ? "jpg" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImageFile(String path) {
        String name = new File(path).getName();
        // This check is needed because getImageExtension answers "jpg" for a name with no dot. A
        // name ending in a bare dot still passes here and counts as an image.
        if (name.lastIndexOf('.') < 0) return false;
        String extension = getImageExtension(path);
        for (String image : IMAGE_EXTENSIONS) {
            if (image.equals(extension)) return true;
        }
        return false;
    }

    /**
     * A folder of that name in the app's cache, made when missing.
     */
    public static String getSubDirectory(String name) {
        File directory = new File(App.getContext().getCacheDir(), name);
        // The result of mkdirs is ignored, so the path is returned whether or not the folder now
        // exists.
        directory.mkdirs();
        return directory.getPath();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static void deleteRecursively(File file) {
        // listFiles gives null for a plain file or an unreadable folder, so then only the file
        // itself is deleted. Children are deleted first because a folder must be empty before it
        // can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }

    public static boolean saveBitmapAsJpeg(File directory, Bitmap bitmap, String name) {
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(directory, name))) {
            // Saves at quality 90 and overwrites any existing file of that name. The return value
            // is whatever compress reports.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies a file; an existing target is kept unless overwrite is set. Returns whether the target holds the copy.
     */
    public static boolean copyFile(String from, String to, boolean overwrite) {
        File target = new File(to);
        // An existing target with overwrite off returns false without touching either file.
        if (target.exists() && !overwrite) return false;
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
