/*
 * Serves as the settings menu. A click on a row, handled in onViewClicked, either opens another
 * screen, asks the server for an app update, or clears cached weather data and the web disk cache.
 * After a confirmation it can also log out. Network calls go through OkGo with JsonCallback2,
 * whose onModelSuccess and onBadResponse split accepted and rejected replies. Logout clears the
 * saved user and replaces this screen with LoginActivity only after the server accepts it.
 */
package com.syronex.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.just.agentweb.AgentWebConfig;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.UpdateBean;
import com.syronex.android.ui.user.LoginActivity;
import com.syronex.android.ui.user.UserEditActivity;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.views.NiceImageView;
import com.syronex.base.cache.CacheStore;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolbarLeft)
    ImageView toolbarLeft;
    @BindView(R.id.toolbarRight)
    ImageView toolbarRight;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.rivUserAvatar)
    NiceImageView rivUserAvatar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatar, App.getInstance().getCurrentUser().avatar);
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("设置");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Every id here must line up with SettingActivity_ViewBinding, which attaches one listener per
     * id that forwards to this method.
     */
    @OnClick({R.id.toolbarLeft, R.id.llUserBar, R.id.llAppUpdate, R.id.llClearCache, R.id.llAuth, R.id.llMessageSetting, R.id.llCommonSetting, R.id.llImageSizeSetting, R.id.llAboutUs, R.id.llFeedback,R.id.llFeedbackGoStore, R.id.llLogout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;

            case R.id.llUserBar:
                startActivity(new Intent(activity, UserEditActivity.class));
                break;

            case R.id.llAppUpdate:
                // The type argument makes body.data an UpdateBean in the success callback.
                OkGo.<SportModel<UpdateBean>>get("http://test.server.example/api/app/update")
                        .tag(this)
                        .params("versionCode", AppUtils.getVersionCode(activity))
                        .execute(new JsonCallback2<SportModel<UpdateBean>>() {
                            @Override
                            public void onModelSuccess(SportModel<UpdateBean> body) {
                                // A successful reply without data triggers no prompt; only a
                                // non-null UpdateBean reaches checkAppUpdate.
                                if (body.data != null)
                                    AppUtils.checkAppUpdate(activity, body.data);
                            }

                            @Override
                            public void onBadResponse(BadModel model) {
                                showError(model.message);
                            }
                        });
                break;

            case R.id.llClearCache:
                // Storing null under "Weather" drops the cached weather object.
                CacheStore.putObject("Weather", null);
                // backdate the weather timestamp so the next request refreshes it
                CacheStore.putLong("WeatherTime", System.currentTimeMillis() - 4600000L);
                // Clears AgentWeb's disk cache for this context in the same click, so one tap
                // resets both stores before the confirmation message.
                AgentWebConfig.clearDiskCache(activity);
                showError("清理完成!");
                break;

            case R.id.llFeedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.llFeedbackGoStore:
                break;

            case R.id.llAboutUs:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.llLogout:
                // The logout request is sent only from the positive button; cancelling changes
                // nothing.
                new MaterialDialog.Builder(activity)
                        .title("确定退出登录吗?")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                OkGo.<SportModel>post("http://test.server.example/api/user/logout")
                                        .tag("API_USER_LOGOUT")
                                        .params("uId", App.getInstance().getCurrentUser().objectId)
                                        .execute(new JsonCallback2<SportModel>() {

                                            @Override
                                            public void onModelSuccess(SportModel body) {
                                                // The saved user is cleared only after the server
                                                // accepts the logout. LoginActivity is started
                                                // before finish(), so a screen is already on its way
                                                // up when this one closes.
                                                AppUtils.saveUserInfo(null);
                                                startActivity(new Intent(activity, LoginActivity.class));
                                                finish();
                                            }

                                            // A failed logout leaves the user signed in and shows
                                            // the error.
                                            @Override
                                            public void onBadResponse(BadModel model) {
                                                showError(model.message);
                                            }
                                        });
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .show();
                break;
        }
    }
}
