/* The start command's host: runs the app under Robolectric with the backend stand-in, from the
   launcher or the screen named by -Dscreen (a class under com.syronex.android, e.g. ui.user.LoginActivity).
   Each screen it shows is saved as a PNG under target/screens/ and its texts are printed; it then
   follows the screens the app opens by itself. A named screen starts with a demo user signed in
   (13800000000 / 123456); -Dsignin=true or false says so for any start.
   Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dscreen=... */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import backend.Accounts;
import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen", "ui.splash.SplashActivity");
        if (Boolean.parseBoolean(System.getProperty("signin", String.valueOf(System.getProperty("screen") != null)))) {
            Accounts.User user = BackendServer.get().accounts.create("13800000000", AppUtils.saltedMd5("123456"));
            user.nickname = "演示用户";
            AppUtils.saveUserInfo(GsonUtils.fromJson(BackendServer.GSON.toJson(user), UserBean.class));
            System.out.println("signed in as 13800000000 / 123456");
        }
        Intent intent = new Intent().setClassName("com.syronex.android", "com.syronex.android." + screen);
        File folder = new File("target/screens");
        folder.mkdirs();
        for (int shown = 1; intent != null && shown <= 5; shown++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Two seconds of the app's time, while the backend's replies arrive on other threads.
            for (int step = 0; step < 20; step++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            String name = shown + "-" + activity.getClass().getSimpleName();
            save(root, new File(folder, name + ".png"));
            System.out.println("== " + name + " (target/screens/" + name + ".png)");
            printTexts(root);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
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
