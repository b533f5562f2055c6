/*
 * Stand-in for EasyPhotos (not served): builds the request for a photo and starts
 * EasyPhotosActivity, which asks the system's picker or camera for it and returns the photos to
 * the calling activity's onActivityResult under the given request code.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class EasyPhotos {

    private final Activity activity;
    private final boolean camera;
    private int count = 1;
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private String fileProviderAuthority;

    private EasyPhotos(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /** Picks from the device's images; isShowCamera and the engine are not needed by the system picker. */
    public static EasyPhotos createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new EasyPhotos(activity, false);
    }

    public static EasyPhotos createCamera(Activity activity) {
        return new EasyPhotos(activity, true);
    }

    /** At most this many photos are returned. */
    public EasyPhotos setCount(int count) {
        this.count = count;
        return this;
    }

    /** Photos picked before; the result holds them followed by the new ones. */
    public EasyPhotos setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        this.selectedPhotos = selectedPhotos == null ? new ArrayList<Photo>() : selectedPhotos;
        return this;
    }

    /** The FileProvider that hands the camera the file to write. */
    public EasyPhotos setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_CAMERA, camera)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count)
                .putParcelableArrayListExtra(EasyPhotosActivity.EXTRA_SELECTED, selectedPhotos)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
        activity.startActivityForResult(intent, requestCode);
    }
}
