/*
 * Splash screen that shows a background image and then opens HomeActivity, finishing itself either
 * when the countdown view is tapped or after a fixed delay. Both paths go through navigateToHome.
 * The finishing state that method sets keeps the delayed path from opening home a second time.
 */
package com.syronex.android.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.iwgang.countdownview.CountdownView;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.ui.home.HomeActivity;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.ivSplashBg)
    ImageView ivSplashBg;

    @BindView(R.id.ivSplashLogo)
    ImageView ivSplashLogo;

    @BindView(R.id.countdownView)
    CountdownView countDownView;

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.ivSplashBg, R.id.ivSplashLogo, R.id.countdownView})
    public void onViewClicked(View view) {
        // Taps on the background and logo images are bound but ignored; only the countdown view
        // leaves early.
        if (view.getId() == R.id.countdownView) {
            navigateToHome();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ivSplashBg.setImageResource(R.drawable.picture);
        // Moves to home 1500 ms after initView runs, unless tapping the countdown view got there sooner.
        ivSplashBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is true once a countdown tap has already run navigateToHome.
                if (!isFinishing()) {
                    navigateToHome();
                }
            }
        }, 1500);
    }
}
