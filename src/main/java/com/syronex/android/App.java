package com.syronex.android;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.syronex.android.bean.UserBean;
import com.syronex.android.push.DemoIntentService;

import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class App extends Application {
    /**
     * Setting that points every backend host the code names at one server, e.g. http://localhost:8080.
     */
    public static final String BACKEND_PROPERTY = "syronex.backend";

    private static App instance;
    private UserBean user;
    private LatLng location;
    private Configuration uploadConfiguration;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Configuration.Builder upload = new Configuration.Builder();
        final String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend != null) {
            final HttpUrl target = HttpUrl.get(backend);
            // Qiniu uploads go there too: its zone names the upload host; its statistics are not sent.
            upload.zone(new FixedZone(new String[]{target.host() + ":" + target.port()}));
            com.qiniu.android.collect.Config.isUpload = false;
            builder.addInterceptor(chain -> {
                okhttp3.Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        OkGo.getInstance().setOkHttpClient(builder.build());
        // Images load through the same client, so the file hosts the code names reach the same server.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkGo.getInstance().getOkHttpClient()));
        uploadConfiguration = upload.build();
        PushManager.getInstance().initialize(this, DemoIntentService.class);
    }

    /**
     * The settings every Qiniu UploadManager is built with.
     */
    public Configuration getUploadConfiguration() {
        return uploadConfiguration;
    }

    public UserBean getCurrentUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The last location fix, or null before the first one.
     */
    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * Messages from the push service: what 1 carries the client id, what 0 a payload.
     */
    public static void dispatchMessage(Message message) {
        Log.i("App", "push message " + message.what + ": " + message.obj);
    }
}
