/*
 * Keeps one continuous AMap location client in a lazily created singleton. Each good fix updates
 * the app-wide location, posts the fix on the EventBus, and starts a weather fetch for the fix's
 * city. A weather fetch fires two async requests at once: an AMap live-weather search and an HTTP
 * call. Both merge their fields into the same cached HomeWeatherBean under "Weather" and both post
 * it, so each fills defaults for the fields the other supplies. The rest builds spoken sound
 * sequences from raw resources named time_N, checks step sensors and services, and computes speed.
 */
package com.syronex.android.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.HomeWeatherBean;
import com.syronex.android.bean.WeatherBean;
import com.syronex.android.service.StepService;
import com.syronex.base.cache.CacheStore;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;
import common.util.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {

    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully constructed, which
     * the double-checked locking in getInstance relies on.
     */
    private static volatile LocationManager instance;

    private LocationManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both fields stay null until startLocation runs and are nulled again by releaseClient.
     * resumeLocation and stopLocation then do nothing.
     */
    AMapLocationClient locationClient;             //定位发起端
    AMapLocationClientOption locationOption;       //定位参数

    /**
     * Destroys the client before dropping the references, so a restarted client never runs beside
     * an old one.
     */
    private void releaseClient() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Each call releases the previous client, then builds a fresh client with a fresh option
        // from createLocationOption().
        releaseClient();
        locationClient = new AMapLocationClient(App.getContext());
        //初始化定位参数
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A non-zero error code means the fix failed. The location, the event and the
                // weather fetch are all skipped.
                if (amapLocation.getErrorCode() != 0) {
                    return;
                }
                App.getInstance().setLocation(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
                // Listeners get the raw AMapLocation, so they can read more than the LatLng stored
                // on App.
                EventBus.getDefault().post(new MessageEvent(24576, 20487, amapLocation));
                // Runs on every fix. fetchWeather returns early on an empty city and relies on
                // AppUtils.needsWeatherRefresh to throttle.
                fetchWeather(amapLocation.getCity());
            }
        });//启动定位
        // With setOnceLocation(false) and a 2000 ms interval, the listener keeps firing about
        // every two seconds until stopLocation or releaseClient.
        locationClient.startLocation();
    }

    /**
     * 恢复定位
     */
    public void resumeLocation() {
        // Restarts the existing client with its existing option. Before the first startLocation,
        // or after a release, nothing happens.
        if (locationClient != null)
            locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (locationClient != null)
            locationClient.stopLocation();
    }

    /**
     * Public, so callers can build the same option. It uses high accuracy without GPS first, a
     * 30000 ms (1000 * 30) HTTP timeout, a 2000 ms interval, continuous fixes, address info, Wi-Fi
     * scanning and cached locations.
     */
    public AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(1000 * 30);
        option.setInterval(1000 * 2);
        // Address info is what fills AMapLocation.getCity, which the listener passes to
        // fetchWeather.
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        option.setMockEnable(false);
        // 设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        //可选，设置是否使用缓存定位，默认为true
        option.setLocationCacheEnable(true);
        //可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    private void fetchWeather(String city) {
        // Both guards return before any network work. The second makes the every-two-seconds fix
        // stream fetch weather only when AppUtils.needsWeatherRefresh() allows it.
        if (TextUtils.isEmpty(city)) return;
        if (!AppUtils.needsWeatherRefresh()) return;
        Logger.d("获取天气 " + city);
        // Both requests below use the trimmed name. For example, "X市" becomes "X".
        city = trimCitySuffix(city);


        WeatherSearchQuery query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        final WeatherSearch weatherSearch = new WeatherSearch(App.getContext());
        weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
                Logger.d("code " + rCode);
                // Only rCode 1000 counts as success. Any other code leaves the cache and listeners
                // untouched.
                if (rCode == 1000) {
                    if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                        LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();
                        // Read-modify-write of the shared cache entry. Air values already written
                        // by the HTTP callback are kept, and only weather and temperature are
                        // replaced. With no cache yet, air 90 and "优" stand in.
                        HomeWeatherBean weatherBean = CacheStore.get("Weather", HomeWeatherBean.class);
                        if (weatherBean == null) {
                            weatherBean = new HomeWeatherBean();
                            weatherBean.air = 90;
                            weatherBean.air_level = "优";
                            weatherBean.weather = weatherlive.getWeather();
                            weatherBean.temperature = weatherlive.getTemperature();
                        } else {
                            weatherBean.weather = weatherlive.getWeather();
                            weatherBean.temperature = weatherlive.getTemperature();
                        }
                        CacheStore.put("Weather", weatherBean);
                        // Same event as the HTTP path, so listeners receive the merged bean once
                        // after each response that arrives.
                        EventBus.getDefault().post(new MessageEvent(20513, "1", weatherBean));
                        Log.d("tag", weatherlive.getReportTime() + "发布" + weatherlive.getCity());
                        Log.d("tag", weatherlive.getAdCode() + "发布");
                        Log.d("tag", "天气：" + weatherlive.getWeather());
                        Log.d("tag", "温度：" + weatherlive.getTemperature());
                        Log.d("tag", "风力：" + weatherlive.getWindDirection() + "风     " + weatherlive.getWindPower() + "级");
                        Log.d("tag", "湿度：" + weatherlive.getHumidity() + "%");
                    }
                }

            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
            }
        });
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn(); //异步搜索
        // Starts right after the AMap search, not after its result, so the two callbacks can
        // finish in either order. The "API_WEATHER" tag lets OkGo cancel this request by tag.
        OkGo.<SportModel<WeatherBean>>get("http://test.weather-api.example/api/weather")
                .tag("API_WEATHER")
                .params("city", city)
                .execute(new JsonCallback2<SportModel<WeatherBean>>() {
                    @Override
                    public void onModelSuccess(SportModel<WeatherBean> model) {
                        HomeWeatherBean weatherBean = CacheStore.get("Weather", HomeWeatherBean.class);
                        // When nothing is cached yet, placeholders stand for the live weather
                        // until AMap's answer comes.
                        if (weatherBean == null) {
                            weatherBean = new HomeWeatherBean();
                            weatherBean.air = 90;
                            weatherBean.air_level = "优";
                            weatherBean.weather = "晴";
                            weatherBean.temperature = "26";
                        }
                        // Air values come from the first list element only. A missing or empty
                        // list resets them to 90 and "优", overwriting any earlier cached value.
                        if (model.data != null && model.data.data != null && model.data.data.size() > 0) {
                            weatherBean.air = model.data.data.get(0).air;
                            weatherBean.air_level = model.data.data.get(0).air_level;
                        } else {
                            weatherBean.air = 90;
                            weatherBean.air_level = "优";
                        }
                        CacheStore.put("Weather", weatherBean);
                        EventBus.getDefault().post(new MessageEvent(20513, "1", weatherBean));

                    }

                    // A bad response changes nothing, so the cache keeps its previous bean and no
                    // event is posted.
                    @Override
                    public void onBadResponse(BadModel model) {
                    }
                });
    }

    /**
     * Needs locationOption from a prior startLocation. The stop and start make the running client
     * pick up the changed option.
     */
    public void setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose purpose) {
        locationOption.setLocationPurpose(purpose);
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /**
     * distance is in meters and is voiced as kilometers with one truncated decimal. For example,
     * 2350 becomes time_2, dot, time_3 (2350 % 1000 = 350 → 3.5 → 3), then the kilometer sound.
     * Duration is in seconds. Parts 0, 1 and 2 of secondsToHmsArray are voiced with the hour,
     * minute and second sounds, and each zero part is skipped.
     */
    public void playDistanceAndDuration(int distance, int duration) {
        List<Integer> voices = new ArrayList<>();
        voices.add(R.raw.active_sport);
        if (distance < 1000) {
            voices.add(R.raw.time_0);
            voices.add(R.raw.dot);
            // get dot and div it
            int dot = (int) (distance * 1.0f / 1000 * 10);
            Logger.d("跑步 0 . " + dot);
            // Resolves the raw resource "time_N" by name at runtime. getIdentifier returns 0 when
            // no resource of that name exists.
            voices.add(App.getContext().getResources().getIdentifier("time_" + dot, "raw", App.getInstance().getPackageName()));
        } else {
            int kilometers = distance / 1000;
            voices.add(App.getContext().getResources().getIdentifier("time_" + kilometers, "raw", App.getInstance().getPackageName()));
            // get dot and div it
            voices.add(R.raw.dot);
            int dot = (int) (distance % 1000 * 1.0f / 1000 * 10);
            Logger.d("跑步 " + kilometers + " . " + dot);
            voices.add(App.getContext().getResources().getIdentifier("time_" + dot, "raw", App.getInstance().getPackageName()));
        }
        voices.add(R.raw.kilometer);
        voices.add(R.raw.use_duration);
        int[] hms = AppUtils.secondsToHmsArray(duration);
        if (hms[0] > 0) {
            voices.add(App.getContext().getResources().getIdentifier("time_" + hms[0], "raw", App.getInstance().getPackageName()));
            voices.add(R.raw.time_hour);
        }
        if (hms[1] > 0) {
            voices.add(App.getContext().getResources().getIdentifier("time_" + hms[1], "raw", App.getInstance().getPackageName()));
            voices.add(R.raw.minute);
        }
        if (hms[2] > 0) {
            voices.add(App.getContext().getResources().getIdentifier("time_" + hms[2], "raw", App.getInstance().getPackageName()));
            voices.add(R.raw.second);
        }

        // Unboxes the list into the int[] that playSounds takes.
        int[] playIds = new int[voices.size()];
        for (int i = 0; i < voices.size(); i++) {
            playIds[i] = voices.get(i);
        }
        SoundPlayer.getInstance().playSounds(playIds);
    }

    /**
     * Acts only when the name ends in "市". replace then removes every "市" in it, not just the
     * final one.
     */
    private String trimCitySuffix(String city) {
        if (city.endsWith("市")) {
            city = city.replace("市", "");
        }
        return city;
    }

    /**
     * True when the device has either a step counter or a step detector.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isSensorAvailable(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor counterSensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        return (null != counterSensor) || (null != detectorSensor);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed for the binding. The extra startService when
     * isNewStart makes it a started service, so it outlives the unbind.
     */
    public void bindStepService(Activity activity, ServiceConnection connection, boolean isNewStart) {
        Intent intent = new Intent(activity, StepService.class);
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (isNewStart) activity.startService(intent);
    }

    /**
     * serviceName must be the fully qualified class name, since that is what getClassName returns.
     * Only the first 40 running services that getRunningServices reports are checked.
     */
    public boolean isServiceRunning(Context context, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM
                .getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String className = myList.get(i).service.getClassName();
            if (className.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    public void playVoiceIds(int... voiceIds) {
        SoundPlayer.getInstance().playSounds(voiceIds);
    }

    /**
     * Voices count through the resource time_<count>, followed by the same kilometer sound and
     * duration sequence as playDistanceAndDuration. A count with no matching resource adds id 0.
     */
    public void playCountAndDuration(int count, int duration) {
        List<Integer> voices = new ArrayList<>();
        int countVoice = App.getContext().getResources().getIdentifier("time_" + count, "raw", App.getInstance().getPackageName());
        voices.add(R.raw.active_sport);
        voices.add(countVoice);
        voices.add(R.raw.kilometer);
        voices.add(R.raw.use_duration);
        int[] hms = AppUtils.secondsToHmsArray(duration);
        if (hms[0] > 0) {
            voices.add(App.getContext().getResources().getIdentifier("time_" + hms[0], "raw", App.getInstance().getPackageName()));
            voices.add(R.raw.time_hour);
        }
        if (hms[1] > 0) {
            voices.add(App.getContext().getResources().getIdentifier("time_" + hms[1], "raw", App.getInstance().getPackageName()));
            voices.add(R.raw.minute);
        }
        if (hms[2] > 0) {
            voices.add(App.getContext().getResources().getIdentifier("time_" + hms[2], "raw", App.getInstance().getPackageName()));
            voices.add(R.raw.second);
        }
        int[] playIds = new int[voices.size()];
        for (int i = 0; i < voices.size(); i++) {
            playIds[i] = voices.get(i);
        }
        SoundPlayer.getInstance().playSounds(playIds);
    }

    /**
     * dist is in meters and seconds in seconds. Both the kilometers and the km/h result are
     * rounded to two decimals. For example, 5234 m over 1800 s gives 5.23 km, then 5.23 / 0.5 =
     * 10.46. A distance that rounds to 0 km (e.g. 4 m → 0.004 → 0.0) returns 0.0.
     */
    public static double calculateSpeed(final double dist, final int seconds) {
        double speed = 0.0;
        final double distance = Math.round(dist / 1000 * 100) / 100.0;
        if (distance > 0.0)
            speed = Math.round(distance / (seconds / 3600.0) * 100) / 100.0;
        return speed;
    }

}
