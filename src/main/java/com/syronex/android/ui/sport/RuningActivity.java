/*
 * Runs one outdoor run or walk session. A three-second countdown and a circular reveal lead into
 * recording. After that, location events reaching onEvent feed onLocationUpdate, which filters
 * fixes, grows the track, distance, kilometre splits and altitude list, and redraws the map. A
 * one-second Timer adds to the duration only while running is true, and it samples the step count
 * that handleMessage keeps polling from StepService over a pair of Messengers. The flags running
 * and paused are shared by the Timer thread, the location path and the stop and continue buttons;
 * refreshUi, always posted to the UI thread, turns them into status text, GPS bars and button
 * swaps. Holding the finish button for three seconds calls finishRunning, which either offers to
 * discard a short session or fills sportRecord and posts it to the server.
 */
package com.syronex.android.ui.sport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.CrossKmPointBean;
import com.syronex.android.bean.CrossLatLng;
import com.syronex.android.bean.SportRecordBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.GsonUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.util.LocationLogger;
import com.syronex.android.util.LocationManager;
import com.syronex.android.util.MarkerAnimator;
import com.syronex.android.util.SoundPlayer;
import com.syronex.android.util.ViewUtils;
import com.syronex.android.service.StepService;
import com.syronex.android.views.view.CircleProgressBar;
import com.syronex.android.views.view.ShapeUtils;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;
import com.syronex.base.cache.CacheStore;
import com.vincan.circularrevealcompat.CircularRevealCompatLayout;

import common.util.log.Logger;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Implements Handler.Callback so that both the local handler and the Handler behind
 * clientMessenger deliver step-service replies and delayed step queries to handleMessage.
 */
public class RuningActivity extends BaseActivity implements Handler.Callback {

    boolean useSchoolLayout = false;
    /**
     * While true, the Timer counts seconds. onLocationUpdate sets it on any accepted move unless
     * paused is set, and the stop button clears it.
     */
    boolean running = false;
    /**
     * Set only by the stop button. While true, onLocationUpdate neither records moves nor sets
     * running again, until continue clears it.
     */
    boolean paused = false;
    /**
     * Created by createPulseAnimator and restarted on every countdown tick.
     */
    ObjectAnimator pulseAnimator;
    @BindView(R.id.cpbFinish)
    CircleProgressBar cpbFinish;
    /**
     * Runs from 0 to 100 over 3000 ms while the finish button is held down; reaching its end
     * without a cancel triggers finishRunning.
     */
    ValueAnimator finishAnimator;
    @BindView(R.id.flDataContainer)
    FrameLayout flDataContainer;
    @BindView(R.id.revealLayoutStartGo)
    CircularRevealCompatLayout revealLayoutStartGo;
    @BindView(R.id.rootFrameLayout)
    RelativeLayout rootFrameLayout;
    @BindView(R.id.revealLayoutMap)
    CircularRevealCompatLayout revealLayoutMap;
    @BindView(R.id.ivHideMap)
    ImageView ivHideMap;
    @BindView(R.id.ivMapType)
    ImageView ivMapType;
    @BindView(R.id.llSportData)
    LinearLayout llSportData;
    @BindView(R.id.ivSportMusic)
    ImageView ivSportMusic;
    /**
     * 变量
     */
    private Polyline pathPolyline;
    /**
     * The most recent fix handed to onLocationUpdate, GPS or not; refreshUi reads its satellite
     * count for the signal bars and status text.
     */
    private AMapLocation lastLocation;
    /**
     * The current fix rounded to six decimals; getCrossKmString also uses it as the position of
     * the whole-run split.
     */
    private LatLng currentLatLng;
    /**
     * Set in onEvent after each error-free fix has been processed, so every distance is measured
     * from the previous good fix, whether or not that fix was kept in the track.
     */
    private LatLng previousLatLng;
    private Marker startMarker;
    private Marker locationMarker;
    private Marker endMarker;
    /**
     * AMAP Views
     */
    TextureMapView mapView;
    AMap aMap;
    private UiSettings uiSettings;
    //普通运动数据展示UI
    TextView tvRunningDistance;
    View gpsLevel0View;
    View gpsLevel1View;
    View gpsLevel2View;
    TextView tvGpsStatus;
    ImageView ivShowMap;
    TextView tvSpeed;
    TextView tvCalorie;
    TextView tvDuration;
    /**
     * Found only in the school layout; in the default layout it stays null, and initProgress
     * touches it only for the school layout.
     */
    CircleProgressBar circleProgressBar;
    @BindView(R.id.tvTimeReciprocal)
    TextView tvTimeReciprocal;

    /**
     * Data
     */
    private SportRecordBean sportRecord;
    /**
     * Accepted track points in order. The first one is seeded without any distance check, and
     * every later one passed the 0.3 to 30 m move filter.
     */
    private List<LatLng> pathPoints = new ArrayList<>();
    /**
     * Plan waypoints. initData may replace this list with null when the plan has none or its JSON
     * fails to parse, so every reader checks for null.
     */
    private List<CrossLatLng> crossLatLngs = new ArrayList<>();
    /**
     * One altitude per point appended in the accepted-move branch. The seeded first point has
     * none, so this list is normally one shorter than pathPoints.
     */
    private List<Float> altitudes = new ArrayList<>();
    /**
     * 动画
     */
    public Point showMapCenter = new Point();
    public Point stopButtonCenter = new Point();
    public Point startGoCenter = new Point();
    Timer timer;

    private Handler handler;
    /**
     * Delay in ms between receiving a step reply and sending the next query, which gives about two
     * polls a second.
     */
    private long stepQueryInterval = 500;
    /**
     * Reply address handed to StepService. Its Handler is created during field initialisation, on
     * the thread that constructs the activity, and it calls handleMessage.
     */
    private Messenger clientMessenger = new Messenger(new Handler(this));
    private Messenger serviceMessenger;
    private int steps = 0;
    private int runType = 0;//当前运动类型 0跑步 1健走
    private int planId = 0;
    private boolean gpsLost = false;
    private boolean serviceConnected = false;
    /**
     * Largest accepted fix accuracy in metres; fixes reporting a larger value never enter the
     * track.
     */
    private int maxAccuracy = 50;
    /**
     * Split length in metres for the kilometre records built in addCrossKmPoint.
     */
    private int kmInterval = 1000;
    /**
     * Counted seconds between step samples taken by sampleSteps.
     */
    private int stepSampleInterval = 60;
    /**
     * Kilometre splits in order. Its size decides which boundary addCrossKmPoint looks for next.
     */
    List<CrossKmPointBean> crossKmPoints = new ArrayList<>();
    /**
     * Cumulative step counts, one per stepSampleInterval seconds of counted duration;
     * getStepContent turns them into per-interval counts.
     */
    List<Integer> stepSamples = new ArrayList<>();
    ObjectAnimator unlockAnimator;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.mapLayout)
    RelativeLayout mapLayout;
    @BindView(R.id.tvMapGpsStatus)
    TextView tvMapGpsStatus;
    @BindView(R.id.vMapGpsLevel0)
    View vMapGpsLevel0;
    @BindView(R.id.vMapGpsLevel1)
    View vMapGpsLevel1;
    @BindView(R.id.vMapGpsLevel2)
    View vMapGpsLevel2;
    @BindView(R.id.tvRunningStatus)
    TextView tvRunningStatus;
    @BindView(R.id.llSportFinish)
    RelativeLayout llSportFinish;
    @BindView(R.id.llSportContinue)
    LinearLayout llSportContinue;
    @BindView(R.id.llSportStop)
    LinearLayout llSportStop;
    @BindView(R.id.ivLockPage)
    ImageView ivLockPage;
    @BindView(R.id.rlLockPage)
    RelativeLayout rlLockPage;
    SimpleTooltip tooltip;
    /**
     * Runs 3200 ms in total with ticks every 1000 ms. The extra 200 ms lets the first tick read 3
     * instead of landing exactly on a boundary.
     */
    private CountDownTimer startCountDown = new android.os.CountDownTimer(3200, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) {
                return;
            }
            // Truncating the remaining ms divided by 1000 gives 3 at the first tick (3200 ms
            // left), then 2 and 1. A tick with under 1000 ms left would give 0, and the next line
            // shows that as the go text.
            String tv = String.valueOf((int) (millisUntilFinished / 1000f));
            Logger.info("开始动画" + tv);
            tvTimeReciprocal.setText(tv.equals("0") ? getText(R.string.str_go) : tv);
            pulseAnimator.start();
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            tvTimeReciprocal.setText(R.string.str_go);
            //刷新时间
            sportRecord.startTime = AppUtils.getCurrentDateTime();
            revealStartGo(revealLayoutStartGo, stopButtonCenter.x, stopButtonCenter.y);
        }
    };
    /**
     * Counts consecutive non-GPS fixes; any GPS fix resets it to 0.
     */
    int invalidLocationCount;
    /**
     * Set by beginRecording. Until then onEvent drops every location.
     */
    boolean recording = false;
    /**
     * Time of the last ACTION_DOWN on the finish button; on release it is used only to log the
     * press length.
     */
    long pressStartTime;
    /**
     * Set by the finish animator's cancel callback. The end callback also runs after a cancel, and
     * it must see this flag so that it does not finish the run.
     */
    boolean finishCancelled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running;
    }

    /**
     * Posts to the UI thread because the Timer calls it from its own thread. Button visibility
     * serves as state. When running and the stop button is INVISIBLE, the continue voice plays and
     * the stop buttons return. When not running and the continue button is INVISIBLE, the pause
     * voice plays and the continue and finish buttons appear. Repeated calls in the same state
     * change only the numbers.
     */
    private void refreshUi() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvRunningStatus.setText(running ? runType == 0 ? "跑步进行中" : "健走进行中" : runType == 0 ? "跑步已暂停" : "健走已暂停");
                if (running) {
                    if (llSportStop.getVisibility() == View.INVISIBLE) {
                        LocationManager.getInstance().playVoiceIds(R.raw.continue_sport);
                        showStopButtons();
                    }
                } else {
                    if (llSportContinue.getVisibility() == View.INVISIBLE) {
                        LocationManager.getInstance().playVoiceIds(R.raw.pause_sport);
                        showContinueButtons();
                    }
                }
                if (lastLocation != null) {
                    Logger.info("isRunning " + (!running ? "跑步已暂停" : "跑步进行中") + " 卫星 " + lastLocation.getLocationQualityReport().getGPSSatellites());
                    // The satellite count picks how many bars are selected. Up to 4 selects none,
                    // 5 to 7 only the first, 8 to 20 the first two, and above 20 all three. The
                    // map overlay bars always mirror the data-view bars.
                    gpsLevel0View.setSelected(true);
                    vMapGpsLevel0.setSelected(true);
                    if (lastLocation.getLocationQualityReport().getGPSSatellites() <=4) {
                        gpsLevel0View.setSelected(false);
                        gpsLevel1View.setSelected(false);
                        gpsLevel2View.setSelected(false);
                        vMapGpsLevel0.setSelected(false);
                        vMapGpsLevel1.setSelected(false);
                        vMapGpsLevel2.setSelected(false);
                    } else if (lastLocation.getLocationQualityReport().getGPSSatellites() < 8 && lastLocation.getLocationQualityReport().getGPSSatellites() >4) {
                        gpsLevel1View.setSelected(false);
                        gpsLevel2View.setSelected(false);
                        vMapGpsLevel1.setSelected(false);
                        vMapGpsLevel2.setSelected(false);
                    } else if (lastLocation.getLocationQualityReport().getGPSSatellites() >= 8 && lastLocation.getLocationQualityReport().getGPSSatellites() <= 20) {
                        gpsLevel1View.setSelected(true);
                        gpsLevel2View.setSelected(false);
                        vMapGpsLevel1.setSelected(true);
                        vMapGpsLevel2.setSelected(false);
                    } else if (lastLocation.getLocationQualityReport().getGPSSatellites() > 20) {
                        gpsLevel1View.setSelected(true);
                        gpsLevel2View.setSelected(true);
                        vMapGpsLevel1.setSelected(true);
                        vMapGpsLevel2.setSelected(true);
                    }
                    tvGpsStatus.setText(AppUtils.getGpsSignalQuality(lastLocation.getLocationQualityReport().getGPSSatellites()));
                    tvMapGpsStatus.setText(AppUtils.getGpsSignalQuality(lastLocation.getLocationQualityReport().getGPSSatellites()));
                }
                // Calories are derived from distance alone. The pace text comes from distance and
                // duration through AppUtils, the same value finishRunning stores as averageSpeed.
                tvCalorie.setText(String.valueOf(AppUtils.calcCalories(sportRecord.distance)));
                tvRunningDistance.setText((AppUtils.formatKilometers(sportRecord.distance) + "KM"));
                tvDuration.setText(AppUtils.formatElapsedHms(sportRecord.duration));
                tvSpeed.setText(AppUtils.formatDuration(AppUtils.calcPaceSeconds(sportRecord.distance, sportRecord.duration)));
            }
        });
    }


    @Override
    protected void initView() {
        //重置运动步数
        CacheStore.put("SPORT_SETP", 0);

        //启动计步后台服务
        if (LocationManager.isSensorAvailable(activity)) {
            // The last argument is true only when StepService is not already running. The same
            // connection object is passed either way, so onServiceConnected starts the step
            // polling in both cases.
            if (!LocationManager.getInstance().isServiceRunning(this, StepService.class.getName())) {
                LocationManager.getInstance().bindStepService(activity, stepServiceConnection, true);
            } else {
                LocationManager.getInstance().bindStepService(activity, stepServiceConnection, false);
            }

        } else {
            // A device without the step sensor still runs the session, but serviceConnected stays
            // false, so no step samples are taken and the step total stays 0.
            showError("您的手机不支持计步哦!");
        }

        // Must come before initCountdown, which sets a typeface on tvRunningDistance; that view
        // exists only once initDataViews has inflated a data layout.
        initDataViews();
        initFinishButton();
        initCountdown();

        // The map overlay stays hidden until showMap reveals it.
        revealLayoutMap.setVisibility(View.INVISIBLE);
        ViewTreeObserver revealGoViewTree = revealLayoutStartGo.getViewTreeObserver();
        // Runs once before the first draw to record the go overlay's centre in parent coordinates.
        // Returning false skips that single frame, and the listener removes itself so it never
        // runs again.
        revealGoViewTree.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                startGoCenter.x = (int) (revealLayoutStartGo.getX() + revealLayoutStartGo.getWidth() / 2);
                startGoCenter.y = (int) (revealLayoutStartGo.getY() + revealLayoutStartGo.getHeight() / 2);
                revealLayoutStartGo.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        // Only reports a missing network; the session continues either way.
        checkNetwork();
    }

    /**
     * Always returns false. The network state reaches the user only through showError.
     */
    private boolean checkNetwork() {
        if (!AppUtils.isNetworkConnected(activity)) {
            showError("网络未连接,请检查!");
        }
        return false;
    }
    /**
     * Plays when the countdown ends. It fades the stop button in from 1 s to 2 s, and shrinks the
     * go overlay from a circle at its own centre, whose radius is its larger side, down to radius
     * 0 at (cx, cy), the stop button's centre. Recording starts only in the end callback, so
     * beginRecording never runs if the activity is already finishing.
     */
    private void revealStartGo(final View myView, int cx, int cy) {

        ObjectAnimator btnInAnimator = ObjectAnimator.ofFloat(llSportStop, "alpha", 0f, 1f);
        btnInAnimator.setDuration(1000);
        btnInAnimator.setStartDelay(1000);
        btnInAnimator.start();

        // 获取半径
        float finalRadius = (Math.max(myView.getWidth(), myView.getHeight()) * 1.0f);
        // 创建动画
        final Animator hideAnim = com.vincan.circularrevealcompat.ViewAnimationCompatUtils.createCircularReveal(myView, myView.getWidth() / 2, myView.getHeight() / 2, finalRadius, cx, cy, 0);
        // 设置动画属性
        hideAnim.setDuration(1000);
        hideAnim.setInterpolator(new AccelerateInterpolator());
        // 隐藏动画结束后实现的方法
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFinishing()) {
                    return;
                }
                revealLayoutStartGo.setVisibility(View.GONE);
                startRecording();
            }
        });
        // 开始执行动画
        hideAnim.start();

    }

    /**
     * Swaps the continue and finish pair for the stop and lock pair. The outgoing pair shrinks and
     * fades over the animator's default duration and is set INVISIBLE at the end, which refreshUi
     * later reads as state. The incoming pair is made VISIBLE when its 500 ms grow starts. The
     * finish tip is dismissed, since its anchor is leaving.
     */
    private void showStopButtons() {
        PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder shrinkX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder shrinkY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);

        ObjectAnimator finishButtoinOutAnimator = ObjectAnimator.ofPropertyValuesHolder(llSportFinish, fadeOut, shrinkX, shrinkY);
        ObjectAnimator continueButtoinOutAnimator = ObjectAnimator.ofPropertyValuesHolder(llSportContinue, fadeOut, shrinkX, shrinkY);

        finishButtoinOutAnimator.setInterpolator(new LinearInterpolator());
        continueButtoinOutAnimator.setInterpolator(new LinearInterpolator());
        // Only the finish animator's end hides both outgoing views. The two animators start
        // together with the same duration, so the continue button finishes fading at the same
        // moment.
        finishButtoinOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isFinishing()) {
                    llSportContinue.setVisibility(View.INVISIBLE);
                    llSportFinish.setVisibility(View.INVISIBLE);
                }
            }
        });
        finishButtoinOutAnimator.start();
        continueButtoinOutAnimator.start();


        PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder growX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder growY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

        ObjectAnimator stopButtoinInAnimator = ObjectAnimator.ofPropertyValuesHolder(llSportStop, fadeIn, growX, growY).setDuration(500);
        ObjectAnimator lockToinInAnimator = ObjectAnimator.ofPropertyValuesHolder(ivLockPage, fadeIn, growX, growY).setDuration(500);

        stopButtoinInAnimator.setInterpolator(new LinearInterpolator());
        lockToinInAnimator.setInterpolator(new LinearInterpolator());
        // Setting VISIBLE at animation start, rather than before start(), keeps the views from
        // flashing at full size before the first frame sets scale and alpha to 0.
        stopButtoinInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                llSportStop.setVisibility(View.VISIBLE);
                ivLockPage.setVisibility(View.VISIBLE);
            }
        });
        stopButtoinInAnimator.start();
        lockToinInAnimator.start();
        dismissTooltip();
    }

    /**
     * Mirror of showStopButtons. The stop and lock pair shrinks out and becomes INVISIBLE at the
     * end, while the continue and finish pair grows in over 500 ms and becomes VISIBLE when that
     * starts.
     */
    private void showContinueButtons() {

        PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder shrinkX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder shrinkY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);

        ObjectAnimator stopButtoinOutAnimator = ObjectAnimator.ofPropertyValuesHolder(llSportStop, fadeOut, shrinkX, shrinkY);
        ObjectAnimator lockButtoinOutAnimator = ObjectAnimator.ofPropertyValuesHolder(ivLockPage, fadeOut, shrinkX, shrinkY);
        stopButtoinOutAnimator.setInterpolator(new LinearInterpolator());
        lockButtoinOutAnimator.setInterpolator(new LinearInterpolator());

        // The stop button's INVISIBLE state set here is what the running branch of refreshUi
        // checks before it swaps the buttons back.
        stopButtoinOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isFinishing()) {
                    llSportStop.setVisibility(View.INVISIBLE);
                    ivLockPage.setVisibility(View.INVISIBLE);
                }
            }
        });
        stopButtoinOutAnimator.start();
        lockButtoinOutAnimator.start();

        PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder growX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder growY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

        ObjectAnimator continueButtoinInAnimator = ObjectAnimator.ofPropertyValuesHolder(llSportContinue, fadeIn, growX, growY).setDuration(500);
        ObjectAnimator finishToinInAnimator = ObjectAnimator.ofPropertyValuesHolder(llSportFinish, fadeIn, growX, growY).setDuration(500);

        continueButtoinInAnimator.setInterpolator(new LinearInterpolator());
        finishToinInAnimator.setInterpolator(new LinearInterpolator());

        continueButtoinInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                llSportContinue.setVisibility(View.VISIBLE);
                llSportFinish.setVisibility(View.VISIBLE);
            }
        });
        continueButtoinInAnimator.start();
        finishToinInAnimator.start();


    }

    /**
     * Sessions with under 30 counted seconds or under 30 track points are not saved. The dialog
     * either finishes the activity or leaves the run going. Otherwise the method fills sportRecord
     * from the live counters and serialised lists and uploads it. getCrossKmString may first add a
     * whole-run split when no kilometre boundary was recorded.
     */
    private void finishRunning() {
        Logger.info("跑步结束=================================");
        if (sportRecord.duration < 30 || pathPoints.size() < 30) {
            //运动时长或轨迹点数不足30，不保存
            new MaterialDialog.Builder(activity)
                    .content("运动记录太短，无法保存记录\n确定放弃吗？")
                    .positiveText("确定放弃")
                    .negativeText("继续运动")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })

                    .show();
            return;
        }
        // Requires a logged-in user; the current user's id becomes the record owner.
        sportRecord.uId = App.getInstance().getCurrentUser().objectId;
        sportRecord.title = "户外跑";
        sportRecord.endTime = AppUtils.getCurrentDateTime();
        sportRecord.feel = 5;
        sportRecord.calorie = AppUtils.calcCalories(sportRecord.distance);
        sportRecord.steps = steps;
        // The same AppUtils pace value that refreshUi shows in tvSpeed.
        sportRecord.averageSpeed = AppUtils.calcPaceSeconds(sportRecord.distance, sportRecord.duration);


        // The track, altitudes and per-minute steps are stored as comma-joined strings; splits and
        // waypoints are stored as JSON.
        sportRecord.points = getPathString();
        sportRecord.altitude = getAltitudesString();
        sportRecord.stepContent = getStepContent();


        // Stores the steps-per-minute value from calcAveragePace, which needs the steps assigned
        // above.
        sportRecord.averagePace = calcAveragePace();

        //路过的千米里程
        sportRecord.crossKmPoints = getCrossKmString();
        //路过的目标点
        sportRecord.crossPlanPoints = getCrossPlanString();
        //地区
        sportRecord.region = "南京测试";
        uploadRecord(sportRecord);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The Handler used to schedule delayed step queries; onDestroy clears its pending
        // messages.
        handler = new Handler(this);
        // The extras choose the data layout, the run type and the plan id. A plan id of 0 means a
        // run without a plan.
        useSchoolLayout = getIntent().getBooleanExtra("extra_value_bool", false);
        runType = getIntent().getIntExtra("extra_key", 0);
        planId = getIntent().getIntExtra("extra_id", 0);
        // Waypoints load only when a positive plan id comes with a stored plan record.
        if (planId > 0 && AppUtils.getPlanRecord() != null) {
            Logger.info(AppUtils.getPlanRecord().toString());
            // May set crossLatLngs to null; the map-loaded listener, checkCrossPoints and
            // getCrossPlanString all check for that.
            crossLatLngs = parseCrossPoints(AppUtils.getPlanRecord().crossPoints);
            if (crossLatLngs != null) {
                Logger.debug("当前任务有 " + crossLatLngs.size() + " 个途径点");
            }
        } else {
            Logger.debug("当前跑步无计划任务");

        }


        initMap(savedInstanceState);
        // A fresh record for this session, typed with runType; every counter and list below feeds
        // into it at the end.
        sportRecord = new SportRecordBean();
        sportRecord.type = runType;
        crossKmPoints = new ArrayList<>();

        SoundPlayer.getInstance().init(activity);
        // Plays the start sound for the chosen run type while initCountdown runs the visual
        // countdown.
        SoundPlayer.getInstance().playStartCountdown(runType);
    }

    /**
     * Creates the map view in code, passes it savedInstanceState and adds it to mapLayout. The
     * lifecycle overrides below forward pause, resume, save and destroy to it. Zoom buttons start
     * off and are turned on later by setupMap.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = new TextureMapView(this);
        mapView.onCreate(savedInstanceState);
        mapView.setClickable(true);
        mapView.setFocusable(false);
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_SHOW);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.showBuildings(false);
        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setCompassEnabled(false);
        //把地图logo移出可见区域
        uiSettings.setLogoLeftMargin(-200);
        uiSettings.setLogoBottomMargin(-200);
        mapView.setVisibility(View.VISIBLE);
        mapLayout.addView(mapView);
        aMap.setMyLocationEnabled(false);
        // Waypoint markers are added only once the map has loaded. If crossLatLngs is null, none
        // are added.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (crossLatLngs != null) {
                    for (int i = 0; i < crossLatLngs.size(); i++) {
                        addCrossMarker(crossLatLngs.get(i));
                    }
                }
            }
        });
        // Starts the camera at zoom 17 on the location App holds, before any fix for this run has
        // arrived.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(App.getInstance().getLocation(), 17));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(App.getInstance().getLocation()));
    }

    /**
     * Returns null rather than an empty list for an empty string or any parse failure, and
     * swallows the exception.
     */
    private List<CrossLatLng> parseCrossPoints(String crossPoints) {
        if (TextUtils.isEmpty(crossPoints)) {
            return null;
        }
        try {
            List<CrossLatLng> points = GsonUtils.fromJson(crossPoints, new com.google.gson.reflect.TypeToken<List<CrossLatLng>>() {
            }.getType());
            return points;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Called only from the end of the go reveal: it prepares the map for the run, then starts
     * counting.
     */
    private void startRecording() {
        setupMap();
        beginRecording();
    }

    /**
     * Zooms to 16 and turns on the zoom buttons that initMap left off. The other settings repeat
     * those initMap already applied.
     */
    public void setupMap() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
    }

    /**
     * Fits the camera to every track point with 30 dp padding. With two points or fewer it leaves
     * the camera where it is.
     */
    private void zoomToFitPath() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < pathPoints.size(); i++) {
            builder.include(pathPoints.get(i));
        }
        if (pathPoints.size() > 2) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), AutoSizeUtils.dp2px(activity, 30)));
        }

    }

    /**
     * Schedules a task every 1000 ms on the Timer's own thread, starting at once. Each tick adds a
     * second only while running is true, so the recorded duration leaves out the time before the
     * first accepted move and any paused time. Step samples are taken only after the service has
     * connected.
     */
    private void startTimer() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (running) {
                    sportRecord.duration += 1;
                    if (serviceConnected) {
                        sampleSteps(sportRecord.duration, stepSampleInterval);
                    }
                    refreshUi();
                }

            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Needs at least one track point. onLocationUpdate calls it once, when startMarker is still
     * null, so the marker sits on the seeded first point.
     */
    private void addStartMarker() {
        LatLng point = pathPoints.get(0);

        MarkerOptions marker = new MarkerOptions();
        marker.title("起始点")
                .position(point)
                .perspective(true)
                .draggable(true)
                .anchor(0.5f, 0.5f)
                .zIndex(5)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_map_begin)));
        startMarker = aMap.addMarker(marker);
    }

    /**
     * Placed at currentLatLng. Later fixes move and rotate it in onLocationUpdate.
     */
    private void addLocationMarker() {
        MarkerOptions marker = new MarkerOptions();
        marker.title("定位点");
        marker.position(currentLatLng)
                .anchor(0.5f, 0.5f)
                .draggable(false)
                .zIndex(5)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_map_mylocation)));
        locationMarker = aMap.addMarker(marker);
    }

    /**
     * Needs a non-empty track; it marks the last point.
     */
    private void addEndMarker() {
        LatLng point = pathPoints.get(pathPoints.size() - 1);

        MarkerOptions marker = new MarkerOptions();
        marker.title("终点")
                .anchor(0.5f, 0.5f)
                .position(point)
                .draggable(false)
                .zIndex(5)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_map_end)));
        endMarker = aMap.addMarker(marker);
    }

    /**
     * Loads the monospaced font from assets for the distance and countdown digits, shows 3, then
     * starts the countdown.
     */
    private void initCountdown() {
        //使用assets字体
        Typeface mFontFamily = Typeface.createFromAsset(getAssets(), "fonts/lmmono10-regular-2.otf");
        tvRunningDistance.setTypeface(mFontFamily);
        tvTimeReciprocal.setTypeface(mFontFamily);
        tvTimeReciprocal.setText("3");
        // Must come before start(), because each onTick calls pulseAnimator.start().
        createPulseAnimator();
        startCountDown.start();
    }

    /**
     * Each 1000 ms pulse takes the digit from half size and half opacity to full and back,
     * matching the tick interval, so every number pulses once.
     */
    private void createPulseAnimator() {
        PropertyValuesHolder pulseAlphaPropName = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f, 0.5f);
        PropertyValuesHolder pulseInPropNameX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f, 0.5f);
        PropertyValuesHolder pulseInPropNameY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f, 0.5f);

        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(tvTimeReciprocal, pulseAlphaPropName, pulseInPropNameX, pulseInPropNameY);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setInterpolator(new LinearInterpolator());
    }


    /**
     * Inflates either the school or the default data layout into flDataContainer and binds the
     * data-view fields from it. It then measures the reveal centres, styles the three action
     * buttons, hides the continue and finish pair, and wires up the long press on finish.
     */
    private void initDataViews() {
        if (useSchoolLayout) {
            View schoolDataview = LayoutInflater.from(activity).inflate(R.layout.layout_school_running_data, null);
            tvRunningDistance = schoolDataview.findViewById(R.id.tvRunningDistance);
            gpsLevel1View = schoolDataview.findViewById(R.id.vGpsLevel1);
            gpsLevel2View = schoolDataview.findViewById(R.id.vGpsLevel2);
            gpsLevel0View = schoolDataview.findViewById(R.id.vGpsLevel0);
            tvGpsStatus = schoolDataview.findViewById(R.id.tvGpsStatus);
            ivShowMap = schoolDataview.findViewById(R.id.ivShowMap);
            tvSpeed = schoolDataview.findViewById(R.id.tvSpeed);
            tvCalorie = schoolDataview.findViewById(R.id.tvCalorie);
            tvDuration = schoolDataview.findViewById(R.id.tvDuration);
            circleProgressBar = schoolDataview.findViewById(R.id.circleProgressBar);
            flDataContainer.addView(schoolDataview);
        } else {
            View runningDataView = LayoutInflater.from(activity).inflate(R.layout.layout_default_running_data, null);
            tvRunningDistance = runningDataView.findViewById(R.id.tvRunningDistance);
            gpsLevel1View = runningDataView.findViewById(R.id.vGpsLevel1);
            gpsLevel2View = runningDataView.findViewById(R.id.vGpsLevel2);
            gpsLevel0View = runningDataView.findViewById(R.id.vGpsLevel0);
            tvGpsStatus = runningDataView.findViewById(R.id.tvGpsStatus);
            ivShowMap = runningDataView.findViewById(R.id.ivShowMap);
            tvSpeed = runningDataView.findViewById(R.id.tvSpeed);
            tvCalorie = runningDataView.findViewById(R.id.tvCalorie);
            tvDuration = runningDataView.findViewById(R.id.tvDuration);
            flDataContainer.addView(runningDataView);
        }

        ivShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });
        // Records the map button's centre once, as the screen position minus the status bar
        // height, for revealMap and hideRevealView.
        ivShowMap.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int location[] = new int[2];
                ivShowMap.getLocationOnScreen(location);
                showMapCenter.x = location[0] + ivShowMap.getWidth() / 2;
                showMapCenter.y = location[1] + ivShowMap.getHeight() / 2 - ViewUtils.getStatusBarHeight(activity);
                Logger.debug(showMapCenter.toString());
                ivShowMap.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        // Records the stop button's centre once; revealStartGo shrinks the go overlay onto this
        // point.
        llSportStop.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int location[] = new int[2];
                llSportStop.getLocationOnScreen(location);
                stopButtonCenter.x = location[0] + llSportStop.getWidth() / 2;
                stopButtonCenter.y = location[1] + llSportStop.getHeight() / 2 - ViewUtils.getStatusBarHeight(activity);
                Logger.debug(stopButtonCenter.toString());
                llSportStop.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });


        // Each button gets a coloured background with a soft shadow of a translucent matching
        // colour, 8 dp in size.
        ShapeUtils.setShadowBackground(llSportContinue, 2, Color.parseColor("#1e8a67"),
                UIUtil.dip2px(activity, 8),
                Color.parseColor("#991e8a67"), UIUtil.dip2px(activity, 8), 0, 0);

        ShapeUtils.setShadowBackground(llSportFinish, 2, Color.parseColor("#f77663"), UIUtil.dip2px(activity, 8),
                Color.parseColor("#99ad1a17"), UIUtil.dip2px(activity, 8), 0, 0);

        ShapeUtils.setShadowBackground(llSportStop, 2, Color.parseColor("#fec047"), UIUtil.dip2px(activity, 8),
                Color.parseColor("#99cc8702"), UIUtil.dip2px(activity, 8), 0, 0);

        // Hidden at start, so the first non-running refreshUi finds them INVISIBLE and brings them
        // in.
        llSportContinue.setVisibility(View.INVISIBLE);
        llSportFinish.setVisibility(View.INVISIBLE);


        initProgress();
        //添加长按监听
        llSportFinish.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.info("按下");
                        pressStartTime = System.currentTimeMillis();
                        finishAnimator.start();
                        // Returning true for ACTION_DOWN is what lets the view receive the
                        // following MOVE and UP events.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        Logger.info("ACTION_MOVE");
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressEndTime = System.currentTimeMillis();
                        long pressTime = pressEndTime - pressStartTime;
                        Logger.info("松开");
                        Logger.info(AppUtils.formatElapsedHms(pressTime));
                        // Runs on every release, including one after a completed hold; the tooltip
                        // builder skips itself if a tip is already showing.
                        showFinishTip();
                        finishAnimator.cancel();
                        break;
                }
                return false;
            }
        });
    }


    /**
     * The progress ring is visible only while the animator runs. On cancel, Android calls
     * onAnimationCancel before onAnimationEnd, so finishCancelled is already true when the end
     * callback checks it. Each fresh start resets the flag.
     */
    private void initFinishButton() {
        cpbFinish.setVisibility(View.INVISIBLE);
        finishAnimator = ValueAnimator.ofInt(0, 100);
        finishAnimator.setDuration(3000);

        finishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                cpbFinish.setCurrentProgress(animatedValue);
            }
        });
        finishAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cpbFinish.setVisibility(View.INVISIBLE);
                finishCancelled = true;
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing()) {
                    cpbFinish.setVisibility(View.INVISIBLE);
                    if (!finishCancelled) {
                        finishRunning();
                    }
                }
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                finishCancelled = false;
                cpbFinish.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });

    }

    /**
     * Sets fixed progress values on the school layout's ring; the default layout has no ring, so
     * nothing happens there.
     */
    private void initProgress() {
        if (useSchoolLayout) {
            circleProgressBar.setMaxProgress(100);
            circleProgressBar.setCurrentProgress(30.0f);
        }

    }

    /**
     * Runs a polling loop with StepService. A what 1 reply carries the cumulative count under
     * "step" and schedules a what 2 after stepQueryInterval. A what 2 sends a what 0 query that
     * names clientMessenger as reply address. Returning false lets a plain Handler run its own
     * handleMessage, which does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Bundle bundle = msg.getData();
                steps = bundle.getInt("step");
                Logger.debug(steps + "步");
                // Polling continues only while replies keep arriving; onDestroy removes the
                // pending what 2 to end the loop.
                handler.sendEmptyMessageDelayed(2, stepQueryInterval);
                break;
            }
            case 2: {
                try {
                    Message query = Message.obtain(null, 0);
                    query.replyTo = clientMessenger;
                    // serviceMessenger is set in onServiceConnected, which also sends the first
                    // query, so a what 2 only ever follows a connection.
                    serviceMessenger.send(query);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return false;
    }

    /**
     * unbindService throws when the connection was never bound, hence the empty catch. The step
     * service is then stopped, and the Timer, the countdown, the pending step queries and the map
     * view are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unbindService(stepServiceConnection);
            stopService(new Intent(this, StepService.class));
        } catch (Exception e) {
        }
        if (timer != null) {
            timer.cancel();
        }
        if (startCountDown != null) {
            startCountDown.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (mapView != null) {
            mapView.onDestroy();
        }

    }

    /**
     * Shared by both bind calls in initView and by unbindService in onDestroy, so it must stay the
     * same instance.
     */
    ServiceConnection stepServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                serviceConnected = true;
                serviceMessenger = new Messenger(service);
                Message msg = Message.obtain(null, 0);
                msg.replyTo = clientMessenger;
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };
    /**
     * Opens the map overlay from the map button's centre.
     */
    private void showMap() {
        revealMap(revealLayoutMap, showMapCenter.x, showMapCenter.y);
    }

    /**
     * Closes the map overlay back toward the same centre it opened from.
     */
    private void hideMap() {
        hideRevealView(revealLayoutMap, showMapCenter.x, showMapCenter.y);
    }

    /**
     * Grows the map overlay over 500 ms, from a circle of AutoSizeUtils.mm2px(50) at the map
     * button's centre to a circle at the overlay's centre whose radius is the larger side. The
     * overlay is made VISIBLE right after start, so only the clipped reveal shows.
     */
    private void revealMap(final View myView, int showMapx, int showMapy) {
        // 获取中心点坐标
        int cx = myView.getWidth() / 2;
        int cy = myView.getHeight() / 2;
        float startRadius = AutoSizeUtils.mm2px(activity, 50);
        float finalRadius = (Math.max(myView.getWidth(), myView.getHeight()) * 1.0f);
        Logger.info("x " + showMapx + " " + showMapy + "  " + cx + "  " + cy);
        // 创建动画
        final Animator revealAnim = com.vincan.circularrevealcompat.ViewAnimationCompatUtils.createCircularReveal(myView, showMapx, showMapy, startRadius, cx, cy, finalRadius);
        // 设置动画属性
        revealAnim.setDuration(500);
        revealAnim.setInterpolator(new LinearInterpolator());
        // 动画结束监听
        revealAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        // 开始执行动画
        revealAnim.start();
        revealLayoutMap.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of revealMap. A full-size circle at the view's centre shrinks to radius 0 at (hidex,
     * hidey) over 500 ms, and the view becomes INVISIBLE only when that ends, unless the activity
     * is finishing.
     */
    private void hideRevealView(final View myView, int hidex, int hidey) {
        // 获取半径
        float finalRadius = (Math.max(myView.getWidth(), myView.getHeight()) * 1.0f);
        // 创建动画
        final Animator hideAnim = com.vincan.circularrevealcompat.ViewAnimationCompatUtils.createCircularReveal(myView, myView.getWidth() / 2, myView.getHeight() / 2, finalRadius, hidex, hidey, 0);
        // 设置动画属性
        hideAnim.setDuration(500);
        hideAnim.setInterpolator(new AccelerateInterpolator());
        // 隐藏动画结束后实现的方法
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFinishing()) {
                    return;
                }
                revealLayoutMap.setVisibility(View.INVISIBLE);
            }
        });
        // 开始执行动画
        hideAnim.start();
    }

    /**
     * Resets the duration and start time, lets onEvent pass locations through and starts the
     * one-second Timer. running stays false until onLocationUpdate accepts the first move.
     */
    private void beginRecording() {
        sportRecord.duration = 0;
        sportRecord.startTime = AppUtils.getCurrentDateTime();
        recording = true;
        startTimer();

    }

    /**
     * Clearing the flag makes onEvent drop every later location.
     */
    private void stopLocationRecording() {
        recording = false;
    }

    /**
     * Only events with this type and arg carry an AMapLocation, and they are dropped before
     * recording begins. A fix with error code 0 goes to onLocationUpdate and then becomes
     * previousLatLng, so the next distance is measured from it. Every non-null fix, failed or not,
     * is logged.
     */
    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        if (event.type == 24576
                && event.arg == 20487) {
            if (!recording) {
                return;
            }
            AMapLocation loc = (AMapLocation) event.data;
            if (loc != null) {
                if (loc.getErrorCode() == 0) {
                    onLocationUpdate(loc);
                    previousLatLng = new LatLng(AppUtils.roundToSixDecimals((float) loc.getLatitude()),
                            AppUtils.roundToSixDecimals(((float) loc.getLongitude())));
                }
                LocationLogger.log(loc);
            } else {
                Logger.info("定位失败，loc is null");
            }
        }
    }

    /**
     * The back key does not close the screen directly. A dialog warns that the record has not been
     * uploaded, and only its positive button finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            new MaterialDialog.Builder(activity)
                    .title("退出跑步")
                    .content("确定退出吗?直接退出您还没有上传记录哦!")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })

                    .show();
            // Consumes the back press so that the default handling never closes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards the pause, resume and save callbacks to the map view; onDestroy handles its
     * destroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Locking fades the stop and lock buttons to alpha 0 and fades in rlLockPage, whose own clicks
     * only log, so taps on the overlay do nothing else. Unlocking fades the overlay out, hides it
     * at the end and restores both buttons' alpha. Stop and continue only flip running and paused;
     * refreshUi then plays the voice and swaps the buttons.
     */
    @OnClick({R.id.ivHideMap, R.id.ivLocation, R.id.ivLockPage, R.id.rlLockPage, R.id.ivMapType, R.id.ivUnLockPage, R.id.llSportStop, R.id.llSportContinue, 2131296557})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHideMap:
                hideMap();
                break;
            case R.id.ivLocation:
                zoomToFitPath();
                break;
            case R.id.ivMapType:
                // Toggles between the satellite and normal map types and sets the button icon to
                // match.
                if (aMap.getMapType() == AMap.MAP_TYPE_SATELLITE) {
                    ivMapType.setImageResource(R.drawable.icon_satellitemap);
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                } else {
                    ivMapType.setImageResource(R.drawable.icon_citymap);
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
                break;
            case R.id.ivLockPage:
                ObjectAnimator stopLockAnimator = ObjectAnimator.ofFloat(llSportStop, "alpha", 1f, 0f).setDuration(500);
                stopLockAnimator.start();
                ObjectAnimator lockLockAnimator = ObjectAnimator.ofFloat(ivLockPage, "alpha", 1f, 0f).setDuration(500);
                lockLockAnimator.start();
                // Made VISIBLE before its fade-in, so it blocks taps at once even while still
                // transparent.
                rlLockPage.setVisibility(View.VISIBLE);
                ObjectAnimator overlayLockAnimator = ObjectAnimator.ofFloat(rlLockPage, "alpha", 0f, 1f).setDuration(500);
                overlayLockAnimator.start();
                break;
            case R.id.rlLockPage:
                Logger.info("屏蔽页面点击");
                break;
            case R.id.ivUnLockPage:
                unlockAnimator = ObjectAnimator.ofFloat(rlLockPage, "alpha", 1f, 0f).setDuration(500);
                unlockAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!isFinishing()) {
                            rlLockPage.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                unlockAnimator.start();
                ObjectAnimator unlockLockAnimator = ObjectAnimator.ofFloat(ivLockPage, "alpha", 0f, 1f).setDuration(500);
                unlockLockAnimator.start();
                ObjectAnimator stopUnlockAnimator = ObjectAnimator.ofFloat(llSportStop, "alpha", 0f, 1f).setDuration(500);
                stopUnlockAnimator.start();
                break;
            case R.id.llSportStop:
                // Clearing running stops the Timer from counting seconds, and paused keeps
                // onLocationUpdate from setting running back.
                running = false;
                paused = true;
                refreshUi();
                break;
            case R.id.llSportContinue:
                running = true;
                paused = false;
                refreshUi();
                break;
        }
    }

    /**
     * Records at most one split per call, for the next kilometre boundary only, and announces it
     * through LocationManager. A distance below kmInterval is ignored outright.
     */
    private void addCrossKmPoint(LatLng latLng, int distance, int duration, int kmInterval, List<CrossKmPointBean> crossKmPoints) {
        if (distance < kmInterval) {
            return;
        }
        // The target boundary is (size + 1) × kmInterval, matched within 10 m either side. For
        // example, with no splits and distance 1004, |1004 − 1000| = 4, so split 1 is added; the
        // next check then targets 2000, so a later 1006 adds nothing. A boundary is recorded only
        // if some update lands inside its 20 m window.
        int diff = Math.abs(distance - (crossKmPoints.size() + 1) * kmInterval);
        if (diff < 10) {
            int kmDuration = duration;
            int pace = AppUtils.calcPaceSeconds(distance, duration);
            // After the first split, time and pace cover the latest kilometre alone: the duration
            // and distance minus those stored with the previous split.
            if (crossKmPoints.size() > 0) {
                CrossKmPointBean previousPoint = crossKmPoints.get(crossKmPoints.size() - 1);
                kmDuration = duration - previousPoint.duration;
                pace = AppUtils.calcPaceSeconds(distance - previousPoint.distance, kmDuration);
            }
            CrossKmPointBean point = new CrossKmPointBean(crossKmPoints.size() + 1, pace, duration, kmDuration, distance, latLng);
            crossKmPoints.add(point);
            LocationManager.getInstance().playDistanceAndDuration(distance + 11, sportRecord.duration);
        }
    }


    public int randomInt() {
        Random random = new Random();
        return (random.nextInt() * 4 + 16);
    }

    public float randomPace() {
        Random random = new Random();
        return (random.nextFloat() * 4 + 16);
    }

    /**
     * Flattens the track into lat,lng pairs, every value rounded to six decimals and joined by
     * commas, so two points give "a1,b1,a2,b2". An empty track gives an empty string.
     */
    public String getPathString() {
        StringBuilder points = new StringBuilder();
        for (int i = 0; i < pathPoints.size(); i++) {
            if (pathPoints.size() - 1 == i) {
                points.append(AppUtils.roundDoubleSixDecimals(pathPoints.get(i).latitude)).append(",").append(AppUtils.roundDoubleSixDecimals(pathPoints.get(i).longitude));
            } else {
                points.append(AppUtils.roundDoubleSixDecimals(pathPoints.get(i).latitude)).append(",")
                        .append(AppUtils.roundDoubleSixDecimals(pathPoints.get(i).longitude)).append(",");
            }
        }
        return points.toString();
    }

    /**
     * Turns the cumulative samples into counts per interval by subtracting each sample from the
     * next, so samples 30, 95, 160 become "30,65,65". With no samples the result is an empty
     * string.
     */
    public String getStepContent() {
        List<Integer> distanceSteps = new ArrayList<>();
        //4,18,42,..,93,122 转成 4,14,24,...
        int previousSteps = 0;
        for (int i = 0; i < stepSamples.size(); i++) {
            int currentSteps = stepSamples.get(i);
            int runningSteps = currentSteps - previousSteps;
            distanceSteps.add(runningSteps);
            previousSteps = currentSteps;
        }
        StringBuilder stepContent = new StringBuilder();
        for (int i = 0; i < distanceSteps.size(); i++) {
            if (distanceSteps.size() - 1 == i) {
                stepContent.append(distanceSteps.get(i));
            } else {
                stepContent.append(distanceSteps.get(i)).append(",");
            }
        }
        return stepContent.toString();
    }

    /**
     * When no boundary was recorded, adds one split numbered 1 that carries the whole run's pace,
     * duration and distance at currentLatLng, then serialises the list as JSON. This changes
     * crossKmPoints, so a second call adds nothing more.
     */
    public String getCrossKmString() {
        if (crossKmPoints.size() == 0) {
            CrossKmPointBean point = new CrossKmPointBean(1, AppUtils.calcPaceSeconds(sportRecord.distance, sportRecord.duration), sportRecord.duration, sportRecord.duration, sportRecord.distance, currentLatLng);
            crossKmPoints.add(point);
        }
        return GsonUtils.toJson(crossKmPoints);
    }

    /**
     * Joins the altitudes, rounded to six decimals, with commas. finishRunning stores the result
     * as the record's altitude field.
     */
    public String getAltitudesString() {
        StringBuilder altitudes = new StringBuilder();
        for (int i = 0; i < this.altitudes.size(); i++) {
            if (this.altitudes.size() - 1 == i) {
                altitudes.append(AppUtils.roundDoubleSixDecimals(this.altitudes.get(i)));
            } else {
                altitudes.append(AppUtils.roundDoubleSixDecimals(this.altitudes.get(i))).append(",");
            }
        }
        return altitudes.toString();
    }

    /**
     * Returns the angle in degrees from atan2(dx, dy), where dy is point1.y − point2.y and dx is
     * point2.x − point1.x. For example, dx 10 and dy 0 gives 90, dx 0 and dy 10 gives 0, and dx
     * −10 and dy 0 gives −90. If either point is null the result is 0.
     */
    private float calcBearing(IPoint point1, IPoint point2) {
        if ((point1 == null) || (point2 == null)) {
            return 0f;
        }
        double dy = point1.y - point2.y;
        double dx = point2.x - point1.x;
        double radian = Math.atan2(dx, dy);
        return (float) (radian / Math.PI * 180.0);
    }

    /**
     * Called once per counted second with a duration starting at 1. With interval 60, samples fall
     * at durations 60, 120 and so on, each holding the latest polled cumulative count.
     */
    private void sampleSteps(int duration, int sampleInterval) {
        if (duration % sampleInterval == 0) {
            stepSamples.add(steps);
        }
    }

    /**
     * Places a waypoint marker with the default icon at the plan coordinates, titled with the
     * waypoint name, and hands it to MarkerAnimator.
     */
    private void addCrossMarker(CrossLatLng crossLatLng) {
        MarkerOptions markerOptions = new MarkerOptions().title(crossLatLng.name).position(new LatLng(crossLatLng.latitude, crossLatLng.longitude))
                .anchor(0.5f, 0.5f)
                .draggable(false);
        MarkerAnimator.animateMarker(aMap.addMarker(markerOptions));
    }

    /**
     * Steps per minute over the counted duration: 3000 steps in 1200 s gives 3000 / 1200 × 60 =
     * 150. finishRunning calls it only once the duration is at least 30, so the divisor is never
     * zero there.
     */
    private int calcAveragePace() {
        float stepsPerMinute = sportRecord.steps * 1f / sportRecord.duration * 60;
        return (int) stepsPerMinute;
    }

    /**
     * Marks an unpassed waypoint as passed (1) once a kept fix lies within 5 m of it. A waypoint
     * already marked is skipped, so each one is marked only once.
     */
    private void checkCrossPoints(LatLng currentPoint) {
        if (crossLatLngs == null) {
            return;
        }
        for (int i = 0; i < crossLatLngs.size(); i++) {
            CrossLatLng latLng = crossLatLngs.get(i);
            if (latLng.passed <= 0) {
                LatLng target = new LatLng(latLng.latitude, latLng.longitude);
                float distance = AMapUtils.calculateLineDistance(target, currentPoint);
                if (distance < 5) {
                    latLng.passed = 1;
                    Logger.debug("经过 " + latLng.name);
                }
            }
        }
    }

    /**
     * Returns an empty string instead of JSON when there are no waypoints. Otherwise the passed
     * flags travel with the points.
     */
    private String getCrossPlanString() {
        if (crossLatLngs == null) {
            return "";
        }
        return GsonUtils.toJson(crossLatLngs);
    }


    /**
     * Posts the record as form parameters together with planId. Start and end times go as epoch
     * seconds, and the device's time zone ID is sent with them. On success it opens
     * SportRecordMapActivity with the returned record and closes this screen. A bad response only
     * shows its message and leaves the session open, so the finish button can be held again.
     */
    private void uploadRecord(final SportRecordBean model) {
        OkGo.<SportModel<SportRecordBean>>post("http://test.api.example/api/sport/record/add")
                .tag("API_USER_SPORT_ADD_RECORD")
                .params("uId", model.uId)
                .params("pId", planId)
                .params("duration", model.duration)
                .params("distance", model.distance)
                .params("title", model.title)
                .params("feel", model.feel)
                .params("calorie", model.calorie)
                .params("startTime", AppUtils.parseDateTimeToMillis(model.startTime) / 1000)
                .params("endTime", AppUtils.parseDateTimeToMillis(model.endTime) / 1000)
                .params("type", model.type)
                .params("timezone", TimeZone.getDefault().getID())
                .params("steps", model.steps)
                .params("averagePace", model.averagePace)
                .params("averageSpeed", model.averageSpeed)
                .params("altitude", model.altitude)
                .params("points", model.points)
                .params("stepContent", model.stepContent)
                .params("crossKmPoints", model.crossKmPoints)
                .params("crossPlanPoints", model.crossPlanPoints)
                .params("region", model.region)
                .execute(new JsonCallback2<SportModel<SportRecordBean>>() {
                    @Override
                    public void onBadResponse(BadModel model) {
                        showError(model.message);
                    }

                    @Override
                    public void onModelSuccess(SportModel<SportRecordBean> model) {
                        showError("运动结束");
                        Intent intent = new Intent(activity, SportRecordMapActivity.class);
                        intent.putExtra("extra_mdoel", model.data);
                        startActivity(intent);
                        finish();
                    }
                });


    }

    /**
     * Filters each fix in stages. A non-GPS fix only feeds the invalid counter. A GPS fix less
     * accurate than maxAccuracy is dropped. The first kept fix seeds the track. A move from
     * previousLatLng of 0.3 to 30 m is recorded unless paused, and it also places or moves the
     * markers and redraws the track.
     */
    private void onLocationUpdate(AMapLocation location) {
        lastLocation = location;
        currentLatLng = new LatLng(AppUtils.roundToSixDecimals((float) location.getLatitude()),
                AppUtils.roundToSixDecimals(((float) location.getLongitude())));
        // Non-GPS fixes never enter the track, but they still become lastLocation, so the GPS bars
        // reflect them.
        if (location.getLocationType() != AMapLocation.LOCATION_TYPE_GPS) {
            //非GPS定位
            invalidLocationCount++;
            // After more than five non-GPS fixes in a row, the UI refreshes on every further one;
            // running is cleared only when gpsLost is set.
            if (invalidLocationCount > 5) {
                if (gpsLost) {
                    running = false;
                }
                refreshUi();
            }
            return;
        }
        invalidLocationCount = 0;
        float accuracy = location.getAccuracy();
        if (accuracy > maxAccuracy) {
            // 精度不够,直接返回
            return;
        }
        // Seeds the track with the first GPS fix good enough in accuracy, before and regardless of
        // the move check below.
        if (pathPoints.size() == 0) {
            pathPoints.add(currentLatLng);
        }
        float distance = AMapUtils.calculateLineDistance(previousLatLng, currentLatLng);
        // Moves under 0.3 m are treated as jitter and moves over 30 m as jumps. Both are skipped
        // without resetting anything.
        if (distance < 0.3 || distance > 30) {
            Logger.info("两个点的距离" + distance + " 米 不用记录");
        } else {
            if (paused) {
                Logger.info("用户暂停了,不做任何操作");
            } else {
                // Any accepted move while not paused starts the clock, so the Timer begins
                // counting only once the user is actually moving.
                running = true;
                if (pathPoints.size() >= 1) {
                    sportRecord.distance += distance;
                }
                // Splits are checked against the distance that already includes this move, before
                // the point is appended.
                addCrossKmPoint(currentLatLng, sportRecord.distance, sportRecord.duration, kmInterval, crossKmPoints);
                pathPoints.add(currentLatLng);
                checkCrossPoints(currentLatLng);
                altitudes.add((float) location.getAltitude());
                refreshUi();
            }

            // The first in-range move centres the camera and drops the start marker on
            // pathPoints[0], which is the seeded point.
            if (startMarker == null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
                addStartMarker();
            }
            // The location marker is created on the first in-range move. Later in-range moves
            // rotate and move it and redraw the track, even while paused.
            if (locationMarker == null) {
                //当前位置marker
                addLocationMarker();
            } else {
                // Rotation needs at least three points and a last segment longer than 5 m, so
                // short jitter does not turn the marker. The angle 360 − bearing + camera bearing
                // allows for map rotation; for example, a bearing of 90 with an unrotated camera
                // gives 270.
                if (pathPoints.size() > 2) {
                    LatLng previousPoint = pathPoints.get(pathPoints.size() - 2);
                    IPoint startIpoint = new IPoint();
                    MapProjection.lonlat2Geo(previousPoint.longitude, previousPoint.latitude, startIpoint);
                    IPoint endIPoint = new IPoint();
                    MapProjection.lonlat2Geo(currentLatLng.longitude, currentLatLng.latitude, endIPoint);
                    distance = AMapUtils.calculateLineDistance(currentLatLng, previousPoint);
                    if (distance > 5) {
                        float bearing = calcBearing(startIpoint, endIPoint);
                        if (aMap != null) {
                            CameraPosition cameraPosition = aMap.getCameraPosition();
                            if (cameraPosition != null) {
                                locationMarker.setRotateAngle(360 - bearing + cameraPosition.bearing);
                            }
                        }
                    }

                }
                locationMarker.setPosition(currentLatLng);
                drawPath();
            }

        }
    }

    /**
     * Removes the previous polyline and rebuilds one from every point, so each redraw takes time
     * in proportion to the track length.
     */
    private void drawPath() {
        if (pathPolyline != null) {
            pathPolyline.remove();
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        for (int i = 0; i < pathPoints.size(); i++) {
            polylineOptions.add(pathPoints.get(i));
        }

        polylineOptions.width(12).color(getResources().getColor(R.color.app_yellow_0)).useGradient(true).zIndex(10);
        pathPolyline = aMap.addPolyline(polylineOptions);
    }

    /**
     * While a tip is showing, no new one is built; otherwise a fresh tooltip is built above the
     * finish button and shown.
     */
    private void showFinishTip() {
        if (tooltip != null && tooltip.isShowing()) {
            return;
        }
        tooltip = new SimpleTooltip.Builder(this)
                .anchorView(llSportFinish)
                .text("长按结束运动")
                .gravity(Gravity.TOP)
                .animated(true)
                .animationDuration(500L)
                .arrowHeight(18f)
                .arrowWidth(24f)
                .backgroundColor(getResources().getColor(R.color.app_red_0))
                .arrowColor(getResources().getColor(R.color.app_red_0))
                .textColorRes(R.color.app_grey_33)
                .contentView(R.layout.layout_tip, R.id.tvTooltip)
                .build();
        tooltip.show();
    }

    /**
     * Does nothing when no tip was ever built or the last one has already closed.
     */
    private void dismissTooltip() {
        if (tooltip == null) {
            return;
        }
        if (tooltip.isShowing()) {
            tooltip.dismiss();
        }
    }

}
