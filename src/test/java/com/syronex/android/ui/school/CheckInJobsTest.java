/*
 * Exercises class lists, curricula, check-in configuration and management, editing, statistics and
 * pushes against the backend. The backend's classes and accounts are seeded directly, and other
 * phones are imitated by posting forms with OkHttp. Screens are built with Robolectric from
 * intents that carry their model under the extra_mdoel key. Rows are reached by scrolling until a
 * view holder exists, and taps are synthetic DOWN/UP pairs. A location fix is the app's stored
 * location plus an EventBus event, followed by a second of looper time. Teachers are users of type
 * 1, and a course becomes a check-in course through /api/curricula/check.
 */
package com.syronex.android.ui.school;

import static com.syronex.android.TestSupport.click;
import static com.syronex.android.TestSupport.clickForToast;
import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.ClassBean;
import com.syronex.android.bean.CurriculmBean;
import com.syronex.android.push.DemoIntentService;
import com.syronex.android.util.AppUtils;
import com.warkiz.widget.IndicatorSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import backend.Accounts;
import backend.BackendServer;
import backend.Classes;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J34-J37 and J44: classes, curriculum, check-ins and their pushes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobsTest {
    /**
     * The centre of every check-in course. Tests move only latitude: 0.01 degrees is about 1.1 km,
     * outside a 100 m radius, while 0.0003 is about 33 m, inside it.
     */
    static final double LAT = 32.0266, LNG = 118.855;

    static Classes classes() {
        return BackendServer.get().classes;
    }

    /**
     * Seconds, the unit posted as checkInTime.
     */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Accounts.User account(String mobile, String nickname, int sex) {
        // The stored password is the app's salted MD5 of a fixed secret.
        Accounts.User user = BackendServer.get().accounts.create(mobile, AppUtils.saltedMd5("secret1"));
        user.nickname = nickname;
        user.sex = sex;
        return user;
    }

    static Accounts.User signInTeacher() {
        Accounts.User teacher = TestSupport.signIn("13800000040", "李老师");
        // The type is set on both the app's cached user and the backend account so the screens and
        // the server agree. A location is set so screens needing a fix start with one.
        App.getInstance().getCurrentUser().type = teacher.type = 1;
        App.getInstance().setLocation(new LatLng(LAT, LNG));
        return teacher;
    }

    /** Posts a form to the backend as another phone would; the reply's message. */
    static String post(String path, Object... params) {
        FormBody.Builder form = new FormBody.Builder();
        // params alternate name and value, and each value is sent as its String.valueOf form. An
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) form.add((String) params[i], String.valueOf(params[i + 1]));
        // The reply is closed by try-with-resources. Any failure, such as a network error or a
        // body without message, becomes an AssertionError that fails the test.
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(BackendServer.get().url() + path).post(form.build()).build()).execute()) {
            return JsonParser.parseString(reply.body().string()).getAsJsonObject().get("message").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The teacher's check-in course at (LAT, LNG): radius 100 m, from 10 minutes before the time to 5 after. */
    static Classes.Course checkInCourse(Accounts.User teacher, int classId, long seconds) {
        Classes.Course course = classes().addCourse(classId, "体育课", 1, 480, 570);
        // The window is sent in seconds (600 before, 300 after) and the radius in metres, and
        // seconds is the check-in time.
        post("/api/curricula/check", "id", course.id, "uId", teacher.objectId, "latitude", LAT, "longitude", LNG,
                "checkInTime", seconds, "checkInStart", 600, "checkInEnd", 300, "distance", 100);
        return course;
    }

    /**
     * Posts a check-in with status 1 and type 0 for the student at the given latitude, and returns
     * the server's message.
     */
    static String checkIn(Accounts.User student, Classes.Course course, double latitude, long seconds) {
        return post("/api/curricula/check/update", "cId", course.id, "status", 1, "type", 0, "longitude", LNG,
                "latitude", latitude, "uId", student.objectId, "checkInTime", seconds);
    }

    /** A teacher signed in here, a class with a boy and a girl, and a check-in course open now. */
    static Classes.Course classWithCourse() {
        Accounts.User teacher = signInTeacher();
        Classes.SchoolClass schoolClass = classes().addClass(teacher.objectId, "软件1班");
        // The boy and girl (sex 1 and 2) later give the statistics one of each.
        classes().enrol(schoolClass.id, account("13800000041", "小明", 1).objectId);
        classes().enrol(schoolClass.id, account("13800000042", "小红", 2).objectId);
        return checkInCourse(teacher, schoolClass.id, now());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, Serializable model) {
        // Uses the extra key the screens read their model from.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("extra_mdoel", model));
    }

    static CurriculmActivity curriculum(int classId, String name) {
        ClassBean bean = new ClassBean();
        bean.id = classId;
        bean.name = name;
        return open(CurriculmActivity.class, bean);
    }

    /** The list of the curriculum's tab of that course type, once that tab shows. */
    static RecyclerView tab(CurriculmActivity screen, int type) {
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(type);
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CurriculmFragment && ((CurriculmFragment) fragment).tabInfo.type == type) return fragment.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no tab " + type);
    }

    static ManagerScreen manager(Classes.Course course) {
        CurriculmBean bean = new CurriculmBean();
        bean.id = course.id;
        bean.name = course.name;
        return new ManagerScreen(open(CheckInManagerActivity.class, bean));
    }

    /** The check-in manager and its list. */
    static class ManagerScreen {
        final CheckInManagerActivity screen;
        final RecyclerView list;

        ManagerScreen(CheckInManagerActivity screen) {
            this.screen = screen;
            list = screen.findViewById(R.id.recyclerView);
        }

        /**
         * Joins the row's name and status with one space.
         */
        String row(int position) {
            return rowText(list, position, R.id.tvUserName) + " " + rowText(list, position, R.id.tvStatus);
        }
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Binding can lag the scroll, so this waits until the holder exists before returning its
        // item view.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A finger taps the row (held for a second when long), as the list's touch listeners see it. */
    static void tap(RecyclerView list, int position, boolean longTap) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A long tap holds for 1000 ms, well past the long-press timeout; a short one holds for 50
        // ms. Idling afterwards runs any dialog or launch the tap posted.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + (longTap ? 1000 : 50), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Assumes the latest dialog is a MaterialDialog and taps its positive button.
     */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The app's toast after the click. */
    static String toast(View view) {
        // Resetting first means the wait sees only this click's toast. Its text is read from the
        // app's custom toast layout.
        ShadowToast.reset();
        view.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        return text(toast.getView(), R.id.tvToastText);
    }

    /** The phone gets a location fix, as the location manager reports it; the dialog counts on. */
    static void fix(double latitude) {
        // The stored location changes first, so the screen reads the new fix when the event
        // arrives. The extra second of looper time lets an open dialog refresh from it.
        App.getInstance().setLocation(new LatLng(latitude, LNG));
        EventBus.getDefault().post(new MessageEvent(24576, 20487, (Object) null));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void j34ClassListPagesOpensAClassAndDeletesOne() {
        Accounts.User teacher = signInTeacher();
        // Twelve classes: the list loads 10 at first, and scrolling to the tenth row loads the
        // last two.
        for (int i = 1; i <= 12; i++) classes().addClass(teacher.objectId, "软件" + i + "班");
        ClassManagerActivity manager = Robolectric.setupActivity(ClassManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        tap(list, 0, false);
        // The short tap on the first row started the curriculum; it is built from that intent, and
        // its title must be the class name.
        CurriculmActivity curriculum = open(CurriculmActivity.class, shadowOf(manager).getNextStartedActivity());
        assertEquals("软件1班", text(curriculum, R.id.toolbarTitle));

        // The long tap asks for confirmation. After the delete, 11 rows remain and the second
        // class moves to the top.
        tap(list, 0, true);
        confirm();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("软件2班", rowText(list, 0, R.id.tvTitle));
    }

    @Test
    public void j35StudentChecksInWithinRadiusAndWindowButNotFromTooFar() {
        Accounts.User teacher = account("13800000041", "李老师", 1);
        Accounts.User student = TestSupport.signIn("13800000042", "小明");
        Classes.SchoolClass schoolClass = classes().addClass(teacher.objectId, "软件1班");
        classes().enrol(schoolClass.id, student.objectId);
        Classes.Course course = checkInCourse(teacher, schoolClass.id, now());

        RecyclerView list = tab(curriculum(schoolClass.id, "软件1班"), 1);
        assertEquals("体育课 范围:100米", rowText(list, 0, R.id.tvTitle) + " " + rowText(list, 0, R.id.tvDistance));
        // About 1.1 km north of the centre, well outside the 100 m radius.
        App.getInstance().setLocation(new LatLng(LAT + 0.01, LNG));
        row(list, 0).findViewById(R.id.tvCheckIn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // from the last fix, before a new one
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tvDistance).endsWith("距离过远 无法签到"));
        assertEquals("不符合签到条件", toast(dialog.findViewById(R.id.llCheckIn)));
        // The refused attempt leaves the status at 0.
        assertEquals(0, classes().status(course.id, student.objectId));

        // About 33 m from the centre, inside the radius, so the same button now succeeds.
        fix(LAT + 0.0003);
        assertEquals("签到成功", toast(dialog.findViewById(R.id.llCheckIn)));
        assertEquals(1, classes().status(course.id, student.objectId));
    }

    @Test
    public void j35TeacherOpensConfigOrManagerAndDeletesACourse() {
        Classes.Course checked = classWithCourse();
        // A course never posted to /api/curricula/check stays on tab 0 and offers conversion to
        // check-in.
        Classes.Course plain = classes().addCourse(checked.cId, "数学课", 2, 600, 690);
        CurriculmActivity screen = curriculum(checked.cId, "软件1班");
        RecyclerView plainList = tab(screen, 0);
        assertEquals("数学课 转签到", rowText(plainList, 0, R.id.tvTitle) + " " + rowText(plainList, 0, R.id.tvCheckInManager));
        row(plainList, 0).findViewById(R.id.tvCheckInManager).performClick();
        // The dialog's action opens the config screen for that course.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAction).performClick();
        Intent config = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckInConfigActivity.class.getName(), config.getComponent().getClassName());
        assertEquals(plain.id, ((CurriculmBean) config.getSerializableExtra("extra_mdoel")).id);

        RecyclerView checkList = tab(screen, 1);
        assertEquals("签到管理", rowText(checkList, 0, R.id.tvCheckInManager));
        row(checkList, 0).findViewById(R.id.tvCheckInManager).performClick();
        Intent manager = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckInManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals(checked.id, ((CurriculmBean) manager.getSerializableExtra("extra_mdoel")).id);

        // A long press plus confirmation deletes the course from the backend too.
        row(plainList, 0).performLongClick();
        confirm();
        waitUntil(() -> plainList.getAdapter().getItemCount() == 0);
        assertNull(classes().course(plain.id));
    }

    @Test
    public void j36ConfigSavesMapCentreWindowAndRadius() throws Exception {
        Accounts.User teacher = signInTeacher();
        Classes.Course course = classes().addCourse(classes().addClass(teacher.objectId, "软件1班").id, "体育课", 3, 510, 600);
        CurriculmBean bean = new CurriculmBean();
        bean.id = course.id;
        bean.week = 3;
        bean.startMinute = 510;
        // Worked: week 3 with startMinute 510 (8 h 30 min) should save a check-in time on a
        // Wednesday at 08:30.
        CheckInConfigActivity config = open(CheckInConfigActivity.class, bean);
        MapView map = config.findViewById(R.id.mapView);
        fix(LAT + 0.002); // the first fix centres the map on itself
        assertEquals(LAT + 0.002, map.getMap().getCameraPosition().target.latitude, 1e-9);
        // The camera is moved by hand after the first fix. The later fix leaves it in place, so
        // the saved latitude is the camera target, LAT + 0.001.
        map.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(LAT + 0.001, LNG)));
        fix(LAT + 0.003);
        ((IndicatorSeekBar) config.findViewById(R.id.isbStartTime)).setProgress(10);
        ((IndicatorSeekBar) config.findViewById(R.id.isbEndTime)).setProgress(20);
        ((IndicatorSeekBar) config.findViewById(R.id.isbDistance)).setProgress(200);
        // Progress is in minutes for both window bars and in metres for the distance bar.
        assertEquals("课程开始前:10分钟 开始后:20分钟 200米", text(config, R.id.tvStartTime) + " " + text(config, R.id.tvEndTime) + " " + text(config, R.id.tvDistance));
        click(config, R.id.toolbarRight);
        waitUntil(config::isFinishing);

        // Saving turns the course into type 1. course is the backend's own instance, so its fields
        // are read directly afterwards.
        waitUntil(() -> classes().course(course.id).type == 1);
        assertEquals(LAT + 0.001, course.latitude, 1e-9);
        // Minutes become seconds: 10 gives 600 and 20 gives 1200; the radius of 200 m is kept as
        // is.
        assertEquals("600 1200 200", course.checkInStart + " " + course.checkInEnd + " " + course.distance);
        Calendar at = Calendar.getInstance();
        at.setTime(AppUtils.DATE_TIME_FORMAT.parse(course.checkInTime));
        // Characters 11 to 15 of checkInTime are compared as the hour and minute, and the parsed
        // time must still lie ahead.
        assertEquals(Calendar.WEDNESDAY + " 08:30", at.get(Calendar.DAY_OF_WEEK) + " " + course.checkInTime.substring(11, 16));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void anotherTeachersCourseIsRefusedOnConfigAndManager() {
        signInTeacher();
        CurriculmBean foreign = new CurriculmBean();
        // The class belongs to another owner id, not to the signed-in teacher.
        foreign.id = classes().addCourse(classes().addClass("other", "软件2班").id, "体育课", 3, 510, 600).id;
        CheckInConfigActivity config = open(CheckInConfigActivity.class, foreign);
        assertEquals("只有任课老师可以设置签到", clickForToast(config, R.id.toolbarRight));
        // The refusal leaves the config screen open.
        assertFalse(config.isFinishing());

        ShadowToast.reset();
        CheckInManagerActivity manager = open(CheckInManagerActivity.class, foreign);
        // Opening the manager for a course of another teacher shows a toast, and its statistics
        // button then starts nothing.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        click(manager, R.id.tvSee);
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void j37ManagerShowsStatusesTakesLivePushesEditsAndShowsStatistics() {
        Classes.Course course = classWithCourse();
        // A live push service lets server-side changes reach the manager while it is open; it is
        // destroyed at the end.
        ServiceController<DemoIntentService> push = Robolectric.buildService(DemoIntentService.class).create();
        ManagerScreen manager = manager(course);
        assertEquals("小明 未签到", manager.row(0));
        assertEquals("小红 未签到", manager.row(1));

        Accounts.User boy = BackendServer.get().accounts.findByMobile("13800000041");
        // The check-in comes from the boy's phone, and the open manager row must update without a
        // reload.
        assertEquals("签到成功", checkIn(boy, course, LAT, now()));
        waitUntil(() -> manager.row(0).equals("小明 已签到"));

        row(manager.list, 1).findViewById(R.id.ivEdit).performClick();
        CheckInEditActivity edit = open(CheckInEditActivity.class, shadowOf(manager.screen).getNextStartedActivity());
        // A student not checked in shows a dashed placeholder time.
        assertEquals("小红 体育课 未签到 --:--:--", String.join(" ", text(edit, R.id.tvNickname), text(edit, R.id.tvClass),
                text(edit, R.id.tvStatus), text(edit, R.id.tvCheckInTime)));
        assertEquals("修改成功", clickForToast(edit, R.id.tvStatus1));
        // Setting status 1 stamps today's date in DOT_DATE_FORMAT.
        assertEquals("已签到 " + AppUtils.DOT_DATE_FORMAT.format(new java.util.Date()), text(edit, R.id.tvStatus) + " " + text(edit, R.id.tvCheckInTime));
        waitUntil(() -> manager.row(1).equals("小红 已签到"));
        assertEquals("修改成功", clickForToast(edit, R.id.tvStatus1)); // the same status again is no change
        assertEquals("修改成功", clickForToast(edit, R.id.tvStatus0));
        waitUntil(() -> manager.row(1).equals("小红 未签到"));

        click(manager.screen, R.id.tvSee);
        StatisticsActivity statistics = open(StatisticsActivity.class, shadowOf(manager.screen).getNextStartedActivity());
        // Worked: 2 students, 1 checked in (the boy; the girl was reset to 0), and one of each
        // sex.
        assertEquals("总人数: 2 (人) 已签到: 1 (人) 未签到: 1 (人) 男生: 1 (人) 女生: 1 (人)", String.join(" ",
                text(statistics, R.id.tvCheckInTotal), text(statistics, R.id.tvCheckInNum), text(statistics, R.id.tvNotCheckInNum),
                text(statistics, R.id.tvManNum), text(statistics, R.id.tvGirlNum)));

        push.destroy();
    }

    @Test
    public void j44PushServiceGetsAClientIdAndA603UpdatesTheManager() {
        Application app = RuntimeEnvironment.getApplication();
        // The application itself started the push service, so it is the first started service.
        assertEquals(DemoIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ServiceController<DemoIntentService> push = Robolectric.buildService(DemoIntentService.class).create();
        ShadowLooper.idleMainLooper();
        // The client id is read from the getui preferences, and the App log must carry it.
        String clientId = app.getSharedPreferences("getui", 0).getString("clientid", null);
        assertTrue(ShadowLog.getLogsForTag("App").stream().anyMatch(log -> log.msg.equals("push message 1: " + clientId)));

        ManagerScreen manager = manager(classWithCourse());
        assertEquals("小红 未签到", manager.row(1)); // the list is there before the push comes
        String girl = BackendServer.get().accounts.findByMobile("13800000042").objectId;
        // A code 603 payload, with the girl's uId and status 1, is fed to PushManager as raw UTF-8
        // bytes.
        PushManager.getInstance().deliver(app, ("{\"code\":603,\"model\":{\"uId\":\"" + girl + "\",\"status\":1}}").getBytes(StandardCharsets.UTF_8));
        waitUntil(() -> manager.row(1).equals("小红 已签到"));
        push.destroy();
    }

    @Test
    public void dialogRefusesOutsideTheWindowAndWithoutALocation() {
        Accounts.User teacher = account("13800000041", "李老师", 1);
        Accounts.User student = TestSupport.signIn("13800000042", "小明");
        Classes.SchoolClass schoolClass = classes().addClass(teacher.objectId, "软件1班");
        classes().enrol(schoolClass.id, student.objectId);
        // One course opens in an hour and one ended an hour ago; the early one is row 0 and the
        // late one row 1.
        checkInCourse(teacher, schoolClass.id, now() + 3600);
        checkInCourse(teacher, schoolClass.id, now() - 3600);
        RecyclerView list = tab(curriculum(schoolClass.id, "软件1班"), 1);

        row(list, 0).findViewById(R.id.tvCheckIn).performClick();
        Dialog early = ShadowDialog.getLatestDialog();
        // No fix has been given in this test, so the check-in refuses with a toast and closes its
        // dialog.
        assertEquals("无法获得定位信息!", toast(early.findViewById(R.id.llCheckIn)));
        assertTrue(!early.isShowing());

        row(list, 0).findViewById(R.id.tvCheckIn).performClick();
        early = ShadowDialog.getLatestDialog();
        fix(LAT);
        // With a fix, the early course says it is not yet time and the late one says time has
        // passed; both refuse the check-in.
        assertTrue(text(early.getWindow().getDecorView(), R.id.tvCheckTime).startsWith("还没有到签到时间"));
        assertEquals("不符合签到条件", toast(early.findViewById(R.id.llCheckIn)));
        early.dismiss();

        row(list, 1).findViewById(R.id.tvCheckIn).performClick();
        Dialog late = ShadowDialog.getLatestDialog();
        fix(LAT);
        assertEquals("签到时间已过,无法自己签到", text(late.getWindow().getDecorView(), R.id.tvCheckTime));
        assertEquals("不符合签到条件", toast(late.findViewById(R.id.llCheckIn)));
    }
}
