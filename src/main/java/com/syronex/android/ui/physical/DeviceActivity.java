/*
 * Opens a TCP connection to a device, shows a two-column grid of command buttons and keeps a
 * running log of everything that happens. initView fills the command list, sets up both lists and
 * their adapters, attaches the tap handler and then calls connect once; a later Link tap
 * reconnects only while isConnected is false. Taps turn entries into CmdInfo objects, which
 * sendCommand serializes to JSON and writes to the stored socket. Connection events, received data
 * and write results all report through appendLog, which moves the work to the UI thread. The
 * socket field is shared by connect, isConnected, sendCommand and onDestroy.
 */
package com.syronex.android.ui.physical;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.Util;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.ConnectCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.callback.WritableCallback;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.CmdInfo;
import com.syronex.android.bean.DataInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceActivity extends BaseActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.recyclerViewDeviceLog)
    RecyclerView recyclerViewDeviceLog;
    @BindView(R.id.recyclerViewAction)
    RecyclerView recyclerViewAction;
    /**
     * Set only inside the connect callback, so it stays null until the first successful connect;
     * closing does not clear it, so isConnected also checks isOpen.
     */
    AsyncSocket socket;
    /**
     * Backing list for the action grid, filled once in initView. Each entry's action picks the
     * branch in the tap handler, and its data is both the button label and the command text.
     */
    List<CmdInfo> cmds = new ArrayList<>();
    LogAdapter logAdapter;
    ActionAdapter actionAdapter;
    /**
     * Taken from the named system property, falling back to the literal when that property is
     * unset.
     */
    String host = System.getProperty("syronex.device", "203.0.113.10");
    int port = 9898;

    /**
     * Returns at once. The callback may run off the UI thread, which is why it reports only
     * through appendLog. An exception and a null socket are logged separately, and only a non-null
     * socket replaces the stored one, which is closed; one that comes after the screen is
     * destroyed is closed at once.
     */
    private void connect() {
        AsyncServer.getDefault().connectSocket(host, port, new ConnectCallback() {
            @Override
            public void onConnectCompleted(Exception ex, AsyncSocket socket) {
                if (ex != null) {
                    appendLog("-------------" + ex.getMessage());
                    ex.printStackTrace();
                }
                if (socket == null) {

                    appendLog("---- socket is null ----");
                } else {
                    // This reads the field before the new socket is stored below, so a
                    // first connect logs false here.
                    appendLog("---- socket ----" + isConnected());
                    if (isDestroyed()) {
                        socket.close();
                        return;
                    }
                    // Closes the earlier connection before storing the new one, so a second
                    // connect that completes does not leave the first socket open.
                    if (DeviceActivity.this.socket != null) DeviceActivity.this.socket.close();
                    DeviceActivity.this.socket = socket;
                    socket.setDataCallback(new DataCallback() {
                        @Override
                        public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                            // Decodes with the platform default charset. Each callback logs only
                            // the bytes of that one read, so a message split across reads shows as
                            // several log lines.
                            String msg = new String(bb.getAllByteArray());
                            appendLog("[Client] Received Message " + msg + " <<<data  end");
                        }
                    });
                    socket.setWriteableCallback(new WritableCallback() {
                        @Override
                        public void onWriteable() {
                            appendLog("[Client] WritableCallback Successfully");
                        }
                    });
                    socket.setClosedCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception e) {
                            if (e != null) e.printStackTrace();
                            appendLog("[Client] Successfully closed connection");
                        }
                    });
                    socket.setEndCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception e) {
                            if (e != null) e.printStackTrace();
                            appendLog("[Client] Successfully end connection");
                        }
                    });
                }
            }
        });
    }

    /**
     * Socket callbacks call this from outside the UI thread, and Android views and adapters may
     * only be touched on that thread, so the work is posted there.
     */
    private void appendLog(final String log) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logAdapter.addData(log);
                // The bound field is set to null by the view binding's unbind, and a posted
                // runnable can still run after that.
                if (null != recyclerViewDeviceLog) {
                    // Scrolls to the last index, which is the newest entry; with three entries it
                    // scrolls to position 2.
                    recyclerViewDeviceLog.scrollToPosition(logAdapter.getData().size() - 1);
                }
            }
        });
    }

    /**
     * True only while a socket has been stored and is still open. A socket that was closed or
     * ended counts as disconnected, even though the field still holds it.
     */
    public boolean isConnected() {
        return socket != null && socket.isOpen();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Closes the stored socket so the connection does not outlive the screen. The field itself is
     * left set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (socket != null) socket.close();
    }


    @OnClick(R.id.toolbarLeft)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.toolbarLeft) {
            finish();
        }
    }

    /**
     * The list must be filled and both adapters created before connect runs, because its callbacks
     * log through logAdapter.
     */
    @Override
    protected void initView() {
        // Only the Link, Test and Ping labels have cases in the default branch of the tap handler.
        // Entries whose action is command or device are sent to the socket.
        cmds.add(new CmdInfo(0, "default", "Link"));
        cmds.add(new CmdInfo(0, "default", "Ping"));
        cmds.add(new CmdInfo(0, "default", "Test"));
        cmds.add(new CmdInfo(0, "default", "ReLink"));
        cmds.add(new CmdInfo(0, "command", "VER"));
        cmds.add(new CmdInfo(0, "command", "SN"));
        cmds.add(new CmdInfo(0, "command", "ICCID"));
        cmds.add(new CmdInfo(0, "command", "IMEI"));
        cmds.add(new CmdInfo(0, "command", "CNUM"));
        cmds.add(new CmdInfo(0, "command", "UART"));
        cmds.add(new CmdInfo(0, "command", "RFCEN"));
        cmds.add(new CmdInfo(0, "command", "APN"));
        cmds.add(new CmdInfo(0, "command", "SOCKA"));
        cmds.add(new CmdInfo(0, "command", "SOCKB"));
        cmds.add(new CmdInfo(0, "command", "SOCKC"));
        cmds.add(new CmdInfo(0, "command", "SOCKD"));
        cmds.add(new CmdInfo(0, "command", "SOCKAEN"));
        cmds.add(new CmdInfo(0, "command", "SOCKBEN"));
        cmds.add(new CmdInfo(0, "command", "SOCKCEN"));
        cmds.add(new CmdInfo(0, "command", "SOCKDEN"));
        cmds.add(new CmdInfo(0, "command", "CSQ"));
        cmds.add(new CmdInfo(0, "command", "ENTM"));
        cmds.add(new CmdInfo(0, "command", "WKMOD=?{CR}"));
        cmds.add(new CmdInfo(0, "default", "-------"));
        cmds.add(new CmdInfo(0, "default", "-------"));
        cmds.add(new CmdInfo(0, "default", "-------"));
        cmds.add(new CmdInfo(0, "device", "work"));
        cmds.add(new CmdInfo(0, "device", "stop"));
        cmds.add(new CmdInfo(0, "device", "ping"));
        cmds.add(new CmdInfo(0, "device", "start"));

        // With null data the adapter starts with an empty list, which appendLog then grows.
        logAdapter = new LogAdapter(R.layout.item_text_layout, null);
        actionAdapter = new ActionAdapter(R.layout.item_text_layout, cmds);
        recyclerViewAction.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        // reverseLayout puts item 0 at the bottom, so later log lines stack upward and the newest
        // sits at the top.
        recyclerViewDeviceLog.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true));
        recyclerViewAction.setAdapter(actionAdapter);
        recyclerViewDeviceLog.setAdapter(logAdapter);

        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped entry, so replacing data below does not change the label shown
                // in the grid.
                CmdInfo cmdInfo = actionAdapter.getData().get(position);
                CmdInfo send = new CmdInfo(cmdInfo.code, cmdInfo.action, cmdInfo.data);
                if (cmdInfo.action.equals("command")) {
                    // Turns data into JSON of a DataInfo holding the current user's id, a fixed
                    // serial string and the entry's label. This needs a logged-in user, because
                    // reading objectId from a null user throws.
                    send.data = new Gson().toJson(new DataInfo(App.getInstance().getCurrentUser().objectId, "SN011201710048671", cmdInfo.data));
                } else {
                    send.data = new Gson().toJson(new DataInfo(App.getInstance().getCurrentUser().objectId, "SN011201710048671", cmdInfo.data));
                }
                // Switches on the tapped entry's own action. Link connects only when not already
                // connected. Test and Ping send a bare CmdInfo of their own instead of the wrapped
                // payload. Every other action sends send.
                switch (cmdInfo.action) {
                    case "default":
                        switch (cmdInfo.data) {
                            case "Link":
                                if (isConnected()) {
                                    appendLog("已经连接");
                                } else {
                                    connect();
                                }
                                break;
                            case "Test":
                                sendCommand(new CmdInfo(0, "test", ""));
                                break;
                            case "Ping":
                                sendCommand(new CmdInfo(0, "ping", ""));
                                break;
                        }
                        break;

                    default:
                        sendCommand(send);
                        break;
                }
            }
        });
        // Connects as soon as the screen is built, without waiting for a Link tap.
        connect();
    }

    /**
     * Serializes the whole CmdInfo, not only its data, and writes every byte. When not connected,
     * the command is logged as failed and dropped, with no retry or queue. A write error goes only
     * to the stack trace, so the success log line is the only sign that the write worked.
     */
    public void sendCommand(final CmdInfo cmdInfo) {
        if (isConnected()) {
            final String json = new Gson().toJson(cmdInfo);
            Util.writeAll(socket, json.getBytes(), new CompletedCallback() {
                @Override
                public void onCompleted(Exception ex) {
                    if (ex != null) ex.printStackTrace();
                    else appendLog("[Client] Successfully wrote message" + json);
                }
            });
        } else {
            appendLog("[Client] Fail wrote message");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }

    /**
     * Shows each command's data field as its button text.
     */
    public class ActionAdapter extends BaseQuickAdapter<CmdInfo, BaseViewHolder> {
        public ActionAdapter(int layoutResId, @Nullable List<CmdInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CmdInfo item) {
            helper.setText(R.id.tvText, item.data);
        }
    }

    /**
     * Shows each log string as one row.
     */
    public class LogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public LogAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tvText, item);
        }
    }
}
