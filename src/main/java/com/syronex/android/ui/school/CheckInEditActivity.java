/*
 * Shows one student's check-in record for a curriculum and lets the user set its status to 0 or 1.
 * initData takes the record and the curriculum from the launching intent, and initView fills the
 * screen from them. Each of the two status buttons sends an update request. The reply's status and
 * time are copied back into the same record, which is then redrawn. That record object feeds both
 * the request parameters and showCheckIn, so both use its current status.
 */
package com.syronex.android.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.CheckinBean;
import com.syronex.android.bean.CurriculmBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.views.NiceImageView;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

public class CheckInEditActivity extends BaseActivity {


  @BindView(R.id.toolbarTitle) TextView toolbarTitle;
  @BindView(R.id.rivUserAvatar) NiceImageView rivUserAvatar;
  @BindView(R.id.ivUserSex) ImageView ivUserSex;
  @BindView(R.id.tvNickname) TextView tvNickname;
  @BindView(R.id.tvClass) TextView tvClass;
  @BindView(R.id.tvStatus) TextView tvStatus;
  @BindView(R.id.tvCheckInTime) TextView tvCheckInTime;
  @BindView(R.id.tvStatus0) TextView tvStatus0;
  @BindView(R.id.tvStatus1) TextView tvStatus1;

  /**
   * Filled from the "extra_mdoel" extra in initData; initView dereferences it and curriculum, so
   * initData has to run before initView.
   */
  CheckinBean checkIn;
  CurriculmBean curriculum;

  /**
   * Each status button sends its own value: tvStatus0 sends 0 and tvStatus1 sends 1. The toolbar
   * back button closes the screen.
   */
  @OnClick({R.id.toolbarLeft, R.id.tvStatus0, R.id.tvStatus1}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.toolbarLeft:
        finish();
        break;
      case R.id.tvStatus0:
        updateStatus(0);
        break;
      case R.id.tvStatus1:
        updateStatus(1);
        break;
      default:
        break;
    }
  }

  @Override protected void initView() {
    tvClass.setText(curriculum.name);
    showCheckIn(checkIn);
  }

  @Override protected void initData(Bundle savedInstanceState) {
    checkIn = (CheckinBean) getIntent().getSerializableExtra("extra_mdoel");
    curriculum = (CurriculmBean) getIntent().getSerializableExtra("extra_value");
  }

  /**
   * Sends the check-in time in whole seconds, e.g. 1,234,567 ms becomes 1234. The loading
   * indicator is hidden on both the success and the failure reply.
   */
  private void updateStatus(int status) {
    showLoading();
    OkGo.<SportModel<CheckinBean>>post("http://test.server.example/api/curricula/check/update").tag(
        "API_CURRICULA_CHECKIN")
        .params("cId", checkIn.cId)
        .params("status", status)
        .params("type", App.getInstance().getCurrentUser().type)
        .params("longitude", App.getInstance().getLocation().longitude)
        .params("latitude", App.getInstance().getLocation().latitude)
        .params("uId", checkIn.uId) //userId
        .params("checkInTime", System.currentTimeMillis() / 1000)
        .execute(new JsonCallback2<SportModel<CheckinBean>>() {
          @Override public void onBadResponse(BadModel model) {
            hideLoading();
          }

          // Shows the server's message through showError, then takes status and time from the
          // reply rather than from the value that was sent.
          @Override public void onModelSuccess(SportModel<CheckinBean> model) {
            hideLoading();
            showError(model.message);
            checkIn.status = model.data.status;
            checkIn.checkInTime = model.data.checkInTime;
            showCheckIn(checkIn);
          }
        });
  }

  private void showCheckIn(CheckinBean checkIn) {
    tvNickname.setText(checkIn.name);
    ImageLoader.getInstance()
        .loadUrlWithAvatar(activity, rivUserAvatar, checkIn.avatar);
    // Status 0 shows a placeholder instead of a time; any other status formats checkInTime.
    tvCheckInTime.setText(checkIn.status == 0 ? "--:--:--": AppUtils.parseDateTimeToDotOrTime(checkIn.checkInTime));
    // Sex 1 gets the male icon; every other value gets the female icon.
    ivUserSex.setImageResource(checkIn.sex==1?R.drawable.icon_full_male:R.drawable.icon_full_female);
    tvStatus.setText(checkIn.status == 0 ? "未签到" : "已签到");
    // Text color keys on status 1 (red), while the label and background key on status 0. A value
    // outside 0 and 1 therefore gets yellow text on the status-1 background.
    tvStatus.setTextColor(checkIn.status == 1 ? getResources().getColor(
        R.color.app_red_fe)
        : getResources().getColor(R.color.app_yellow_fa));
    tvStatus.setBackgroundResource(checkIn.status == 0 ? R.drawable.shape_check_0_bg : R.drawable.shape_check_1_bg);
    // The two buttons always get the same fixed styles, whatever the current status.
    tvStatus0.setBackgroundResource(R.drawable.shape_check_0_bg);
    tvStatus0.setTextColor(getResources().getColor(R.color.app_yellow_fa));
    tvStatus1.setBackgroundResource(R.drawable.shape_check_1_bg);
    tvStatus1.setTextColor(getResources().getColor(R.color.app_red_fe));
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_checkin_edit;
  }
}
