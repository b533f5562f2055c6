/*
 * Lists the check-ins of one curriculum and keeps their status and the check-in count current.
 * initView builds the list and requests the statistics endpoint. The reply is kept in
 * checkInManager, and its list becomes the adapter's data. Tapping an edit icon opens
 * CheckInEditActivity with that row and the curriculum. Status updates that arrive as events are
 * applied to matching rows and to the stored count. The statistics button passes the stored
 * statistics on to StatisticsActivity.
 */
package com.syronex.android.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.CheckInManager;
import com.syronex.android.bean.CheckinBean;
import com.syronex.android.bean.CurriculmBean;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;
import common.util.log.Logger;

import java.util.List;

public class CheckInManagerActivity extends BaseActivity {


  @BindView(R.id.toolbarTitle) TextView toolbarTitle;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  CheckinAdapter adapter;

  /**
   * Read from the "extra_mdoel" extra in initData before initView uses its name and id.
   */
  CurriculmBean curriculum;

  /**
   * Null until the statistics request succeeds. onViewClicked checks for this, but the event
   * handler dereferences its statistics directly.
   */
  CheckInManager checkInManager;

  /**
   * Only events of this type with arg 0 are handled. The change runs on the UI thread because it
   * touches the adapter.
   */
  @Override public void onEvent(MessageEvent event) {
    super.onEvent(event);
    // 24579: a check-in status was updated
    if (event.type == 24579 && event.arg == 0) {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          CheckinBean update = (CheckinBean) event.data;
          // Every row whose uId equals the update's is changed, and each one moves the count:
          // status 1 adds one and any other status subtracts one. Two matching rows with status 1
          // therefore add two.
          for (int i = 0; i < adapter.getData().size(); i++) {
            CheckinBean checkIn = adapter.getData().get(i);
            if (checkIn.uId.equals(update.uId)) {
              checkIn.status = update.status;
              if (checkIn.status == 1)
                checkInManager.statistics.checkInCount++ ;
              else
                checkInManager.statistics.checkInCount-- ;
              // Redraws only the changed row, which reruns convert with the new status.
              adapter.notifyItemChanged(i);
            }
          }
          Logger.d(update.toString());
        }
      });
    }
  }

  @OnClick({R.id.toolbarLeft, R.id.tvSee}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.toolbarLeft:
        finish();
        break;
      case R.id.tvSee:
        // The statistics come with the list; until then there is nothing to show.
        if (checkInManager == null) return;
        Intent intent = new Intent(activity, StatisticsActivity.class);
        intent.putExtra("extra_mdoel", checkInManager.statistics);
        startActivity(intent);
        break;
    }
  }

  @Override protected void initView() {

    toolbarTitle.setText(curriculum.name);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    // Starts with no data; rows appear when the statistics reply sets them.
    adapter = new CheckinAdapter(R.layout.item_checkin_layout, null);
    final DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    divider.setDrawable(getResources().getDrawable(R.drawable.line_divider));
    recyclerView.addItemDecoration(divider);
    recyclerView.setAdapter(adapter);
    // Fires for child views registered in convert; only the edit icon is handled.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CheckinBean checkinBean = CheckInManagerActivity.this.adapter.getData().get(position);
        switch (view.getId()) {
          case R.id.ivEdit:
            Intent intent = new Intent(activity, CheckInEditActivity.class);
            // The edit screen reads the row from "extra_mdoel" and the curriculum from
            // "extra_value".
            intent.putExtra("extra_mdoel", checkinBean);
            intent.putExtra("extra_value", curriculum);
            startActivity(intent);
            break;
        }
      }
    });
    OkGo.<SportModel<CheckInManager>>get("http://test.server.example/api/curricula/check/statistics").tag(
        "API_CURRICULA_CHECKIN_STATISTICS")
        .params("cId", curriculum.id)
        .params("uId", App.getInstance().getCurrentUser().objectId)
        .execute(new JsonCallback2<SportModel<CheckInManager>>() {
          @Override public void onBadResponse(BadModel model) {
            showError(model.message);
          }

          // Keeps the whole reply for the statistics button and the event counter, and replaces
          // the list with its rows.
          @Override public void onModelSuccess(SportModel<CheckInManager> model) {
            checkInManager = model.data;
            adapter.setNewData(model.data.list);
          }
        });
  }

  @Override protected void initData(Bundle savedInstanceState) {
    curriculum = (CurriculmBean) getIntent().getSerializableExtra("extra_mdoel");
  }

  /**
   * Maps 0 and 1 to their labels; any other value gets the unknown label.
   */
  private String statusText(int status) {
    switch (status) {
      case 0:
        return "未签到";
      case 1:
        return "已签到";
      default:
        return "未知";
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_checkin_manager;
  }

  private class CheckinAdapter extends BaseQuickAdapter<CheckinBean, BaseViewHolder> {

    public CheckinAdapter(int layoutResId, @Nullable List<CheckinBean> data) {
      super(layoutResId, data);
    }


    @Override protected void convert(BaseViewHolder helper, CheckinBean item) {
      // Text color keys on status 1 and the background on status 0, the same rules as the edit
      // screen's status badge.
      helper.setText(R.id.tvUserName, item.name).setText(R.id.tvStatus, statusText(item.status));
      helper.setTextColor(R.id.tvStatus, item.status == 1 ? getResources().getColor(
          R.color.app_red_fe)
          : getResources().getColor(R.color.app_yellow_fa));
      helper.setBackgroundRes(R.id.tvStatus, item.status == 0 ? R.drawable.shape_check_0_bg : R.drawable.shape_check_1_bg);
      // Registers the edit icon so that taps on it reach the child click listener set in initView.
      helper.addOnClickListener(R.id.ivEdit);
      ImageLoader.getInstance()
          .loadUrlWithAvatar(mContext, helper.getView(R.id.ivUserAvatar), item.avatar);
    }
  }
}
