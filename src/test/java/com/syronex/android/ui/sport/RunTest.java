/*
 * Drives the running screen end to end under Robolectric: each test signs in a user who has a
 * plan, opens Home and follows it into the run screen, then feeds simulated GPS fixes and
 * step-counter readings and checks both what the screen shows and what reaches the backend. Fixes
 * are spaced by whole float steps of latitude, so every distance is an exact multiple of ULP. The
 * fix helper idles the looper two seconds before each fix, so the calls must come in time order.
 * startRun relies on the permissions, plan data and step service binding set up before each test.
 * The last two tests pin the rules for keeping a fix and for marking a kilometre.
 */
package com.syronex.android.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.SportRecordBean;
import com.syronex.android.service.StepService;
import com.syronex.android.ui.home.HomeActivity;
import com.syronex.android.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.SportRecords;

/** J12, J13: runs started from Home, fed GPS fixes (time advancing) and steps; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
    /** One float step of latitude near 32° (fixes are kept as floats): 0.424 m. */
    private static final double ULP = Math.ulp(32f);
    /**
     * The step counter registered with the shadow sensor manager in signIn; steps() sends readings
     * through it.
     */
    private Sensor counter;
    private SensorManager sensors;

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application before any screen is built, so Home and the run screen start
        // with location and storage access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String uId = TestSupport.signIn("13800000001", "跑者").objectId;
        // The plan Home syncs: 3000 of 8000 m already done, and pId 7, which the uploaded record
        // must carry. Its first cross point, at latitude 32.0003, is about 33 m north of the start
        // and gets passed; the second, at 32.03 and another longitude, is never reached.
        BackendServer.get().homeSport.dataOf(uId).plan = Map.of("id", 1, "pId", 7, "title", "春季长跑",
                "totalDistance", 8000, "curDistance", 3000, "crossPoints", "[{\"name\":\"图书馆\",\"latitude\":32.0003,"
                        + "\"longitude\":118.85},{\"name\":\"食堂\",\"latitude\":32.03,\"longitude\":118.86}]");
        // the phone's step counter and the step service the run binds
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        // The run binds to the step service by component name, and Robolectric answers that bind
        // with this created service's binder, so the service must exist before any run starts.
        StepService service = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));
    }

    /** Home (which starts the location client and syncs the plan), its start of a run, past the countdown. */
    private RuningActivity startRun() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.pause().resume();
        // The plan record must be stored locally before the run starts, since the uploaded record
        // is checked for the plan's pId.
        TestSupport.waitUntil(() -> AppUtils.getPlanRecord() != null);
        EventBus.getDefault().post(new MessageEvent(24580, 0, 0));
        // The intent Home starts in answer to the event is reused to build RuningActivity, so the
        // run gets the same extras Home gave it.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        RuningActivity run = Robolectric.buildActivity(RuningActivity.class, intent).setup().get();
        // Five seconds of looper time clear the start countdown, after which its reveal layout
        // must be gone.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, run.findViewById(R.id.revealLayoutStartGo).getVisibility());
        return run;
    }

    /** A GPS fix at n float steps north of 32°, past the location client's interval since the last one. */
    private static void fix(int n, float accuracy) {
        // Idling first also advances SystemClock, so each fix carries a later elapsed time than
        // the one before.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        // Latitude is 32 plus n float steps, so fixes n steps apart are n × 0.424 m apart; for
        // example, 50 steps are 21.2 m.
        location.setLatitude(32 + n * ULP);
        location.setLongitude(118.85);
        // Altitude cycles through 10 to 16 m as n grows.
        location.setAltitude(10 + n % 7);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 12);
        location.setExtras(extras);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private void steps(int count) {
        // The counter reports a running total based at 5000, so steps(0) sets the base and
        // steps(k) means k steps since then; the first test ends at 139 × 2 = 278.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000 + count}).build());
    }

    private static String text(RuningActivity run, int id) {
        return ((TextView) run.findViewById(id)).getText().toString();
    }

    /** Holds the finish button for 3 s (it shows once the run is paused). */
    private static void pauseAndHoldFinish(RuningActivity run) {
        TestSupport.click(run, R.id.llSportStop);
        // One second lets the paused state show the finish button before it is touched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only ACTION_DOWN is sent, so the button stays held while the looper runs 3.1 s, just
        // past the 3 s hold.
        run.findViewById(R.id.llSportFinish).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
    }

    private static void confirm(String content) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The message is checked before the positive button is pressed, so the wrong dialog is
        // never confirmed.
        assertEquals(content, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * A run of 140 fixes, plus one taken while paused: the distance, duration, pace and calories
     * shown at the finish must match the uploaded record, and that record then opens in the record
     * map screen.
     */
    @Test
    public void j12j13RunOverTwoKilometresIsShownUploadedAndOpened() {
        RuningActivity run = startRun();
        // Sets the step base before the first move.
        steps(0);
        // 36 float steps (15.3 m) a fix; the run's clock (a timer on real time, running from the first
        // move) ticks once every fourth fix, 35 s in all; paused at the 60th fix
        int n = 0;
        // Each fix in the loop is 36 steps on, so 140 counted moves of 15.3 m give about 2.1 km,
        // enough for two kilometre splits.
        for (int i = 0; i < 140; i++) {
            fix(n += 36, 5);
            steps(i * 2);
            // On i = 1, 5, 9 and so on, the test waits in real time for the shown duration to
            // change, so the run's timer ticks 35 times across the loop.
            if (i % 4 == 1) {
                String shown = text(run, R.id.tvDuration);
                TestSupport.waitUntil(() -> !text(run, R.id.tvDuration).equals(shown));
            }
            // The fix sent while paused still moves n by 36, but it must leave the shown distance
            // alone and is not stored, which is why 141 fixes yield 140 points.
            if (i == 60) {
                TestSupport.click(run, R.id.llSportStop);
                assertEquals("跑步已暂停", text(run, R.id.tvRunningStatus));
                String shown = text(run, R.id.tvRunningDistance);
                fix(n += 36, 5);
                assertEquals(shown, text(run, R.id.tvRunningDistance));
                TestSupport.click(run, R.id.llSportContinue);
                assertEquals("跑步进行中", text(run, R.id.tvRunningStatus));
            }
        }
        // With accuracy 5 and 12 satellites on every fix, only the first GPS level indicator is
        // selected.
        assertEquals("GPS信号较良", text(run, R.id.tvGpsStatus));
        assertTrue(run.findViewById(R.id.vGpsLevel1).isSelected());
        assertFalse(run.findViewById(R.id.vGpsLevel2).isSelected());
        // lock and unlock
        TestSupport.click(run, R.id.ivLockPage);
        assertEquals(View.VISIBLE, run.findViewById(R.id.rlLockPage).getVisibility());
        TestSupport.click(run, R.id.ivUnLockPage);
        // The lock page only reads INVISIBLE after a second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, run.findViewById(R.id.rlLockPage).getVisibility());
        // the map: shown, satellite, fitted to the track, hidden
        TestSupport.click(run, R.id.ivShowMap);
        assertEquals(View.VISIBLE, run.findViewById(R.id.revealLayoutMap).getVisibility());
        TestSupport.click(run, R.id.ivMapType);
        assertEquals(AMap.MAP_TYPE_SATELLITE, run.aMap.getMapType());
        // Fitting the track centres the camera near its midpoint: n ends at 141 × 36 = 5076, so
        // the centre lies about 2538 steps, or 0.0097°, north of 32, within the 0.001° (about 111
        // m) tolerance.
        TestSupport.click(run, R.id.ivLocation);
        LatLng centre = run.aMap.getCameraPosition().target;
        assertEquals(32 + n / 2 * ULP, centre.latitude, 0.001);
        TestSupport.click(run, R.id.ivHideMap);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, run.findViewById(R.id.revealLayoutMap).getVisibility());

        pauseAndHoldFinish(run);
        // The shown values are read right after the hold, before the screen closes, so they can be
        // compared with the stored record.
        String distance = text(run, R.id.tvRunningDistance), duration = text(run, R.id.tvDuration);
        String pace = text(run, R.id.tvSpeed), calorie = text(run, R.id.tvCalorie);
        // The detail screen starts only once the upload has returned, so the test waits for it
        // instead of reading it at once.
        TestSupport.waitUntil(() -> shadowOf(run).peekNextStartedActivity() != null);
        Intent detail = shadowOf(run).getNextStartedActivity();
        assertEquals(SportRecordMapActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(run.isFinishing());
        SportRecords.Record stored = (SportRecords.Record) BackendServer.get().users.records.get(0);
        assertEquals(stored.id, ((SportRecordBean) detail.getSerializableExtra("extra_mdoel")).id);
        assertEquals(distance, AppUtils.formatKilometers(stored.distance) + "KM");
        assertEquals(duration, AppUtils.formatElapsedHms(stored.duration));
        assertEquals(pace, AppUtils.formatDuration(stored.averageSpeed));
        assertEquals(calorie, String.valueOf(stored.calorie));
        assertTrue(stored.distance > 2000 && stored.duration >= 30);
        assertEquals(278, stored.steps);
        // Average pace is steps per minute, truncated: a 35 s run gives (int)(278 / 35 × 60) =
        // 476.
        assertEquals((int) (278f / stored.duration * 60), stored.averagePace);
        assertEquals(7, stored.pId);
        // Points form a flat comma list of latitude and longitude pairs, so half its length counts
        // the fixes: the 140 from the loop, without the one taken while paused.
        assertEquals(140, stored.points.split(",").length / 2);
        JsonArray splits = JsonParser.parseString(stored.crossKmPoints).getAsJsonArray();
        assertEquals(2, splits.size());
        // the second kilometre's pace is its own time over its own distance
        JsonObject second = splits.get(1).getAsJsonObject();
        int metres = second.get("distance").getAsInt() - splits.get(0).getAsJsonObject().get("distance").getAsInt();
        assertEquals(AppUtils.calcPaceSeconds(metres, second.get("useTime").getAsInt()), second.get("speed").getAsInt());
        JsonArray planPoints = JsonParser.parseString(stored.crossPlanPoints).getAsJsonArray();
        // Only the first plan point lies on the track, which ends near latitude 32.019 and never
        // reaches 32.03.
        assertEquals(1, planPoints.get(0).getAsJsonObject().get("passed").getAsInt());
        assertEquals(0, planPoints.get(1).getAsJsonObject().get("passed").getAsInt());
    }

    /**
     * Three fixes 21.2 m apart make a run too short to save. Declining the dialog keeps the run
     * open and confirming closes it; a second run left with the back key also asks first, and
     * neither run uploads a record.
     */
    @Test
    public void j13TooShortRunIsDiscardedAndBackLeavesWithoutUpload() {
        RuningActivity run = startRun();
        for (int i = 1; i <= 3; i++) fix(i * 50, 5);
        pauseAndHoldFinish(run);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The negative button leaves the run going, so the hold can be repeated on the same
        // screen.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(run.isFinishing());
        pauseAndHoldFinish(run);
        confirm("运动记录太短，无法保存记录\n确定放弃吗？");
        assertTrue(run.isFinishing());

        RuningActivity back = startRun();
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm("确定退出吗?直接退出您还没有上传记录哦!");
        assertTrue(back.isFinishing());
        // A second of idling gives any upload time to land before the empty record list is
        // checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(BackendServer.get().users.records.isEmpty());
    }

    /**
     * Only the moves from 0 to 50 and from 206 to 256 count. The last move is measured from the
     * fix rejected for accuracy, not from the last kept one at 50, which is 87 m back.
     */
    @Test
    public void fixIsKeptOnlyWhenAccurateAndMoved0_3To30Metres() {
        RuningActivity run = startRun();
        fix(0, 5);
        fix(50, 5);    // 21.2 m: kept
        fix(50, 5);    // standing still
        fix(156, 5);   // a 45 m jump
        fix(206, 60);  // 60 m accuracy
        fix(256, 5);   // 21.2 m from the last fix: kept
        ShadowLooper.idleMainLooper();
        // The two kept 21.2 m moves sum to 42 m, shown as 0.04KM, and calories come from those
        // same 42 m.
        assertEquals("0.04KM", text(run, R.id.tvRunningDistance));
        assertEquals(String.valueOf(AppUtils.calcCalories(42)), text(run, R.id.tvCalorie));
    }

    /**
     * Moves of 59 steps count as 25 m each, so 40 of them land exactly on 1000 m and give a split
     * there; the 79 moves reach 1975 m.
     */
    @Test
    public void kilometreIsSplitOnlyWhenAFixLandsWithin10MetresOfIt() {
        RuningActivity run = startRun();
        int n = 0;
        fix(n, 5);
        // 59 float steps are 25.03 m, counted as 25
        while (n < 79 * 59) fix(n += 59, 5);
        // By 1975 m the only split recorded is at 1000 m.
        assertEquals(1, run.crossKmPoints.size());
        assertEquals(1000, run.crossKmPoints.get(0).distance);
        // 24 steps are 10.2 m, counted as 10.
        fix(n += 24, 5);   // 1985 m
        // 69 steps are 29.3 m, inside the 30 m keep limit, so this fix is kept, yet it lands 14 m
        // past 2000.
        fix(n += 69, 5);   // 2014 m: past the window of the second kilometre
        fix(n += 59, 5);
        // No second split appears, because no fix fell between 1990 and 2010 m.
        assertEquals(1, run.crossKmPoints.size());
    }
}
