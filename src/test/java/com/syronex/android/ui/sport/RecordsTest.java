/*
 * Covers the run record screens and the figures they show, under Robolectric. The tests exercise
 * the paged list with opening and long-press deletion, the detail screen with its figures,
 * kilometre bars, route markers and plan binding, a failed list load and a record without a route,
 * and the map test screen's drawn track. A final test checks AppUtils' pace, duration, calorie and
 * distance rules. The record helper saves runs straight into the backend under the user signed in
 * by @Before, so the screens read them back through the app's own requests. The row helper lays
 * the list out at a fixed size so that holders get bound without a window.
 */
package com.syronex.android.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PathMeasure;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.model.Marker;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.bean.PlanRecord;
import com.syronex.android.bean.SportRecordBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.LinePathAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.SportRecords;

/** J14-J16: the record list, a record's detail with its plan binding, the record map test screen; the figures' rules. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Owner id given to every saved record, so the list only loads this user's runs.
     */
    private String uId;

    @Before
    public void signIn() {
        uId = TestSupport.signIn("13800000001", "跑者").objectId;
    }

    /** A stored 2.5 km run in 750 s: three kilometres (the last one a half), climbing from 10 m to 33 m. */
    private SportRecords.Record record(String title) {
        // The figures agree with one another: 750 s over 2500 m is 300 s/km. The 24 altitudes run
        // from 10 to 33 (23 m of climb), and pId 7 matches the plan used in j15.
        SportRecords.Record record = new SportRecords.Record();
        record.uId = uId;
        record.title = title;
        record.pId = 7;
        record.distance = 2500;
        record.duration = 750;
        record.averageSpeed = 300;
        // Computed by the same rule the detail screen displays, giving 168 for 2500 m.
        record.calorie = AppUtils.calcCalories(2500);
        StringBuilder points = new StringBuilder(), altitude = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            points.append(i == 0 ? "" : ",").append(32.02 + i * 0.001).append(",118.85");
            altitude.append(i == 0 ? "" : ",").append(10 + i);
        }
        record.points = points.toString();
        record.altitude = altitude.toString();
        record.stepContent = "150,160,170,165";
        record.averagePace = 161;
        // One split per kilometre: 290 s and 310 s for the first two, and 150 s for the last half
        // kilometre, whose per-km speed is 300.
        record.crossKmPoints = "[{\"distanceIndex\":1,\"speed\":290,\"useTime\":290,\"distance\":1000},"
                + "{\"distanceIndex\":2,\"speed\":310,\"useTime\":310,\"distance\":2000},"
                + "{\"distanceIndex\":3,\"speed\":300,\"useTime\":150,\"distance\":2500}]";
        // Returns the stored record, which the caller may convert into the app's bean.
        return BackendServer.get().sportRecords.save(record);
    }

    private static String text(Object root, int id) {
        // Accepts an Activity or a View as the root, so one helper serves screens and rows alike.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling alone does not bind holders without a window, so the list is measured and laid
        // out at 480×800 before the holder is fetched.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static SportRecordMapActivity detail(SportRecordBean record) {
        // The extra key is spelled as the detail screen reads it; changing either side breaks the
        // handoff.
        Intent intent = new Intent().putExtra("extra_mdoel", record);
        return Robolectric.buildActivity(SportRecordMapActivity.class, intent).setup().get();
    }

    @Test
    public void j14ListPagesOpensAndDeletesByLongPress() {
        // Twelve records, so a first page of ten leaves two for the second page; the newest is
        // listed first.
        for (int i = 1; i <= 12; i++) record("户外跑" + i);
        SportRecordActivity screen = Robolectric.buildActivity(SportRecordActivity.class,
                new Intent().putExtra("extra_value_bool", true)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        View newest = row(list, 0);
        assertEquals("户外跑12", text(newest, R.id.tvTitle));
        // 2500 m shows as 2.50km, 750 s as 00:12:30, and 300 s/km as 5.00min/km.
        assertEquals("2.50km", text(newest, R.id.tvDistance));
        assertEquals("00:12:30", text(newest, R.id.tvDuration));
        assertEquals("5.00min/km", text(newest, R.id.tvAverageSpeed));
        // Bringing row 9 into view loads the next page, giving 12 rows. A further second of idling
        // checks that showing the last row adds nothing more.
        row(list, 9);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        row(list, 11);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(12, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        SportRecordBean opened = (SportRecordBean) shadowOf(screen).getNextStartedActivity().getSerializableExtra("extra_mdoel");
        assertEquals("户外跑12", opened.title);

        // a long press (held past the long-press time) asks, and only asks
        View second = row(list, 1);
        // The finger is held for a second before lifting, past the long-press timeout, so the
        // press must only open the delete dialog and start no screen.
        long now = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        second.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(screen).getNextStartedActivity());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除记录", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Deleting the second-newest record leaves 11 rows, and row 1 becomes the third-newest;
        // the backend's count drops to 11 as well.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("户外跑10", text(row(list, 1), R.id.tvTitle));
        assertEquals(11, BackendServer.get().users.records.size());
    }

    @Test
    public void j15DetailShowsTheRunAndBindsItToThePlan() {
        // The plan is stored both on the backend and locally: 3000 of 8000 m done, shown truncated
        // as 37% (37.5).
        BackendServer.get().homeSport.dataOf(uId).plan = Map.of("id", 1, "pId", 7, "title", "春季长跑",
                "totalDistance", 8000, "curDistance", 3000);
        PlanRecord plan = new PlanRecord();
        plan.pId = 7;
        plan.totalDistance = 8000;
        plan.curDistance = 3000;
        AppUtils.savePlanRecord(plan);
        // A JSON round trip turns the backend record into the app's bean type.
        SportRecordBean bean = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(record("户外跑")), SportRecordBean.class);
        SportRecordMapActivity screen = detail(bean);
        assertEquals("2.50", text(screen, R.id.tvDistance));
        assertEquals("00:12:30", text(screen, R.id.tvDuration));
        assertEquals("05′00″", text(screen, R.id.tvSpeed));
        assertEquals("168", text(screen, R.id.tvCalorie));
        assertEquals("平均步频 161步/分钟", text(screen, R.id.tvStepFrequency));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llStepCard).getVisibility());
        assertEquals("累计爬升 23.0米", text(screen, R.id.tvAltitude));
        assertEquals("校园计划任务已完成37%", text(screen, R.id.tvSchoolPlan));
        // km bars: each kilometre's pace, the fastest marked
        ViewGroup bars = screen.findViewById(R.id.speedContainer);
        assertEquals(3, bars.getChildCount());
        // The second kilometre took 310 s, shown as 05′10″; the 290 s first kilometre is the
        // fastest and alone carries the mark.
        assertEquals("05′10″", text(bars.getChildAt(1), R.id.tvSpeed));
        assertEquals(View.VISIBLE, bars.getChildAt(0).findViewById(R.id.tvFast).getVisibility());
        assertEquals(View.GONE, bars.getChildAt(1).findViewById(R.id.tvFast).getVisibility());
        // the route drawn, a marker run along it for 3 s, then the end marked
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        List<String> titles = new ArrayList<>();
        for (Marker marker : screen.aMap.getMapScreenMarkers()) titles.add(marker.getTitle());
        assertTrue(titles.contains("起始点") && titles.contains("终点"));

        screen.findViewById(R.id.llSchoolPlan).performClick();
        // Binding adds the run's 2500 m to 3000, giving 5500 of 8000, which shows as 68% (68.75
        // truncated); both the local and the backend plan record 5500.
        TestSupport.waitUntil(() -> text(screen, R.id.tvSchoolPlan).equals("校园计划任务已完成68%"));
        assertEquals(R.drawable.icon_uploadsuccess, shadowOf(((ImageView) screen.findViewById(R.id.ivUploadPlan)).getDrawable()).getCreatedFromResId());
        assertEquals(5500, AppUtils.getPlanRecord().curDistance);
        assertEquals(5500, BackendServer.get().homeSport.dataOf(uId).plan.get("curDistance"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A second tap is refused with a toast, so one run cannot be counted twice.
        assertEquals("已绑定计划数据", TestSupport.clickForToast(screen, R.id.llSchoolPlan));
    }

    @Test
    public void failedListLoadStopsTheSpinnerAndRouteLessRecordCloses() {
        // The records route answers 500; the toast shows the server's message, and the spinner
        // must stop instead of spinning on.
        BackendServer.get().route("/api/sport/records", call -> BackendServer.Reply.error(500, "服务器忙"));
        ShadowToast.reset();
        SportRecordActivity list = Robolectric.buildActivity(SportRecordActivity.class).setup().get();
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务器忙", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString());
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        SportRecordBean empty = new SportRecordBean();
        empty.points = "";
        empty.altitude = "";
        Intent intent = new Intent().putExtra("extra_mdoel", empty);
        // A record with no points closes during create, before any map work.
        assertTrue(Robolectric.buildActivity(SportRecordMapActivity.class, intent).create().get().isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j16MapTestScreenDrawsItsFixedTrack() {
        SportRecordMapTestActivity screen = Robolectric.buildActivity(SportRecordMapTestActivity.class).setup().get();
        // The screen's fixed track has 17 segments, and each list row holds two children.
        assertEquals(17, screen.path.getSegments().size());
        assertTrue(screen.path.getTotalLength() > 0);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, ((ViewGroup) row(list, 0)).getChildCount());
        // the route animates for 3 s, here drawn once a second; at its end every segment still shows
        Bitmap frame = null;
        // Draws a frame at each second from 0 to 4, so the last frame comes after the 3 s
        // animation has ended. Each segment's midpoint must then be non-transparent in that frame.
        for (int second = 0; second <= 4; second++) {
            frame = Bitmap.createBitmap(screen.recordPathView.getWidth(), screen.recordPathView.getHeight(), Bitmap.Config.ARGB_8888);
            screen.recordPathView.draw(new Canvas(frame));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        for (LinePathAnimator.Segment segment : screen.path.getSegments()) {
            PathMeasure measure = new PathMeasure(segment.getSegmentPath(), false);
            float[] middle = new float[2];
            measure.getPosTan(measure.getLength() / 2, middle, null);
            assertNotEquals(0, Color.alpha(frame.getPixel((int) middle[0], (int) middle[1])));
        }
    }

    @Test
    public void paceSpeedAndCaloriesOfARun() {
        // 600 s over 2000 m is 300 s/km.
        assertEquals(300, AppUtils.calcPaceSeconds(2000, 600));
        assertEquals("05′00″", AppUtils.formatDuration(300));
        // Durations of an hour or more use hours; 7201 s, just over two hours, shows as "--".
        assertEquals("01:00:05", AppUtils.formatDuration(3605));
        assertEquals("--", AppUtils.formatDuration(7201));
        // Calories scale with distance: 5000 m gives 336, twice the 168 for 2500 m.
        assertEquals(336, AppUtils.calcCalories(5000));
        assertEquals("2.50", AppUtils.formatKilometers(2504));
    }
}
