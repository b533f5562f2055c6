package com.syronex.android.views.photo;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine the app hands to EasyPhotos' albums.
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }
}
