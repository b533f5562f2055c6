package com.syronex.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.ui.user.LoginActivity;
import com.syronex.android.util.AppUtils;

/**
 * The four tabs (Sport, Class, Social, User), each hosting its fragment; with no saved user the
 * login screen opens instead.
 */
public class HomeActivity extends BaseActivity {
    @BindView(R.id.llTabSport)
    LinearLayout llTabSport;
    @BindView(R.id.llTabClass)
    LinearLayout llTabClass;
    @BindView(R.id.llTabSocial)
    LinearLayout llTabSocial;
    @BindView(R.id.llTabUser)
    LinearLayout llTabUser;
    @BindView(R.id.ivTabSport)
    ImageView ivTabSport;
    @BindView(R.id.tvTabSport)
    TextView tvTabSport;
    @BindView(R.id.ivTabClass)
    ImageView ivTabClass;
    @BindView(R.id.tvTabClass)
    TextView tvTabClass;
    @BindView(R.id.ivTabSocial)
    ImageView ivTabSocial;
    @BindView(R.id.tvTabSocial)
    TextView tvTabSocial;
    @BindView(R.id.ivTabUser)
    ImageView ivTabUser;
    @BindView(R.id.tvTabUser)
    TextView tvTabUser;

    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!AppUtils.hasLoggedInUser()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void initView() {
        if (!isFinishing()) {
            selectTab(R.id.llTabSport);
        }
    }

    @OnClick({R.id.llTabSport, R.id.llTabClass, R.id.llTabSocial, R.id.llTabUser})
    public void onViewClicked(View view) {
        selectTab(view.getId());
    }

    private Fragment createFragment(int tabId) {
        switch (tabId) {
            case R.id.llTabClass:
                return new ClassFragment();
            case R.id.llTabSocial:
                return new SocialFragment();
            default:
                return null;
        }
    }

    private void selectTab(int tabId) {
        ivTabSport.setSelected(tabId == R.id.llTabSport);
        tvTabSport.setSelected(tabId == R.id.llTabSport);
        ivTabClass.setSelected(tabId == R.id.llTabClass);
        tvTabClass.setSelected(tabId == R.id.llTabClass);
        ivTabSocial.setSelected(tabId == R.id.llTabSocial);
        tvTabSocial.setSelected(tabId == R.id.llTabSocial);
        ivTabUser.setSelected(tabId == R.id.llTabUser);
        tvTabUser.setSelected(tabId == R.id.llTabUser);

        Fragment fragment = fragments.get(tabId);
        if (fragment == null) {
            fragment = createFragment(tabId);
            if (fragment == null) return;
            fragments.put(tabId, fragment);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.flContainer, fragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }
}
