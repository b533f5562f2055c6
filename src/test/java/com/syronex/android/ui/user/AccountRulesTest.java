package com.syronex.android.ui.user;

import static com.syronex.android.TestSupport.click;
import static com.syronex.android.TestSupport.clickForToast;
import static com.syronex.android.TestSupport.type;
import static com.syronex.android.ui.user.AccountJobsTest.next;
import static com.syronex.android.ui.user.AccountJobsTest.sendCode;
import static com.syronex.android.ui.user.AccountJobsTest.user;
import static org.junit.Assert.assertEquals;

import com.syronex.android.R;
import com.syronex.android.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The rules the account jobs rest on: the account name, the SMS code's match, single use and expiry, known and new numbers. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private static LoginActivity smsLogin(String mobile, String code) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tvMobileLogin);
        type(login, R.id.edtUserAuth, mobile);
        type(login, R.id.edtCode, code);
        return login;
    }

    @Test
    public void theAccountIsTheMobileOrTheUserCode() {
        String userCode = user("13800000011", "secret1", "跑者").userCode;
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.edtUserAuth, userCode);
        type(login, R.id.edtPassword, "secret1");
        click(login, R.id.tvLogin);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void aCodeMustMatchAndServesOnce() {
        String code = sendCode(smsLogin("13800000012", ""), "13800000012");
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals("验证码错误", clickForToast(smsLogin("13800000012", wrong), R.id.tvLogin));
        LoginActivity login = smsLogin("13800000012", code);
        click(login, R.id.tvLogin);
        next(login);
        assertEquals("验证码错误", clickForToast(smsLogin("13800000012", code), R.id.tvLogin));
    }

    @Test
    public void anExpiredCodeIsRefused() {
        BackendServer.get().accounts.smsCodeMillis = 0;
        String code = sendCode(smsLogin("13800000013", ""), "13800000013");
        assertEquals("验证码已过期", clickForToast(smsLogin("13800000013", code), R.id.tvLogin));
    }

    @Test
    public void aRegisteredNumberCannotRegisterAndAnUnknownOneCannotReset() {
        user("13800000014", "secret1", "跑者");
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.edtUserAuth, "13800000014");
        assertEquals("该手机号已注册", clickForToast(register, R.id.tvSendCode));
        ForgetActivity forget = Robolectric.setupActivity(ForgetActivity.class);
        type(forget, R.id.edtUserAuth, "13800000015");
        assertEquals("该手机号未注册", clickForToast(forget, R.id.tvSendCode));
    }
}
