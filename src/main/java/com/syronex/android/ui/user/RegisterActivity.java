/*
 * Runs the sign-up screen: the user enters a phone number, asks for a text code, types the code
 * and a password, and submits. Clicks are routed through onViewClicked, which checks input with
 * showError messages and then calls sendSmsCode or verifyRegistration. Both of those post through
 * OkGo and pass failures to handleError. A successful code request starts a two-minute countdown
 * that keeps the send button disabled, and onDestroy cancels that timer. initView styles the input
 * rows and starts with the password masked.
 */
package com.syronex.android.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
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
import com.lzy.okgo.request.PostRequest;
import com.syronex.android.R;
import com.syronex.android.base.AppInfoHolder;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.UserBean;
import com.syronex.android.ui.web.WebActivity;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.views.view.ShapeUtils;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RegisterActivity extends BaseActivity {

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
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.llUserPassword)
    LinearLayout llUserPassword;
    @BindView(R.id.ivPswEye)
    ImageView ivPswEye;

    /**
     * Last values read from the inputs by the click handler; they are overwritten on each register
     * or send-code click.
     */
    String mobile;
    String code;
    String password;
    /**
     * Holds the running countdown so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    private void sendSmsCode(String mobile) {
        // The tag names this request so OkGo can cancel it by that key.
        OkGo.<SportModel<AppInfoHolder>>post("http://test.server.example/api/sms/register")
                .tag("API_SMS_REGISTER")
                .params("mobile", mobile)
                .execute(new JsonCallback2<SportModel<AppInfoHolder>>() {
                    @Override
                    public void onModelSuccess(SportModel<AppInfoHolder> model) {
                        edtCode.requestFocus();
                        // Two minutes, 2 * 60 * 1000 = 120000 ms, ticking once per second.
                        startCountDown(2 * 60 * 1000);
                    }

                    @Override
                    public void onBadResponse(BadModel model) {
                        handleError(model);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the timer would keep firing and write to the send button after the screen
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.ivColse, R.id.tvRegister, R.id.tvRegisterInfo, R.id.tvSendCode, R.id.ivPswEye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivColse:
                finish();
                break;
            case R.id.tvRegister:
                mobile = edtUserAuth.getText().toString();
                // The mobile must pass AppUtils.isPhoneNumber; otherwise an error is shown and
                // nothing is sent.
                if (AppUtils.isPhoneNumber(mobile)) {
                    if (TextUtils.isEmpty(mobile)) {
                        showError("请输入手机号");
                        break;
                    }
                } else {
                    showError("请输入正确的手机号");
                    break;
                }
                // The remaining checks run in order and stop at the first failure, so each click
                // shows at most one error.
                code = edtCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showError("验证码不能为空");
                    return;
                }
                password = edtPassword.getText().toString();

                if (TextUtils.isEmpty(password)) {
                    showError("密码不能为空");
                    return;
                }
                // Length must be 6 to 18 characters inclusive: 5 is rejected as too short, 18
                // passes, 19 is rejected as too long.
                if (password.length() < 6 ) {
                    showError("密码长度不足");
                    return;
                }
                if (password.length() > 18 ) {
                    showError("密码过长");
                    return;
                }

                verifyRegistration(mobile, password, code);
                break;
            case R.id.ivPswEye:
                // Selected means masked: clicking a selected eye clears it and shows plain text,
                // and clicking again selects it and masks the text.
                if (ivPswEye.isSelected()) {
                    ivPswEye.setSelected(false);
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPswEye.setSelected(true);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tvSendCode:
                mobile = edtUserAuth.getText().toString();
                if (AppUtils.isPhoneNumber(mobile)) {
                    if (TextUtils.isEmpty(mobile)) {
                        showError("请输入手机号");
                        break;
                    }
                } else {
                    showError("请输入正确的手机号");
                    break;
                }
                // The number is read from the field again; it holds the same text that was just
                // checked.
                sendSmsCode(edtUserAuth.getText().toString());
                break;
            case R.id.tvRegisterInfo:
                // Opens the user agreement page in WebActivity, passing its address under the
                // "extra_value" key.
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("extra_value", "http://test.server.example/admin/user_agreement.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Each input row gets the same white shadowed background, with sizes given in AutoSize mm
        // units and converted to pixels for this screen.
        ShapeUtils.setShadowBackground(llCode, Color.parseColor("#ffffff"), AutoSizeUtils.mm2px(activity, 40),
                Color.parseColor("#66c2c2c2"), AutoSizeUtils.mm2px(activity, 15), 0, 0);

        ShapeUtils.setShadowBackground(llUserAuth, Color.parseColor("#ffffff"), AutoSizeUtils.mm2px(activity, 40),
                Color.parseColor("#66c2c2c2"), AutoSizeUtils.mm2px(activity, 15), 0, 0);

        ShapeUtils.setShadowBackground(llUserPassword, Color.parseColor("#ffffff"), AutoSizeUtils.mm2px(activity, 40),
                Color.parseColor("#66c2c2c2"), AutoSizeUtils.mm2px(activity, 15), 0, 0);


        // Html.fromHtml renders the font tag so the agreement part shows in the accent color, and
        // the escaped angle brackets appear as literal characters.
        tvRegisterInfo.setText(Html.fromHtml("点击注册,即表示阅读并同意<font color=\"#fe514d\">&lt;&lt;用户协议&gt;&gt;</font>"));
        // Puts the eye and the field into the masked state that the eye toggle expects.
        ivPswEye.setSelected(true);
        edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    private void verifyRegistration(String mobile, String password, String code) {

        OkGo.<SportModel<UserBean>>post("https://test.server.example/api/user/check")
                .tag("API_SMS_CHECK")
                .params("mobile", mobile)
                .params("password", AppUtils.saltedMd5(password))
                .params("code", code)
                .execute(new JsonCallback2<SportModel<UserBean>>() {
                    @Override
                    public void onModelSuccess(SportModel<UserBean> model) {
                        // On success the returned user is handed to AppUtils.navigateAfterLogin.
                        AppUtils.navigateAfterLogin(activity, model.data);
                    }

                    @Override
                    public void onBadResponse(BadModel model) {
                        handleError(model);
                    }
                });
    }

    /**
     * Shows the remaining whole seconds on the send button and re-enables the button when time
     * runs out.
     */
    private void startCountDown(long totalTimeMillis) {
        try {
            countDownTimer = new CountDownTimer(totalTimeMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction: 45500 ms left shows "45s".
                    tvSendCode.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {

                    tvSendCode.setEnabled(true);
                    tvSendCode.setText("重发");
                }
            };
            // The button is disabled before the timer starts, so no further code can be requested
            // until onFinish re-enables it.
            tvSendCode.setEnabled(false);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
