/*
 * Drives the profile, follow-list, ranking, QR-card and medal screens under Robolectric against
 * the in-process backend, and checks both what the screens show and what the backend ends up
 * storing. Each test signs in the same user in setUp and then seeds backend state directly: other
 * accounts, verifications, run records and follow links. It opens screens with that state through
 * open(), and clicks views, dialogs and list rows the way a user would. Results that arrive on
 * other threads are awaited with waitUntil instead of being read at once, and several tests swap a
 * backend route for a failing reply to cover error paths.
 */
package com.syronex.android.ui.user;

import static com.syronex.android.TestSupport.click;
import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.huantansheng.easyphotos.EasyPhotosActivity;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.bean.AuthBean;
import com.syronex.android.bean.UserBean;
import com.syronex.android.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import backend.Accounts;
import backend.BackendServer;
import backend.Users;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J24, J26-J30: profiles, follow lists, user data, rankings, the QR card and the medals, through the screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileScreensTest {
    /**
     * The backend's user store, shared with the screens through the HTTP backend, so records and
     * follows seeded here are what the screens load.
     */
    private Users users;
    private Accounts.User me;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with the same signed-in user and the current
        // BackendServer's stores.
        users = BackendServer.get().users;
        me = TestSupport.signIn("13800000000", "我");
        // The screens read the current user from the app's saved user info, not from the backend,
        // so the signed-in account is also stored locally.
        AppUtils.saveUserInfo(bean(me));
    }

    /**
     * Counter that keeps the generated mobile numbers apart; it grows once per user() call within
     * a test instance.
     */
    private int mobiles;

    private Accounts.User user(String nickname) {
        // The pre-increment gives 10000001 on the first call, so the first mobile is
        // "13910000001", the second "13910000002", and none of them is the signed-in user's 138
        // number.
        Accounts.User user = BackendServer.get().accounts.create("139" + (10000000 + ++mobiles), null);
        user.nickname = nickname;
        return user;
    }

    /** A verification at school 1, submitted and approved. */
    static void verify(Accounts.User user) throws Exception {
        // Submits a verification for the user with fixed school fields through the app's own HTTP
        // endpoint, then has the backend approve it, so later reads see the user as verified at
        // that school.
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.get().url() + "/api/authentication/add")
                .post(new FormBody.Builder().add("uId", user.objectId).add("name", user.nickname).add("school", "南京理工大学")
                        .add("department", "机械工程学院").add("schoolCode", "S1").add("image", "card.png").build())
                .build()).execute().close();
        BackendServer.get().schools.review(user.objectId, true);
    }

    /**
     * Adds one run record straight into the backend store, without going through a screen;
     * distance is in metres, which the screens show as kilometres.
     */
    private void record(Accounts.User user, int distance, int speed) {
        Users.Record record = new Users.Record();
        record.uId = user.objectId;
        record.distance = distance;
        record.averageSpeed = speed;
        users.records.add(record);
    }

    private static <T extends Activity> T open(Class<T> screen, UserBean extra) {
        // Screens read the user under the "extra_mdoel" key; a null extra leaves the key mapped to
        // null, which the own-user screens accept.
        Intent intent = new Intent().putExtra("extra_mdoel", extra);
        // setup() runs create, start and resume, so the screen has already sent its first requests
        // when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static UserBean bean(Accounts.User user) {
        // Converts a backend account into the app's UserBean through a JSON round trip, so only
        // fields with matching JSON names are carried over.
        return BackendServer.GSON.fromJson(BackendServer.GSON.toJson(user), UserBean.class);
    }

    private static String text(Object root, int id) {
        // Lets one helper read text from an activity, a list row or a dialog's decor view; the
        // view found must be a TextView, or the cast fails.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The row at a data position (laid out first), for reading and clicking its views. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are bound, so the list is scrolled
        // and laid out first; without this, rows past the first screen return null.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView list) {
        // Gives the list a fixed 480×800 size with exact specs so it binds rows; j30 draws into a
        // bitmap of that same size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void j24FollowAndUnfollowFromAnotherProfile() throws Exception {
        // Verified at school 1, so the profile shows the school name read through the
        // verification.
        Accounts.User runner = user("跑者");
        verify(runner);
        // Two records of 3000 m and 5000 m give a run count of 2, a total of 8000 m shown as "8.00
        // km", and a top speed of max(12, 15) = 15.
        record(runner, 3000, 12);
        record(runner, 5000, 15);
        UserDetailActivity detail = open(UserDetailActivity.class, bean(runner));
        // The profile fills in after its requests return, so this waits for the run count before
        // reading any other field.
        waitUntil(() -> text(detail, R.id.tvSportCount).equals("2 次"));
        assertEquals("南京理工大学", text(detail, R.id.tvUserSchool));
        assertEquals("8.00 km", text(detail, R.id.tvSportDistance));
        assertEquals("15", text(detail, R.id.tvFastSpeed));
        assertEquals("未关注", text(detail, R.id.tvRelation));

        // Follow and unfollow go through the same label; each click flips the relation on the
        // backend, and the label changes only after the reply.
        detail.findViewById(R.id.tvRelation).performClick();
        waitUntil(() -> text(detail, R.id.tvRelation).equals("已关注"));
        // The backend keeps fansCount on the followed account, so one follow raises it to 1 and
        // the unfollow brings it back to 0.
        assertEquals(1, runner.fansCount);
        assertEquals(1, users.relation(me.objectId, runner.objectId));
        detail.findViewById(R.id.tvRelation).performClick();
        waitUntil(() -> text(detail, R.id.tvRelation).equals("未关注"));
        assertEquals(0, runner.fansCount);

        // Opened by id, the user is known only from the detail reply, which fails here.
        BackendServer.get().route("/api/user/detail", call -> BackendServer.Reply.error(500, "服务器繁忙"));
        UserDetailActivity byId = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("extra_value", runner.objectId)).setup().get();
        // With the detail request failing, the screen never learns the user, so a click on the
        // relation label must not create a follow.
        click(byId, R.id.tvRelation);
        assertEquals(0, users.relation(me.objectId, runner.objectId));
    }

    /** Picks a new image file through the album the screen opened for result. */
    private static File pick(Activity screen, String name) throws Exception {
        // The screen must have started the photo picker for a result; the assertion checks the
        // picker class, not just any started activity.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), album.intent.getComponent().getClassName());
        File picked = new File(screen.getCacheDir(), name);
        // Writes a few bytes to a fresh cache file; the test compares them byte for byte with the
        // upload, so their content only needs to be known.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 7});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // Hands the file back as the picker's result under the key the app reads its chosen paths
        // from.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
        return picked;
    }

    private static void assertUploaded(File picked, String url) throws Exception {
        // The backend keeps uploads by the last path segment of the returned URL, so this checks
        // that the stored bytes equal the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), BackendServer.get().files.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void j24OwnProfileChangesBackgroundAndOpensQrCardAndEdit() throws Exception {
        UserDetailActivity detail = open(UserDetailActivity.class, bean(me));
        // On the signed-in user's own profile the follow controls are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.llRelation).getVisibility());
        click(detail, R.id.ivQrCode);
        assertEquals(QrcodeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail, R.id.toolbarRight);
        // The toolbar's right button opens a menu dialog; its edit entry starts the edit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.llEditUserInfo).performClick();
        assertEquals(UserEditActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        click(detail, R.id.toolbarRight);
        ShadowDialog.getLatestDialog().findViewById(R.id.llEditBg).performClick();
        File picked = pick(detail, "bg.png");
        // The background counts as changed only when the backend account and the locally saved
        // user info hold the same URL, so it waits for both.
        waitUntil(() -> me.background != null && me.background.equals(AppUtils.getUserInfo().background));
        assertUploaded(picked, me.background);
    }

    /** Opens the row's dialog, types the text and confirms it. */
    private static void editText(Activity screen, int row, String text) {
        // The row's click opens a text dialog; the latest dialog is taken to be that one.
        click(screen, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtText)).setText(text);
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    /** The picker dialog's wheels (NumberPickers) and its submit button, after the wheels are set. */
    private static void pickWheels(Dialog picker, int... values) {
        // Walks the picker's fixed view tree: the content's first child is the dialog root, its
        // third child holds the wheels, and its first child holds the submit button as its third
        // child.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(2);
        // Wheels sit at child indexes 0, 2, 4, so the value for wheel i goes to child 2·i; for a
        // birthday of 2001, 2, 3 that sets year, month and day.
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.getChildAt(2 * i)).setValue(values[i]);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void j25EditEveryFieldOfTheProfile() throws Exception {
        // Editing always works on the signed-in user, so no extra is passed.
        UserEditActivity edit = open(UserEditActivity.class, null);
        click(edit, R.id.llUserBar);
        File picked = pick(edit, "face.png");
        waitUntil(() -> me.avatar != null);
        assertUploaded(picked, me.avatar);

        editText(edit, R.id.llNickname, "新名字");
        waitUntil(() -> "新名字".equals(me.nickname));
        click(edit, R.id.llSex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFemale).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // Choosing the female option and confirming saves sex as 2 on the backend, and the row
        // then shows the matching label.
        waitUntil(() -> me.sex == 2);
        assertEquals("女", text(edit, R.id.tvSex));

        click(edit, R.id.llBirthday);
        // Wheels set to 2001, 2 and 3 must show as "2001.02.03", with month and day padded to two
        // digits.
        pickWheels(ShadowDialog.getLatestDialog(), 2001, 2, 3);
        waitUntil(() -> text(edit, R.id.tvBirthday).equals("2001.02.03"));

        Dialog before = ShadowDialog.getLatestDialog();
        click(edit, R.id.llAddress);
        // The address picker appears some time after the click, so the test waits for a dialog
        // other than the birthday one before reading it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        pickWheels(ShadowDialog.getLatestDialog(), 0, 0, 2);
        // Wheel indexes 0, 0 and 2 select province, city and district; the row joins the three
        // names with spaces.
        waitUntil(() -> text(edit, R.id.tvAddress).equals("江苏省 南京市 鼓楼区"));

        editText(edit, R.id.llDescription, "每天五公里");
        waitUntil(() -> "每天五公里".equals(AppUtils.getUserInfo().description));
        click(edit, R.id.llDescription);
        // Reopening the description dialog must prefill it with the saved text, so the text is
        // read from the new dialog's decor view.
        assertEquals("每天五公里", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.edtText));
        ShadowDialog.getLatestDialog().dismiss();
        editText(edit, R.id.llProfileUrl, "http://example.com/me");
        waitUntil(() -> "http://example.com/me".equals(AppUtils.getUserInfo().profile_url));
        assertEquals("新名字", text(edit, R.id.tvNickname));
        assertEquals("每天五公里", text(edit, R.id.tvDescription));

        // Every later update now fails with a 500 and a message, to show what the screen does on a
        // rejected save.
        BackendServer.get().route("/api/user/update", call -> BackendServer.Reply.error(500, "服务器繁忙"));
        ShadowToast.reset();
        editText(edit, R.id.llNickname, "没存上");
        // The toast is shown after the failed reply arrives, so the toasts are reset first and the
        // test waits for a new one.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务器繁忙", text(ShadowToast.getLatestToast().getView(), R.id.tvToastText));
        // On failure the row keeps the last saved nickname instead of the text that was typed.
        assertEquals("新名字", text(edit, R.id.tvNickname));
    }

    @Test
    public void j26FollowsFansAndAllUsersWithFollowFromARow() throws Exception {
        Accounts.User followed = user("关注的人");
        Accounts.User fan = user("粉丝");
        // The follows are written straight to the backend: the signed-in user follows one account,
        // and another account follows the signed-in user.
        users.follow(me, followed, true);
        users.follow(fan, me, true);

        FollowsActivity follows = open(FollowsActivity.class, null);
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        // Each list holds only the single related account, so a count of 1 means the first page
        // has loaded.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("关注的人", text(row(list, 0), R.id.tvNickname));
        // Unfollowing from a row on the follows list updates both the row label and the backend
        // relation.
        row(list, 0).findViewById(R.id.tvRelation).performClick();
        waitUntil(() -> text(row(list, 0), R.id.tvRelation).equals("未关注"));
        assertEquals(0, users.relation(me.objectId, followed.objectId));

        FansActivity fans = open(FansActivity.class, null);
        RecyclerView fanList = fans.findViewById(R.id.recyclerView);
        waitUntil(() -> fanList.getAdapter().getItemCount() == 1);
        assertEquals("未关注", text(row(fanList, 0), R.id.tvRelation));
        row(fanList, 0).findViewById(R.id.tvRelation).performClick();
        // Following a fan back turns the row's label into the mutual-follow text.
        waitUntil(() -> text(row(fanList, 0), R.id.tvRelation).equals("相互关注"));
        row(fanList, 0).findViewById(R.id.userAvatarLayout).performClick();
        Intent profile = shadowOf(fans).getNextStartedActivity();
        // Tapping a row's avatar opens that user's profile with the user passed under the same
        // extra key that open() uses.
        assertEquals(fan.objectId, ((UserBean) profile.getSerializableExtra("extra_mdoel")).objectId);

        for (int i = 0; i < 10; i++) user("用户" + i);
        UsersActivity all = open(UsersActivity.class, null);
        RecyclerView userList = all.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) userList.getAdapter();
        // The list pages, so the test first waits for at least the first 10 rows.
        waitUntil(() -> adapter.getItemCount() >= 10);
        // Scrolling to row 9 reaches the end of the first page, which makes the adapter load the
        // next page.
        row(userList, 9);
        // Minus one because the list leaves out the signed-in user, so the full list has every
        // other account.
        int others = BackendServer.get().accounts.all().size() - 1; // the backend's seeded users too
        waitUntil(() -> adapter.getItemCount() == others);
        // The last user created here ends the full list, which shows that the pages were appended
        // in order.
        assertEquals("用户9", text(row(userList, others - 1), R.id.tvNickname));

        // A pull to refresh that fails, or that the server rejects, stops its spinner.
        CountDownLatch[] answer = new CountDownLatch[1];
        Object[] reply = new Object[1];
        BackendServer.get().route("/api/user/list", call -> {
            // The route blocks on a latch, so the spinner can be seen running before the reply is
            // released.
            answer[0].await();
            return reply[0];
        });
        SwipeRefreshLayout refresh = all.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is read from SwipeRefreshLayout's private field so it can be called
        // directly, without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Two failure kinds: a 502 whose body is HTML and not the app's JSON, and a well-formed
        // error reply with code 500.
        for (Object failure : new Object[]{new BackendServer.Status(502, "<html>Bad Gateway</html>"), BackendServer.Reply.error(500, "服务器繁忙")}) {
            answer[0] = new CountDownLatch(1);
            reply[0] = failure;
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            // Waits until the spinner is running, then releases the reply; the next wait proves
            // that each failure turns the spinner off.
            waitUntil(refresh::isRefreshing);
            answer[0].countDown();
            waitUntil(() -> !refresh.isRefreshing());
        }
    }

    @Test
    public void j27UserDataShowsTitleAndGoesBack() {
        UserDataActivity data = open(UserDataActivity.class, null);
        assertEquals("我的数据", text(data, R.id.toolbarTitle));
        click(data, R.id.toolbarLeft);
        // The toolbar's left button finishes the screen.
        assertTrue(data.isFinishing());
    }

    @Test
    public void j28RankingsAllSchoolFriendsWithLikes() throws Exception {
        Accounts.User friend = user("好友");
        Accounts.User stranger = user("陌生人");
        Accounts.User classmate = user("同学");
        // Distances of 1000, 5000, 8000 and 3000 m rank the stranger first, the friend second, the
        // classmate third and the signed-in user last.
        record(me, 1000, 10);
        record(friend, 5000, 10);
        record(stranger, 8000, 10);
        record(classmate, 3000, 10);
        users.follow(me, friend, true);

        RankActivity rank = open(RankActivity.class, null);
        RecyclerView list = rank.recyclerView;
        // The full ranking has all four users with records.
        waitUntil(() -> rank.adapter.getData().size() == 4);
        // First place sits in the middle slot and second place in the left one; 8000 m shows as
        // "8.00".
        assertEquals("陌生人", text(rank, R.id.tvUserNameMiddle));
        assertEquals("好友", text(rank, R.id.tvUserNameLeft));
        assertEquals("8.00", text(rank, R.id.tvDistanceMiddle));
        assertEquals("1", text(row(list, 1), R.id.tvIndex));

        // Clicking the like icon adds one like, and clicking the like count takes it away again,
        // each confirmed by the count in the same row.
        row(list, 2).findViewById(R.id.ivZan).performClick();
        waitUntil(() -> text(row(list, 2), R.id.tvZanNum).equals("1"));
        row(list, 2).findViewById(R.id.tvZanNum).performClick();
        waitUntil(() -> text(row(list, 2), R.id.tvZanNum).equals("0"));

        rank.toolbarTitle.performClick();
        // With no verification saved locally, the school option is hidden in the title's menu.
        assertEquals(View.GONE, rank.popupWindow.getContentView().findViewById(R.id.llSchool).getVisibility());
        rank.popupWindow.getContentView().findViewById(R.id.llFriend).performClick();
        // The friend ranking holds only the signed-in user and the followed friend.
        waitUntil(() -> rank.adapter.getData().size() == 2);
        assertEquals("好友排行榜", text(rank, R.id.toolbarTitle));

        // Saving a local verification for school 1 and verifying both users on the backend makes
        // the school option appear, limited to those two users.
        AuthBean auth = new AuthBean();
        auth.sId = 1;
        AppUtils.saveAuthBean(auth);
        verify(me);
        verify(classmate);
        rank.toolbarTitle.performClick();
        rank.popupWindow.getContentView().findViewById(R.id.llSchool).performClick();
        // Classmate's 3000 m beats the signed-in user's 1000 m, so the classmate takes the middle
        // slot.
        waitUntil(() -> rank.adapter.getData().size() == 2 && text(rank, R.id.tvUserNameMiddle).equals("同学"));
        assertEquals("全校排行榜", text(rank, R.id.toolbarTitle));

        // Tapping the first-place avatar opens that user's profile.
        rank.findViewById(R.id.rivUserAvatarMiddle).performClick();
        Intent profile = shadowOf(rank).getNextStartedActivity();
        assertEquals(classmate.objectId, ((UserBean) profile.getSerializableExtra("extra_mdoel")).objectId);
    }

    @Test
    public void j29QrCardRendersTheAddFriendLinkOnTheChosenStyle() throws Exception {
        QrcodeActivity qrcode = open(QrcodeActivity.class, null);
        waitUntil(() -> qrcode.ivQrCode.getDrawable() != null);
        // The backend serves three card styles by default, and the first style is drawn as soon as
        // the screen opens.
        assertEquals(3, qrcode.adapter.getItemCount());
        Bitmap first = ((BitmapDrawable) qrcode.ivQrCode.getDrawable()).getBitmap();
        // A corner pixel carries the style's background colour, so the test can tell which style
        // is drawn.
        assertEquals(0xFFFFE082, first.getPixel(2, 2));

        row(qrcode.recyclerView, 1).performClick();
        // Choosing another style replaces the bitmap, so the wait compares it with the first one
        // by reference.
        waitUntil(() -> ((BitmapDrawable) qrcode.ivQrCode.getDrawable()).getBitmap() != first);
        Bitmap shown = ((BitmapDrawable) qrcode.ivQrCode.getDrawable()).getBitmap();
        assertEquals(0xFFB3E5FC, shown.getPixel(2, 2));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // Decodes the shown bitmap with ZXing to prove that the QR code on it holds the add-friend
        // link with the signed-in user's id.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        assertEquals("http://scan?action=addfriend&uId=" + me.objectId, text);

        // With the style list empty, the screen must still build its adapter, with zero items.
        BackendServer.get().route("/api/qrcodes", call -> BackendServer.Reply.ok(new ArrayList<>()));
        QrcodeActivity noStyles = open(QrcodeActivity.class, null);
        waitUntil(() -> noStyles.adapter != null);
        assertEquals(0, noStyles.adapter.getItemCount());
    }

    @Test
    public void j30MedalsAreGroupedUnderPinnedHeaders() {
        MyMedalActivity medals = open(MyMedalActivity.class, null);
        RecyclerView list = medals.recyclerView;
        // The grid holds 75 items, headers and medals together.
        assertEquals(75, list.getAdapter().getItemCount());
        assertEquals("连续打卡勋章", text(row(list, 15), R.id.tvMedalCategory));
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // Header rows span all 3 columns of the grid, while medal cells span one.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(15));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(16));

        // After scrolling to item 21, the category header is drawn pinned at the top.
        grid.scrollToPositionWithOffset(21, 0);
        layout(list);
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        list.draw(new android.graphics.Canvas(screen));
        // The pixel at the top left must be the header's background colour, which shows the pinned
        // header drawn over the list.
        assertEquals(medals.getColor(R.color.app_yellow_0), screen.getPixel(2, 2));
    }
}
