/*
 * Supplies the detail layout, sets a fixed toolbar title in initView, and closes itself when the
 * left toolbar view is tapped.
 */
package com.syronex.android.ui.social;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;

public class SocialDetailActivity extends BaseActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        toolbarTitle.setText("详情");
    }

    @OnClick({R.id.toolbarLeft, R.id.toolbarRight})
    public void onViewClicked(View view) {
        // The right toolbar view is bound as well, but its clicks fall through this check and do
        // nothing.
        if (view.getId() == R.id.toolbarLeft) finish();
    }
}
