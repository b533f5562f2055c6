/*
 * Tests the admin screens for a school's run plans: the paged plan list and the screen that adds,
 * renames and deletes a plan's cross points on a map. signInAdmin() signs in and saves an AuthBean
 * with school id 1, so the plan list shows that school's plans. openFirstPlan() checks the first
 * two plans on the list, taps the first and builds PlanConfigActivity from the started intent. The
 * cross-point test saves its edits and opens the plan again to check they were stored by the
 * BackendServer.
 */
package com.syronex.android.ui.admin;

import static com.syronex.android.TestSupport.click;
import static com.syronex.android.TestSupport.clickForToast;
import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.bean.AuthBean;
import com.syronex.android.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Schools;

/** J38: an admin lays out a plan's cross points, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    /**
     * Waits until the row is bound; it does not scroll, so it only works for rows already in view
     * or brought there by the caller.
     */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper first so changes from the last click reach the adapter before
     * counting.
     */
    static int rows(Activity activity) {
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The admin's school plans, then the first plan's screen. */
    static PlanConfigActivity openFirstPlan() {
        PlanListActivity list = Robolectric.setupActivity(PlanListActivity.class);
        assertEquals("春季校园跑 进行中", rowText(list, 0, R.id.tvPlanName) + " " + rowText(list, 0, R.id.tvPlanStatus));
        assertEquals("秋季校园跑 已完成", rowText(list, 1, R.id.tvPlanName) + " " + rowText(list, 1, R.id.tvPlanStatus));
        // Clears earlier toasts so a caller's check of the latest toast only sees the one from the
        // plan screen.
        ShadowToast.reset();
        row(list, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The plan screen is built from the intent the list started, so it gets the same plan
        // extras the app would pass.
        return Robolectric.buildActivity(PlanConfigActivity.class, open).setup().get();
    }

    /** An admin of school 1, signed in. */
    private static void signInAdmin(String mobile) {
        TestSupport.signIn(mobile, "管理员");
        AuthBean admin = new AuthBean();
        admin.sId = 1;
        // The saved AuthBean carries only a school id, 1, which decides whose plans the list
        // loads.
        AppUtils.saveAuthBean(admin);
    }

    @Test
    public void j38AddRenameDeleteCrossPointsSaveAndReopen() {
        signInAdmin("13800000030");
        // Sets a starting location for the map before the plan screen opens.
        App.getInstance().setLocation(new LatLng(32.0266, 118.855));

        PlanConfigActivity config = openFirstPlan();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // A plan with no cross points greets the admin with this toast, and saving it is refused.
        assertEquals("请添加途径点", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText());
        assertEquals("途径点为空", clickForToast(config, R.id.toolbarRight));
        MapView map = config.findViewById(R.id.mapView);
        for (int i = 0; i < 3; i++) {
            // Each add takes the camera's target as the point: the third is at 32.0266 + 2 ×
            // 0.0001 = 32.0268, which row 2 shows.
            map.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(32.0266 + i * 0.0001, 118.855)));
            click(config, R.id.tvAdd);
        }
        assertEquals(3, rows(config));
        assertEquals("途径点 3", rowText(config, 2, R.id.tvCrossName));
        assertEquals("32.0268\n118.855", rowText(config, 2, R.id.tvPoint));

        map.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(32.1, 118.855))); // the points are off screen
        // A tap on a row opens a dialog to rename that point.
        row(config, 1).performClick();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("操场");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("操场", rowText(config, 1, R.id.tvCrossName));
        // A long press opens a delete dialog; confirming it removes the first point, leaving 操场
        // and 途径点 3.
        row(config, 0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(2, rows(config));
        // With two points left, the new one is numbered 3, two rows plus one, the same name as the
        // point already there.
        click(config, R.id.tvAdd); // named 途径点 3 again
        // Deleting the new row brings the list back to 操场 and 途径点 3, which is what gets saved.
        row(config, 2).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(2, rows(config));
        assertEquals("添加成功", clickForToast(config, R.id.toolbarRight));
        config.finish();

        PlanConfigActivity reopened = openFirstPlan();
        assertEquals(2, rows(reopened));
        assertEquals("操场", rowText(reopened, 0, R.id.tvCrossName));
        assertEquals("途径点 3", rowText(reopened, 1, R.id.tvCrossName));
        // The reopened map holds one more screen marker than the stored points, hence the minus
        // one.
        assertEquals(2, ((MapView) reopened.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().size() - 1);
    }

    @Test
    public void planListLoadsEveryPage() {
        signInAdmin("13800000031");
        // Adds 23 plans, 计划3 to 计划25, to the two the school has, making 25.
        for (int i = 3; i <= 25; i++) {
            Schools.Plan plan = new Schools.Plan();
            plan.id = 100 + i;
            plan.sId = 1;
            plan.title = "计划" + i;
            BackendServer.get().schools.plans.add(plan);
        }
        PlanListActivity list = Robolectric.setupActivity(PlanListActivity.class);
        RecyclerView view = list.findViewById(R.id.recyclerView);
        // Each poll scrolls to the last loaded row so the next page is requested, until all 25 are
        // loaded.
        waitUntil(() -> {
            view.scrollToPosition(view.getAdapter().getItemCount() - 1);
            return view.getAdapter().getItemCount() == 25;
        });
        view.scrollToPosition(20);
        // Row 20 shows 计划21 because rows 0 and 1 are the two original plans and 计划3 is row 2.
        assertEquals("计划21", rowText(list, 20, R.id.tvPlanName));
    }
}
