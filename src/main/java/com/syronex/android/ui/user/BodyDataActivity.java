/*
 * Shows a user's body-measurement readings that arrive from a measuring device over a TCP socket,
 * after the device code has been checked against an HTTP endpoint. The device code comes from the
 * launching intent or from a QR scan; checkDevice validates it, stores the returned
 * DeviceCheckModel and then calls connectSocket, which on connect sends a "work" command and
 * listens for JSON replies. A reply with code 201 is parsed into a BodyDataBean and rendered by
 * showBodyData, which also records the BMI that later picks the sport and dietary suggestion
 * texts. Starting a measurement needs a successful check and, when the check's pay config asks for
 * money, a completed payment through requestPayment before sendStartCommand writes the start
 * command. The socket field is shared by all these paths, is replaced on each new connection and
 * is closed in onDestroy.
 */
package com.syronex.android.ui.user;

import common.util.log.Logger;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuilder;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.BodyDataBean;
import com.syronex.android.bean.CmdInfo;
import com.syronex.android.bean.DataInfo;
import com.syronex.android.bean.DeviceCheckModel;
import com.syronex.android.bean.DeviceResponseBean;
import com.syronex.android.pay.weixin.WeixinPayManager;
import com.syronex.android.ui.ScanActivity;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.GsonUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.callback.Callback;
import com.syronex.android.views.dashboardview.view.DashboardView;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.List;

public class BodyDataActivity extends BaseActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvBMI)
    TextView tvBMI;
    @BindView(R.id.tvHighPressuret)
    TextView tvHighPressuret;
    @BindView(R.id.tvLowPressuret)
    TextView tvLowPressuret;
    @BindView(R.id.tvPulse)
    TextView tvPulse;
    @BindView(R.id.tvFatPercentage)
    TextView tvFatPercentage;
    @BindView(R.id.tvFatMass)
    TextView tvFatMass;

    @BindView(R.id.tvBasalMetabolism)
    TextView tvBasalMetabolism;
    @BindView(R.id.tvBodyWaterRate)
    TextView tvBodyWaterRate;
    @BindView(R.id.tvBodyWaterRateScore)
    TextView tvBodyWaterRateScore;
    @BindView(R.id.tvSkeletalMuscleRate)
    TextView tvSkeletalMuscleRate;
    @BindView(R.id.tvSkeletalMuscleRateScore)
    TextView tvSkeletalMuscleRateScore;
    @BindView(R.id.tvVisceralFatIndex)
    TextView tvVisceralFatIndex;
    @BindView(R.id.tvVisceralFatIndexScore)
    TextView tvVisceralFatIndexScore;
    @BindView(R.id.tvBoneMineralContent)
    TextView tvBoneMineralContent;
    @BindView(R.id.tvBoneMineralContentScore)
    TextView tvBoneMineralContentScore;

    @BindView(R.id.tvExtracellularFluid)
    TextView tvExtracellularFluid;
    @BindView(R.id.tvIntracellularFluid)
    TextView tvIntracellularFluid;
    @BindView(R.id.tvTotalWaterComponent)
    TextView tvTotalWaterComponent;
    @BindView(R.id.tvProtein)
    TextView tvProtein;
    @BindView(R.id.tvInorganicSalt)
    TextView tvInorganicSalt;
    @BindView(R.id.tvPhysicalAge)
    TextView tvPhysicalAge;
    @BindView(R.id.tvComprehensiveScore)
    TextView tvComprehensiveScore;

    /**
     * Gauge that starts with a short sweep in initView and is later driven by the integer part of
     * the measured weight.
     */
    @BindView(R.id.dashboardView)
    DashboardView dashboardView;
    /**
     * Current device connection, or null before the first connect; connectSocket closes any
     * previous one before replacing it, and sendCommand writes only while it is open.
     */
    AsyncSocket socket;

    /**
     * Last positive BMI received from the device; it stays 0 until a reading with bmi above zero
     * arrives, and while it is 0 both suggestion entries refuse to open a dialog.
     */
    float bmi;

    /**
     * Address and port that connectSocket passes to AsyncServer when opening the device
     * connection.
     */
    String host = "";
    int port = 9898;

    /**
     * Code of the device to talk to, first read from the intent in initData and overwritten by a
     * successful QR scan in onActivityResult.
     */
    String deviceCode;
    /**
     * Stays null until checkDevice gets a non-null model back; the start button refuses to measure
     * while it is null, and its payConfig decides whether payment comes first.
     */
    DeviceCheckModel deviceCheckModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_data;
    }

    /**
     * The DataInfo is serialized to JSON first and that string is carried inside CmdInfo, which
     * sendCommand serializes again, so the device receives a JSON string nested inside a JSON
     * object. Nothing is sent if the socket is not open at that moment.
     */
    private void sendStartCommand() {
        DataInfo dataInfo = new DataInfo(App.getInstance().getCurrentUser().objectId, deviceCode, "start");
        String data = new Gson().toJson(dataInfo);
        CmdInfo cmdInfo = new CmdInfo(0, "test", data);
        sendCommand(cmdInfo);
    }

    /**
     * One handler for the toolbar back and scan buttons, the start-measure button and the two
     * suggestion rows; textRes starts with a value only so it is definitely assigned, since each
     * suggestion branch overwrites it.
     */
    @OnClick({R.id.toolbarLeft, R.id.toolbarRight, R.id.tvStartMeasure,
            R.id.llSportSuggestion, R.id.llDietarySuggestion})
    public void onViewClicked(View view) {
        int textRes = R.string.guqing_yinsi;
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
            case R.id.tvStartMeasure:
                // A measurement can only start after checkDevice has stored a model; without it
                // the user only sees an error.
                if (deviceCheckModel == null) {
                    showError("未校验成功,无法测量!");
                } else {
                    // A missing pay config or an amount of 0 or less means the measurement is
                    // free, so the start command goes out at once; an amount such as 5 routes
                    // through requestPayment, which sends the start command only after the payment
                    // succeeds.
                    if (deviceCheckModel.payConfig != null
                            && deviceCheckModel.payConfig.money > 0) {
                        requestPayment();
                    } else {
                        sendStartCommand();
                    }
                }

                break;
            case R.id.toolbarRight:
                // Asks for the camera permission group through AndPermission before opening the
                // scanner; the denied branch only shows an error.
                AndPermission.with(this).runtime().permission(com.yanzhenjie.permission.runtime.Permission.Group.CAMERA).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Logger.d(Arrays.toString(data.toArray()));
                        // Checks the granted list for the camera permission itself before opening
                        // ScanActivity, so the scanner never opens on a grant that lacks it.
                        if (data.contains("android.permission.CAMERA")) {
                            ActivityOptionsCompat options =
                                    ActivityOptionsCompat
                                            .makeCustomAnimation(activity,
                                                    R.anim.in, R.anim.out);
                            Intent intent = new Intent(activity, ScanActivity.class);
                            // Request code 109 must match the case in onActivityResult, which
                            // reads the scanned device code from the returned intent.
                            ActivityCompat.startActivityForResult(activity, intent, 109, options.toBundle());
                        }
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        showError("请先给我相机权限!");
                    }
                }).start();

                break;

            case R.id.llSportSuggestion:
                // bmi is assigned only positive values in showBodyData, so 0 here means no reading
                // has arrived yet.
                if (bmi <= 0) {
                    showError("");
                    return;
                }
                // Standard BMI bands choose the text: for example 26.3 fails the first two tests,
                // passes 24 to 27 and picks chaozhong_sport. Because bmi is known to be positive
                // here, exactly one branch matches.
                if (bmi < 18.5 && bmi > 0) {
                    textRes = R.string.guqing_sport;
                } else if (bmi >= 18.5 && bmi < 24) {
                    textRes = R.string.zhengchang_sport;
                } else if (bmi >= 24 && bmi < 27) {
                    textRes = R.string.chaozhong_sport;
                } else if (bmi >= 27 && bmi < 30) {
                    textRes = R.string.qingdufeipang_sport;
                } else if (bmi >= 30 && bmi < 35) {
                    textRes = R.string.zhongdufeipang_sport;
                } else if (bmi >= 35) {
                    textRes = R.string.yanzhongfeipang_sport;
                }

                // The callback passed here does nothing; the dialog closes through its own cancel
                // view or a touch outside.
                showSuggestionDialog(activity, R.layout.dialog_suggestion_layout,
                        R.drawable.sportssuggestion, "", getString(textRes), new Callback() {
                            @Override
                            public void onComplete() {

                            }
                        });

                break;
            case R.id.llDietarySuggestion:
                // Same guard and the same BMI bands as the sport branch, only mapping to the
                // dietary texts and image.
                if (bmi <= 0) {
                    showError("");
                    return;
                }
                if (bmi < 18.5 && bmi > 0) {
                    textRes = R.string.guqing_yinsi;
                } else if (bmi >= 18.5 && bmi < 24) {
                    textRes = R.string.zhengchang_yinsi;
                } else if (bmi >= 24 && bmi < 27) {
                    textRes = R.string.chaozhong_yinsi;
                } else if (bmi >= 27 && bmi < 30) {
                    textRes = R.string.qingdufeipang_yinsi;
                } else if (bmi >= 30 && bmi < 35) {
                    textRes = R.string.zhongdufeipang_yinsi;
                } else if (bmi >= 35) {
                    textRes = R.string.yanzhongfeipang_yinsi;
                }

                showSuggestionDialog(activity, R.layout.dialog_suggestion_layout,
                        R.drawable.dietarysuggestions, "", getString(textRes), new Callback() {
                            @Override
                            public void onComplete() {

                            }
                        });


        }
    }

    private void placeholder() {
    }


    @Override
    protected void initView() {
        // The device check, and through it the socket connection, starts here only when initData
        // has already filled deviceCode from the intent; without a code the screen waits for a QR
        // scan.
        if (TextUtils.isEmpty(deviceCode)) {
            toolbarTitle.setText("");
        } else {
            toolbarTitle.setText("");
            checkDevice(deviceCode);
        }

        // Puts every reading back to its placeholder before any data arrives, so showBodyData only
        // has to overwrite the values it receives.
        resetValueViews();
        // Moves the gauge to 30 and, once one animation duration has passed, back to 0, giving a
        // short sweep on entry.
        dashboardView.setPercent(30);
        dashboardView.postDelayed(new Runnable() {

            @Override
            public void run() {
                dashboardView.setPercent(0);
            }

        }, dashboardView.getAnimatorDuration());
    }

    /**
     * Each value view gets "--" followed by a small coloured unit span of text size 10, the same
     * span layout showBodyData uses, so the placeholder and filled states line up.
     */
    private void resetValueViews() {
        tvHeight.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvWeight.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        // BMI and visceral fat index carry no unit span, both here and in showBodyData.
        tvBMI.setText(new SimplifySpanBuilder("--").build());
        tvHighPressuret.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvLowPressuret.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvPulse.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        // Fat percentage and body water rate are the two readings shown with a percent suffix.
        tvFatPercentage.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit(" %", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvFatMass.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvBasalMetabolism.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvBodyWaterRate.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit(" %", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvBodyWaterRateScore.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvSkeletalMuscleRate.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvSkeletalMuscleRateScore.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvVisceralFatIndex.setText(new SimplifySpanBuilder("--").build());
        tvVisceralFatIndexScore.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvBoneMineralContent.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvBoneMineralContentScore.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvExtracellularFluid.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvIntracellularFluid.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvTotalWaterComponent.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvProtein.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvInorganicSalt.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvPhysicalAge.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
        tvComprehensiveScore.setText(new SimplifySpanBuilder("--")
                .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                        .setTextSize(10))
                .build());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The device code is passed in under the "extra_value" key; a missing extra leaves it
        // null, which initView treats as empty.
        deviceCode = getIntent().getStringExtra("extra_value");

    }

    /**
     * Static helper that builds, shows and returns a centred full-width dialog from any layout
     * that contains ivTopCenterImage, tvInfo and tvTitle; tvCancel is optional and closes the
     * dialog when present.
     */
    public static Dialog showSuggestionDialog(
            final Activity context,
            int layoutResId,
            int topImage,
            String title,
            String content,
            final Callback callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its content view is set, and the view lookups below run only
        // after setContentView, so they search the inflated layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layoutResId);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Only the cancel view is checked for null; the image, info and title views are looked up
        // without a check, so a layout lacking one of them makes this method throw.
        if (dialog.findViewById(R.id.tvCancel) != null) {
            dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }


        ImageView dialogImage = dialog.findViewById(R.id.ivTopCenterImage);
        dialogImage.setImageResource(topImage);

        TextView tvContent = dialog.findViewById(R.id.tvInfo);
        tvContent.setText(content);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        return dialog;
    }

    private void logMessage(String msg) {
        Logger.d(msg);
    }

    /**
     * Socket callbacks call this from outside the main thread, so the text is posted to the UI
     * thread; a finishing activity is skipped so no update reaches a screen that is going away.
     */
    private void setToolbarTitle(final String msg) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolbarTitle.setText(msg);
            }
        });
    }

    //是否连接
    public boolean isSocketConnected() {
        // False both before the first connection and after the socket has been closed, for example
        // by a reconnect or onDestroy.
        return socket != null && socket.isOpen();
    }

    // null, the literal "null" and the empty string all count as empty
    public boolean isNullOrEmpty(String s) {
        return s == null || "null".equals(s) || s.length() == 0;
    }


    private void connectSocket() {
        // A device scanned while connected takes the place of the old connection.
        if (socket != null) {
            socket.close();
        }
        // AsyncServer delivers this callback and every socket callback below off the main thread,
        // which is why view changes go through setToolbarTitle and showBodyData.
        AsyncServer.getDefault().connectSocket(host, port, new ConnectCallback() {
            @Override
            public void onConnectCompleted(Exception ex, final AsyncSocket socket) {
                if (ex != null) {
                    logMessage("-------------" + ex.getMessage());
                    ex.printStackTrace();
                }

                // A failed connect logs the exception and then arrives here with no socket, so the
                // loading indicator started in checkDevice is hidden and the title is reset.
                if (socket == null) {
                    logMessage("---- socket is null ----");
                    hideLoading();
                    setToolbarTitle("");
                } else {
                    logMessage("---- socket ----" + isSocketConnected());
                    // The parameter shadows the field, so the new socket must be stored before
                    // isSocketConnected runs; otherwise the check would read the previous, already
                    // closed socket.
                    BodyDataActivity.this.socket = socket;
                    if (isSocketConnected()) {
                        hideLoading();
                        setToolbarTitle("");
                        // As soon as the connection is open the device is told about this user and
                        // device code with a "work" command, before any start command.
                        DataInfo dataInfo = new DataInfo(App.getInstance().getCurrentUser().objectId, deviceCode, "work");
                        String data = new Gson().toJson(dataInfo);
                        CmdInfo cmdInfo = new CmdInfo(0, "device", data);
                        sendCommand(cmdInfo);
                    }
                    // Each delivered chunk is treated as one complete JSON message; a message
                    // split across chunks or two messages in one chunk fail to parse and are
                    // dropped by the catch below.
                    socket.setDataCallback(new DataCallback() {
                        @Override
                        public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {

                            // getAllByteArray drains the buffer list, and the bytes are decoded
                            // with the platform default charset.
                            String msg = new String(bb.getAllByteArray());
                            logMessage("[Client] Received Message " + msg + " <<<data  end");
                            try {

                                DeviceResponseBean responseBean = GsonUtils.fromJson(msg, DeviceResponseBean.class);

                                // Replies with code 0 or below are ignored; among positive codes
                                // only 201 and 404 have an effect.
                                if (responseBean.code > 0) {

                                    switch (responseBean.code) {
                                        case 201:
                                            // The data payload is turned back into a JSON string
                                            // and parsed a second time into the measurement bean;
                                            // a missing data field throws here and ends in the
                                            // catch.
                                            BodyDataBean bodyDataBean = GsonUtils.fromJson(responseBean.data.toString(), BodyDataBean.class);

                                            showBodyData(bodyDataBean);

                                            logMessage(bodyDataBean.toString());
                                            break;
                                        // The device reports an error status; the user sees an
                                        // error and the title is reset, while the socket stays
                                        // open.
                                        case 404:
                                            showError("");
                                            setToolbarTitle("");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse failure or null field is only printed, so one bad
                                // message does not close the connection or stop later messages.
                                e.printStackTrace();
                            }
                        }
                    });

                    socket.setWriteableCallback(new WritableCallback() {
                        @Override
                        public void onWriteable() {
                            logMessage("[Client] WritableCallback Successfully");
                        }
                    });

                    socket.setClosedCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception ex) {
                            if (ex != null) ex.printStackTrace();
                            logMessage("[Client] Successfully closed connection");
                        }
                    });

                    // The end callback marks the device as disconnected in the title; the socket
                    // field still holds the ended socket, so isSocketConnected reports false from
                    // then on.
                    socket.setEndCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception ex) {
                            if (ex != null) {
                                ex.printStackTrace();
                            }
                            setToolbarTitle("设备连接断开");

                            logMessage("[Client] Successfully end connection");
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection with the screen so the device socket does not stay open after the
        // activity is destroyed.
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans return without changing the current device code or connection.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 109:
                    if (data != null) {
                        // The scanner returns its text under "SCAN_RESULT"; an empty or missing
                        // value leaves everything as it was.
                        String qrCodeScanResult = data.getStringExtra("SCAN_RESULT");
                        if (!TextUtils.isEmpty(qrCodeScanResult)) {
                            if (qrCodeScanResult.startsWith("")) {
                                this.deviceCode = qrCodeScanResult;
                                showError("");
                                // Re-running the check with the new code leads, on success, to
                                // connectSocket, which closes the old connection and opens one for
                                // this device.
                                checkDevice(deviceCode);
                            }
                        }
                    }
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Called from the socket thread, so all view updates are posted to the UI thread. Each reading
     * replaces its placeholder only when it is above zero; a zero or negative value keeps whatever
     * the view showed before, either "--" or an earlier reading.
     */
    private void showBodyData(BodyDataBean bodyDataBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (bodyDataBean.height > 0) {
                    tvHeight.setText(new SimplifySpanBuilder("" + bodyDataBean.height)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.weight > 0) {
                    // The cast drops the fraction, so a weight of 68.7 sets the gauge and the
                    // label to 68.
                    int weight = (int) bodyDataBean.weight;
                    dashboardView.setPercent(weight);
                    tvWeight.setText(new SimplifySpanBuilder("" + weight)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());

                }
                if (bodyDataBean.bmi > 0) {
                    // The raw BMI is kept for choosing suggestion texts, while the label shows it
                    // passed through AppUtils.roundToTwoDecimals.
                    bmi = bodyDataBean.bmi;
                    tvBMI.setText(new SimplifySpanBuilder("" + AppUtils.roundToTwoDecimals(bodyDataBean.bmi)).build());
                }
                if (bodyDataBean.highPressuret > 0) {
                    tvHighPressuret.setText(new SimplifySpanBuilder("" + bodyDataBean.highPressuret)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.lowPressuret > 0) {
                    tvLowPressuret.setText(new SimplifySpanBuilder("" + bodyDataBean.lowPressuret)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.pulse > 0) {
                    tvPulse.setText(new SimplifySpanBuilder("" + bodyDataBean.pulse)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.fatPercentage > 0) {
                    tvFatPercentage.setText(new SimplifySpanBuilder("" + bodyDataBean.fatPercentage)
                            .append(new SpecialTextUnit(" %", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.fatMass > 0) {
                    tvFatMass.setText(new SimplifySpanBuilder("" + bodyDataBean.fatMass)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.basalMetabolism > 0) {
                    tvBasalMetabolism.setText(new SimplifySpanBuilder("" + bodyDataBean.basalMetabolism)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.bodyWaterRate > 0) {
                    tvBodyWaterRate.setText(new SimplifySpanBuilder("" + bodyDataBean.bodyWaterRate)
                            .append(new SpecialTextUnit(" %", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.bodyWaterRateScore > 0) {
                    tvBodyWaterRateScore.setText(new SimplifySpanBuilder("" + bodyDataBean.bodyWaterRateScore)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.skeletalMuscleRate > 0) {
                    tvSkeletalMuscleRate.setText(new SimplifySpanBuilder("" + bodyDataBean.skeletalMuscleRate)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.skeletalMuscleRateScore > 0) {
                    tvSkeletalMuscleRateScore.setText(new SimplifySpanBuilder("" + bodyDataBean.skeletalMuscleRateScore)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                // Visceral fat index is written without a unit span, matching its placeholder.
                if (bodyDataBean.visceralFatIndex > 0) {
                    tvVisceralFatIndex.setText(new SimplifySpanBuilder("" + bodyDataBean.visceralFatIndex)
                            .build());
                }
                if (bodyDataBean.visceralFatIndexScore > 0) {
                    tvVisceralFatIndexScore.setText(new SimplifySpanBuilder("" + bodyDataBean.visceralFatIndexScore)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.boneMineralContent > 0) {
                    tvBoneMineralContent.setText(new SimplifySpanBuilder("" + bodyDataBean.boneMineralContent)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.boneMineralContentScore > 0) {
                    tvBoneMineralContentScore.setText(new SimplifySpanBuilder("" + bodyDataBean.boneMineralContentScore)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.extracellularFluid > 0) {
                    tvExtracellularFluid.setText(new SimplifySpanBuilder("" + bodyDataBean.extracellularFluid)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.intracellularFluid > 0) {
                    tvIntracellularFluid.setText(new SimplifySpanBuilder("" + bodyDataBean.intracellularFluid)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.totalWaterComponent > 0) {
                    tvTotalWaterComponent.setText(new SimplifySpanBuilder("" + bodyDataBean.totalWaterComponent)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.protein > 0) {
                    tvProtein.setText(new SimplifySpanBuilder("" + bodyDataBean.protein)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.inorganicSalt > 0) {
                    tvInorganicSalt.setText(new SimplifySpanBuilder("" + bodyDataBean.inorganicSalt)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.physicalAge > 0) {
                    tvPhysicalAge.setText(new SimplifySpanBuilder("" + bodyDataBean.physicalAge)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
                if (bodyDataBean.comprehensiveScore > 0) {
                    tvComprehensiveScore.setText(new SimplifySpanBuilder("" + bodyDataBean.comprehensiveScore)
                            .append(new SpecialTextUnit("", getResources().getColor(R.color.app_yellow_0))
                                    .setTextSize(10))
                            .build());
                }
            }
        });
    }

    /**
     * 发送命令
     *
     * @param cmdInfo 命令
     */
    public void sendCommand(CmdInfo cmdInfo) {
        // The command is written only over an open socket; when it is closed or null the user gets
        // an error and nothing is queued for later.
        if (isSocketConnected()) {
            final String data = new Gson().toJson(cmdInfo);
            // Util.writeAll keeps writing until all bytes are sent and then reports once; a write
            // failure is only printed, with no retry and no message to the user.
            Util.writeAll(socket, data.getBytes(), new CompletedCallback() {
                @Override
                public void onCompleted(Exception ex) {
                    if (ex != null) {
                        ex.printStackTrace();
                    } else {
                        logMessage("[Client] Successfully wrote message" + data);
                    }
                }
            });
        } else {
            showError("");
        }
    }


    private void checkDevice(String deviceCode) {
        // Checks the device code together with the current user's objectId; the tag gives the
        // request a key under which OkGo can find or cancel it.
        GetRequest request = OkGo.get("http://test.server.example/api/device/check")
                .tag("API_DEVICE_CHECK")
                .params("deviceCode", deviceCode)
                .params("", App.getInstance().getCurrentUser().objectId);
        request.execute(new JsonCallback2<SportModel<DeviceCheckModel>>() {
            @Override
            public void onBadResponse(BadModel badModel) {
                showError(badModel.message);
            }

            @Override
            public void onModelSuccess(SportModel<DeviceCheckModel> sportModel) {
                // Only a non-null model counts as a pass: it is stored for the start button, the
                // loading indicator is shown and the socket connection begins, and connectSocket
                // hides the indicator again.
                if (sportModel.data != null) {
                    deviceCheckModel = sportModel.data;
                    showLoading();
                    connectSocket();
                } else {
                    showError("");
                }
            }
        });
    }

    private void requestPayment() {
        // Asks the server for payment data for the current user; the body it returns is passed as
        // a string to WeixinPayManager.
        GetRequest request = OkGo.get("http://test.server.example/api/user/pay")
                .tag("API_USER_PAY")
                .params("", App.getInstance().getCurrentUser().objectId);

        request.execute(new JsonCallback2<SportModel<com.google.gson.JsonElement>>() {
            @Override
            public void onBadResponse(BadModel badModel) {

            }

            @Override
            public void onModelSuccess(SportModel<com.google.gson.JsonElement> sportModel) {
                WeixinPayManager.init(getApplicationContext(), "");
                WeixinPayManager
                        .getInstance()
                        .pay(sportModel.data.toString(), new WeixinPayManager.PayCallback() {

                            @Override
                            public void onSuccess() {
                                Toast.makeText(getApplication(), "", Toast.LENGTH_SHORT).show();
                                // The start command is sent only after a successful payment, and
                                // it still needs the socket to be open at that moment.
                                sendStartCommand();
                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(getApplication(), "", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(int errCode) {
                                // Codes 1, 2 and 3 each get their own toast; any other code shows
                                // nothing and leaves the measurement unstarted.
                                switch (errCode) {
                                    case 1:
                                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 2:
                                        Toast.makeText(getApplication(), "", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 3:
                                        Toast.makeText(getApplication(), "", Toast.LENGTH_SHORT).show();
                                        break;
                                }

                            }
                        });
            }
        });
    }
}
