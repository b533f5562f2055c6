/*
 * Lets an admin edit a plan's cross points on a map and save them. initData sets up the map and
 * reads the plan from the intent. When the map has loaded, a centre pin is placed and the plan's
 * stored points are added. Each finished camera move records the new centre and makes the pin hop.
 * The add button appends a point there, a row tap renames a point and a long press deletes one,
 * each through a dialog. Save posts the adapter's rows as JSON with the plan id. The adapter's
 * data and crossMarkers must change together, index for index, because rename and delete find a
 * row's marker by position.
 */
package com.syronex.android.ui.admin;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.CrossLatLng;
import com.syronex.android.bean.PlanRecord;
import com.syronex.android.util.GsonUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.util.MarkerAnimator;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Edits the cross points of one plan on a map. Each point is both a titled marker and an adapter
 * row, and crossMarkers holds the markers in row order.
 */
public class PlanConfigActivity extends BaseActivity {
    /**
     * Holds the rows. Its data list is exactly what serializeCrossPoints sends on save, so renames
     * must be written into these objects.
     */
    CrossPointAdapter adapter;
    /**
     * Read from the "extra_mdoel" extra in initData. Its crossPoints JSON seeds the list and its
     * id names the plan on save.
     */
    PlanRecord plan;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Set in initMap from mapView. Every other map call relies on it being non-null.
     */
    AMap aMap;
    private UiSettings uiSettings;

    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set once a type 24576 event has recentred the map. After that, such events no longer
     * recentre it.
     */
    boolean mapMoved = false;

    /** The cross points' markers, at their rows' positions. */
    List<Marker> crossMarkers = new ArrayList<>();

    /**
     * The screen-centre pin. It is null until the map has loaded, and animateMarkerDrop only logs
     * while it is null.
     */
    Marker centerMarker;

    /**
     * Converts the camera target to screen pixels and places the pin by pixel position. z-index 1
     * draws it above markers with a lower z-index.
     */
    private void addCenterMarker() {
        LatLng centerLatLng = aMap.getCameraPosition().target;
        Point centerPoint = aMap.getProjection().toScreenLocation(centerLatLng);
        centerMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location)));
        centerMarker.setPositionByPixels(centerPoint.x, centerPoint.y);
        centerMarker.setZIndex(1);
    }

    /**
     * Map target after the last finished camera move. It stays null until one finishes, and the
     * add button places new points here (at the camera's target while it is null).
     */
    LatLng center;

    /**
     * The rows carry any names changed by renameCrossPoint, so the JSON reflects the list as the
     * user sees it.
     */
    private String serializeCrossPoints() {
        return GsonUtils.toJson(adapter.getData());
    }

    /**
     * Each parsed point goes through addCrossPoint, so markers and rows are created in the same
     * order. Any exception while parsing or adding is caught and the user is asked to add points
     * instead. Points added before the failure stay in place.
     */
    private void loadCrossPoints() {
        try {
            List<CrossLatLng> latLngList = GsonUtils.fromJson(plan.crossPoints, new TypeToken<List<CrossLatLng>>() {
            }.getType());
            for (int i = 0; i < latLngList.size(); i++) {
                addCrossPoint(latLngList.get(i));
            }
        } catch (Exception e) {
            showError("请添加途径点");
        }
    }

    /**
     * Lifts the pin by 75 dp on screen and brings it back. The target is found by shifting the
     * pin's screen point up and converting it back to a map position.
     */
    public void animateMarkerDrop() {
        if (centerMarker != null) {
            LatLng latLngFirst = centerMarker.getPosition();
            Point pointFirst = aMap.getProjection().toScreenLocation(latLngFirst);
            // A smaller y is higher on screen. dp2px turns the 75 dp into this device's pixels.
            pointFirst.y -= AutoSizeUtils.dp2px(this, 75);
            LatLng endLatLng = aMap.getProjection().fromScreenLocation(pointFirst);

            TranslateAnimation animation = new TranslateAnimation(endLatLng);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The first half rises quadratically, from fraction 0 at input 0 to 0.5 at
                        // input 0.5. For example, input 0.25 gives 0.5 − 2·0.0625 = 0.375.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // The second half falls back to 0 at input 1, since 0.5 − √(0.5·0.5) = 0.
                        // So the pin climbs to half of the 75 dp offset, about 37.5 dp, and lands
                        // where it started.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            animation.setDuration(600);
            centerMarker.setAnimation(animation);
            centerMarker.startAnimation();

        } else {
            // Reached when a camera move finishes before the map has loaded.
            Log.e("ama", "screenMarker is null");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The generated binding's unbind sets mapView to null, hence the check before forwarding
        // destroy.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onEvent(MessageEvent e) {
        super.onEvent(e);
        // Recentres on the location held by App at zoom 19, on the first such event only.
        if (e.type == 24576) {
            if (mapMoved) {
                return;
            }
            // The jump sets zoom 19 at once. changeLatLng then pans to the same point without
            // altering that zoom.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(App.getInstance().getLocation(), 19));
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(App.getInstance().getLocation()));
            mapMoved = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is forwarded the activity's pause, resume, save and destroy calls so it
        // follows the activity's lifecycle.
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

    @OnClick({R.id.toolbarLeft, R.id.toolbarRight, R.id.tvAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
            case R.id.toolbarRight:
                // Saving an empty list is refused before any request is made.
                if (adapter.getData().size() == 0) {
                    showError("途径点为空");
                    return;
                }
                showLoading();
                // Sends the plan id and the JSON of every current row. The tag groups the request
                // so OkGo can cancel it by tag.
                OkGo.<SportModel<PlanRecord>>post("http://test.api.example/api/plan/cross/update")
                        .tag("API_PLAN_CROSS_UPDATE")
                        .params("id", plan.id)
                        .params("crossPoints", serializeCrossPoints())
                        .execute(new JsonCallback2<SportModel<PlanRecord>>() {
                            @Override
                            public void onModelSuccess(SportModel<PlanRecord> model) {
                                hideLoading();
                                showError("添加成功");
                            }

                            @Override
                            public void onBadResponse(BadModel m) {
                                showError(m.message);
                            }
                        });
                break;
            case R.id.tvAdd:
                // center stays null until the first camera move finishes. Until then the camera's
                // current target is used.
                addCrossPointAt(center != null ? center : aMap.getCameraPosition().target);
                break;
        }
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("配置途径点");
        // A null list gives the adapter an empty list of its own to fill.
        adapter = new CrossPointAdapter(R.layout.item_cross_point, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.line_divider_red));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                new MaterialDialog.Builder(activity)
                        .title("修改途径点名称")
                        .input("请输入名称", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            }
                        }).positiveText("确定").negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The input callback does nothing, so the name is read from the
                                // dialog's edit text when confirmed.
                                String name = dialog.getInputEditText().getText().toString();
                                // An empty name only shows a prompt and nothing is renamed.
                                if (TextUtils.isEmpty(name)) {
                                    showError("请输入");
                                } else {
                                    // position is the row tapped when the dialog opened. It
                                    // indexes both the rows and crossMarkers.
                                    renameCrossPoint(position, name, PlanConfigActivity.this.adapter.getData().get(position));
                                }
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new MaterialDialog.Builder(activity)
                        .title("删除该途径点")
                        .positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Deletion happens only after confirmation, using the row position from
                        // the long press.
                        removeCrossPoint(position, PlanConfigActivity.this.adapter.getData().get(position));
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
                return false;
            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        // The map view is given the saved state before getMap is called and the map is configured.
        mapView.onCreate(savedInstanceState);
        mapView.setClickable(true);
        mapView.setFocusable(false);
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(true);// 显示定位层并且可以触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 地图模式
        aMap.showBuildings(false);
        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);// 显示默认的定位按钮
        uiSettings.setScaleControlsEnabled(true);// 显示比例尺控件
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setCompassEnabled(false);
        aMap.setMyLocationEnabled(false);// 取消定位
        // The listeners are registered before the initial camera move below, so that move's finish
        // also records center.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // A fresh LatLng copies the finished target for the add button to use.
                center = new LatLng(position.target.latitude, position.target.longitude);
                animateMarkerDrop();
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The pin is placed before the stored points load. Both need the loaded map, and
                // loading also needs plan.
                addCenterMarker();
                loadCrossPoints();
            }
        });
        // The initial view is the location held by App at zoom 19, the same view as the type 24576
        // event.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(App.getInstance().getLocation(), 19));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(App.getInstance().getLocation()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMap(savedInstanceState);
        // The key must match the one PlanListActivity uses in putExtra. plan is first used by the
        // map-loaded callback and by save.
        plan = (PlanRecord) getIntent().getSerializableExtra("extra_mdoel");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_config;
    }

    /**
     * The row's marker is the one at the same position in crossMarkers, on screen or not, so
     * points that share a name stay apart.
     */
    private void renameCrossPoint(int position, String name, CrossLatLng latLng) {
        crossMarkers.get(position).setTitle(name);
        // The row object is changed in place, which is what the next save serializes.
        // notifyItemChanged then redraws that row.
        adapter.getData().get(position).name = name;
        adapter.notifyItemChanged(position);
    }

    /**
     * Like rename, the marker is the row's own in crossMarkers.
     */
    private void removeCrossPoint(int position, CrossLatLng latLng) {
        // Removes the marker from the list and from the map, then removes the row at the same
        // index, so the two lists stay aligned.
        crossMarkers.remove(position).remove();
        adapter.remove(position);
    }

    /**
     * Adds the marker first and then the row, both appended, so index i in crossMarkers matches
     * row i.
     */
    private void addCrossPoint(CrossLatLng latLng) {
        MarkerOptions options = new MarkerOptions()
                .title(latLng.name)
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .anchor(0.5f, 0.5f)
                .draggable(false);
        Marker marker = aMap.addMarker(options);
        MarkerAnimator.animateMarker(marker);
        crossMarkers.add(marker);
        adapter.addData(latLng);
    }

    private void addCrossPointAt(LatLng center) {
        // The default name numbers the point one past the current row count. With 2 rows the new
        // point is "途径点 3". After deleting one of 3 rows, the next added point is again "途径点 3".
        final String name = "途径点 " + (adapter.getData().size() + 1);
        MarkerOptions options = new MarkerOptions()
                .title(name)
                .position(center)
                .anchor(0.5f, 0.5f)
                .draggable(false);
        Marker marker = aMap.addMarker(options);
        MarkerAnimator.animateMarker(marker);
        crossMarkers.add(marker);
        // Stores the same position and name as the marker, so the row and its marker agree.
        adapter.addData(new CrossLatLng(center.latitude, center.longitude, name));
    }

    /**
     * Each row shows the point's name, with latitude and longitude on two lines beneath it.
     */
    private class CrossPointAdapter extends BaseQuickAdapter<CrossLatLng, BaseViewHolder> {
        public CrossPointAdapter(int layoutResId, @Nullable List<CrossLatLng> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CrossLatLng item) {
            helper.setText(R.id.tvCrossName, item.name)
                    .setText(R.id.tvPoint, item.latitude + "\n" + item.longitude);
        }
    }
}
