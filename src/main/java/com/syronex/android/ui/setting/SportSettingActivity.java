/*
 * Displays a sport settings screen; it only sets its toolbar title and closes when the back icon
 * is clicked.
 */
package com.syronex.android.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;

public class SportSettingActivity extends BaseActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_setting;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("运动设置");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.toolbarLeft, R.id.toolbarRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
        }
    }
}
