/*
 * Checks two services a run relies on, under Robolectric. One test calls LocationManager to speak
 * a distance and a duration, records which sound resources the shadow media player is asked about,
 * and checks their order. The other feeds step-counter events to StepService, asks it for the
 * count through a Messenger, and checks both the reply and the cached value.
 */
package com.syronex.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.syronex.android.R;
import com.syronex.android.service.StepService;
import com.syronex.base.cache.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What a run rests on: the spoken splits (clips looked up by name, played in order) and the step count. */
@RunWith(RobolectricTestRunner.class)
public class RunSupportTest {

    @Test
    public void splitIsSpokenClipByClipInOrder() {
        List<DataSource> played = new ArrayList<>();
        // The info provider is called when a clip is loaded, possibly more than once for the same
        // clip, so only changes from the last recorded clip are added; each clip is given 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            if (played.isEmpty() || !played.get(played.size() - 1).equals(source)) played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // 12.35 km in 1 h 2 min 45 s
        LocationManager.getInstance().playDistanceAndDuration(12350, 3765);
        // Twelve clips of 100 ms each fit well within the five seconds the main looper is run for.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        List<DataSource> expected = new ArrayList<>();
        // 12350 m is spoken as 12 point 3 kilometres, and 3765 s splits into 3600 + 120 + 45,
        // spoken as 1 hour 2 minutes 45 seconds.
        for (int clip : new int[]{R.raw.active_sport, R.raw.time_12, R.raw.dot, R.raw.time_3, R.raw.kilometer,
                R.raw.use_duration, R.raw.time_1, R.raw.time_hour, R.raw.time_2, R.raw.minute, R.raw.time_45, R.raw.second}) {
            expected.add(DataSource.toDataSource("android.resource://com.syronex.android/" + clip));
        }
        assertEquals(expected, played);
    }

    @Test
    public void stepsCountFromTheRunsStartAndAnswerQueries() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        // The cached step count starts at zero, so the test does not depend on an earlier run.
        CacheStore.put("SPORT_SETP", 0);
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        // the counter counts since the device started
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000}).build());
        // The first reading of 5000 becomes the base, so the second reading of 5042 counts as 42
        // steps.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5042}).build());

        int[] answer = {-1};
        // A message with what 0 asks for the count; the reply comes back with what 1 and the count
        // under "step".
        Message query = Message.obtain(null, 0);
        query.replyTo = new Messenger(new Handler(Looper.getMainLooper(), reply -> {
            if (reply.what == 1) answer[0] = reply.getData().getInt("step");
            return true;
        }));
        // The binder from onBind is wrapped in a Messenger so the query reaches the service's
        // handler the way a bound client's would.
        new Messenger(service.get().onBind(new Intent())).send(query);
        ShadowLooper.idleMainLooper();
        // The service answers 42 steps and also stores the same number in the cache.
        assertEquals(42, answer[0]);
        assertEquals(Integer.valueOf(42), CacheStore.get("SPORT_SETP", Integer.class));
    }
}
