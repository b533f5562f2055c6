/*
 * Stand-in for EasyPhotos (not served): the album / camera screen. It asks the system for an
 * image (ACTION_GET_CONTENT image/* for the album, ACTION_IMAGE_CAPTURE into a file shared through
 * the given FileProvider for the camera), copies picked content into the app's cache so each photo
 * has a file path, and returns RESULT_OK with the photos, their paths and the "original" flag
 * (always true: the files are not compressed) under EasyPhotos' result keys.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {

    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_COUNT = "count";
    static final String EXTRA_SELECTED = "selected";
    static final String EXTRA_AUTHORITY = "authority";
    private static final String STATE_CAMERA_FILE = "cameraFile";
    private static final int REQUEST_SYSTEM = 1;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        try {
            Intent request;
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
                cameraFile = new File(photoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                Uri output = FileProvider.getUriForFile(this, getIntent().getStringExtra(EXTRA_AUTHORITY), cameraFile);
                request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, output)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_COUNT, 1) > 1);
            }
            startActivityForResult(request, REQUEST_SYSTEM);
        } catch (RuntimeException e) {
            // No provider for the authority, or nothing on the device takes the request.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int before = photos.size();
        if (resultCode == RESULT_OK && cameraFile != null) {
            if (cameraFile.length() > 0) {
                photos.add(new Photo(cameraFile.getName(), cameraFile.getPath()));
            }
        } else if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addPhoto(photos, clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPhoto(photos, data.getData());
            }
        }
        if (photos.size() == before) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Over the count, the oldest photos give way to the new ones.
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        while (photos.size() > count) {
            photos.remove(0);
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.path);
        }
        setResult(RESULT_OK, new Intent()
                .putParcelableArrayListExtra("keyOfEasyPhotosResult", photos)
                .putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths)
                .putExtra("keyOfEasyPhotosResultSelectedOriginal", true));
        finish();
    }

    private File photoDir() {
        File dir = new File(getCacheDir(), "easyphotos");
        dir.mkdirs();
        return dir;
    }

    /**
     * A file Uri is used as it is; content is copied into the cache under its display name, in a
     * folder named after the Uri, so the same image picked again has the same path.
     */
    private void addPhoto(ArrayList<Photo> photos, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            photos.add(new Photo(file.getName(), file.getPath()));
            return;
        }
        String name = null;
        String extension = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        } catch (RuntimeException e) {
            // The provider gives no name or type: they are made below.
        }
        if (name == null || name.lastIndexOf('.') < 0) {
            name = (name == null ? "IMG_" + System.currentTimeMillis() : name) + "." + (extension == null ? "jpg" : extension);
        }
        File dir = new File(photoDir(), Integer.toHexString(uri.toString().hashCode()));
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            photos.add(new Photo(file.getName(), file.getPath()));
        } catch (IOException | RuntimeException e) {
            file.delete();
        }
    }
}
