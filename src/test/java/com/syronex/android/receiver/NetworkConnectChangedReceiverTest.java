/*
 * Checks that DeviceActivity registers a NetworkConnectChangedReceiver with the application while
 * it lives and removes it on destroy. registered() finds the receiver among the Robolectric
 * application's receivers, and send() broadcasts a built NetworkInfo and runs the main looper so
 * it is delivered. The test sets a listener that turns each callback into a string in reports,
 * then checks the order and content of those strings.
 */
package com.syronex.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.syronex.android.ui.physical.DeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import com.syronex.android.TestSupport;

/** J46: each screen registers the network receiver, which reports connection changes while the screen lives. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangedReceiverTest {
    /**
     * The application the screen registers with; both the receiver lookup and the broadcasts go
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener, one entry per callback, in delivery order.
     */
    private final List<String> reports = new ArrayList<>();

    /**
     * Returns the first registered receiver of this class, or null once none is registered, which
     * is what the final assertion relies on.
     */
    private NetworkConnectChangedReceiver registered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof NetworkConnectChangedReceiver) {
                return (NetworkConnectChangedReceiver) wrapper.broadcastReceiver;
            }
        }
        return null;
    }

    /**
     * The NetworkInfo carries only a type and a state; the extra key lets one helper serve both
     * the connectivity and the Wi-Fi state actions.
     */
    private void send(String action, String extra, int type, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        app.sendBroadcast(new Intent(action).putExtra(extra, info));
        // Broadcasts are delivered on the main looper, so without idling the listener would not
        // have run before the next send or the assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenReceiverReportsConnectionChanges() {
        TestSupport.signIn("13800000002", "跑者");
        // setup() runs create, start and resume, so the receiver is registered by the time
        // registered() is called.
        ActivityController<DeviceActivity> screen = Robolectric.buildActivity(DeviceActivity.class).setup();
        registered().setListener(new NetworkConnectChangedReceiver.NetworkListener() {
            @Override
            public void onNetworkChanged(int type, boolean connected) {
                reports.add(NetworkConnectChangedReceiver.getTypeName(type) + connected);
            }

            @Override
            public void onConnectedChanged(boolean connected) {
                reports.add("wifi " + connected);
            }
        });
        send(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.EXTRA_NETWORK_INFO, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        send(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.EXTRA_NETWORK_INFO, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        // a connection is reported for Wi-Fi and mobile only, a loss for any network
        send(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.EXTRA_NETWORK_INFO, ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED);
        send(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.EXTRA_NETWORK_INFO, ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.DISCONNECTED);
        send(WifiManager.NETWORK_STATE_CHANGED_ACTION, WifiManager.EXTRA_NETWORK_INFO, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        // Trace: Wi-Fi lost and mobile connected come through onNetworkChanged; the Ethernet
        // connection adds nothing; the Ethernet loss gives the third entry; the Wi-Fi state action
        // goes to onConnectedChanged as "wifi true".
        assertEquals("[WIFI网络false, 3G网络数据true, false, wifi true]", reports.toString());

        // Destroying the screen must unregister the receiver, so the lookup afterwards finds none.
        screen.destroy();
        assertEquals(null, registered());
    }
}
