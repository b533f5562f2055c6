/*
 * Robolectric tests of the launch flow. Each builds the splash screen, advances the main looper
 * past its countdown and checks which activity it starts, then starts Home with that same intent
 * and checks whether Home goes on to login or stays and switches tabs. A saved user, written
 * through AppUtils before Home starts, decides between the two outcomes.
 */
package com.syronex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syronex.android.bean.UserBean;
import com.syronex.android.ui.home.ClassFragment;
import com.syronex.android.ui.home.HomeActivity;
import com.syronex.android.ui.splash.SplashActivity;
import com.syronex.android.ui.user.LoginActivity;
import com.syronex.android.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J1: the splash leads to Home, which sends a visitor without a saved user to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent homeIntentFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper 1.5 s without real waiting, which is enough for the splash to
        // move on.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void tapOnTheCountdownOpensHomeOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.countdownView).performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second start would mean the countdown launched Home again after the click.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutSavedUserSplashLeadsToLogin() {
        // Home starts with the intent the splash sent, as in the real flow.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntentFromSplash()).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void withSavedUserSplashLeadsToHomeAndTabsSwitch() {
        UserBean user = new UserBean();
        user.objectId = "u1";
        user.nickname = "跑者";
        // Saved before Home is built, so Home finds a signed-in user when it starts.
        AppUtils.saveUserInfo(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntentFromSplash()).setup().get();
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.ivTabSport).isSelected());

        home.findViewById(R.id.llTabClass).performClick();
        // Runs the click's queued work before the selection and the fragment are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(home.findViewById(R.id.ivTabClass).isSelected());
        assertFalse(home.findViewById(R.id.ivTabSport).isSelected());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof ClassFragment);
    }
}
