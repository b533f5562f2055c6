/*
 * Stand-in for Getui's PushManager (com.igexin.sdk, not served); there is no push server. initialize starts the
 * app's push service; once that service is created it gets its pid, a client id made on this device (kept in
 * the preferences "getui") and online=true. deliver(Context, byte[]) is the server's side: it hands the service a
 * transmit message with that payload (queued, and the service started, while no service is attached).
 * sendFeedbackMessage answers with a FeedbackCmdMessage (action 10006). Callbacks run on the main thread.
 * Messages carry no app id: the app declares none.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<GTTransmitMessage> pending = new ArrayList<>();
    private Class<? extends GTIntentService> serviceClass;
    private GTIntentService service;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends GTIntentService> serviceClass) {
        this.serviceClass = serviceClass;
        Context app = context.getApplicationContext();
        clientId = app.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            app.getSharedPreferences("getui", Context.MODE_PRIVATE).edit().putString("clientid", clientId).apply();
        }
        app.startService(new Intent(app, serviceClass));
    }

    /** Hands a transmit message with this payload to the app's push service, as the push server would. */
    public synchronized void deliver(Context context, byte[] payload) {
        GTTransmitMessage message = new GTTransmitMessage(null, UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                context.getPackageName(), clientId, payload);
        if (service != null) {
            post(message);
        } else {
            pending.add(message);
            if (serviceClass != null) {
                context.startService(new Intent(context, serviceClass));
            }
        }
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (service == null || taskId == null || messageId == null) {
            return false;
        }
        final GTIntentService target = service;
        final FeedbackCmdMessage feedback = new FeedbackCmdMessage(null, taskId, String.valueOf(actionId), "0",
                System.currentTimeMillis(), clientId);
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveCommandResult(target, feedback);
            }
        });
        return true;
    }

    synchronized void attach(final GTIntentService service) {
        this.service = service;
        final String cid = clientId;
        main.post(new Runnable() {
            @Override
            public void run() {
                service.onReceiveServicePid(service, Process.myPid());
                service.onReceiveClientId(service, cid);
                service.onReceiveOnlineState(service, true);
            }
        });
        for (GTTransmitMessage message : pending) {
            post(message);
        }
        pending.clear();
    }

    synchronized void detach(GTIntentService service) {
        if (this.service == service) {
            this.service = null;
        }
    }

    private void post(final GTTransmitMessage message) {
        final GTIntentService target = service;
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveMessageData(target, message);
            }
        });
    }
}
