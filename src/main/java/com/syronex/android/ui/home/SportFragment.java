/*
 * Drives the home sport screen: it shows cached weather, a two-page swipeable pager of MapFragment
 * instances (run and walk), and a panel with campus plan progress. lazyLoad builds the pager,
 * forwards touches from its container to the pager, starts location updates and requests storage
 * and location permissions. When fine location is granted it posts an event. onEvent reacts to bus
 * messages by reloading the weather or refreshing the plan panel. View updates go through
 * activity.runOnUiThread, and the bound views must exist before lazyLoad or onEvent touch them.
 */
package com.syronex.android.ui.home;

import common.util.log.Logger;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.android.R;
import com.syronex.android.base.BaseLazyFragment;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.ClassBean;
import com.syronex.android.bean.HomeWeatherBean;
import com.syronex.android.bean.PlanRecord;
import com.syronex.android.bean.SportDataBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.LocationManager;
import com.syronex.android.ui.ScanActivity;
import com.syronex.android.ui.message.MessageActivity;
import com.syronex.android.views.view.CircleProgressBar;
import com.syronex.android.views.viewpager.PageTransformer;
import com.syronex.android.views.viewpager.ViewPagerAllResponse;
import com.syronex.base.cache.CacheStore;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportFragment extends BaseLazyFragment {
    @BindView(R.id.centerViewPager)
    ViewPagerAllResponse viewPager;
    @BindView(R.id.ivWeatherIcon)
    ImageView ivWeatherIcon;
    @BindView(R.id.tvWeather)
    TextView tvWeather;
    @BindView(R.id.tvHumidity)
    TextView tvHumidity;
    @BindView(R.id.tvPlanClass)
    TextView tvPlanClass;
    @BindView(R.id.tvPlanName)
    TextView tvPlanName;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.circleProgressBar)
    CircleProgressBar circleProgressBar;
    /**
     * Created only in lazyLoad, so it stays null until the fragment's first lazy load.
     */
    SportPagerAdapter pagerAdapter;

    /**
     * Reads the HomeWeatherBean cached under key "Weather" and fills the three weather views on
     * the main thread, whichever thread calls this. If nothing is cached, the views keep their
     * previous content.
     */
    private void loadWeather() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HomeWeatherBean bean = CacheStore.get("Weather", HomeWeatherBean.class);
                if (bean != null) {
                    Logger.d(bean.toString());
                    ivWeatherIcon.setImageResource(AppUtils.getWeatherIcon(bean.weather));
                    tvWeather.setText(bean.temperature + "℃");
                    tvHumidity.setText(bean.air + " " + bean.air_level);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {
        loadWeather();
        // Raising the container above its siblings lets it receive the touches that the listener
        // below forwards to the pager.
        rootView.findViewById(R.id.rootViewpager).bringToFront();

        //1.添加数据源
        List<Fragment> fragments = new ArrayList<>();

        Bundle bundle0 = new Bundle();
        // Each page gets its own Bundle holding a SportDataBean under key "extra_mdoel", with an
        // icon, a number matching the page position (0 for run, 1 for walk) and a starting
        // distance of "0km".
        bundle0.putSerializable("extra_mdoel", new SportDataBean(R.drawable.icon_run, 0, "0km"));
        MapFragment run = MapFragment.newInstance(bundle0);
        fragments.add(run);

        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("extra_mdoel", new SportDataBean(R.drawable.icon_walk, 1, "0km"));
        MapFragment walk = MapFragment.newInstance(bundle1);
        fragments.add(walk);

        // Titles and fragments are indexed by the same position, so the title order must match the
        // order the fragments were added.
        pagerAdapter = new SportPagerAdapter(getChildFragmentManager(), Arrays.asList("跑步", "健走"), fragments);

        // The offscreen limit set next equals the page count, 2, so neither map page is destroyed
        // while swiping.
        viewPager.setAdapter(pagerAdapter);

        //同时一般ViewPager都会方法一个缓存区
        viewPager.setOffscreenPageLimit(fragments.size());

        // The first argument, true, makes the pager draw pages in reverse order while the
        // transformer animates them.
        viewPager.setPageTransformer(true, new PageTransformer());

        // 将容器上的触摸事件转交给ViewPager
        rootView.findViewById(R.id.rootViewpager).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the pager's result means the container consumes a touch only when the
                // pager handles it.
                return viewPager.dispatchTouchEvent(event);
            }
        });


        // Location starts before the permission result arrives. The grant callback later posts its
        // own event.
        LocationManager.getInstance().startLocation();

        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> strings) {
                        Logger.d(Arrays.toString(strings.toArray()));
                        // The granted callback gets the permissions actually granted. Event 24577
                        // with arg 1 is posted only when ACCESS_FINE_LOCATION is among them. A
                        // denial has no effect.
                        if (strings.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {

                            EventBus.getDefault().post(new MessageEvent(24577, 1));
                        }

                    }
                })//用户给权限
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> strings) {
                    }
                })//用户不给权限
                .start();

    }

    /**
     * Called from the binding's click listeners. The scan icon is gated on camera permission,
     * while the message icon opens MessageActivity directly.
     */
    @OnClick({R.id.ivScan, R.id.llWeather, R.id.ivMessage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivScan:
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> strings) {
                                Logger.d(Arrays.toString(strings.toArray()));
                                if (strings.contains(Manifest.permission.CAMERA)) {

                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.in, R.anim.out);

                                    Intent intent = new Intent(activity, ScanActivity.class);
                                    // Because the call is made through the hosting activity, the
                                    // result for request code 108 goes to the activity's
                                    // onActivityResult and not to this fragment.
                                    ActivityCompat.startActivityForResult(activity, intent, 108, options.toBundle());
                                }

                            }
                        })//用户给权限
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> strings) {
                                showError("请先给我相机权限!");
                            }
                        })//用户不给权限
                        .start();
                break;
            case R.id.llWeather:

                break;
            case R.id.ivMessage:
                startActivity(new Intent(activity, MessageActivity.class));

                break;
        }
    }

    /**
     * Serves a fixed list of pages. getCount follows the fragments list, so titles needs at least
     * as many entries as fragments. A page width of 1f makes each page fill the pager.
     */
    public class SportPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private List<String> titles;
        private List<Fragment> fragments;

        public SportPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.fragmentManager = fm;
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances created in lazyLoad rather than building new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        // The base class handles the event first. Only type 20513 and type 24578 with arg 20485
        // are acted on, and other codes fall through unchanged.
        super.onEvent(event);
        switch (event.type) {
            case 20513:
                loadWeather();
                break;
            case 24578:
                switch (event.arg) {
                    case 20485:
                        // Both records are read on the calling thread, and only the view changes
                        // move to the main thread.
                        ClassBean bean = AppUtils.getClassBean();
                        PlanRecord planRecord = AppUtils.getPlanRecord();

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The panel needs both records. If either is null, it resets to
                                // placeholder text and 0%.
                                if (bean != null && planRecord != null) {
                                    tvPlanName.setText("校园计划:" + planRecord.title);
                                    tvPlanClass.setText("班级:" + bean.name);


                                    circleProgressBar.setMaxProgress(100);
                                    // The float division avoids integer truncation, and the cast
                                    // then drops the fraction; for example, curDistance 3 of
                                    // totalDistance 8 gives 0.375 × 100 = 37.5, shown as 37%.
                                    int progress = (int) (((planRecord.curDistance * 1.0f / planRecord.totalDistance) * 100));
                                    circleProgressBar.setCurrentProgress(progress);
                                    tvProgress.setText(progress + "%");
                                    circleProgressBar.setCurrentProgress(progress);
                                } else {
                                    tvPlanName.setText("校园计划:"+" 无");
                                    tvPlanClass.setText("班级:"+" 未设置");
                                    circleProgressBar.setCurrentProgress(0);
                                    tvProgress.setText("0%");
                                }
                            }
                        });
                        break;
                }
                break;
        }
    }
}
