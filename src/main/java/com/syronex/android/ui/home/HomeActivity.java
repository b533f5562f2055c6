/*
 * Hosts four tab fragments, each built the first time its tab is selected and kept by tab id, and
 * switches between them. With no signed-in user it opens login and finishes before any tab is
 * built. While it shows, it syncs the user's data. It starts RuningActivity from event 24580 or
 * from a successful face-photo result, passing the run type and any plan. A scanned-code result
 * opens either a user's detail screen or the body data screen.
 */
package com.syronex.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.PlanRecord;
import com.syronex.android.ui.sport.RuningActivity;
import com.syronex.android.ui.user.BodyDataActivity;
import com.syronex.android.ui.user.LoginActivity;
import com.syronex.android.ui.user.UserDetailActivity;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ViewUtils;

/**
 * The four tabs (Sport, Class, Social, User), each hosting its fragment; with no saved user the
 * login screen opens instead. It syncs the user's data each time it shows, starts a run or walk
 * on event 24580 and takes the Sport tab's results: the face photo (106 run, 107 walk) and the
 * scanned code (108).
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

    /**
     * Holds the fragments built so far, keyed by the tab's view id. A tab missing here has not
     * been selected in this instance.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView and onResume both check the finishing state set here, so a start with no user
        // builds no tab and syncs nothing.
        if (!AppUtils.hasLoggedInUser()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void initView() {
        // Skipped when initData has already sent the user to login.
        if (!isFinishing()) {
            selectTab(R.id.llTabSport);
        }
    }

    /** The tabs show the user's data when it comes (event 24578), so it is synced each time Home shows. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            AppUtils.syncUserData();
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // The event's arg is passed straight to startRun as the run type.
        if (event.type == 24580) {
            startRun(event.arg);
        }
    }

    /** RuningActivity with the type (0 run, 1 walk) and the user's plan, if any. */
    private void startRun(int type) {
        PlanRecord plan = AppUtils.getPlanRecord();
        Intent intent = new Intent(this, RuningActivity.class);
        intent.putExtra("extra_key", type);
        // With no plan, the id is 0 and the flag is false. The flag, not the id, says whether a
        // plan was passed.
        intent.putExtra("extra_id", plan == null ? 0 : plan.pId);
        intent.putExtra("extra_value_bool", plan != null);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no data, does nothing for every request code.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 106 || requestCode == 107) {
            // Request code 106 maps to type 0 (run) and 107 maps to type 1 (walk).
            startRun(requestCode == 106 ? 0 : 1);
        } else if (requestCode == 108) {
            String code = data.getStringExtra("SCAN_RESULT");
            if (TextUtils.isEmpty(code)) return;
            // A user's QR card (QrcodeActivity) opens that user; any other code is a device's.
            String userCard = "http://scan?action=addfriend&uId=";
            // For a code made of the prefix followed by an id, substring drops the prefix and
            // passes only the id. Any code that does not start with the exact, case-sensitive
            // prefix goes to BodyDataActivity whole.
            Intent intent = code.startsWith(userCard)
                    ? new Intent(this, UserDetailActivity.class).putExtra("extra_value", code.substring(userCard.length()))
                    : new Intent(this, BodyDataActivity.class).putExtra("extra_value", code);
            startActivity(intent);
        }
    }

    @OnClick({R.id.llTabSport, R.id.llTabClass, R.id.llTabSocial, R.id.llTabUser})
    public void onViewClicked(View view) {
        selectTab(view.getId());
    }

    private Fragment createFragment(int tabId) {
        switch (tabId) {
            case R.id.llTabSport:
                return new SportFragment();
            case R.id.llTabClass:
                return new ClassFragment();
            case R.id.llTabSocial:
                return new SocialFragment();
            case R.id.llTabUser:
                return new UserFragment();
            default:
                return null;
        }
    }

    private void selectTab(int tabId) {
        // Every tab's icon and label is set, so only the chosen tab shows as selected. An id that
        // is not one of the four clears all of them.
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
            // For an id that is not one of the four tabs, the selection marks are already cleared
            // above but the shown fragment stays as it was.
            if (fragment == null) return;
            // After a recreate the manager holds the tab it restored: that one is shown again.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
            if (restored != null) fragment = restored;
            fragments.put(tabId, fragment);
        }
        // Every fragment built so far is passed, and the chosen one is among them after the put
        // above.
        Fragment[] all = new Fragment[fragments.size()];
        for (int i = 0; i < all.length; i++) all[i] = fragments.valueAt(i);
        ViewUtils.switchFragment(getSupportFragmentManager(), R.id.flContainer, fragment, all);
    }
}
