/*
 * Drives the sign-in, registration, password reset and profile screens through their activities
 * against BackendServer's accounts. Each validation toast is checked in the order the screen
 * raises it, followed by the screen opened on success. The helpers create users directly in the
 * backend with the salted MD5 the app sends, read SMS codes straight from the backend once a
 * screen has sent them, and wait for a screen to finish before reading the activity it started.
 * Every test uses its own mobile numbers, so no account is shared between tests.
 */
package com.syronex.android.ui.user;

import static com.syronex.android.TestSupport.click;
import static com.syronex.android.TestSupport.clickForToast;
import static com.syronex.android.TestSupport.type;
import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotosActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.bean.UserBean;
import com.syronex.android.ui.home.HomeActivity;
import com.syronex.android.ui.web.WebActivity;
import com.syronex.android.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import backend.Accounts;
import backend.BackendServer;

/** J2-J7: the account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The same account store the static helpers reach through BackendServer.get().
     */
    private final Accounts accounts = BackendServer.get().accounts;

    /** Waits until the screen finishes and answers the screen it opened. */
    static Intent next(Activity activity) {
        // The screen finishes only after its request returns, so the started intent is read only
        // once the screen is closing.
        waitUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    static Accounts.User user(String mobile, String password, String nickname) {
        // The password is stored as AppUtils.saltedMd5 of the plain text, so a login typed with
        // the plain password matches it.
        Accounts.User user = BackendServer.get().accounts.create(mobile, AppUtils.saltedMd5(password));
        // Setting a nickname marks the user as complete; j3 shows that a user without one is sent
        // to RegisterEditActivity instead of Home.
        user.nickname = nickname;
        return user;
    }

    /** Sends a code from the screen (the button counts down) and answers it as the phone gets it. */
    static String sendCode(Activity activity, String mobile) {
        type(activity, R.id.edtUserAuth, mobile);
        click(activity, R.id.tvSendCode);
        // The send button turns disabled when its countdown starts, after the code has been
        // issued, so smsCode returns the code just sent.
        waitUntil(() -> !activity.findViewById(R.id.tvSendCode).isEnabled());
        return BackendServer.get().accounts.smsCode(mobile);
    }

    /**
     * Each empty or wrong field gives its own toast. The correct password then opens Home and
     * leaves the same user both in App and in AppUtils.
     */
    @Test
    public void j2LogInWithAccountAndPassword() {
        Accounts.User user = user("13800000001", "secret1", "跑者");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("请输入账号", clickForToast(login, R.id.tvLogin));
        type(login, R.id.edtUserAuth, "13800000001");
        assertEquals("请输入密码", clickForToast(login, R.id.tvLogin));
        type(login, R.id.edtPassword, "secret2");
        assertEquals("账号或密码错误", clickForToast(login, R.id.tvLogin));

        type(login, R.id.edtPassword, "secret1");
        click(login, R.id.tvLogin);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(user.objectId, App.getInstance().getCurrentUser().objectId);
        assertEquals(user.objectId, AppUtils.getUserInfo().objectId);
    }

    @Test
    public void j3LogInWithSmsCode() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tvMobileLogin);
        // Seven digits are too few to pass the number check.
        type(login, R.id.edtUserAuth, "1380000");
        assertEquals("请输入正确的手机号", clickForToast(login, R.id.tvSendCode));
        type(login, R.id.edtUserAuth, "13800000002");
        assertEquals("发送成功!", clickForToast(login, R.id.tvSendCode));
        TextView send = login.findViewById(R.id.tvSendCode);
        assertFalse(send.isEnabled());
        // After 60 s the button still shows 60s and stays disabled; only after another 60 s does
        // it offer to resend and turn enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("60s", send.getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重发", send.getText().toString());
        assertTrue(send.isEnabled());

        String code = accounts.smsCode("13800000002");
        // Picks whichever of 000000 and 000001 is not the real code, so the wrong-code toast is
        // certain.
        type(login, R.id.edtCode, code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", clickForToast(login, R.id.tvLogin));
        type(login, R.id.edtCode, code);
        click(login, R.id.tvLogin);
        // A new number becomes a user without a nickname, who completes the profile first.
        Intent next = next(login);
        assertEquals(RegisterEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(accounts.findByMobile("13800000002").objectId, ((UserBean) next.getSerializableExtra("extra_mdoel")).objectId);
    }

    /**
     * Checks run in a fixed order: mobile, code, password presence, then length, where 5
     * characters are too short and 19 too long.
     */
    @Test
    public void j4Register() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        assertEquals("请输入正确的手机号", clickForToast(register, R.id.tvRegister));
        type(register, R.id.edtUserAuth, "13800000003");
        assertEquals("验证码不能为空", clickForToast(register, R.id.tvRegister));
        type(register, R.id.edtCode, "123456");
        assertEquals("密码不能为空", clickForToast(register, R.id.tvRegister));
        type(register, R.id.edtPassword, "12345");
        assertEquals("密码长度不足", clickForToast(register, R.id.tvRegister));
        type(register, R.id.edtPassword, "1234567890123456789");
        assertEquals("密码过长", clickForToast(register, R.id.tvRegister));

        // The agreement link opens WebActivity with the agreement page's address in extra_value.
        click(register, R.id.tvRegisterInfo);
        Intent web = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://test.server.example/admin/user_agreement.html", web.getStringExtra("extra_value"));

        // An already registered number is refused as soon as a code is requested.
        user("13800000014", "secret1", "跑者");
        type(register, R.id.edtUserAuth, "13800000014");
        assertEquals("该手机号已注册", clickForToast(register, R.id.tvSendCode));
        type(register, R.id.edtCode, sendCode(register, "13800000003"));
        type(register, R.id.edtPassword, "secret1");
        click(register, R.id.tvRegister);
        assertEquals(RegisterEditActivity.class.getName(), next(register).getComponent().getClassName());
        // The stored password must equal the salted MD5 of the typed one.
        assertTrue(accounts.checkPassword(accounts.findByMobile("13800000003"), AppUtils.saltedMd5("secret1")));
    }

    /**
     * An unregistered number is refused at the code step. After the reset the screen returns to
     * login, where the new password signs in.
     */
    @Test
    public void j5ResetForgottenPassword() {
        user("13800000004", "secret1", "跑者");
        ForgetActivity forget = Robolectric.setupActivity(ForgetActivity.class);
        type(forget, R.id.edtUserAuth, "13800000015");
        assertEquals("该手机号未注册", clickForToast(forget, R.id.tvSendCode));
        type(forget, R.id.edtCode, sendCode(forget, "13800000004"));
        type(forget, R.id.edtPassword, "secret2");
        assertEquals("密码已重置,请重新登录", clickForToast(forget, R.id.tvRegister));
        assertEquals(LoginActivity.class.getName(), next(forget).getComponent().getClassName());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.edtUserAuth, "13800000004");
        type(login, R.id.edtPassword, "secret2");
        click(login, R.id.tvLogin);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /**
     * The QQ and WeChat buttons only toast that their platform is unavailable, and the password
     * login still works afterwards.
     */
    @Test
    public void j6QqAndWeChatAreNotAvailableAndPasswordLoginStillWorks() {
        user("13800000005", "secret1", "跑者");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(clickForToast(login, R.id.ivLoginQQ).contains("QQ 平台不可用"));
        assertTrue(clickForToast(login, R.id.ivLoginWX).contains("WEIXIN 平台不可用"));
        type(login, R.id.edtUserAuth, "13800000005");
        type(login, R.id.edtPassword, "secret1");
        click(login, R.id.tvLogin);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /**
     * Saves a bare UserBean as the signed-in user, then walks the profile form, where avatar,
     * nickname and sex are each required in that order. The picked image is uploaded and becomes
     * the user's avatar.
     */
    @Test
    public void j7CompleteProfileAfterRegistering() throws Exception {
        Accounts.User user = accounts.create("13800000006", AppUtils.saltedMd5("secret1"));
        UserBean bean = new UserBean();
        bean.objectId = user.objectId;
        AppUtils.saveUserInfo(bean);
        RegisterEditActivity edit = Robolectric.buildActivity(RegisterEditActivity.class,
                new Intent().putExtra("extra_mdoel", bean)).setup().get();
        assertEquals("请选择头像图片", clickForToast(edit, R.id.tvComplete));

        click(edit, R.id.rivUserAvatar);
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(EasyPhotosActivity.class.getName(), album.getComponent().getClassName());
        File picked = new File(edit.getCacheDir(), "face.png");
        // The picked file starts with the PNG signature bytes; the upload must store exactly these
        // bytes.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(picked.getName(), picked.getPath()));
        // The album result carries the photo list under keyOfEasyPhotosResult, the key the edit
        // screen reads.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));

        assertEquals("请填写昵称", clickForToast(edit, R.id.tvComplete));
        type(edit, R.id.edtNickname, "新跑者");
        assertEquals("请选择性别", clickForToast(edit, R.id.tvComplete));
        click(edit, R.id.llUserSex);
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.tvFemale).performClick();
        sex.findViewById(R.id.tvConfirm).performClick();
        assertEquals("女", ((TextView) edit.findViewById(R.id.tvSex)).getText().toString());

        click(edit, R.id.tvComplete);
        assertEquals(HomeActivity.class.getName(), next(edit).getComponent().getClassName());
        assertEquals("新跑者", user.nickname);
        // Choosing female stores sex 2.
        assertEquals(2, user.sex);
        // The upload's key is the last path segment of the avatar address, and the backend file
        // under that key must equal the picked bytes.
        String key = user.avatar.substring(user.avatar.lastIndexOf('/') + 1);
        assertTrue(key.startsWith("image_") && key.endsWith(".png"));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), BackendServer.get().files.get(key));
        assertEquals(user.avatar, AppUtils.getUserInfo().avatar);
    }
}
