/*
 * Drives the student verification form under Robolectric, screen by screen. It signs a user in,
 * then presses submit again and again, reading the toast that blocks each missing field. Each
 * field is filled through the dialog or selector the form opens, and at the end the test checks
 * what the backend stored. The static helpers share no state, but their calls must come in order:
 * pick must follow the click that starts a selector, because it takes the form's next
 * started-for-result intent, and confirm then hands that selector's result back to the same form.
 * The second test checks how the school selector orders nearby schools and how search replaces
 * them.
 */
package com.syronex.android.ui.school;

import static com.syronex.android.TestSupport.click;
import static com.syronex.android.TestSupport.clickForToast;
import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.amap.api.maps.model.LatLng;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import backend.Accounts;
import backend.BackendServer;
import backend.Schools;

/** J32: verification as a student, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    /**
     * Reads the text of the TextView with this id; an id naming another kind of view makes the
     * cast throw.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list's row at the position, once the list shows at least that many rows. */
    static View row(Activity activity, int position) {
        // Rows are bound after the data arrives, so waitUntil polls until a holder exists;
        // findViewHolderForAdapterPosition only returns holders of rows already laid out.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowTitle(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Opens the selector the form asks for, taps the row, confirms, and hands the result back to the form. */
    static <T extends Activity> T pick(Activity form, Class<T> selectorClass) {
        // Each call takes the next started-for-result intent off the form's shadow, so it must
        // come straight after the click that opened the selector. Building the selector from that
        // intent passes on whatever extras the form put into its request.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(selectorClass, request).setup().get();
    }

    static void confirm(Activity form, Activity selector, int position) {
        // The click marks the row, and the right toolbar button then sets the selector's result.
        // receiveResult delivers that result code and intent to the form as onActivityResult
        // would, matched by the selector's own starting intent.
        row(selector, position).performClick();
        click(selector, R.id.toolbarRight);
        shadowOf(form).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    static void fillTextDialog(String text) {
        // Works on whichever dialog was shown last, so it must be called right after the click
        // that opens a text dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText(text);
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    /** A finger drags the wheel up by half its height: it turns on by one item. */
    static void dragUp(View wheel) {
        // Ten moves, 10 ms apart, each a twentieth of the height higher, carry the finger half the
        // height up; for a 200 px wheel the moves run from y−10 to y−100, and the up event lands
        // at y−100 after 110 ms.
        long t = SystemClock.uptimeMillis();
        int x = wheel.getWidth() / 2, y = wheel.getHeight() / 2;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * wheel.getHeight() / 20f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - wheel.getHeight() / 2f, 0));
        // Runs the wheel's posted scroll work, so the item it settles on is final before confirm
        // is pressed.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void j32VerifyAsStudentItemByItem() throws Exception {
        // The returned user's objectId is used at the end to look up the stored verification.
        Accounts.User user = TestSupport.signIn("13800000020", "跑者");
        AuthActivity auth = Robolectric.setupActivity(AuthActivity.class);
        // The form checks its fields one at a time in a fixed order (image, name, school,
        // department, number), so each later toast appears only once the earlier field is filled.
        assertEquals("请选择认证图片", clickForToast(auth, R.id.tvAction));
        click(auth, R.id.ivAddImage);
        // The add-image click starts the album picker for a result; the test copies a drawable
        // into the cache and returns it in the list extra the picker library uses, after which the
        // preview becomes visible.
        Intent album = shadowOf(auth).getNextStartedActivityForResult().intent;
        File picked = new File(auth.getCacheDir(), "card.png");
        Files.copy(new File("src/main/res/drawable/example_student.png").toPath(), picked.toPath());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(picked.getName(), picked.getPath()));
        shadowOf(auth).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ivImageAuth).getVisibility());

        assertEquals("请填写姓名", clickForToast(auth, R.id.tvAction));
        click(auth, R.id.llName);
        fillTextDialog("王小明");
        assertEquals("请选择学校", clickForToast(auth, R.id.tvAction));
        // The department row refuses to open until a school is chosen.
        assertEquals("请先选择学校", clickForToast(auth, R.id.llDepartment));
        click(auth, R.id.llSchool);
        confirm(auth, pick(auth, SelectorSchoolActivity.class), 0);
        click(auth, R.id.llDepartment);
        confirm(auth, pick(auth, SelectorDepartmentActivity.class), 0);
        click(auth, R.id.llSchool); // another school: the department goes
        SelectorSchoolActivity schools = pick(auth, SelectorSchoolActivity.class);
        assertEquals("南京理工大学", rowTitle(schools, 0));
        // Row 4 is ticked in the nearby list before the search, to check that the tick does not
        // survive in the results.
        row(schools, 4).performClick(); // a tick on the nearby list
        ((EditText) schools.findViewById(R.id.edtSearchKey)).setText("东南");
        // Enter starts the search; results arrive asynchronously, hence the wait for a one-row
        // list.
        schools.findViewById(R.id.edtSearchKey).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> ((RecyclerView) schools.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        assertEquals("东南大学", rowTitle(schools, 0));
        assertEquals("请先选择学校", clickForToast(schools, R.id.toolbarRight)); // does not carry over to the results
        confirm(auth, schools, 0);
        assertEquals("东南大学", text(auth, R.id.tvSchool));
        // Choosing a different school clears the department chosen for the first one.
        assertEquals("", text(auth, R.id.tvDepartment));

        assertEquals("请选择院系", clickForToast(auth, R.id.tvAction));
        click(auth, R.id.llDepartment);
        SelectorDepartmentActivity departments = pick(auth, SelectorDepartmentActivity.class);
        assertEquals("土木工程学院", rowTitle(departments, 1));
        confirm(auth, departments, 1);
        assertEquals("土木工程学院", text(auth, R.id.tvDepartment));

        assertEquals("请填写学号", clickForToast(auth, R.id.tvAction));
        // The staff role hides the enrolment year and retitles the number field; switching back to
        // student restores both before the number is entered.
        click(auth, R.id.llRoleStaff);
        assertEquals(View.GONE, auth.findViewById(R.id.llEnterYear).getVisibility());
        assertEquals("工号", text(auth, R.id.tvSchoolCodeTitle));
        click(auth, R.id.llRoleStu);
        click(auth, R.id.llSchoolCode);
        fillTextDialog("2021001");
        click(auth, R.id.llSex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMale).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals("男", text(auth, R.id.tvSex));
        click(auth, R.id.llEnterYear);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick(); // the wheel's first year
        // The year wheel starts five years back: in year Y its first item is Y−5, and the single
        // drag below moves it to Y−4.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 5), text(auth, R.id.tvEnterYear));
        click(auth, R.id.llEnterYear);
        Dialog years = ShadowDialog.getLatestDialog();
        // Lets the new dialog lay out first, so the wheel has a height before dragUp derives its
        // touch positions from it.
        ShadowLooper.idleMainLooper();
        dragUp(years.findViewById(R.id.wvPicker));
        years.findViewById(R.id.tvConfirm).performClick();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 4);
        assertEquals(year, text(auth, R.id.tvEnterYear));

        assertEquals("提交成功!", clickForToast(auth, R.id.tvAction));
        // Submitting uploads asynchronously, and the form finishes only after the upload succeeds.
        waitUntil(auth::isFinishing);
        Schools.Auth stored = BackendServer.get().schools.auth(user.objectId);
        // The last three figures are sex, type and status; here they are 1, 0 and 0, after
        // choosing male and the student role.
        assertEquals("王小明 东南大学 土木工程学院 2021001 " + year + " 1 0 0",
                String.join(" ", stored.name, stored.schoolName, stored.department, stored.schoolCode, stored.enterYear,
                        "" + stored.sex, "" + stored.type, "" + stored.status));
        // The bytes stored under the record's image key must equal the copied file, so the image
        // is uploaded unaltered.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), BackendServer.get().files.get(stored.image));
    }

    @Test
    public void nearbySchoolsComeByDistanceSearchReplacesThemUntilTheBoxIsEmptied() {
        TestSupport.signIn("13800000022", "跑者");
        // Giving the app a location makes the selector list schools nearest first.
        App.getInstance().setLocation(new LatLng(40.0, 116.32));
        SelectorSchoolActivity schools = Robolectric.setupActivity(SelectorSchoolActivity.class);
        assertEquals("清华大学", rowTitle(schools, 0));
        assertEquals("北京大学", rowTitle(schools, 1));
        assertEquals("南京师范大学", rowTitle(schools, 2));
        RecyclerView list = schools.findViewById(R.id.recyclerView);
        EditText search = schools.findViewById(R.id.edtSearchKey);
        search.setText("南京");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Search replaces the seven nearby schools with four matches. Emptying the box without
        // pressing Enter brings the nearby list back, so the selector reacts to the text change
        // itself.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("南京理工大学", rowTitle(schools, 0));
        search.setText("");
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("清华大学", rowTitle(schools, 0));
    }
}
