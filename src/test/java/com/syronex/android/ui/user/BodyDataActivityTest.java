/*
 * Exercises the body data screen. A code handed back from the scanner selects a device, the screen
 * connects to it, and a measurement fills in height, weight, BMI and score, from which the sport
 * and diet advice dialogs are chosen by BMI band. Measuring is refused until a scanned device
 * checks out, and the paid device ends in a toast about WeChat.
 */
package com.syronex.android.ui.user;

import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.ui.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J31 body data (scan, device check, measurement, advice) and J45 WeChat pay for a paid device. */
@RunWith(RobolectricTestRunner.class)
public class BodyDataActivityTest {
    private BodyDataActivity screen;

    @Before
    public void open() {
        TestSupport.signIn("13800000003", "跑者");
        // Camera permission is granted before the screen is built, so the scan action can open the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen = Robolectric.buildActivity(BodyDataActivity.class).setup().get();
    }

    /** Taps scan and hands the scanner's result (a device code) back to the screen. */
    private void scan(String code) {
        click(R.id.toolbarRight);
        // A one-slot array lets the lambda keep the intent it finds, since a captured local must
        // be effectively final.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(ScanActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // The device code goes back under SCAN_RESULT as an OK result for the scanner's request.
        shadowOf(screen).receiveResult(started[0].intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idles the looper so the click's posted work and toasts have run before the next check.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String shownAdvice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown yet.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString();
    }

    private String lastMessage() {
        // Reads the text from the toast's custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    @Test
    public void freeDeviceMeasuresAndAdvisesByBmi() {
        // BD0001 measures 172 cm and 65 kg, so BMI = 65 / 1.72² = 21.97, which falls in the normal
        // band.
        scan("BD0001");
        waitUntil(() -> screen.isSocketConnected());
        click(R.id.tvStartMeasure);
        waitUntil(() -> text(R.id.tvHeight).equals("172.0"));
        assertEquals("65", text(R.id.tvWeight));
        assertEquals("21.97", text(R.id.tvBMI));
        assertEquals("87.0", text(R.id.tvComprehensiveScore));
        click(R.id.llSportSuggestion);
        assertEquals(screen.getString(R.string.zhengchang_sport), shownAdvice());
        click(R.id.llDietarySuggestion);
        assertEquals(screen.getString(R.string.zhengchang_yinsi), shownAdvice());
    }

    @Test
    public void paidDeviceStaysClosedWithoutWeChat() {
        scan("BD0002");
        waitUntil(() -> screen.isSocketConnected());
        click(R.id.tvStartMeasure);
        waitUntil(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void measuringNeedsACheckedDevice() {
        // Before any scan, the screen refuses to measure.
        click(R.id.tvStartMeasure);
        assertEquals("未校验成功,无法测量!", lastMessage());
        scan("XX0000");
        // An unknown code yields a device-not-found message and leaves measuring refused.
        waitUntil(() -> "设备不存在".equals(lastMessage()));
        click(R.id.tvStartMeasure);
        assertEquals("未校验成功,无法测量!", lastMessage());
    }

    @Test
    public void adviceFollowsBmiBands() {
        click(R.id.llSportSuggestion);
        // With no measurement yet, tapping for advice shows no dialog.
        assertEquals(null, shownAdvice());
        // The values sit beside band edges: 18.4 and 18.5 straddle the first edge and 23.9 and 24
        // the second, so 18.5 and 23.9 share a band.
        float[] bmis = {18.4f, 18.5f, 23.9f, 24f, 27f, 30f, 35f};
        String[] bands = {"guqing", "zhengchang", "zhengchang", "chaozhong", "qingdufeipang", "zhongdufeipang", "yanzhongfeipang"};
        for (int i = 0; i < bmis.length; i++) {
            // Sets the BMI field directly instead of measuring.
            screen.bmi = bmis[i];
            click(R.id.llSportSuggestion);
            // The band name is the assertion message, so a failure names the band expected for
            // that value.
            assertEquals(bands[i], screen.getString(stringId(bands[i] + "_sport")), shownAdvice());
            click(R.id.llDietarySuggestion);
            assertEquals(bands[i], screen.getString(stringId(bands[i] + "_yinsi")), shownAdvice());
        }
    }

    private int stringId(String name) {
        // Looks up a string resource by name, so each band's sport and diet texts are found from
        // its name.
        return screen.getResources().getIdentifier(name, "string", screen.getPackageName());
    }
}
