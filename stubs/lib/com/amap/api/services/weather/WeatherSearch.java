/* Stand-in for the AMap SDK (not served): live weather from AMap's REST service through OkGo's OkHttp client, answered on the main thread. */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a GET for the query city's live weather through OkGo's shared OkHttp client, reads the
 * JSON with Gson and posts the first "lives" entry (or null) with a result code to the listener on
 * the main thread.
 */
public class WeatherSearch {
    private static final String WEATHER_URL = "https://restapi.amap.com/v3/weather/weatherInfo";
    /** AMap's codes: success, network failure, an answer that is not a weather result. */
    static final int CODE_SUCCESS = 1000, CODE_NETWORK_ERROR = 1804, CODE_UNKNOWN_ERROR = 1900;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        /**
         * Never called in this stub, unlike the AMap SDK, which reports forecast queries through
         * it.
         */
        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    /** AMap's JSON answer: status "1" on success. */
    private static class WeatherResponse {
        String status;
        List<LocalWeatherLive> lives;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    /** Asks for the query city's live weather ("base" extensions); only live searches are served. */
    public void searchWeatherAsyn() {
        HttpUrl url = HttpUrl.get(WEATHER_URL).newBuilder()
                .addQueryParameter("city", query.city)
                .addQueryParameter("extensions", "base")
                .build();
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null, CODE_NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    WeatherResponse body = response.isSuccessful()
                            ? new Gson().fromJson(response.body().string(), WeatherResponse.class) : null;
                    if (body == null || !"1".equals(body.status)) {
                        answer(null, CODE_UNKNOWN_ERROR);
                    } else {
                        answer(body.lives == null || body.lives.isEmpty() ? null : body.lives.get(0), CODE_SUCCESS);
                    }
                } catch (IOException e) {
                    answer(null, CODE_NETWORK_ERROR);
                } catch (JsonParseException e) {
                    answer(null, CODE_UNKNOWN_ERROR);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void answer(final LocalWeatherLive live, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onWeatherLiveSearched(new LocalWeatherLiveResult(live), code);
            }
        });
    }
}
