/*
 * Listens for Wi-Fi on/off, Wi-Fi network state and connectivity broadcasts and reports connection
 * changes to an optional listener. Wi-Fi on/off changes are only logged. Wi-Fi network state leads
 * to onConnectedChanged, and general connectivity changes lead to onNetworkChanged with the
 * network type. getTypeName supplies the labels used in the logs.
 */
package com.syronex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import common.util.log.Logger;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * May stay null; every call site checks it first.
     */
    NetworkListener listener;

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {//WIFI开关
            // Defaults to 0 when the extra is absent; the value is only logged.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Logger.d("TAG", "wifiState:" + wifiState);
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {//wifi连接上与否
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                boolean connected = info.getState() == NetworkInfo.State.CONNECTED;
                Logger.d("TAG", "isConnected:" + connected);
                if (listener != null) listener.onConnectedChanged(connected);
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {//网络变化
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                // A network counts as up only when it is both connected and available. Anything
                // else, such as connecting, or connected but unavailable, takes the disconnected
                // branch.
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    // Up events are reported only for Wi-Fi or mobile, while down events below are
                    // reported for any type.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI
                            || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Logger.d("TAG", getTypeName(info.getType()) + "连上");
                        if (listener != null) listener.onNetworkChanged(info.getType(), true);
                    }
                } else {
                    if (listener != null) listener.onNetworkChanged(info.getType(), false);
                    Logger.d("TAG", getTypeName(info.getType()) + "断开");
                }
            }
        }
    }

    /**
     * Returns an empty name for types other than mobile and Wi-Fi.
     */
    public static String getTypeName(int type) {
        String typeName = "";
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                typeName = "3G网络数据";
                break;
            case ConnectivityManager.TYPE_WIFI:
                typeName = "WIFI网络";
                break;
            default:
                break;
        }
        return typeName;
    }

    public interface NetworkListener {
        void onNetworkChanged(int type, boolean connected);
        void onConnectedChanged(boolean connected);
    }

}
