/*
 * Tests the Sport tab on HomeActivity for a signed-in user: the run and walk map pages, plan
 * progress, weather, starting a run, messages, scanning, and location handling. Each test grants
 * location, storage and camera permissions and signs in; some then change the user's sport data on
 * the BackendServer before openHome() builds Home and waits for its pages and cached config.
 * page() finds a run or walk MapFragment inside the SportFragment, and fix() feeds a GPS location
 * through Robolectric's LocationManager. The geocoder is shadowed by Start.CampusGeocoder for
 * every test here.
 */
package com.syronex.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.ui.ScanActivity;
import com.syronex.android.ui.message.MessageActivity;
import com.syronex.android.ui.user.UserDetailActivity;
import com.syronex.android.views.view.CircleProgressBar;
import com.syronex.base.cache.CacheStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import backend.Accounts;
import backend.BackendServer;
import backend.HomeSport;
import backend.Schools;
import backend.Users;
import host.Start;

/** J8-J11: the Sport tab on Home, as a signed-in user sees it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.CampusGeocoder.class)
public class SportTabTest {

    /**
     * The signed-in user, whose id ties BackendServer records and messages to this test.
     */
    private Accounts.User user;
    /**
     * The user's sport data on the BackendServer; changes made before openHome() show up in Home's
     * first load.
     */
    private HomeSport.UserData data;

    @Before
    public void signIn() {
        // Granted up front so location, storage and camera permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        user = TestSupport.signIn("13800000001", "跑者");
        data = BackendServer.get().homeSport.dataOf(user.objectId);
    }

    /** Home with its pages; the user then leaves it and comes back, so the pages are there when the data comes. */
    private HomeActivity openHome() {
        // setup() runs the full lifecycle; waiting for the walk page means the pager has built
        // both pages.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TestSupport.waitUntil(() -> page(home, 1) != null);
        // Pausing and resuming makes Home load again now that its pages exist, so the data reaches
        // them.
        controller.pause().resume();
        // The UserConfig cache entry appears once the load has finished, so tests read the screen
        // only after it.
        TestSupport.waitUntil(() -> CacheStore.getCache("UserConfig", Object.class) != null);
        return home;
    }

    /** The pager's page of the type (0 run, 1 walk). */
    private static MapFragment page(HomeActivity home, int type) {
        // Only SportFragment tabs with a view are searched, then their child MapFragments with a
        // view; returns null while none matches the type.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof SportFragment) || tab.getView() == null) continue;
            for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                if (fragment instanceof MapFragment && fragment.getView() != null
                        && ((MapFragment) fragment).sportData.type == type) return (MapFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void sportPagesShowAgainAfterTheScreenIsRecreated() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.waitUntil(() -> ((ViewGroup) controller.get().findViewById(R.id.centerViewPager)).getChildCount() == 2);
        // After recreate the screen must still hold exactly one Sport tab whose pager has two
        // pages, not a second copy of the fragments.
        controller.recreate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int sportTabs = 0;
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof SportFragment) sportTabs++;
            if (tab instanceof SportFragment) assertEquals(2, ((ViewGroup) tab.getView().findViewById(R.id.centerViewPager)).getChildCount());
        }
        assertEquals(1, sportTabs);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A GPS fix, past the location client's interval since the last one. */
    private static void fix(double latitude, double longitude) {
        // Idling two seconds first puts this fix past the location client's interval since the one
        // before, so it is not skipped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy, wall time and elapsed realtime are all set so the fix counts as a real one.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private void plan() {
        // A plan of 8000 m with 3000 m done, and pId 7, which is passed on when a run is started.
        data.plan = Map.of("id", 1, "pId", 7, "title", "春季长跑", "totalDistance", 8000, "curDistance", 3000);
        data.xClass = Map.of("id", 3, "name", "体育1班");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fixShowsCityWeatherAndSyncShowsPlanAndTotals() {
        plan();
        Users.Record run = new Users.Record();
        run.uId = user.objectId;
        // A 5200 m run for this user, which the run page shows as "5.20km".
        run.distance = 5200;
        run.duration = 1800;
        BackendServer.get().users.records.add(run);
        HomeActivity home = openHome();
        // Progress is 3000 / 8000 = 37.5%, shown as "37%"; the wait also covers the run totals
        // arriving.
        TestSupport.waitUntil(() -> text(home, R.id.tvProgress).equals("37%")
                && page(home, 0).tvTotalDistance.getText().toString().equals("5.20km"));
        assertEquals("校园计划:春季长跑", text(home, R.id.tvPlanName));
        assertEquals("班级:体育1班", text(home, R.id.tvPlanClass));
        assertEquals("0.00km", page(home, 1).tvTotalDistance.getText().toString());
        // the plan ring's gradient, turned about the ring's centre, puts its middle colour (yellow) at 320°
        CircleProgressBar ring = home.findViewById(R.id.circleProgressBar);
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        // The pixel is read at 90% of the half width from the centre, at 320° in screen
        // coordinates where y grows downwards.
        double centre = ring.getWidth() / 2.0, radius = centre * 0.9, angle = Math.toRadians(320);
        // The green channel must be 0xC1 within 6.
        assertEquals(0xC1, Color.green(drawn.getPixel((int) (centre + radius * Math.cos(angle)), (int) (centre + radius * Math.sin(angle)))), 6);

        fix(32.06, 118.79);
        // The fix must lead to the weather and air readings for the fix's city from the
        // BackendServer.
        TestSupport.waitUntil(() -> text(home, R.id.tvWeather).equals("24℃") && text(home, R.id.tvHumidity).equals("58 良"));
        assertEquals(32.06, App.getInstance().getLocation().latitude, 1e-9);
        assertEquals(R.drawable.icon_duoyun, shadowOf(((android.widget.ImageView) home.findViewById(R.id.ivWeatherIcon))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void weatherIsFetchedAtMostHourly() {
        HomeActivity home = openHome();
        fix(32.06, 118.79);
        TestSupport.waitUntil(() -> text(home, R.id.tvWeather).equals("24℃") && text(home, R.id.tvHumidity).equals("58 良"));
        HomeSport.City nanjing = BackendServer.get().homeSport.cities.get("南京");
        // The city's readings change on the BackendServer, but they must not show until an hour
        // has passed.
        nanjing.temperature = "30";
        nanjing.air = 120;
        nanjing.airLevel = "轻度污染";
        fix(32.07, 118.80);
        // The second fix is taken, yet the shown weather stays at 24℃.
        TestSupport.waitUntil(() -> App.getInstance().getLocation().latitude == 32.07);
        assertEquals("24℃", text(home, R.id.tvWeather));

        // Setting the last weather time to 61 minutes ago makes the next fix fetch again and show
        // the new readings.
        CacheStore.putCache("WeatherTime", System.currentTimeMillis() - 61 * 60 * 1000);
        fix(32.08, 118.80);
        TestSupport.waitUntil(() -> text(home, R.id.tvWeather).equals("30℃") && text(home, R.id.tvHumidity).equals("120 轻度污染"));
    }

    @Test
    public void startOnRunAndWalkPagesStartsRuningActivityWithTypeAndPlan() {
        plan();
        HomeActivity home = openHome();
        for (int type = 0; type <= 1; type++) {
            // Each page's start button opens RuningActivity with the page type in extra_key and
            // the plan's pId, 7, in extra_id.
            page(home, type).ivStartRun.performClick();
            TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
            Intent run = shadowOf(home).getNextStartedActivity();
            assertEquals("com.syronex.android.ui.sport.RuningActivity", run.getComponent().getClassName());
            assertEquals(type, run.getIntExtra("extra_key", -1));
            assertEquals(7, run.getIntExtra("extra_id", -1));
            assertTrue(run.getBooleanExtra("extra_value_bool", false));
        }
    }

    @Test
    public void faceCheckPhotoStartsTheRun() throws Exception {
        // The authentication record is made through the HTTP API, then its stored status and face
        // token are set directly.
        try (Response verified = new OkHttpClient().newCall(new Request.Builder().url(BackendServer.get().url() + "/api/authentication/add")
                .post(new FormBody.Builder().add("uId", user.objectId).add("school", "南京理工大学").add("department", "机械工程学院")
                        .add("name", "张三").add("schoolCode", "2024001").add("image", "k1").build()).build()).execute()) {
            Schools.Auth auth = BackendServer.get().schools.auth(user.objectId);
            auth.status = 5;
            auth.faceToken = "face-1";
        }
        HomeActivity home = openHome();
        page(home, 0).ivStartRun.performClick();
        // With that record, tapping start shows a dialog whose right action starts the face check.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("人脸验证", ((TextView) dialog.findViewById(R.id.tvRightAction)).getText().toString());
        dialog.findViewById(R.id.tvRightAction).performClick();
        // The face check opens EasyPhotosActivity for a result with request code 106.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(106, camera.requestCode);
        assertEquals("com.huantansheng.easyphotos.EasyPhotosActivity", camera.intent.getComponent().getClassName());

        // An OK result, even with an empty intent, starts the run on the run page with
        // extra_value_bool false.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Intent run = shadowOf(home).getNextStartedActivity();
        assertEquals("com.syronex.android.ui.sport.RuningActivity", run.getComponent().getClassName());
        assertEquals(0, run.getIntExtra("extra_key", -1));
        assertFalse(run.getBooleanExtra("extra_value_bool", true));
    }

    @Test
    public void messageIconOpensMessagesOrTheEmptyView() {
        HomeActivity home = openHome();
        home.findViewById(R.id.ivMessage).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        // With no messages the screen shows its empty view text.
        MessageActivity empty = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> empty.findViewById(R.id.tvEmptyText) != null);
        assertEquals("暂无消息", text(empty, R.id.tvEmptyText));

        // After a message is sent on the BackendServer, a new message screen lists it.
        BackendServer.get().homeSport.send(user.objectId, "新的关注", "有人关注了你");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out by hand creates the row view so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("有人关注了你", ((TextView) list.getChildAt(0).findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void scannedCodeOpensTheUserOrTheDevice() throws Exception {
        HomeActivity home = openHome();
        home.findViewById(R.id.ivScan).performClick();
        TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        // The scan icon starts the scanner for a result with request code 108.
        assertEquals(108, scan.requestCode);

        String card = "http://scan?action=addfriend&uId=" + user.objectId;
        // The scanner reads the code from an image file given as SCAN_IMAGE_PATH, decodes it and
        // finishes with the text in SCAN_RESULT.
        Intent frame = new Intent(scan.intent).putExtra("SCAN_IMAGE_PATH", qrImage(card));
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, frame).setup().get();
        assertEquals("扫一扫", text(scanner, R.id.toolbarTitle));
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(card, result.getStringExtra("SCAN_RESULT"));

        // An add-friend link opens the profile of the uId it carries.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, result);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.objectId, next.getStringExtra("extra_value"));

        // Any other scanned text opens BodyDataActivity with that text in extra_value.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN011201710048671"));
        next = shadowOf(home).getNextStartedActivity();
        assertEquals("com.syronex.android.ui.user.BodyDataActivity", next.getComponent().getClassName());
        assertEquals("SN011201710048671", next.getStringExtra("extra_value"));
    }

    private static String qrImage(String text) throws Exception {
        // Each module of a 200 × 200 QR matrix becomes a black or white pixel, saved as a PNG in
        // the cache directory.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void homeOpenedAgainLocatesWithOneClient() {
        // Opening Home twice must leave exactly one GPS listener registered, not one per screen.
        openHome();
        openHome();
        assertEquals(1, shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void failedFixIsDropped() {
        openHome();
        Location mock = new Location(android.location.LocationManager.GPS_PROVIDER);
        mock.setLatitude(31.0);
        // A fix flagged as mock, with no accuracy set, must leave the app's stored location null.
        mock.setMock(true);
        mock.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(mock);
        ShadowLooper.idleMainLooper();
        assertEquals(null, App.getInstance().getLocation());
    }
}
