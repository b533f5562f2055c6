/*
 * Shows a mostly static information screen. The activity supplies its layout id, sets the toolbar
 * title and a transparent status bar with dark icons. AboutActivity_ViewBinding fills the
 * @BindView fields and sends clicks on the back icon and five rows into onViewClicked. That method
 * either closes the screen, shows a confirm/cancel dialog whose body is a string resource, or
 * opens WebActivity on a fixed page address.
 */
package com.syronex.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.ui.web.WebActivity;

public class AboutActivity extends BaseActivity {
    /**
     * Holds only the dialog built for the llHZQC row; the llSSJB and llHotLine dialogs are built
     * and shown without being kept.
     */
    MaterialDialog dialog;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarLeft)
    ImageView toolbarLeft;
    @BindView(R.id.tvNameVersion)
    TextView tvNameVersion;
    @BindView(R.id.llHZQC)
    LinearLayout llHZQC;
    @BindView(R.id.llSSJB)
    LinearLayout llSSJB;
    @BindView(R.id.llHotLine)
    LinearLayout llHotLine;
    @BindView(R.id.llYHXY)
    LinearLayout llYHXY;
    @BindView(R.id.llYSZC)
    LinearLayout llYSZC;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleInfo)
    TextView tvTitleInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("关于我们");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // immersionBar is inherited from BaseActivity; nothing set in the chain takes effect until
        // init() is called at its end.
        immersionBar
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Each id listed here gets its own debounced listener in AboutActivity_ViewBinding that
     * forwards to this method. A new clickable row therefore needs its id both in this list and in
     * a case below.
     */
    @OnClick({R.id.toolbarLeft, R.id.llHZQC, R.id.llSSJB, R.id.llHotLine, R.id.llYHXY, R.id.llYSZC})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.toolbarLeft:
                // finish() closes only this screen and returns to the one that started it, such as
                // SettingActivity, which opens this screen from its llAboutUs row.
                finish();
                break;
            case R.id.llHZQC:
                // The three dialog rows share one shape, a confirm and a cancel button around a
                // different string resource. Both callbacks are empty, so either button just
                // dismisses through MaterialDialog's default auto-dismiss.
                dialog = new MaterialDialog.Builder(activity)
                        .content(R.string.hzqc)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .show();
                break;
            case R.id.llSSJB:
                new MaterialDialog.Builder(activity)
                        .content(R.string.sqjb)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .show();
                break;
            case R.id.llHotLine:
                new MaterialDialog.Builder(activity)
                        .content(R.string.kfrx)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .show();
                break;
            case R.id.llYHXY:
                // Switch cases share one scope, so the llYSZC case below reuses this intent
                // variable by plain assignment; declaring it again there would not compile.
                Intent intent = new Intent(activity, WebActivity.class);
                // The page address travels under the key "extra_value", so the receiving screen
                // has to read that same key.
                intent.putExtra("extra_value", "http://test.server.example/admin/user_agreement.html");
                startActivity(intent);
                break;
            case R.id.llYSZC:
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("extra_value", "http://test.server.example/admin/privacy_policy.html");
                startActivity(intent);
                break;
        }
    }
}
