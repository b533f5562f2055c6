/*
 * Screen with a fixed toolbar title whose left toolbar button closes the activity; clicks reach
 * onViewClicked through its view binding.
 */
package com.syronex.android.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;

public class UserDataActivity extends BaseActivity {

	@BindView(R.id.toolbarTitle)
	TextView toolbarTitle;

	/**
	 * Both toolbar buttons are bound to this method, so the view id decides the action.
	 */
	@OnClick({R.id.toolbarLeft, R.id.toolbarRight})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.toolbarLeft:
				finish();
				break;
			case R.id.toolbarRight:
				break;
		}
	}

	@Override
	protected void initView() {
		toolbarTitle.setText("我的数据");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_data;
	}
}
