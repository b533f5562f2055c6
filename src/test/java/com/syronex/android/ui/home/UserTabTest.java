/*
 * Checks the User tab of HomeActivity under Robolectric, signing in before every test. Each test
 * first seeds the backend, either directly or through its HTTP API, with follows, verifications,
 * sport records or a user type, then opens the tab and reads its views. The helpers share the home
 * and tab fields that openUserTab sets, so openUserTab must run before text, clickStarts,
 * menuOpens or dialogAfter. Screen launches are read from Robolectric's queue of started
 * activities, and dialogs from ShadowDialog's latest dialog.
 */
package com.syronex.android.ui.home;

import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.bean.AppMenuBean;
import com.syronex.android.bean.ClassBean;
import com.syronex.android.ui.admin.PlanListActivity;
import com.syronex.android.ui.message.MessageActivity;
import com.syronex.android.ui.school.AuthActivity;
import com.syronex.android.ui.school.ClassManagerActivity;
import com.syronex.android.ui.school.CurriculmActivity;
import com.syronex.android.ui.school.SchoolActivity;
import com.syronex.android.ui.setting.SettingActivity;
import com.syronex.android.ui.sport.SportRecordActivity;
import com.syronex.android.ui.user.BodyDataActivity;
import com.syronex.android.ui.user.FansActivity;
import com.syronex.android.ui.user.FollowsActivity;
import com.syronex.android.ui.user.QrcodeActivity;
import com.syronex.android.ui.user.RankActivity;
import com.syronex.android.ui.user.UserDetailActivity;
import com.syronex.android.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Accounts;
import backend.BackendServer;
import backend.Users;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J23, J33: Home's User tab against the backend stand-in: profile, school, totals, menu, fans and follows, check-in and school. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    /**
     * The backend account of the signed-in user. Tests change its fields, such as description and
     * type, before the tab opens so that the synced data carries them.
     */
    private Accounts.User me;
    private HomeActivity home;
    private View tab;

    /**
     * Runs before each test, so every helper below can rely on me.objectId.
     */
    @Before
    public void signIn() {
        me = TestSupport.signIn("13800000023", "小明");
    }

    /** Home, once the user's data is synced, on its User tab. */
    private void openUserTab() {
        // setup() takes the activity through create, start and resume. The wait below holds off
        // the tab switch until AppUtils has a user config, that is, until the sync has arrived.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> AppUtils.getUserConfig() != null);
        TestSupport.click(home, R.id.llTabUser);
        // tab becomes the view of a UserFragment found among the attached fragments. If none is
        // attached it stays null, and every lookup through it then throws.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) tab = fragment.getView();
        }
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** The screen the last click started, by class name. */
    private Intent started() {
        // A one-element array lets the lambda store the intent, because lambdas may only capture
        // effectively final locals. The launch is polled because it can follow asynchronous work.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so successive calls see
        // successive launches.
        waitUntil(() -> (intent[0] = shadowOf(home).getNextStartedActivity()) != null);
        return intent[0];
    }

    private Intent clickStarts(int id, Class<?> screen) {
        TestSupport.click(home, id);
        Intent intent = started();
        // Only the component class name is compared. The intent is returned so callers can read
        // its extras or start the target screen with it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The menu's titles; a finger taps each item in turn and it opens its screen. */
    private List<String> menuOpens(Class<?>... screens) {
        RecyclerView menu = tab.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        // Titles are read from the adapter's data in adapter order, so screens[i] must match
        // titles.get(i).
        for (Object item : ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getData()) titles.add(((AppMenuBean) item).title);
        for (int i = 0; i < screens.length; i++) {
            // findViewHolderForAdapterPosition is null for rows that are not laid out, so every
            // row tapped must already be laid out in the list.
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            // getLeft and getTop are relative to the RecyclerView, so this is the row's centre in
            // the coordinates dispatchTouchEvent expects.
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // A DOWN followed by an UP 50 ms later at the same point makes a short tap that the
            // adapter's item touch handling treats as a click.
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            Intent intent = started();
            // The item's title is the failure message, so a wrong launch names the menu entry that
            // caused it.
            assertEquals(titles.get(i), screens[i].getName(), intent.getComponent().getClassName());
            // The run-record entry must also carry the boolean extra set to true.
            if (screens[i] == SportRecordActivity.class) assertTrue(intent.getBooleanExtra("extra_value_bool", false));
        }
        return titles;
    }

    /** The dialog the click shows, after the verification query: its title, then its action tapped. */
    private String dialogAfter(int id) {
        // Clearing the shadow dialogs makes the wait below pick up only the dialog from this
        // click.
        ShadowDialog.reset();
        TestSupport.click(home, id);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title and info texts are joined with one space, which matches the expected strings.
        String title = ((TextView) dialog.findViewById(R.id.tvTitle)).getText() + " " + ((TextView) dialog.findViewById(R.id.tvInfo)).getText();
        // Tapping the action and then idling the main looper lets any launch it posts run before
        // the caller reads started().
        dialog.findViewById(R.id.tvAction).performClick();
        ShadowLooper.idleMainLooper();
        return title;
    }

    private void submitVerification() throws Exception {
        // Posts the verification form as another client would, and closes the reply without
        // reading it. The school, department, name and code sent here come back on the school
        // screen.
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.get().url() + "/api/authentication/add")
                .post(new FormBody.Builder().add("uId", me.objectId).add("name", "张三").add("school", "南京理工大学")
                        .add("department", "机械工程学院").add("schoolCode", "S1").add("image", "card.png").build())
                .build()).execute().close();
    }

    /**
     * Adds the record straight into the backend's store, so it shows only once the tab loads after
     * it.
     */
    private void record(int type, int distance, int duration) {
        Users.Record record = new Users.Record();
        record.uId = me.objectId;
        record.type = type;
        record.distance = distance;
        record.duration = duration;
        BackendServer.get().users.records.add(record);
    }

    @Test
    public void j23ProfileSchoolTotalsMenuAndLists() throws Exception {
        me.description = "每天五公里";
        Accounts.User friend = BackendServer.get().accounts.create("13800000024", null);
        BackendServer.get().users.follow(friend, me, true);
        submitVerification();
        // Approves the pending verification, so the tab shows the school.
        BackendServer.get().schools.review(me.objectId, true);
        // Worked totals: 5200 + 1500 = 6700 m, shown as 6.70 km; 1800 + 1200 = 3000 s, shown as 50
        // minutes; two records, shown as a count of 2.
        record(0, 5200, 1800);
        record(1, 1500, 1200);
        openUserTab();

        assertEquals("小明", text(R.id.tvNickname));
        assertEquals("每天五公里", text(R.id.tvSign));
        // friend follows me, so the tab shows one fan and no follows.
        assertEquals("1 0", text(R.id.tvFansNum) + " " + text(R.id.tvFollowsNum));
        assertEquals("南京理工大学", text(R.id.tvSchool));
        assertEquals("累计里程/km\n6.70", text(R.id.tvTotalDistance));
        assertEquals("累计时长  50分钟 累计次数  2次", text(R.id.tvTotalCount) + " " + text(R.id.tvTotalTime));

        // The six default entries are tapped in order, and each must open its own screen.
        assertEquals(Arrays.asList("排行榜", "跑步记录", "身体数据", "二维码", "消息", "设置"), menuOpens(RankActivity.class,
                SportRecordActivity.class, BodyDataActivity.class, QrcodeActivity.class, MessageActivity.class, SettingActivity.class));
        clickStarts(R.id.llGoFans, FansActivity.class);
        clickStarts(R.id.llGoFollows, FollowsActivity.class);
        clickStarts(R.id.rivUserAvatar, UserDetailActivity.class);
    }

    @Test
    public void j23CheckInAndSchoolButtonsFollowTheVerification() throws Exception {
        // With no verification submitted, check-in shows a prompt whose action opens AuthActivity.
        openUserTab();
        assertEquals("身份认证 进入校园前请先认证身份", dialogAfter(R.id.tvCheckIn));
        assertEquals(AuthActivity.class.getName(), started().getComponent().getClassName());

        // While the submission is pending, the dialog's action starts nothing, as the empty launch
        // queue shows.
        submitVerification();
        assertEquals("认证审核中 您的认证信息正在审核中，请耐心等待", dialogAfter(R.id.tvGoSchool));
        assertNull(shadowOf(home).getNextStartedActivity());

        // A rejected verification leads back to AuthActivity.
        BackendServer.get().schools.review(me.objectId, false);
        assertEquals("认证失败 很抱歉您的认证没有通过审核哦", dialogAfter(R.id.tvCheckIn));
        assertEquals(AuthActivity.class.getName(), started().getComponent().getClassName());

        BackendServer.get().schools.review(me.objectId, true);
        // Once approved, and with no class in the synced data, check-in gives a toast instead of a
        // screen.
        assertEquals("暂无签到课程", TestSupport.clickForToast(home, R.id.tvCheckIn));
        // J33: the school screen shows the verification it is handed
        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class, clickStarts(R.id.tvGoSchool, SchoolActivity.class)).setup().get();
        List<String> shown = new ArrayList<>();
        // The school, address, department and name-with-code views are read in this order.
        for (int id : new int[]{R.id.tvSchool, R.id.tvAddress, R.id.tvDepartment, R.id.tvName}) {
            shown.add(((TextView) school.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("南京理工大学", "南京市玄武区孝陵卫200号", "机械工程学院", "张三  S1"), shown);

        // Puts a class into the backend's sport data for this user. A resync then lets AppUtils
        // hold a ClassBean, and check-in opens the curriculum with that class under the
        // extra_mdoel key.
        BackendServer.get().homeSport.dataOf(me.objectId).xClass = Map.of("id", 3, "name", "体育1班");
        AppUtils.syncUserData();
        waitUntil(() -> AppUtils.getClassBean() != null);
        ClassBean xClass = (ClassBean) clickStarts(R.id.tvCheckIn, CurriculmActivity.class).getSerializableExtra("extra_mdoel");
        assertEquals("体育1班", xClass.name);
    }

    /** Any user type above 0 (teachers) gets the admin's plans in the menu and checks in through class management. */
    @Test
    public void teachersGetPlansAndClassManagement() throws Exception {
        // Set before the sync so the tab sees a user type above 0.
        me.type = 1;
        submitVerification();
        BackendServer.get().schools.review(me.objectId, true);
        openUserTab();
        // Seven entries here: the extra seventh one, at index 6, opens PlanListActivity.
        assertEquals("管理员", menuOpens(RankActivity.class, SportRecordActivity.class, BodyDataActivity.class,
                QrcodeActivity.class, MessageActivity.class, SettingActivity.class, PlanListActivity.class).get(6));
        // A teacher's check-in opens class management instead of the curriculum.
        clickStarts(R.id.tvCheckIn, ClassManagerActivity.class);
    }
}
