/*
 * Shows a list of users. The layout supplies the toolbar and a container, and initView puts a
 * RelationFragment into that container with an extra_key of -1. Only the left toolbar button does
 * anything, closing the screen; clicks on the right button are received but ignored.
 */
package com.syronex.android.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;

public class UsersActivity extends BaseActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @OnClick({R.id.toolbarLeft, R.id.toolbarRight})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.toolbarLeft) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("我的用户");
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putInt("extra_key", -1);
        RelationFragment fragment = RelationFragment.newInstance(fragmentBundle);
        // replace swaps out any fragment already in the container, and the new one is tagged
        // "users".
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment, "users").commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
