/*
 * Shows a fixed, non-interactive map behind a pulsing wave, with the sport's icon, label and total
 * distance for one sport type taken from the fragment arguments. initView fills the text and icon
 * and starts the wave. initData sets up the AMap instance, and the lifecycle overrides pass each
 * stage on to mapView. Tapping the start button asks for the storage and location permission
 * groups, then checkFaceAndStart either offers a face capture or posts a start MessageEvent with
 * the sport type on EventBus. onEvent handles bus messages by reloading the map, re-centring the
 * camera, refreshing the distance text or showing an error.
 */
package com.syronex.android.ui.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.huantansheng.easyphotos.EasyPhotos;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseFragment;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.AuthBean;
import com.syronex.android.bean.SportDataBean;
import com.syronex.android.bean.UserStaistics;
import com.syronex.android.callback.IntCallback;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.LocationManager;
import com.syronex.android.views.view.PulseInterpolator;
import com.syronex.android.views.view.WaveView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MapFragment extends BaseFragment {

    @BindView(R.id.mapLayout)
    RelativeLayout mapLayout;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.waveView)
    WaveView waveView;
    @BindView(R.id.tvTotalDistance)
    TextView tvTotalDistance;
    @BindView(R.id.tvSportType)
    TextView tvSportType;
    @BindView(R.id.ivStartRun)
    ImageView ivStartRun;
    @BindView(R.id.ivSportIcon)
    ImageView ivSportIcon;

    /**
     * Read from the arguments in initView; the click and event handlers dereference it, so they
     * rely on initView having run first.
     */
    SportDataBean sportData;
    /**
     * Fetched from mapView once; the null check in initData keeps the same map and UiSettings if
     * initData runs again.
     */
    AMap aMap;
    UiSettings uiSettings;

    /**
     * The bundle must hold a SportDataBean under the key "extra_mdoel", which initView reads back.
     */
    public static MapFragment newInstance(Bundle bundle) {
        MapFragment fragment = new MapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startButtonAnimation() {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f, 1.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.7f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.7f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivStartRun, alpha, scaleX, scaleY);
        objectAnimator.setDuration(4000).setInterpolator(new PulseInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    /**
     * Only sport type 0 with a stored auth record whose status is 5 and whose faceToken is
     * non-empty gets the face prompt; every other case posts the same start event, type 24580 with
     * the sport type, at once.
     */
    private void checkFaceAndStart() {
        if (sportData.type == 0) {
            AuthBean authBean = AppUtils.getAuthBean();
            if (authBean != null && authBean.status == 5 && !TextUtils.isEmpty(authBean.faceToken)) {
                AppUtils.showTwoButtonDialog(activity, R.layout.dialog_go_more_action, R.drawable.icon_facebinding, "人脸认证提示",
                        "只有进行人脸认证的跑步数据才能与运动计划进行绑定!",
                        "直接跑步",
                        "人脸验证", new IntCallback() {
                            @Override
                            public void onValue(int what) {
                                // A value of 1 opens the camera, using the package name plus
                                // ".provider" as the FileProvider authority, so a provider with
                                // that authority must be declared; 0 posts the start event as the
                                // direct path does; any other value does nothing.
                                if (what == 1) {
                                    // request code 106 for running, 107 otherwise
                                    EasyPhotos.createCamera(activity)
                                            .setFileProviderAuthority(activity.getPackageName() + ".provider")
                                            .start(sportData.type == 0 ? 106 : 107);
                                } else if (what == 0) {
                                    EventBus.getDefault().post(new MessageEvent(24580,
                                            sportData.type, 0));
                                }
                            }
                        });
            } else{
                EventBus.getDefault().post(new MessageEvent(24580, sportData.type, 0));
            }
        }else{
            EventBus.getDefault().post(new MessageEvent(24580, sportData.type, 0));
        }
    }

    @Override
    protected void initView() {
        // getSerializable returns null when the key is missing, and the next line would then
        // throw.
        sportData = (SportDataBean) getArguments().getSerializable("extra_mdoel");
        ivSportIcon.setImageResource(sportData.icon);
        // Only types 0 and 1 set a label; any other type keeps the layout's own text.
        if (sportData.type == 0) {
            tvSportType.setText("跑步总里程 ");
        } else if (sportData.type == 1) {
            tvSportType.setText("步行总里程 ");
        }
        tvTotalDistance.setText("0km");
        tvTotalDistance.setText(sportData.distance);
        waveView.setDuration(3000);
        waveView.setSpeed(1000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(activity.getResources().getColor(R.color.app_red_0));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        waveView.start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first call fetches the map and its UiSettings; later calls reuse them but still
        // reapply the settings below.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.showBuildings(false);
            uiSettings = aMap.getUiSettings();
        }
        // The saved state goes to mapView.onCreate so the map view can restore itself; onPause,
        // onResume, onSaveInstanceState and onDestroy below continue this forwarding.
        mapView.onCreate(savedInstanceState);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        // All gestures are off and the logo is pushed off screen with negative margins, so the map
        // serves only as a static backdrop.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setLogoLeftMargin(-200);
        uiSettings.setLogoBottomMargin(-200);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The 2000 ms interval only matters while the location layer is on, and the next line
        // keeps it off.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Zoom is fixed at 18; the position comes later, when a 24576 event pans the camera.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18.0f));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind sets mapView to null, so the check covers bindings that were cleared before
        // onDestroy runs.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.ivStartRun, R.id.tvTotalDistance})
    public void onViewClicked(View view) {
        // Only ivStartRun has a case, so a click on tvTotalDistance, though wired to this method,
        // matches nothing and does nothing.
        switch (view.getId()) {
            case R.id.ivStartRun:
                // checkFaceAndStart runs only when both permission groups are granted; on denial
                // the empty handler leaves the screen unchanged.
                AndPermission.with(this).runtime().permission(Permission.Group.STORAGE, Permission.Group.LOCATION).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        checkFaceAndStart();
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // 24577 with arg 1 reloads the map and resumes location; 24576 pans to the location stored
        // on App; 24578 refreshes the distance; 16391 shows an error.
        if (event.type == 24577) {
            if (event.arg == 1) {
                aMap.reloadMap();
                LocationManager.getInstance().resumeLocation();
            }
        } else if (event.type == 24576) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(App.getInstance().getLocation()));
        } else if (event.type == 24578) {
            // The distance is updated only when the event's arg matches this fragment's type:
            // 20481 for type 0, read from the run statistics, and 20482 for type 1, read from the
            // walk statistics.
            if (20481 == event.arg && sportData.type == 0) {
                UserStaistics userStaistics = AppUtils.getUserRunStatistics();
                if (userStaistics != null) {
                    // Multiplying by 1.0f forces float division, so for example a totalDistance of
                    // 12340 gives 12.34 rather than 12, shown as "12.34km".
                    String distance = AppUtils.formatTwoDecimals((userStaistics.totalDistance * 1.0f) / 1000);
                    // Posting to the view's queue applies the text change on the UI thread,
                    // whichever thread delivered the event.
                    tvTotalDistance.post(new Runnable() {
                        @Override
                        public void run() {
                            tvTotalDistance.setText(distance + "km");
                        }
                    });
                }
            } else if (20482 == event.arg && sportData.type == 1) {
                UserStaistics userStaistics = AppUtils.getUserWalkStatistics();
                if (userStaistics != null) {
                    String distance = AppUtils.formatTwoDecimals((userStaistics.totalDistance * 1.0f) / 1000);
                    tvTotalDistance.post(new Runnable() {
                        @Override
                        public void run() {
                            tvTotalDistance.setText(distance + "km");
                        }
                    });
                }
            }
        } else if (event.type == 16391) {
            showError("match face");
        }
    }
}
