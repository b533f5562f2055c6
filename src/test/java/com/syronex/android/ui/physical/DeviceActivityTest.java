/*
 * Signs in, builds DeviceActivity, waits for its socket to connect, then taps command cells in its
 * grid one at a time and waits for each reply to appear in its log list. tap relies on the
 * activity's cmds list and logAdapter data sharing order with the grid and the log. Destroying the
 * activity at the end must close the socket.
 */
package com.syronex.android.ui.physical;

import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.koushikdutta.async.AsyncSocket;
import com.syronex.android.bean.CmdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J43: the device console connects to the device (setting -> stand-in), sends commands and logs the replies. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    private DeviceActivity console;

    private void tap(String label, String reply) {
        // Only log lines added after this point count, so a reply already in the log cannot
        // satisfy this tap's wait.
        int count = console.logAdapter.getData().size();
        RecyclerView grid = console.findViewById(R.id.recyclerViewAction);
        // Clicks the first command whose data equals the label. If none matches, nothing is sent,
        // and the wait sees only lines that arrive later.
        for (int i = 0; i < console.cmds.size(); i++) {
            CmdInfo cmd = console.cmds.get(i);
            if (cmd.data.equals(label)) {
                // Scrolling and idling bind the cell's view holder; without them the lookup below
                // can be null.
                grid.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                break;
            }
        }
        waitUntil(() -> console.logAdapter.getData().subList(count, console.logAdapter.getData().size())
                .stream().anyMatch(line -> line.contains(reply)));
    }

    @Test
    public void connectsSendsCommandsAndLogsReplies() {
        TestSupport.signIn("13800000001", "跑者");
        ActivityController<DeviceActivity> screen = Robolectric.buildActivity(DeviceActivity.class).setup();
        console = screen.get();
        waitUntil(() -> console.isConnected());
        tap("Link", "已经连接");
        tap("Ping", "\"message\":\"pong\"");
        tap("Test", "\"message\":\"test ok\"");
        tap("VER", "\"message\":\"VER OK\"");
        tap("work", "\"message\":\"work ok\"");
        // The start reply carries code 201, and the log must also hold a line with a height of
        // 172.0.
        tap("start", "\"code\":201");
        assertTrue(console.logAdapter.getData().stream().anyMatch(line -> line.contains("\"height\":172.0")));
        // The socket is kept so its state can still be checked after the activity is destroyed.
        AsyncSocket socket = console.socket;
        screen.pause().stop().destroy(); // leaving the screen closes the connection
        waitUntil(() -> !socket.isOpen());
    }
}
