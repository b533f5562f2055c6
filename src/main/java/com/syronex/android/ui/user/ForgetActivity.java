/*
 * Runs a password reset by SMS code. Tapping the send-code view validates the phone text and posts
 * it to the SMS endpoint; on success, focus moves to the code field and a 120-second countdown
 * disables that view until it ends. Tapping the submit view checks the phone again, then requires
 * a non-empty code and a password of 6 to 18 characters. It posts the phone, the code and the
 * AppUtils.saltedMd5 form of the password, and on success shows the server message and opens
 * LoginActivity. The countDownTimer field is shared by these paths and is cancelled on close, on
 * success and in onDestroy.
 */
package com.syronex.android.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.syronex.android.R;
import com.syronex.android.base.AppInfoHolder;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.views.view.ShapeUtils;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.tvRegisterInfo)
    TextView tvRegisterInfo;
    @BindView(R.id.edtUserAuth)
    EditText edtUserAuth;
    @BindView(R.id.llUserAuth)
    LinearLayout llUserAuth;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.tvSendCode)
    TextView tvSendCode;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.llUserPassword)
    LinearLayout llUserPassword;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.ivPswEye)
    ImageView ivPswEye;
    /**
     * These three are read from the input fields on each tap and passed to sendSmsCode and
     * resetPassword as arguments.
     */
    String phone;
    String password;
    String code;
    /**
     * Null until the first successful SMS request; startCountDown replaces it on every call.
     */
    CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Server errors go to handleError. Success moves focus to the code field and starts a fresh
     * countdown.
     */
    private void sendSmsCode(String phone) {
        OkGo.<SportModel<AppInfoHolder>>post("https://server.example/api/sms/forget")
                .tag("API_SMS_FORGET")
                .params("mobile", phone)
                .execute(new JsonCallback2<SportModel<AppInfoHolder>>() {
                    @Override
                    public void onBadResponse(BadModel badModel) {
                        handleError(badModel);
                    }

                    @Override
                    public void onModelSuccess(SportModel<AppInfoHolder> model) {
                        edtCode.requestFocus();
                        // 1000 * 120 = 120000 ms, which startCountDown counts down in one-second
                        // ticks.
                        startCountDown(1000 * 120);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer write to tvSendCode once the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.ivColse, R.id.tvRegister, R.id.tvSendCode, R.id.ivPswEye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivColse:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
                break;
            case R.id.tvSendCode:
                // The phone is read fresh from the field; a request goes out only for text that
                // AppUtils.isPhoneNumber accepts and that is non-empty, otherwise an error message
                // is shown.
                phone = edtUserAuth.getText().toString();
                if (AppUtils.isPhoneNumber(phone)) {
                    if (TextUtils.isEmpty(phone)) {
                        showError("请输入手机号");
                    } else {
                        sendSmsCode(edtUserAuth.getText().toString());
                    }
                } else {
                    showError("请输入正确的手机号");
                }
                break;
            case R.id.tvRegister:
                phone = edtUserAuth.getText().toString();
                if (AppUtils.isPhoneNumber(phone)) {
                    if (TextUtils.isEmpty(phone)) {
                        showError("请输入手机号");
                        // break and return both leave the handler here, since nothing follows the
                        // switch.
                        break;
                    }
                } else {
                    showError("请输入正确的手机号");
                    break;
                }
                code = edtCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showError("验证码不能为空");
                    return;
                }
                password = edtPassword.getText().toString();

                if (TextUtils.isEmpty(password)) {
                    showError("密码不能为空");
                    return;
                } else {
                    // Accepted length is 6 to 18 characters inclusive: 5 gives the too-short
                    // message, 19 the too-long one, and 6 and 18 pass.
                    if (password.length() < 6) {
                        showError("密码长度不足");
                        return;
                    } else if (password.length() > 18) {
                        showError("密码过长");
                        return;
                    }
                }
                resetPassword(phone, password, code);
                break;
            case R.id.ivPswEye:
                // The selected state means the password is masked. Tapping while selected clears
                // it and shows the text plainly; tapping while unselected sets it and masks the
                // text again.
                if (ivPswEye.isSelected()) {
                    ivPswEye.setSelected(false);
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPswEye.setSelected(true);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // All three input rows get the same white background and translucent grey shadow settings,
        // with sizes converted from mm units to device pixels by AutoSizeUtils.mm2px.
        ShapeUtils.setShadowBackground(llCode,
                Color.parseColor("#ffffff"),
                AutoSizeUtils.mm2px(activity, 40),
                Color.parseColor("#66c2c2c2"),
                AutoSizeUtils.mm2px(activity, 15), 0, 0);
        ShapeUtils.setShadowBackground(llUserAuth,
                Color.parseColor("#ffffff"),
                AutoSizeUtils.mm2px(activity, 40),
                Color.parseColor("#66c2c2c2"),
                AutoSizeUtils.mm2px(activity, 15), 0, 0);
        ShapeUtils.setShadowBackground(llUserPassword,
                Color.parseColor("#ffffff"),
                AutoSizeUtils.mm2px(activity, 40),
                Color.parseColor("#66c2c2c2"),
                AutoSizeUtils.mm2px(activity, 15), 0, 0);
    }

    private void resetPassword(String phone, String password, String code) {
        // The password is sent as AppUtils.saltedMd5(password), not as typed; the phone and code
        // go as entered.
        OkGo.<SportModel>post("https://server.example/api/user/forget")
                .tag("API_USER_FORGET")
                .params("mobile", phone)
                .params("password", AppUtils.saltedMd5(password))
                .params("code", code)
                .execute(new JsonCallback2<SportModel>() {
                    @Override
                    public void onBadResponse(BadModel badModel) {
                        handleError(badModel);
                    }

                    @Override
                    public void onModelSuccess(SportModel model) {
                        // The countdown is stopped because the screen is about to close. Then the
                        // server message is shown through showError, and LoginActivity is started
                        // before this activity finishes.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        showError(model.message);
                        startActivity(new Intent(activity, LoginActivity.class));
                        finish();
                    }
                });
    }

    /**
     * Builds a new timer on each call and disables tvSendCode, so the view cannot be tapped again
     * until onFinish re-enables it.
     */
    private void startCountDown(long totalTimeMillis) {
        try {
            countDownTimer = new CountDownTimer(totalTimeMillis, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction: with 45500 ms left the label shows
                    // "45s".
                    tvSendCode.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    // Re-enabled and relabelled so that a new code can be requested.
                    tvSendCode.setEnabled(true);
                    tvSendCode.setText("重发");
                }
            };
            tvSendCode.setEnabled(false);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
