/*
 * Shows the list of users being followed. It sets the toolbar title and places a RelationFragment,
 * created with the int 1 under "extra_key", into the flContainer of the activity_follow layout
 * that FansActivity also uses.
 */
package com.syronex.android.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;

public class FollowsActivity extends BaseActivity {

	@BindView(R.id.toolbarTitle)
	TextView toolbarTitle;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_follow;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@OnClick({R.id.toolbarLeft, R.id.toolbarRight})
	public void onViewClicked(View view) {
		// Only the left toolbar view acts, closing the screen; the right one is matched but does
		// nothing.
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
		toolbarTitle.setText("我的关注");

		Bundle bundle = new Bundle();
		bundle.putInt("extra_key", 1);
		RelationFragment relationFragment = RelationFragment.newInstance(bundle);

		// The fragment is added under the tag "follows"; replace swaps out whatever flContainer
		// already holds.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.flContainer, relationFragment, "follows")
				.commit();
	}
}
