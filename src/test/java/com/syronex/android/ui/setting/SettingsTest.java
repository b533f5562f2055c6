/*
 * Exercises the settings area under Robolectric. It covers the settings screen's navigation rows,
 * cache clearing, update download and logout, the rules AppUtils.checkAppUpdate uses to offer an
 * update, feedback sending, the about screen's dialogs and web pages, and the sport settings
 * toolbar. The @Before method signs in and keeps the user so that stored feedback can be matched
 * to it. The private helpers drain the main looper after a click so that posted work and toasts
 * exist before the assertions. They also read the text of the latest custom toast and take the
 * class name of the next started activity.
 */
package com.syronex.android.ui.setting;

import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allenliu.versionchecklib.utils.FileHelper;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.bean.UpdateBean;
import com.syronex.android.ui.user.LoginActivity;
import com.syronex.android.ui.user.UserEditActivity;
import com.syronex.android.ui.web.WebActivity;
import com.syronex.android.util.AppUtils;
import com.syronex.base.cache.CacheStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Accounts;
import backend.BackendServer;
import backend.Settings;

/** J39-J42: settings, feedback, about and sport settings, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Accounts.User user;

    @Before
    public void signIn() {
        user = TestSupport.signIn("13800000010", "跑者");
    }

    /**
     * The app's toasts use a custom layout, so the text is read from its tvToastText view; this
     * fails if no toast has been shown.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    private static String nextStarted(Activity activity) {
        // Consumes the started intent, so successive calls see successive launches.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsOpenScreensUpdateClearCacheAndLogOut() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.llUserBar);
        assertEquals(UserEditActivity.class.getName(), nextStarted(settings));
        click(settings, R.id.llFeedback);
        assertEquals(FeedbackActivity.class.getName(), nextStarted(settings));
        click(settings, R.id.llAboutUs);
        assertEquals(AboutActivity.class.getName(), nextStarted(settings));

        // Stores a fresh timestamp; after clearing, the value read back must be more than
        // 4,000,000 ms (about 67 minutes) older than now, which holds when the entry is removed or
        // rewound.
        CacheStore.putLong("WeatherTime", System.currentTimeMillis());
        click(settings, R.id.llClearCache);
        assertEquals("清理完成!", toast());
        assertTrue(CacheStore.getCacheLong("WeatherTime", 0) < System.currentTimeMillis() - 4_000_000);

        // The second test shows that version code 1 offers nothing, so raising the backend's
        // latest version to 2 makes the update dialog appear.
        BackendServer.get().settings.latest.versionCode = 2;
        click(settings, R.id.llAppUpdate);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tv_msg)).getText().toString().contains("优化跑步轨迹记录"));
        // Committing downloads the package into the library's cache folder and then launches an
        // ACTION_VIEW intent; the saved file must match the backend's bytes exactly.
        update.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        File apk = new File(FileHelper.getDownloadApkCachePath(), "syronex.apk");
        assertArrayEquals(BackendServer.get().settings.apk(), Files.readAllBytes(apk.toPath()));

        click(settings, R.id.llLogout);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗?", confirm.getTitleView().getText().toString());
        // Confirming logout finishes settings, opens login, and clears both the stored user info
        // and the app's current user.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings));
        assertNull(AppUtils.getUserInfo());
        assertNull(App.getInstance().getCurrentUser());
    }

    @Test
    public void updateOfferedOnlyWhenNewerAndMustHasNoCancel() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UpdateBean same = new UpdateBean();
        same.versionCode = 1;
        same.versionDesc = "同一版本";
        // A version code equal to the app's own shows no dialog at all.
        AppUtils.checkAppUpdate(activity, same);
        assertNull(ShadowDialog.getLatestDialog());

        UpdateBean must = new UpdateBean();
        must.versionCode = 2;
        // must set to 1 makes the update mandatory: the cancel button is hidden and the dialog
        // cannot be dismissed.
        must.must = 1;
        must.versionDesc = "必须更新";
        AppUtils.checkAppUpdate(activity, must);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void feedbackNeedsTextThenIsStored() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Empty content only shows a toast; the screen stays open.
        click(feedback, R.id.tvSend);
        assertEquals("反馈内容是空的哦!", toast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edtContent)).setText("希望增加夜跑模式");
        click(feedback, R.id.tvSend);
        // Sending closes the screen after the thanks toast and stores the feedback with the
        // signed-in user's id.
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈!", toast());
        Settings.Feedback stored = BackendServer.get().settings.feedback.get(0);
        assertEquals(user.objectId, stored.uId);
        assertEquals("希望增加夜跑模式", stored.content);
    }

    @Test
    public void aboutShowsInfoDialogsAndPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        int[] rows = {R.id.llHZQC, R.id.llSSJB, R.id.llHotLine};
        // Matched to rows by index: each row's dialog must show the string at the same position.
        int[] texts = {R.string.hzqc, R.string.sqjb, R.string.kfrx};
        for (int i = 0; i < rows.length; i++) {
            click(about, rows[i]);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(about.getString(texts[i]), dialog.getContentView().getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            assertFalse(dialog.isShowing());
        }
        for (int row : new int[]{R.id.llYHXY, R.id.llYSZC}) {
            click(about, row);
            Intent intent = shadowOf(about).getNextStartedActivity();
            // Each row starts WebActivity; building it from that intent shows which page the web
            // view loads.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(row == R.id.llYHXY ? "http://test.server.example/admin/user_agreement.html"
                    : "http://test.server.example/admin/privacy_policy.html", url);
        }
    }

    @Test
    public void sportSettingsShowsTitleAndGoesBack() {
        SportSettingActivity sport = Robolectric.buildActivity(SportSettingActivity.class).setup().get();
        assertEquals("运动设置", ((TextView) sport.findViewById(R.id.toolbarTitle)).getText().toString());
        // The right toolbar button leaves the screen open, and only the left one closes it.
        click(sport, R.id.toolbarRight);
        assertFalse(sport.isFinishing());
        click(sport, R.id.toolbarLeft);
        assertTrue(sport.isFinishing());
    }
}
