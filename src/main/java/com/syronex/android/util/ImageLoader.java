/*
 * A single shared instance starts Glide requests. Each method binds a request to the given
 * context, loads a URL or a file into the view, and returns without waiting for the image. The
 * avatar methods show the default avatar while loading and when loading fails. The other methods
 * set no placeholder or error image.
 */
package com.syronex.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syronex.android.R;

import java.io.File;

/**
 * Loads images into views with Glide; avatars fall back to the default avatar.
 */
public class ImageLoader {
    /**
     * Created when the class loads; the class keeps no state, so every caller shares this one
     * instance.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadUrlWithAvatar(Context context, ImageView view, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(view);
    }

    public void loadUrlWithBackground(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public void loadFileWithAvatar(Context context, ImageView view, File file) {
        Glide.with(context).load(file).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(view);
    }

    public void loadFileWithBackground(Context context, ImageView view, File file) {
        Glide.with(context).load(file).into(view);
    }

    /**
     * Keeps both the fetched data and the decoded result in Glide's disk cache, so a later load of
     * the same URL can skip the network.
     */
    public void loadCachedImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
}
