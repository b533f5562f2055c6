package com.syronex.android;

import static org.junit.Assert.fail;

import com.syronex.android.bean.UserBean;
import com.syronex.android.util.AppUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.BackendServer;

/** Helpers the tests share: waiting for the backend's replies, and a signed-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads first). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
