/*
 * Shows a map screen that plots a fixed list of coordinates as screen-space line segments for an
 * animated path view, above a list with two inflated header views. initData sizes the map
 * container to the display and creates the map. initView then builds the path through the map's
 * projection and hands it to recordPathView, so the map must exist before the path is drawn. The
 * activity forwards its lifecycle callbacks to the MapView and closes on back press.
 */
package com.syronex.android.ui.sport;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.SportRecordBean;
import com.syronex.android.bean.UserBean;
import com.syronex.android.util.LinePathAnimator;
import com.syronex.android.views.RecordPathView;

import java.util.ArrayList;
import java.util.List;

public class SportRecordMapTestActivity extends BaseActivity {

    @BindView(R.id.mapLayout)
    RelativeLayout mapLayout;
    @BindView(R.id.recordPathView)
    RecordPathView recordPathView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initMap rather than taken from the layout, then placed inside mapLayout.
     */
    MapView mapView;
    /**
     * Collects the segments built by drawRoute and is handed to recordPathView.
     */
    LinePathAnimator path;
    AMap aMap;
    private UiSettings uiSettings;
    SportRecordBean sportRecord;

	/*渐变颜色 主级*/
    private int[] gradientColorsPrimary = {0xFFFEC048, 0x69FEC047, 0x20FEC047};
	/*渐变颜色 次级*/
    private int[] gradientColorsSecondary = {0xFFF77763, 0x69F77763, 0x20F77763};


    /**
     * Turns consecutive coordinate pairs into screen segments. For the 18 fixed points the loop
     * runs i = 0..16, giving 17 segments, each from point i to i+1 and each given the same two
     * colors. It reads points.get(0), so the list needs at least one point, and it uses aMap,
     * which initMap must already have set.
     */
    private void drawRoute() {
        List<LatLng> points = loadTrackPoints();
        LatLng first = new LatLng(points.get(0).latitude, points.get(0).longitude);
        // The camera is centred on the first point at zoom 17 before any point is projected,
        // because toScreenLocation maps through the current camera. Points projected under another
        // camera would misplace the path.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 17));

        Log.d(tag, "points size" + points.size());

        for (int i = 0; i < points.size() - 1; i++) {
            LatLng latLng = points.get(i);
            LatLng p = points.get(i + 1);
            Point from = aMap.getProjection().toScreenLocation(latLng);
            Point to = aMap.getProjection().toScreenLocation(p);
            path.addSegment(from, to,
                    Color.rgb(0x00, 0xFF, 0x7F),
                    Color.rgb(0xFF, 0xFF, 0x00));
        }
    }

    /**
     * Builds a new list on every call, so a caller may change it without affecting later calls.
     */
    private List<LatLng> loadTrackPoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(32.025711, 118.853071));
        points.add(new LatLng(32.026130, 118.853055));
        points.add(new LatLng(32.026794, 118.853050));
        points.add(new LatLng(32.027344, 118.852991));
        points.add(new LatLng(32.027339, 118.852486));
        points.add(new LatLng(32.027135, 118.852411));
        points.add(new LatLng(32.027108, 118.851960));
        points.add(new LatLng(32.026935, 118.851826));
        points.add(new LatLng(32.026698, 118.851799));
        points.add(new LatLng(32.026466, 118.851794));
        points.add(new LatLng(32.026177, 118.851827));
        points.add(new LatLng(32.025904, 118.851859));
        points.add(new LatLng(32.025763, 118.852014));
        points.add(new LatLng(32.025759, 118.852358));
        points.add(new LatLng(32.025941, 118.852578));
        points.add(new LatLng(32.026373, 118.852637));
        points.add(new LatLng(32.027078, 118.852390));
        points.add(new LatLng(32.027055, 118.851993));

        return points;
    }

    /**
     * Builds the map view in code and passes savedInstanceState to MapView.onCreate, which the map
     * needs before use. It applies fixed map and UI settings, then adds the view to mapLayout.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = new MapView(this);
        mapView.onCreate(savedInstanceState);
        mapView.setClickable(true);
        mapView.setFocusable(false);
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(false);// 可触发定位并显示当前位置
        aMap.setMyLocationType(AMap.LOCATION_TYPE_SHOW);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.showBuildings(false);
        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        uiSettings.setScaleControlsEnabled(true);// 显示默认的比例尺控件
        uiSettings.setZoomControlsEnabled(false);// 隐藏默认的缩放按钮
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setCompassEnabled(false);
        mapLayout.addView(mapView);
        //小蓝点
        aMap.setMyLocationEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sizes the map container to the full display in pixels before the map is added, for
        // example 1080 by 2340 on such a screen.
        mapLayout.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
        // Sets aMap, which drawRoute in initView relies on.
        initMap(savedInstanceState);
        sportRecord = new SportRecordBean();
    }


    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish.
        finish();
    }

    @Override
    protected void onDestroy() {
        // MapView needs each activity lifecycle call forwarded to it. The null check covers the
        // case where initMap never ran.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the map together with the activity.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the map together with the activity.
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its state into the same bundle that initMap later passes to
        // MapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {

        // A fresh path is made on each call and filled by drawRoute before recordPathView receives
        // it.
        path = new LinePathAnimator();
        drawRoute();
        recordPathView.setPath(path);
        // The end-of-animation callback does nothing.
        recordPathView.setOnAnimEnd(new RecordPathView.OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
            }
        });
        // Starts with no items. Header views appear in the order added: the empty header first,
        // then the inflated activity_sport_record_map layout.
        BaseQuickAdapter adapter = new FollowAdapter(R.layout.item_fans_layout, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        adapter.addHeaderView(LayoutInflater.from(activity).inflate(R.layout.layout_header_empty, null));
        adapter.addHeaderView(LayoutInflater.from(activity).inflate(R.layout.activity_sport_record_map, null));
    }


    /**
     * Binds each UserBean to a row with its relation label and nickname, and registers the
     * relation label for child clicks.
     */
    public class FollowAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
        public FollowAdapter(int layoutResId, @Nullable List<UserBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBean item) {
            helper.setText(R.id.tvRelation, relationText(item.relation)).setText(R.id.tvNickname, item.nickname);
            // Lets a child-click listener set on the adapter receive taps on the relation label.
            helper.addOnClickListener(R.id.tvRelation);
        }

        /**
         * Relations 1 and 2 get their own labels. Any other value, including 0 or a negative
         * number, falls to the default label.
         */
        private String relationText(int relation) {
            switch (relation) {
                case 1:
                    return "已关注";
                case 2:
                    return "相互关注";
                default:
                    return "未关注";
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain mapLayout, recordPathView and recyclerView, which the binding
        // class requires.
        return R.layout.activity_sport_record_test_map;
    }

}
