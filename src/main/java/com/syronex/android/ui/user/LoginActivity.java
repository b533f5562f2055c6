/*
 * Runs a login screen with an account-and-password tab, a phone-and-SMS-code tab, and social
 * sign-in through the Umeng share API. The shared state is the loginType field. Tab clicks set it
 * to "sms" or "app", and the social buttons set it to "qq" or "wx". The auth listener's error and
 * cancel paths reset it from the selected tab. submitLogin reads it to choose which fields to
 * check and what to post to the applogin endpoint, and thirdPartyLogin posts the profile the auth
 * listener collected. sendSmsCode starts a countdown that locks the send button; the SMS-branch
 * and third-party logins cancel it when they succeed.
 */
package com.syronex.android.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.start.AppLaunchHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.syronex.android.R;
import com.syronex.android.base.AppInfoHolder;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.BaseApp;
import com.syronex.android.bean.UserBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.ui.home.HomeActivity;
import com.syronex.android.views.view.ShapeUtils;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import common.util.log.Logger;
import me.jessyan.autosize.utils.AutoSizeUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.llUserPassword)
    LinearLayout llUserPassword;
    @BindView(R.id.llUserAuth)
    LinearLayout llUserAuth;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.edtUserAuth)
    EditText edtUserAuth;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.tvAuthLogin)
    TextView tvAuthLogin;
    @BindView(R.id.tvSendCode)
    TextView tvSendCode;
    @BindView(R.id.tvMobileLogin)
    TextView tvMobileLogin;
    @BindView(R.id.ivPswEye)
    ImageView ivPswEye;
    /**
     * Chooses the submitLogin branch and is the platform parameter in its last branch and in
     * thirdPartyLogin. Only "app", "sms", "qq" and "wx" are assigned. It starts as "app" to match
     * the account tab that initView selects.
     */
    private String loginType = "app";

    /**
     * Checks the two inputs that belong to the current loginType and posts them to the same
     * applogin endpoint. Each branch returns early with a prompt when the account or phone field,
     * or the second field, is empty. A success in the first two branches passes the returned user
     * to AppUtils.navigateAfterLogin.
     */
    private void submitLogin() {
        showLoading();
        // The "sms" branch posts mobile and code with the platform fixed to "sms".
        if (loginType.equals("sms")) {
            if (TextUtils.isEmpty(edtUserAuth.getText())) {
                showError("请输入手机号");
                return;
            }

            if (TextUtils.isEmpty(edtCode.getText())) {
                showError("请输入验证码");
                return;
            }

            OkGo.<SportModel<UserBean>>post("https://app-host.example/api/user/applogin")
                    .tag("API_SMS_LOGIN")
                    .params("platform", "sms")
                    .params("mobile", edtUserAuth.getText().toString())
                    .params("code", edtCode.getText().toString())
                    .execute(new JsonCallback2<SportModel<UserBean>>() {
                        @Override
                        public void onBadResponse(BadModel body) {
                            handleError(body);
                        }

                        @Override
                        public void onModelSuccess(SportModel<UserBean> body) {
                            hideLoading();

                            // The timer exists only after a code has been sent, so it can still be
                            // null here. Cancelling it stops its ticks from writing to tvSendCode
                            // once login has moved on.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            AppUtils.navigateAfterLogin(activity, body.data);
                        }
                    });
        } else if (loginType.equals("app")) {
            if (TextUtils.isEmpty(edtUserAuth.getText())) {
                showError("请输入账号");
                return;
            }

            if (TextUtils.isEmpty(edtPassword.getText())) {
                showError("请输入密码");
                return;
            }

            OkGo.<SportModel<UserBean>>post("https://app-host.example/api/user/applogin")
                    .tag("API_USER_LOGIN")
                    .params("platform", "app")
                    .params("username", edtUserAuth.getText().toString())
                    .params("password", AppUtils.saltedMd5(edtPassword.getText().toString()))
                    .execute(new JsonCallback2<SportModel<UserBean>>() {
                        @Override
                        public void onBadResponse(BadModel body) {
                            showError(body.message);
                        }

                        @Override
                        public void onModelSuccess(SportModel<UserBean> body) {
                            hideLoading();
                            AppUtils.navigateAfterLogin(activity, body.data);
                        }
                    });
        } else {
            if (TextUtils.isEmpty(edtUserAuth.getText())) {
                showError("请输入手机号");
                return;
            }

            if (TextUtils.isEmpty(edtCode.getText())) {
                showError("请输入验证码");
                return;
            }

            OkGo.<SportModel<UserBean>>post("https://app-host.example/api/user/applogin")
                    .tag("API_SMS_LOGIN")
                    .params("platform", loginType)
                    .params("mobile", edtUserAuth.getText().toString())
                    .params("code", edtCode.getText().toString())
                    .execute(new JsonCallback2<SportModel<UserBean>>() {
                        @Override
                        public void onBadResponse(BadModel body) {
                            showError(body.message);
                        }

                        @Override
                        public void onModelSuccess(SportModel<UserBean> body) {
                            hideLoading();
                            // This is the only branch that inspects body.code itself. On 200 it
                            // saves the user with AppUtils.saveUserInfo, shows the server message,
                            // starts HomeActivity and finishes this screen.
                            if (body.code != 200) {
                                // non-200 codes go through this callback's own error path
                                onBadResponse(AppUtils.toBadModel(body));
                            } else {
                                AppUtils.saveUserInfo(body.data);
                                showError(body.message);
                                startActivity(new Intent(activity, HomeActivity.class));
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Null until the first code is sent; each send replaces it with a new timer from
     * startCountDown.
     */
    CountDownTimer countDownTimer;

    /**
     * Posts the number to the SMS endpoint and hands failures to handleError. On success it shows
     * a confirmation, moves focus to the code field and starts a countdown of 120 * 1000 = 120000
     * ms, shown on tvSendCode one second at a time.
     */
    private void sendSmsCode(String mobile) {
        OkGo.<SportModel<AppInfoHolder>>post("http://app-host.example/api/sms/login")
                .tag("API_SMS_LOGIN")
                .params("mobile", mobile)
                .execute(new JsonCallback2<SportModel<AppInfoHolder>>() {
                    @Override
                    public void onBadResponse(BadModel body) {
                        handleError(body);
                    }

                    @Override
                    public void onModelSuccess(SportModel<AppInfoHolder> body) {
                        showError("发送成功!");
                        edtCode.requestFocus();
                        startCountDown(120 * 1000);
                    }
                });
    }

    /**
     * The tab whose id matches is selected. tvAuthLogin shows the password row, and tvMobileLogin
     * shows the code row. Any id other than tvAuthLogin takes the else branch below and sets up
     * phone input.
     */
    private void switchLoginTab(int id) {
        tvAuthLogin.setSelected(id == R.id.tvAuthLogin);
        tvMobileLogin.setSelected(id == R.id.tvMobileLogin);

        llUserPassword.setVisibility(id == R.id.tvAuthLogin ? View.VISIBLE : View.GONE);
        llCode.setVisibility(id == R.id.tvMobileLogin ? View.VISIBLE : View.GONE);

        // edtUserAuth serves as both the account field and the phone field, so its hint and
        // keyboard type change with the tab. TYPE_CLASS_NUMBER gives a numeric keyboard for phone
        // numbers.
        if (id == R.id.tvAuthLogin) {
            edtUserAuth.setHint("请输入账号");
            edtUserAuth.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            edtUserAuth.setHint("请输入手机号");
            edtUserAuth.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Receives the result of UMShareAPI.getPlatformInfo started by the social buttons. onComplete
     * fills a new UserBean from the profile map and calls thirdPartyLogin. onError and onCancel
     * set loginType back from the selected tab, so a later submitLogin does not use "qq" or "wx".
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            StringBuilder sb = new StringBuilder();
            UserBean userBean = new UserBean();
            // Keys not matched below are only logged. A key missing from the map leaves its
            // UserBean field at the default.
            for (String key : map.keySet()) {

                if (key.equals("country")) {
                    userBean.country = map.get(key);
                }

                if (key.equals("openid")) {
                    userBean.openid = map.get(key);
                }

                if (key.equals("gender")) {
                    // A gender value equal to the literal gives sex 1; any other value gives 2.
                    userBean.sex = map.get(key).equals("男") ? 1 : 2;
                }

                if (key.equals("city")) {
                    userBean.city = map.get(key);
                }

                if (key.equals("profile_image_url")) {
                    userBean.avatar = map.get(key);
                }

                if (key.equals("province")) {
                    userBean.province = map.get(key);
                }

                if (key.equals("name")) {
                    userBean.nickname = map.get(key);
                }

                sb.append(key);
                sb.append(" : ");
                sb.append(map.get(key));
                sb.append("\n");
            }

            // Logs the whole profile map, one "key : value" line per entry.
            Logger.log(sb.toString());

            thirdPartyLogin(userBean);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            loginType = tvMobileLogin.isSelected() ? "sms" : "app";
            Toast.makeText(activity, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            loginType = tvMobileLogin.isSelected() ? "sms" : "app";
            Toast.makeText(activity, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle arguments) {

    }

    /**
     * Runs AppLaunchHelper.start2 and registers the activity with BaseApp. It then gives the three
     * input rows the same white background with a rounded shadow, converting 40 and 15 mm to
     * pixels with AutoSizeUtils.
     */
    @Override
    protected void initView() {
        AppLaunchHelper.getInstance().start2(activity);
        BaseApp.addActivity(this);

        ShapeUtils.setShadowBackground(llUserAuth, Color.parseColor("#FFFFFF"),
                AutoSizeUtils.mm2px(activity, 40), Color.parseColor("#66C2C2C2"), AutoSizeUtils.mm2px(activity, 15), 0, 0);

        ShapeUtils.setShadowBackground(llUserPassword, Color.parseColor("#FFFFFF")
                , AutoSizeUtils.mm2px(activity, 40), Color.parseColor("#66C2C2C2"), AutoSizeUtils.mm2px(activity, 15), 0, 0);
        ShapeUtils.setShadowBackground(llCode, Color.parseColor("#FFFFFF")
                , AutoSizeUtils.mm2px(activity, 40), Color.parseColor("#66C2C2C2"), AutoSizeUtils.mm2px(activity, 15), 0, 0);
        // Opening on the account tab matches the initial loginType of "app".
        switchLoginTab(R.id.tvAuthLogin);

        // A selected eye icon means the password is masked; the ivPswEye click handler relies on
        // this pairing to toggle correctly.
        ivPswEye.setSelected(true);
        edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Passes every activity result on to UMShareAPI, which the social sign-in started in
     * onViewClicked uses to report back to authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One handler for every clickable id that LoginActivity_ViewBinding wires, dispatched on the
     * view id.
     */
    @OnClick({R.id.tvAuthLogin, R.id.tvMobileLogin, R.id.ivPswEye, R.id.tvRegister, R.id.ivClose, R.id.tvForget, R.id.tvLogin, R.id.ivLoginQQ, R.id.ivLoginWB, R.id.ivLoginWX, R.id.tvSendCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAuthLogin:
            case R.id.tvMobileLogin:
                // Both tab clicks set loginType before switching, which also clears any "qq" or
                // "wx" left by a completed social login.
                loginType = view.getId() == R.id.tvMobileLogin ? "sms" : "app";
                switchLoginTab(view.getId());
                break;
            case R.id.tvSendCode:
                String mobile = edtUserAuth.getText().toString();

                // A code is requested only when AppUtils.isPhoneNumber accepts the text; otherwise
                // the invalid-number prompt is shown.
                if (AppUtils.isPhoneNumber(mobile)) {
                    if (TextUtils.isEmpty(mobile)) {
                        showError("请输入手机号");
                        return;
                    }

                    sendSmsCode(edtUserAuth.getText().toString());
                } else {
                    showError("请输入正确的手机号");
                }
                break;
            case R.id.ivPswEye:
                // Selected means masked. A tap reveals the text with
                // HideReturnsTransformationMethod, and the next tap masks it again.
                if (ivPswEye.isSelected()) {
                    ivPswEye.setSelected(false);
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPswEye.setSelected(true);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tvRegister:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvForget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.tvLogin:
                submitLogin();
                break;
            case R.id.ivLoginQQ:
                // loginType is set before the auth request so that thirdPartyLogin, called later
                // from authListener.onComplete, posts it as the platform.
                loginType = "qq";
                UMShareAPI.get(this).getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.ivLoginWB:
                // This button only shows a prompt and starts no login.
                showError("开发中...");
                break;
            case R.id.ivLoginWX:
                loginType = "wx";
                UMShareAPI.get(this).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);//wx
                break;
        }
    }

    /**
     * Ticks every 1000 ms and shows the whole seconds left. For example, 119999 ms left gives
     * 119999 / 1000 = 119, shown as "119s". onFinish re-enables the button and gives it the resend
     * label.
     */
    private void startCountDown(long totalTimeMillis) {
        try {
            countDownTimer = new CountDownTimer(totalTimeMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    tvSendCode.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    tvSendCode.setEnabled(true);
                    tvSendCode.setText("重发");
                }
            };

            // The button is disabled before the timer starts, so it cannot start another send
            // while this countdown runs.
            tvSendCode.setEnabled(false);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the profile gathered by authListener with loginType as the platform, and sends
     * failures to handleError. On success it cancels any running countdown, hides the loading
     * state and passes the user to AppUtils.navigateAfterLogin.
     */
    private void thirdPartyLogin(UserBean userBean) {
        showLoading();
        OkGo.<SportModel<UserBean>>post("https://app-host.example/api/user/applogin")
                .tag("API_USER_LOGIN")
                .params("platform", loginType)
                .params("sex", userBean.sex)
                .params("country", userBean.country)
                .params("city", userBean.city)
                .params("province", userBean.province)
                .params("nickname", userBean.nickname)
                .params("avatar", userBean.avatar)
                .params("openid", userBean.openid)
                .params("sex", userBean.sex)
                .params("description", userBean.description)
                .params("profile_url", userBean.profile_url)
                .execute(new JsonCallback2<SportModel<UserBean>>() {
                    @Override
                    public void onBadResponse(BadModel body) {
                        handleError(body);
                    }

                    @Override
                    public void onModelSuccess(SportModel<UserBean> body) {

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        hideLoading();
                        AppUtils.navigateAfterLogin(activity, body.data);
                    }
                });
    }
}
