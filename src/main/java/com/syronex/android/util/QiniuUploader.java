/*
 * Uploads a local image to Qiniu storage on a new background thread for each call. The stored key
 * is built from an MD5 of the path plus the current time, followed by the image's extension. On
 * success the completion handler posts an EventBus MessageEvent carrying the caller's type and arg
 * and the stored key. Failures are only logged, so callers waiting for the event hear nothing
 * back.
 */
package com.syronex.android.util;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.syronex.android.base.MessageEvent;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import common.util.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class QiniuUploader {
    public static ArrayList<String> fileList = new ArrayList<>();

    /**
     * Returns at once. type and arg are passed through unchanged so the success event can be
     * matched to this call.
     */
    public static void upload(final UploadManager uploader, String localPath, final int type, final int arg, String token) {
        UploadThread uploadThread = new UploadThread(localPath, uploader, token, type, arg);
        uploadThread.start();
    }

    /**
     * 内部类 上传线程
     */
    static final class UploadThread extends Thread {
        final String path;
        final UploadManager uploader;
        final String token;
        final int type;
        final int arg;
        private SimpleDateFormat format;

        UploadThread(String path, UploadManager uploader, String token, int type, int arg) {
            this.path = path;
            this.uploader = uploader;
            this.token = token;
            this.type = type;
            this.arg = arg;
        }

        @Override
        public void run() {
            // Created inside run, so no two upload threads share one SimpleDateFormat instance.
            format = new SimpleDateFormat("yyyyMMddHHmmss");
            // The time has a resolution of seconds, so the same path uploaded twice within one
            // second produces the same key.
            String key = "image_" + AppUtils.md5(path + format.format(new Date())) + "." + FileUtils.getImageExtension(path);
            // The callback holds this thread to read type and arg when the upload completes.
            uploader.put(path, key, token, new UploadCallback(this), null);
        }

        /**
         * 内部类 上传回调
         */
        static class UploadCallback implements UpCompletionHandler {
            /**
             * Keeps the thread only to read its type and arg when posting the result.
             */
            final UploadThread uploadThread;

            UploadCallback(UploadThread uploadThread) {
                this.uploadThread = uploadThread;
            }

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Logger.d(info.toString());
                // When info.isOK() holds, type, arg and the stored key are posted so the listener can
                // match the upload to its request.
                if (info.isOK()) {
                    EventBus.getDefault().post(new MessageEvent(uploadThread.type, uploadThread.arg, key));
                } else {
                    Log.i("qiniu", "Upload Fail");
                }
                // Logs key, response info and body for both success and failure.
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }
    }
}
