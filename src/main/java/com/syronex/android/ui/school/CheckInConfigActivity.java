/*
 * Lets the user pick a check-in point on an AMap map, a check-in radius and a time window, and
 * posts them for the course passed in through the intent. initData sets up the map around the
 * app's stored location and reads the course. A marker pinned to the screen centre shows the
 * chosen point, and each finished camera move stores that centre in location and makes the marker
 * hop. Three seek bars give the minutes before and after the course start and the radius in
 * metres. Tapping the right toolbar view fills the course object, works out the next class start
 * from its weekday and start minute, and posts the times in seconds. Success closes the screen.
 */
package com.syronex.android.ui.school;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.CurriculmBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import common.util.log.Logger;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CheckInConfigActivity extends BaseActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.isbStartTime)
    IndicatorSeekBar isbStartTime;
    @BindView(R.id.isbEndTime)
    IndicatorSeekBar isbEndTime;
    @BindView(R.id.isbDistance)
    IndicatorSeekBar isbDistance;


    /**
     * Taken from mapView in initMap. Every other map call here relies on that having run first.
     */
    AMap map;
    private UiSettings uiSettings;

    /**
     * Null until the map has loaded and addCenterMarker has run. Until then liftMarker only logs.
     */
    Marker screenMarker;
    /**
     * Latitude and longitude of the map centre, overwritten after every finished pan, zoom or
     * other camera move.
     */
    LatLng location;
    /**
     * The course read from the intent. The save handler writes the chosen values into this same
     * object before posting it.
     */
    CurriculmBean curriculum;
    /**
     * Set to true once a location event has moved the camera. After that, location events no
     * longer move it.
     */
    boolean cameraMoved = false;

    /**
     * Pins the marker to the pixel where the camera target is drawn, so it stays at the screen
     * centre while the map moves beneath it. zIndex 1 draws it over markers with a lower index. It
     * is called only from onMapLoaded.
     */
    private void addCenterMarker() {//屏幕中心添加一个 marker 区域
        LatLng target = map.getCameraPosition().target;
        Point point = map.getProjection().toScreenLocation(target);

        screenMarker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location)));
        screenMarker.setPositionByPixels(point.x, point.y);
        screenMarker.setZIndex(1);
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before getMap() and the settings
        // below are used.
        mapView.onCreate(savedInstanceState);
        mapView.setClickable(true);
        mapView.setFocusable(false);
        map = mapView.getMap();

        map.setMyLocationEnabled(true);//是否可触发定位并显示定位层
        map.setMyLocationType(AMap.LOCATION_TYPE_SHOW);

        map.setMapType(AMap.MAP_TYPE_NORMAL);//普通地图
        map.showBuildings(false);//不显示3D建筑物

        uiSettings = map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);//显示默认的定位按钮
        uiSettings.setScaleControlsEnabled(true);//控制比例尺控件是否显示
        uiSettings.setZoomControlsEnabled(false);//控制放大缩小按钮
        uiSettings.setZoomGesturesEnabled(true);//放大缩小手势
        uiSettings.setScrollGesturesEnabled(true);//滑动手势
        uiSettings.setRotateGesturesEnabled(true);//旋转手势
        uiSettings.setTiltGesturesEnabled(true);//倾斜手势
        uiSettings.setCompassEnabled(false);

        // Locating is switched off again after the location-layer settings are applied. The camera
        // is then placed from App's stored location below, not by the map's own locating.
        map.setMyLocationEnabled(false);//停止定位

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each finished camera move sets location. Until one has, the save button takes
                // the camera's target.
                location = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                liftMarker();
            }
        });
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addCenterMarker();
            }
        });
        // Zoom 19 is applied at once and then the same point is animated to. onEvent can re-centre
        // the camera one more time.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(App.getInstance().getLocation(), 19));
        map.animateCamera(CameraUpdateFactory.changeLatLng(App.getInstance().getLocation()));
    }

    /*** 跳动标记物----属性动画*/
    public void liftMarker() {
        if (screenMarker != null) {
            // The marker is pinned to a pixel, so its position is the point under the screen
            // centre.
            LatLng target = screenMarker.getPosition();
            //底图移动，我们自定义的Marker View在屏幕中的位置不变，但是anchor还是getPosition的anchor
            //这里我们将getPosition转为屏幕上的点Point，然后用屏幕上的Point对Marker上下移动
            Point targetPoint = map.getProjection().toScreenLocation(target);
            //改变Marker的Y
            targetPoint.y -= AutoSizeUtils.dp2px(CheckInConfigActivity.this, 75);

            LatLng newTarget = map.getProjection().fromScreenLocation(targetPoint);
            //屏幕上的Point转换为经纬度，MarkerAnimation需要
            TranslateAnimation translateAnimation = new TranslateAnimation(newTarget);
            //设置运动方式
            translateAnimation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    //定义y = 2x^2的运动曲线
                    if (input <= .5) {
                        // The first half climbs from 0 at input 0 to .5 at input .5; input .25
                        // gives .5 - 2 × .0625 = .375. The marker therefore rises halfway to
                        // newTarget, about 37.5 dp.
                        return (float) (.5 - 2 * (.5 - input) * (.5 - input));
                    } else {
                        // The second half falls back. Input .75 gives .5 - sqrt(.25 × .75) ≈ .067
                        // and input 1 gives .5 - .5 = 0, so the marker ends where it started.
                        return (float) (.5 - Math.sqrt((input - .5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动耗时
            translateAnimation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(translateAnimation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            // Reached when a camera move finishes before onMapLoaded has added the marker.
            Log.e("ama", "screenMarker is null");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Only the first event moves the camera, so later ones cannot pull the map away from a
        // point that was picked after it.
        if (event.type == 24576) {
            if (cameraMoved) return;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(App.getInstance().getLocation(), 19));
            map.animateCamera(CameraUpdateFactory.changeLatLng(App.getInstance().getLocation()));
            cameraMoved = true;
        }
    }

    /**
     * The MapView must receive the activity's lifecycle calls. onPause, onResume,
     * onSaveInstanceState and onDestroy are forwarded here.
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

    @OnClick({R.id.toolbarLeft, R.id.toolbarRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
            case R.id.toolbarRight:
                showLoading();
                // Needs both location, set by a finished camera move (else the camera's target),
                // and curriculum, taken from the intent extra.
                if (location == null) location = map.getCameraPosition().target;
                // curriculum must be non-null here, which means the intent must carry a
                // CurriculmBean under the key read in initData.
                curriculum.latitude = location.latitude;
                curriculum.longitude = location.longitude;
                // The seek bars give whole units: metres for distance, minutes for the two time
                // bars.
                curriculum.distance = isbDistance.getProgress();
                curriculum.checkInTimeS = computeCheckInTime(curriculum);
                // Minutes become milliseconds. Progress 15 gives 15 × 60 × 1000 = 900000 ms, which
                // is sent below as 900 s.
                curriculum.checkInStartTime = isbStartTime.getProgress() * 60 * 1000; //ms
                curriculum.checkInEndTime = isbEndTime.getProgress() * 60 * 1000;
                Logger.log(curriculum.toString());
                //服务器写法（距离开始X分钟之前可以开始签到）
                //服务器是s
                OkGo.<SportModel<CurriculmBean>>post("http://api.backend.example/api/curricula/check")
                        .tag("API_CURRICULA_CHECK")
                        .params("id", curriculum.id)
                        .params("uId", App.getInstance().getCurrentUser().objectId)
                        .params("latitude", curriculum.latitude)
                        .params("longitude", curriculum.longitude)
                        .params("checkInTime", curriculum.checkInTimeS / 1000)
                        .params("checkInStart", curriculum.checkInStartTime / 1000)
                        .params("checkInEnd", curriculum.checkInEndTime / 1000)
                        .params("distance", curriculum.distance)//meters
                        .execute(new JsonCallback2<SportModel<CurriculmBean>>() {
                            // Runs when the response parses into the model. This is the only path
                            // that closes the screen.
                            @Override
                            public void onModelSuccess(SportModel<CurriculmBean> model) {
                                hideLoading();
                                showError("添加成功");
                                finish();
                            }

                            @Override
                            public void onBadResponse(BadModel badModel) {
                                // Shows the server's message. The entered values stay on screen.
                                showError(badModel.message);
                            }
                        });
                // The screen closes on success only, so a failure shows here and can be retried.
                break;

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkin_config;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("签到配置");
        // The library replaces ${PROGRESS} with the current value, so the bubble reads, for
        // example, "30 分钟".
        isbStartTime.setIndicatorTextFormat("${PROGRESS} 分钟");
        isbEndTime.setIndicatorTextFormat("${PROGRESS} 分钟");
        isbDistance.setIndicatorTextFormat("${PROGRESS} 米");

        isbStartTime.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Labels update live while dragging. Starting and stopping a drag need no action.
                tvStartTime.setText("课程开始前:" + seekParams.progress + "分钟");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        isbEndTime.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tvEndTime.setText("开始后:" + seekParams.progress + "分钟");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        isbDistance.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tvDistance.setText(seekParams.progress + "米");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // Sets the labels from the initial progress, so they are right before the first drag.
        tvStartTime.setText("课程开始前:" + isbStartTime.getProgress() + "分钟");
        tvEndTime.setText("开始后:" + isbEndTime.getProgress() + "分钟");
        tvDistance.setText(isbDistance.getProgress() + "米");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initMap runs before curriculum is read. Only the save handler uses curriculum, and that
        // runs later on a tap.
        initMap(savedInstanceState);
        // A missing extra leaves curriculum null.
        curriculum = (CurriculmBean) getIntent().getSerializableExtra("extra_mdoel");
    }

    /** 根据星期几计算开课时间 */
    private long computeCheckInTime(CurriculmBean model) {
        // Returns the epoch milliseconds of the next class: the next date that falls on
        // model.week, plus model.startMinute minutes from that date's start as DOT_DATE_FORMAT
        // reads it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so today is 0 for Sunday through 6 for
        // Saturday. This is the numbering model.week is compared with.
        int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (today < 0) {
            today = 7;
        }

        // The day offsets are int products. The largest, 7 days, is 604800000 ms and fits in an
        // int.
        long curMillis = System.currentTimeMillis();
        Logger.log(" week " + model.week + " 当前 " + today + " 需要添加 " + (model.week > today ? model.week - today : model.week + (7 - today)));
        // A course weekday later than today adds the difference. The same or an earlier weekday
        // wraps to next week. For example, on Wednesday (today = 3), week 5 adds 2 days, week 3 adds 7
        // days and week 1 adds 5 days.
        curMillis += model.week > today
                ? (model.week - today) * 24 * 60 * 60 * 1000
                : (7 - today + model.week) * 24 * 60 * 60 * 1000;

        long time = System.currentTimeMillis();
        try {
            // Formatting and parsing back keeps only the fields the format holds, which drops the
            // time of day if it holds just the date. startMinute is then added; for example, 510
            // adds 30600000 ms.
            String dayDate = AppUtils.DOT_DATE_FORMAT.format(new Date(curMillis));
            time = AppUtils.DOT_DATE_FORMAT.parse(dayDate).getTime();
            time += model.startMinute * 60 * 1000;
        } catch (ParseException e) {
            // On a parse failure, time stays at the current moment with no startMinute added.
            e.printStackTrace();
        }
        return time;
    }
}
