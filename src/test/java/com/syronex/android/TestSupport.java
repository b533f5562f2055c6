package com.syronex.android;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.syronex.android.bean.UserBean;
import com.syronex.android.util.AppUtils;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.BackendServer;

/** Helpers the tests share: waiting for the backend's replies, and a signed-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads first). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types the text into the activity's view (an EditText). */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click a frame). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view and waits for the toast it leads to: the app's own (tvToastText) or a plain one. */
    public static String clickForToast(Activity activity, int id) {
        ShadowToast.reset();
        click(activity, id);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvToastText);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A backend user with a nickname, saved in the app as the signed-in user. */
    public static Accounts.User signIn(String mobile, String nickname) {
        Accounts.User user = BackendServer.get().accounts.create(mobile, AppUtils.saltedMd5("secret1"));
        user.nickname = nickname;
        UserBean bean = new UserBean();
        bean.objectId = user.objectId;
        bean.nickname = nickname;
        AppUtils.saveUserInfo(bean);
        return user;
    }
}
