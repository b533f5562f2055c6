/*
 * Shows one finished sport record: its route on an AMap map, plus distance, time, calories, pace,
 * per-kilometre splits, and cadence and altitude charts, with a row for binding the record to a
 * plan. initData creates the map and reads the SportRecordBean from the intent; initView reads
 * that bean, so it needs initData to have run first. initView parses the route, step, altitude and
 * split strings into fields, fills the views, and closes the screen when fewer than two route
 * points exist. Once the map reports it has loaded, fitCameraToRoute frames pathPoints, adds the
 * start marker, draws the gradient polyline and slides a marker along the route, replacing it with
 * the end marker when it arrives. Tapping the plan row posts a bind request; on success the record
 * is marked bound and the plan progress text is refreshed.
 */
package com.syronex.android.ui.sport;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuilder;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.CrossKmPointBean;
import com.syronex.android.bean.PlanRecord;
import com.syronex.android.bean.SportRecordBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.GradientColorGenerator;
import com.syronex.android.util.GsonUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.util.LinePathAnimator;
import com.syronex.android.util.MarkerAnimator;
import com.syronex.android.views.RecordPathView;
import com.syronex.android.views.progress.MagicProgressBar;
import com.syronex.android.views.suitlines.SuitLinePoint;
import com.syronex.android.views.suitlines.SuitLines;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import common.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SportRecordMapActivity extends BaseActivity {


    /**
     * 地图
     */
    @BindView(R.id.mapLayout)
    RelativeLayout mapLayout;
    /**
     * Built in code by initMap rather than bound from the layout, then added to mapLayout; the
     * lifecycle overrides below forward to it.
     */
    MapView mapView;
    /**
     * Taken from mapView in initMap; every marker and polyline on this screen is added through it.
     */
    AMap aMap;
    /**
     * 步频
     */
    @BindView(R.id.stepLineChart)
    SuitLines stepLineChart;
    @BindView(R.id.tvSchoolPlan)
    TextView tvSchoolPlan;
    @BindView(R.id.ivUploadPlan)
    ImageView ivUploadPlan;
    @BindView(R.id.llSchoolPlan)
    LinearLayout llSchoolPlan;
    private UiSettings uiSettings;
    /**
     * 由若干个点描述的线路
     */
    Polyline routePolyline;
    /**
     * Set from the intent extra in initData. A status of 1 means the record is already bound to a
     * plan, as checked in onViewClicked and set by bindPlan.
     */
    SportRecordBean sportRecord;
    private Marker startMarker;
    private Marker locationMarker;
    private Marker endMarker;
    @BindView(R.id.recordPathView)
    RecordPathView recordPathView;
    /**
     * 路线上的点
     */
    private List<LatLng> pathPoints = new ArrayList<>();

    /**
     * 路线中心点
     */
    private LatLng centerPoint = null;
    @BindView(R.id.altitudeSuitlines)
    SuitLines altitudeSuitlines;
    @BindView(R.id.llStepCard)
    CardView llStepCard;
    @BindView(R.id.speedContainer)
    LinearLayout speedContainer;
    @BindView(R.id.tvStepFrequency)
    TextView tvStepFrequency;
    @BindView(R.id.tvAltitude)
    TextView tvAltitude;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvCalorie)
    TextView tvCalorie;
    @BindView(R.id.tvCreatedAt)
    TextView tvCreatedAt;
    @BindView(R.id.ivMapType)
    ImageView ivMapType;
    @BindView(R.id.userLayout)
    View userLayout;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rivUserAvatar)
    ImageView rivUserAvatar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;

    /**
     * Replaces pathPoints with a smoothed copy before animating, so anything that reads pathPoints
     * afterwards sees the smoothed list.
     */
    private void prepareRoute() {
        // 平滑路线点
        pathPoints = AppUtils.smoothLatLngPath(pathPoints);
        // 开始动画路线
        animateAlongRoute(pathPoints);
    }

    /**
     * Builds one polyline with a colour per point. The generator is sized to the point count, so
     * the colours run from startColor at the first point to endColor at the last, and colorList
     * stays the same length as the point list.
     */
    private void drawGradientRoute() {

        int startColor = Color.parseColor("#ff7e16");
        int endColor = Color.parseColor("#fec047");
        GradientColorGenerator gradientColorGenerator = new GradientColorGenerator(pathPoints.size(), startColor, endColor);
        List<Integer> colorList = new ArrayList<>();
        PolylineOptions polylineOptions = new PolylineOptions();
        for (int i = 0; i < pathPoints.size(); i++) {
            polylineOptions.add(pathPoints.get(i));
            colorList.add(gradientColorGenerator.nextColor());
        }
        polylineOptions.width(12).lineCapType(PolylineOptions.LineCapType.LineCapRound).lineJoinType(PolylineOptions.LineJoinType.LineJoinRound).useGradient(true).colorValues(colorList).zIndex(10);
        routePolyline = aMap.addPolyline(polylineOptions);
    }

    /**
     * sportRecord.points is a flat comma list of alternating latitude and longitude, so
     * "30.1,120.2,30.2,120.3" gives two LatLngs. The integer division split.length / 2 drops a
     * trailing unpaired value. The method starts a new list, so earlier points are discarded, and
     * points must be non-null.
     */
    private void loadPathPoints() {

        Logger.log(sportRecord.crossKmPoints);
        String[] split = sportRecord.points.split(",");
        pathPoints = new ArrayList<>();
        float latitude, longitude;

        for (int i = 0; i < split.length / 2; i++) {
            latitude = AppUtils.parseFloatSixDecimals(split[2 * i]);
            longitude = AppUtils.parseFloatSixDecimals(split[2 * i + 1]);
            pathPoints.add(new LatLng(latitude, longitude));
        }
        Logger.log("跑步距离"+sportRecord.distance+"  点数 "+pathPoints.size());
    }

    /**
     * Reads the current camera position and projects its target to screen coordinates; the results
     * stay in local variables and nothing on the map changes.
     */
    private void logCameraState() {

        LatLng target = aMap.getCameraPosition().target;
        float zoom = aMap.getCameraPosition().zoom;
        float bearing = aMap.getCameraPosition().bearing;
        float tilt = aMap.getCameraPosition().tilt;
        float zoom1 = aMap.getCameraPosition().zoom;
        LatLng carPosition = aMap.getCameraPosition().target;
        aMap.getProjection().toScreenLocation(carPosition);
    }

    /**
     * Runs from onMapLoaded, after initView has filled pathPoints. The padding is derived from
     * statusBarHeight, which holds 750 mm-units converted to pixels: left, right and top each get
     * a sixth of it, and the bottom gets the screen height minus 0.8 of it. For a 1500 px
     * reference on a 2000 px screen that is 250, 250, 250 and 800, keeping the route in the upper
     * part of the map.
     */
    private void fitCameraToRoute() {
        int statusBarHeight = AutoSizeUtils.mm2px(activity, 750);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 构建包含所有路线点的边界
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < pathPoints.size(); i++) {
            builder.include(pathPoints.get(i));
        }
        // With exactly two points the camera is not moved, but the markers, polyline and animation
        // below still run.
        if (pathPoints.size() > 2) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), statusBarHeight / 6, statusBarHeight / 6, statusBarHeight / 6, (int) (screenHeight - statusBarHeight * 0.8)));
        }
        addStartMarker();
        drawGradientRoute();
        // animateAlongRoute writes into the list it is given, and here that list is pathPoints
        // itself. This call therefore comes after the polyline has been built from it.
        animateAlongRoute(pathPoints);
    }

    /**
     * Projects each consecutive pair of route points to screen pixels and gives the segments to
     * recordPathView, so n points make n-1 segments. The projection depends on the current camera,
     * so the pixels only match the map if the camera has already settled.
     */
    private void drawPathSegments() {
        LinePathAnimator animator = new LinePathAnimator();
        animator.setDuration(5000); // 动画持续5秒

        for (int i = 0; i < pathPoints.size() - 1; i++) {
            LatLng startRaw = pathPoints.get(i);
            LatLng endRaw = pathPoints.get(i + 1);
            Point start = aMap.getProjection().toScreenLocation(startRaw);
            Point end = aMap.getProjection().toScreenLocation(endRaw);
            Log.d(tag, "start point x:" + start.x + "  y:" + start.y);
            Log.d(tag, "end point x:" + end.x + "  y:" + end.y);
            Log.d(tag, "---------------------------------------------------");
            animator.addSegment(start, end, Color.rgb(0, 255, 127), Color.rgb(255, 255, 0)); // 绿色到黄色的渐变
        }
        recordPathView.setPath(animator);
    }


    /**
     * Called from the slide animation's listener once the moving marker reaches the end of the
     * route; it uses the last point of pathPoints.
     */
    private void addEndMarker() {
        LatLng end = pathPoints.get(pathPoints.size() - 1);
        MarkerOptions markerOption = new MarkerOptions()
                .title("终点")
                .position(end)
                .anchor(0.5f, 0.5f)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_end))));


        endMarker = aMap.addMarker(markerOption);
        MarkerAnimator.animateMarker(endMarker);
    }

    /**
     * pathPoints.get(0) needs a non-empty list; initView closes the screen before this when fewer
     * than two points were loaded.
     */
    private void addStartMarker() {
        LatLng start = pathPoints.get(0);

        MarkerOptions markerOption = new MarkerOptions()
                .title("起始点")
                .position(start)
                .anchor(0.5f, 0.5f)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_begin))));


        startMarker = aMap.addMarker(markerOption);

        MarkerAnimator.animateMarker(startMarker);
    }

    // 海拔数据
    List<Float> altitudes = new ArrayList<>();


    /**
     * Written by parseAltitudes; the starting zeros never survive, because the first sample
     * overwrites both.
     */
    float minAltitude = 0, maxAltitude = 0;

    private float parseAltitudes(String altitude) {
        // Fills altitudes and the record's min/max. The returned value is maxAltitude (cast to int)
        // minus minAltitude, and it is shown as the climb figure. Both start from the first value.
        String[] split = altitude.split(",");
        for (int i = 0; i < split.length; i++) {
            // A part that is not a number, such as the empty piece between two adjacent commas,
            // throws here, and nothing in this method catches it. Each call also appends to
            // altitudes without clearing it.
            float v = Float.valueOf(split[i]);
            if (i == 0 || v < minAltitude) {
                minAltitude = v;
            }
            if (i == 0 || v > maxAltitude) {
                maxAltitude = v;
            }
            altitudes.add(v);
        }
        // The cast applies only to maxAltitude: with min 12.4 and max 30.9 the result is 30 - 12.4
        // = 17.6, so the climb figure can show a fraction.
        return ((int) maxAltitude - minAltitude);
    }

    // 步频数据
    List<Integer> stepCounts = new ArrayList<>();

    /**
     * Holds the divisor for the split bars. findFastestKm replaces it with 1.6 times the largest
     * split value, so the slowest split fills 1 / 1.6 = 62.5% of its bar.
     */
    int maxSpeed = 100;

    /**
     * Each sample is truncated to an int, so "170.6,172" gives 170 and 172. The try wraps the
     * whole loop, so a bad value or a null string stops parsing but keeps what was added before
     * it. An empty result hides the step card in initView.
     */
    private void parseStepCounts(String stepCount) {
        try {
            String[] split = stepCount.split(",");
            for (int i = 0; i < split.length; i++) {
                int frequency = (int) Float.parseFloat(split[i]);
                Logger.d(frequency);
                stepCounts.add(frequency);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * mapView is checked for null here only; onPause, onResume and onSaveInstanceState use it
     * directly and rely on initMap having created it.
     */
    @Override

    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Each chart gets three ARGB values of one hue with falling alpha (FF, 69, 20), passed to
     * setDefaultOneLineColor.
     */
    private int[] stepLineColors ={0xFFFEC048, 0x69FEC047,0x20FEC047};
    private int[] altitudeLineColors = {0xFFF77663, 0x69F77663, 0x20F77663};;


    @OnClick({R.id.ivBack, R.id.ivMapType,R.id.ivShare,R.id.ivUploadPlan,R.id.llSchoolPlan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMapType:
                // Toggles between satellite and normal map types and swaps the button icon with
                // each switch.
                int mapType = aMap.getMapType();
                if (mapType == AMap.MAP_TYPE_SATELLITE) {
                    ivMapType.setImageResource(R.drawable.icon_satellitemap);
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                } else {
                    ivMapType.setImageResource(R.drawable.icon_citymap);
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
                break;
            case R.id.llSchoolPlan:
                // A bound record only shows a message, so the bind request is never posted twice
                // for it.
                if (sportRecord.status == 1) {
                    showError("已绑定计划数据");
                } else {
                    bindPlan(sportRecord);
                }
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_record_map;
    }

    @Override
    protected void initView() {
        // hideLoading runs at the end of this method, after all views are filled.
        showLoading();
        PlanRecord planRecord = AppUtils.getPlanRecord();
        // updatePlanProgress reads sportRecord, so it relies on initData having set it.
        updatePlanProgress(planRecord);
        ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatar, App.getInstance().getCurrentUser().avatar);
        tvUserName.setText(AppUtils.getDisplayName(App.getInstance().getCurrentUser()));
        // The path overlay hides itself when its own animation ends.
        recordPathView.setOnAnimEnd(new RecordPathView.OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                recordPathView.setVisibility(View.GONE);
            }
        });

        // pathPoints must be loaded before the map's load callback runs fitCameraToRoute, which
        // reads it.
        loadPathPoints();
        // Fewer than two points cannot form a route, so the screen is closed and nothing more is
        // read from the record.
        if (pathPoints.size() < 2) {
            finish();
            return;
        }

        parseStepCounts(sportRecord.stepContent);
        SimplifySpanBuilder simplifySpanBuilder = new SimplifySpanBuilder("平均步频 ");
        simplifySpanBuilder.append(new SpecialTextUnit(sportRecord.averagePace + "", getResources().getColor(R.color.app_yellow_0)).setTextSize(38));
        simplifySpanBuilder.append("步/分钟");
        tvStepFrequency.setText(simplifySpanBuilder.build());

        SimplifySpanBuilder climbSpanBuilder = new SimplifySpanBuilder("累计爬升 ");
        // parseAltitudes fills the altitudes list here as a side effect, and the altitude chart
        // built below reads that list, so this line has to come first.
        climbSpanBuilder.append(new SpecialTextUnit(parseAltitudes(sportRecord.altitude) + "", getResources().getColor(R.color.app_yellow_0)).setTextSize(38));
        climbSpanBuilder.append("米");
        tvAltitude.setText(climbSpanBuilder.build());

        // crossKmPoints is a JSON array of per-km splits. An empty or null string adds no rows.
        // Any exception, including the one findFastestKm throws on an empty list, ends the loop,
        // and rows already added stay.
        if (!TextUtils.isEmpty(sportRecord.crossKmPoints)) {
            try {
                List<CrossKmPointBean> points = GsonUtils.fromJson(sportRecord.crossKmPoints, new com.google.gson.reflect.TypeToken<List<CrossKmPointBean>>() {
                }.getType());
                CrossKmPointBean fastestPoint = findFastestKm(points);
                for (int i = 0; i < points.size(); i++) {
                    CrossKmPointBean crossKmPointBean = points.get(i);
                    // Each row is inflated without a parent and then appended to speedContainer,
                    // giving one row per split in list order.
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_speed_layout, null);
                    MagicProgressBar mpbSpeed = view.findViewById(R.id.mpbSpeed);
                    TextView tvIndex = view.findViewById(R.id.tvIndex);
                    TextView tvSpeed = view.findViewById(R.id.tvSpeed);
                    TextView tvFast = view.findViewById(R.id.tvFast);
                    tvIndex.setText(String.valueOf(crossKmPointBean.distanceIndex));
                    tvSpeed.setText(AppUtils.formatDuration(crossKmPointBean.speed));
                    // The fastest-km badge is matched by distanceIndex, not by object identity.
                    // Two entries sharing an index would both show it.
                    tvFast.setVisibility(fastestPoint.distanceIndex == crossKmPointBean.distanceIndex ? View.VISIBLE : View.GONE);
                    // This must run after findFastestKm, which resets maxSpeed from the same list.
                    float percent = crossKmPointBean.speed * 1.0f / maxSpeed;
                    Logger.log("百分比:" + percent);
                    // 进度条最少显示30%
                    if (percent < 0.3) {
                        mpbSpeed.setPercent(0.3f);
                    } else {
                        mpbSpeed.setPercent(percent);
                    }
                    speedContainer.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        altitudeSuitlines.setLineForm(true);
        altitudeSuitlines.setShowYGrid(true);
        altitudeSuitlines.setCoverLine(true);
        altitudeSuitlines.setDefaultOneLineColor(altitudeLineColors);

        altitudeSuitlines.setCoverLine(1.5f);
        altitudeSuitlines.setTransY(2);
        altitudeSuitlines.setXySize(12);
        List<SuitLinePoint> slPoints = new ArrayList<>();
        // The chart starts at sample 1, so the first altitude value is not plotted. Every tenth
        // sample is labelled with i / 10; sample 30 shows "3", and the others get an empty label.
        for (int i = 1; i < altitudes.size(); i++) {
            if (i % 10 == 0) {
                SuitLinePoint suitLinePoint = new SuitLinePoint(altitudes.get(i), i / 10 + "");
                slPoints.add(suitLinePoint);
            } else {
                SuitLinePoint suitLinePoint = new SuitLinePoint(altitudes.get(i), "");
                slPoints.add(suitLinePoint);
            }
        }
        altitudeSuitlines.setData(slPoints);

        stepLineChart.setLineForm(true);//设置是否展示为贝塞尔曲线
        stepLineChart.setShowYGrid(true);//是否显示Y轴网格
        stepLineChart.setCoverLine(true);//设置是否画覆盖线
        stepLineChart.setDefaultOneLineColor(stepLineColors);//设置默认单条线的颜色

        stepLineChart.setCoverLine(1.5f);//线的宽度
        stepLineChart.setTransY(2);//展示在Y坐标上的偏移量
        stepLineChart.setXySize(12);//设置文字大小
        List<SuitLinePoint> stepSlPoints = new ArrayList<>();
        // labelStep spaces the step chart labels the same way. With labelStep 5, sample 15 is labelled "3".
        int labelStep = AppUtils.calculatePageCount(stepCounts.size());
        // Like the altitude loop, this skips the first step sample.
        for (int i = 1; i < stepCounts.size(); i++) {
            if (i % labelStep == 0) {
                SuitLinePoint suitLinePoint = new SuitLinePoint(stepCounts.get(i), i / labelStep + "");
                stepSlPoints.add(suitLinePoint);
            } else {
                SuitLinePoint suitLinePoint = new SuitLinePoint(stepCounts.get(i), "");
                stepSlPoints.add(suitLinePoint);
            }
        }
        stepLineChart.setData(stepSlPoints);
        userLayout.bringToFront();
        tvDistance.setText(AppUtils.formatKilometers(sportRecord.distance));
        tvDuration.setText(AppUtils.formatElapsedHms(sportRecord.duration));
        // Calories are derived from the distance alone.
        tvCalorie.setText(AppUtils.calcCalories(sportRecord.distance) + "");
        tvSpeed.setText(AppUtils.formatDuration(sportRecord.averageSpeed));
        tvCreatedAt.setText(sportRecord.created_at);
        // The step card shows only when at least one step sample was parsed.
        if (stepCounts.size() == 0) {
            llStepCard.setVisibility(View.GONE);
        } else {
            llStepCard.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sizes the map container to the full display in pixels before the map view is added to
        // it.
        mapLayout.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
        initMap(savedInstanceState);
        // The extra key must match the one the sender uses. The map is created before this line,
        // but its load callback fires later and reads only pathPoints.
        sportRecord = (SportRecordBean) getIntent().getSerializableExtra("extra_mdoel");
    }

    /**
     * Scans every split once, tracking both the smallest and the largest value. An empty list
     * throws at points.get(0), which initView's catch absorbs.
     */
    private CrossKmPointBean findFastestKm(List<CrossKmPointBean> points) {
        CrossKmPointBean fastestPoint = points.get(0);
        float smallestSpeed = fastestPoint.speed;
        float largestSpeed = fastestPoint.speed;
        for (int i = 0; i < points.size(); i++) {
            CrossKmPointBean crossKmPointBean = points.get(i);
            // The strict < keeps the first entry on ties. The returned bean is the one with the
            // smallest speed value, which holds the seconds taken for that km.
            if (points.get(i).speed < smallestSpeed) {
                smallestSpeed = crossKmPointBean.speed;
                fastestPoint = crossKmPointBean;
            }
            if (points.get(i).speed > largestSpeed) {
                largestSpeed = crossKmPointBean.speed;
            }
        }
        // Side effect on shared state: initView divides each split by this value, so it must be
        // reset before the bars are sized.
        this.maxSpeed = (int) (largestSpeed * 1.6);
        return fastestPoint;
    }

    /**
     * Adds a marker with the my-location icon at the given point and keeps it in locationMarker.
     */
    private void addLocationMarker(LatLng startLoc) {
        MarkerOptions markerOption = new MarkerOptions()
                .title("locationPoint")
                .position(startLoc)
                .anchor(0.5f, 0.5f)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_mylocation))));


        locationMarker = aMap.addMarker(markerOption);
    }

    /**
     * Slides a marker along path. It finds the route point nearest to the path's first point,
     * writes that first point into the list at the found index, and animates from there to the
     * end. The write changes the caller's list in place, and subList is a view of it.
     */
    private void animateAlongRoute(List<LatLng> path) {
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_mylocation));
        LatLng drivePoint = path.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(path, drivePoint);
        path.set(pair.first, drivePoint);
        List<LatLng> subList = path.subList(pair.first, path.size());

        smoothMarker.setPoints(subList);

        smoothMarker.setTotalDuration(3);//3秒跑完全程
        smoothMarker.startSmoothMove();
        // 监听移动状态
        smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(final double distance) {
                if (distance == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            smoothMarker.removeMarker();
                            addEndMarker();
                        }
                    });
                }
            }
        });
    }

    /**
     * MapView.onCreate gets the saved state before getMap is called, and the lifecycle overrides
     * keep forwarding to this view. The route is drawn only from the load callback, once the map
     * has a size and a projection.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = new MapView(SportRecordMapActivity.this);
        mapView.onCreate(savedInstanceState);
        mapView.setClickable(true);
        mapView.setFocusable(false);
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.showBuildings(false);




        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        uiSettings.setScaleControlsEnabled(true);


        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setCompassEnabled(false);

        uiSettings.setLogoLeftMargin(-200);
        uiSettings.setLogoBottomMargin(-200);
        mapLayout.addView(mapView);
        aMap.setMyLocationEnabled(false);

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

                // The first camera fit, the start marker, the polyline and the slide animation all
                // start from here.
                fitCameraToRoute();
            }
        });


    }




    /**
     * 根据点和偏移量计算经纬度
     */
    public static LatLng offsetLatLng(float distance, LatLng start, double azimuth) {
        // 每度纬度约111公里
        double KM_PER_DEGREE = 111;
        double radiansAzimuth = Math.PI * azimuth / 180.0;
        double latitude = start.latitude + (Math.cos(radiansAzimuth) * distance) / KM_PER_DEGREE;
        double longitude = start.longitude + (distance * Math.sin(radiansAzimuth)) / (KM_PER_DEGREE * Math.cos(Math.PI * (start.latitude) / 180));
        return new LatLng(latitude, longitude);
    }

    /**
     * 计算矩形边界
     */
    public List<LatLng> computeBoundingBox(List<LatLng> points) {
        List<LatLng> boundingBox = new ArrayList<>();
        double minLat = 0;
        double maxLat = 0;
        double minLng = 0;
        double maxLng = 0;
        for (LatLng point : points) {
            if (minLat == 0) {
                minLat = point.latitude;
                maxLat = point.latitude;
                minLng = point.longitude;
                maxLng = point.longitude;
            }
            if (point.latitude > maxLat) {
                maxLat = point.latitude;
            }
            if (point.latitude < minLat) {
                minLat = point.latitude;
            }
            if (point.longitude > maxLng) {
                maxLng = point.longitude;
            }
            if (point.longitude < minLng) {
                minLng = point.longitude;
            }
        }
        boundingBox.add(new LatLng(minLat, maxLng)); // bottom-right vertex
        boundingBox.add(new LatLng(maxLat, maxLng)); // top-right vertex
        boundingBox.add(new LatLng(maxLat, minLng)); // top-left vertex
        boundingBox.add(new LatLng(minLat, minLng)); // bottom-left vertex
        double centerLat = (minLat + maxLat) / 2;
        double centerLng = (minLng + maxLng) / 2;
        centerPoint = new LatLng(centerLat, centerLng);
        return boundingBox;
    }


    /**
     * Posts the record id, plan id and user id. On success it marks the local record bound, stores
     * the returned PlanRecord and redraws the progress row from it, so a second tap only shows the
     * bound message.
     */
    private void bindPlan(SportRecordBean sportRecordBean) {
        showLoading();
        OkGo.<SportModel<PlanRecord>>post("http://test.server.example/api/sport/record/bind")
                .tag("API_USER_SPORT_BIND_PLAN")
                .params("sId", sportRecordBean.id)
                .params("pId", sportRecordBean.pId)
                .params("uId", sportRecordBean.uId)
                .execute(new JsonCallback2<SportModel<PlanRecord>>() {
                    @Override
                    public void onBadResponse(BadModel badModel) {
                        showError(badModel.message);
                    }

                    @Override
                    public void onModelSuccess(SportModel<PlanRecord> sportModel) {
                        hideLoading();
                        sportRecord.status = 1;
                        AppUtils.savePlanRecord(sportModel.data);
                        updatePlanProgress(sportModel.data);

                    }
                });
    }

    /**
     * 上传改变的记录数据
     */
    private void uploadRecord(SportRecordBean sportRecord) {
        // Posts the record's points string; a successful reply shows a message and closes the
        // screen.
        OkGo.<SportModel<String>>post("http://test.server.example/api/sport/record/update")
                .tag("API_USER_SPORT_UPDATE_RECORD")
                .params("points", sportRecord.points)
                .execute(new JsonCallback2<SportModel<String>>() {
                    @Override
                    public void onModelSuccess(SportModel<String> model) {


                        showError("运动结束");
                        finish();
                    }

                    @Override
                    public void onBadResponse(BadModel badModel) {

                    }
                });
    }

    /**
     * The plan row shows only when a plan record exists, the record has a positive pId and its
     * type is not 1; otherwise the whole row is hidden.
     */
    private void updatePlanProgress(PlanRecord planRecord) {
        if (planRecord != null && sportRecord.pId > 0 && sportRecord.type != 1) {
            // The percentage is truncated, so 2.5 of 10 gives 25. The division is floating-point,
            // so a zero totalDistance does not throw: a nonzero curDistance gives
            // Integer.MAX_VALUE after the cast, and a zero one gives 0.
            int percent = (int) (planRecord.curDistance * 1.0f / planRecord.totalDistance * 100);
            tvSchoolPlan.setText("校园计划任务已完成" + percent + "%");
            // Status 0 shows the upload icon; any other status shows the uploaded icon.
            if (sportRecord.status == 0) {
                ivUploadPlan.setImageResource(R.drawable.icon_upload);
            } else {
                ivUploadPlan.setImageResource(R.drawable.icon_uploadsuccess);
            }

        } else {
            llSchoolPlan.setVisibility(View.GONE);
        }
    }
}
