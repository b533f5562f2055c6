/*
 * Stand-in for CheckVersionLib v2's DownloadBuilder (com.allenliu.versionchecklib, not served). executeMission
 * shows the listener's dialog; its view "versionchecklib_version_dialog_cancel" dismisses it, its view
 * "versionchecklib_version_dialog_commit" dismisses it and downloads the URL with OkHttp on a worker thread into
 * FileHelper's folder (an APK already there is reused unless setForceRedownload(true)), then opens the APK with
 * an ACTION_VIEW intent (through the FileProvider "<package>.provider" where that serves the file).
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.allenliu.versionchecklib.utils.FileHelper;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Unlike CheckVersionLib, which falls back to its own dialog when no custom one is set and shows
 * download progress, this stub needs setCustomVersionDialogListener before executeMission (a null
 * listener throws NullPointerException) and downloads with no progress or notification; a failed
 * download only prints the stack trace and shows a short toast, and a URL whose last segment does
 * not end in .apk is saved as update.apk.
 */
public class DownloadBuilder {
    private final UIData uiData;
    private CustomVersionDialogListener customVersionDialogListener;
    private boolean forceRedownload;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public void executeMission(Context context) {
        final Context app = context.getApplicationContext();
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.findViewById(id(app, "versionchecklib_version_dialog_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(id(app, "versionchecklib_version_dialog_commit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                download(app);
            }
        });
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void download(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(FileHelper.getDownloadApkCachePath());
                String name = Uri.parse(uiData.downloadUrl).getLastPathSegment();
                final File apk = new File(dir, name == null || !name.endsWith(".apk") ? "update.apk" : name);
                if (forceRedownload || !apk.exists()) {
                    File part = new File(dir, apk.getName() + ".part");
                    dir.mkdirs();
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(uiData.downloadUrl).build()).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                            sink.writeAll(response.body().source());
                        }
                        if (!part.renameTo(apk)) {
                            throw new IOException("cannot write " + apk);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        install(context, apk);
                    }
                });
            }
        }).start();
    }

    private static void install(Context context, File apk) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
        } catch (IllegalArgumentException e) {
            // The folder lies outside the provider's roots where java.io.tmpdir is not the cache dir (a JVM host).
            uri = Uri.fromFile(apk);
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
