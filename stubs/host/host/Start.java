/* The start command's host: runs the app under Robolectric with the backend stand-in, from the
   launcher or the screen named by -Dscreen (a class under com.syronex.android, e.g. ui.user.LoginActivity).
   Each screen it shows is saved as a PNG under target/screens/ and its texts are printed; it then
   follows the screens the app opens by itself. As the device, it grants the app's permissions and gives
   a GPS fix on a campus in Nanjing (its city from a Geocoder that knows that one place). A named screen starts with a demo user signed in
   (13800000000 / 123456); -Dsignin=true or false says so for any start.
   Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dscreen=... */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syronex.android.bean.UserBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import backend.Accounts;
import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.CampusGeocoder.class)
public class Start {

    /** Every place is in Nanjing (Robolectric's own geocoder keeps its answers per instance); SportTabTest uses it too. */
    @Implements(Geocoder.class)
    public static class CampusGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("江苏省");
            address.setLocality("南京市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen", "ui.splash.SplashActivity");
        if (Boolean.parseBoolean(System.getProperty("signin", String.valueOf(System.getProperty("screen") != null)))) {
            Accounts.User user = BackendServer.get().accounts.create("13800000000", AppUtils.saltedMd5("123456"));
            user.nickname = "演示用户";
            AppUtils.saveUserInfo(GsonUtils.fromJson(BackendServer.GSON.toJson(user), UserBean.class));
            System.out.println("signed in as 13800000000 / 123456");
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = new Intent().setClassName("com.syronex.android", "com.syronex.android." + screen);
        // Frames come with the app's clock, as on a device, so animations are still running when a screen is saved.
        ShadowChoreographer.setPaused(true);
        File folder = new File("target/screens");
        folder.mkdirs();
        for (int shown = 1; intent != null && intent.getComponent() != null && shown <= 5; shown++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            View root = activity.getWindow().getDecorView();
            // Two seconds of the app's time, while the backend's replies arrive on other threads,
            // drawn every 100 ms as a device's display would.
            for (int step = 0; step < 20; step++) {
                if (step == 5) giveFix(app);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                render(root);
                Thread.sleep(50);
            }
            String name = shown + "-" + activity.getClass().getSimpleName();
            save(root, new File(folder, name + ".png"));
            System.out.println("== " + name + " (target/screens/" + name + ".png)");
            printTexts(root);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void giveFix(Application app) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(32.029055);
        location.setLongitude(118.851025);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private static Bitmap render(View root) {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        return bitmap;
    }

    private static void save(View root, File file) throws Exception {
        Bitmap bitmap = render(root);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) System.out.println("  " + text);
            else if (hint != null) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
