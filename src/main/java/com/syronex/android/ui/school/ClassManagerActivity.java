/*
 * Shows the user's classes as a paged list with pull-to-refresh, load-more, tap-to-open and
 * long-press delete. Every load goes through loadClasses, which advances the shared page counter
 * before each request. A reply for page 1 replaces the list, and later pages are appended. Refresh
 * resets the counter to 0, and load-more turns itself off until a reply arrives. A tap opens
 * CurriculmActivity with the class; a confirmed long press asks the server to delete it and then
 * removes its row.
 */
package com.syronex.android.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.ClassInfo;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class ClassManagerActivity extends BaseActivity {


  @BindView(R.id.toolbarTitle) TextView toolbarTitle;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  ClassRecordAdapter adapter;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

  @OnClick({R.id.toolbarLeft}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.toolbarLeft:
        finish();
        break;
    }
  }

  @Override protected void initView() {

    toolbarTitle.setText("班级管理");

    adapter = new ClassRecordAdapter(R.layout.item_class_layout, null);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    adapter.openLoadAnimation(new SlideInBottomAnimation());
    adapter.bindToRecyclerView(recyclerView);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Turned off before the request so that scrolling cannot ask for the next page again while
        // this one is loading.
        adapter.setEnableLoadMore(false);
        loadClasses();
      }
    }, recyclerView);

    recyclerView.addOnItemTouchListener(new OnItemClickListener() {

      @Override public void onSimpleItemClick(BaseQuickAdapter adapter,
          View view, int position) {
        // Reads from the activity's adapter field, not from the listener's adapter parameter.
        ClassInfo classInfo = ClassManagerActivity.this.adapter.getData()
            .get(position);
        Intent intent = new Intent(activity, CurriculmActivity.class);
        intent.putExtra("extra_mdoel", classInfo);
        startActivity(intent);

      }
    });

    recyclerView.addOnItemTouchListener(new OnItemLongClickListener() {
      @Override public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // The position is captured here and used again when the delete reply comes back.
        new MaterialDialog.Builder(activity).title("删除记录")
            .positiveText("确定")
            .negativeText("取消")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog,
                  @NonNull DialogAction which) {
                deleteRecord(position);
              }
            })
            .onNegative(new MaterialDialog.SingleButtonCallback() {

              @Override
              public void onClick(@NonNull MaterialDialog dialog,
                  @NonNull DialogAction which) {

              }
            })
            .show();
      }
    });

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        swipeRefreshLayout.post(new Runnable() {
          @Override public void run() {
            swipeRefreshLayout.setRefreshing(true);
          }
        });
        // Resetting to 0 makes loadClasses ask for page 1, whose reply replaces the list.
        page = 0;
        loadClasses();
      }
    });
    // Load-more stays off until the first reply shows whether a next page exists.
    adapter.setEnableLoadMore(false);
    // Posted so that the refresh indicator is set once the view is ready; the first load also
    // starts here.
    swipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        swipeRefreshLayout.setRefreshing(true);
        loadClasses();
      }
    });
  }

  /**
   * Last page requested, where 0 means none yet. loadClasses increments it before each request: 0
   * becomes 1 on the first load, and 1 becomes 2 on load-more.
   */
  int page = 0;

  private void loadClasses() {
    page++;
    OkGo.<SportModel<List<ClassInfo>>>get("http://test.server.example/api/class/list").tag("API_CLASS_LIST")
        .params("uId", App.getInstance().getCurrentUser().objectId)
        .params("page", page)
        .execute(new JsonCallback2<SportModel<List<ClassInfo>>>() {

          @Override public void onModelSuccess(SportModel<List<ClassInfo>> model) {
            // Replies that arrive after the screen starts closing are dropped.
            if (isFinishing()) return;
            // A negative next marks the last page, and load-more shows its end state. Otherwise
            // load-more is reopened for the next page.
            if (model.pagination.next < 0) { // no next page
              adapter.loadMoreEnd();
            }
            else {
              adapter.loadMoreComplete();
              adapter.setEnableLoadMore(true);
            }
            // Page 1 covers both the first load and a refresh, so this branch stops the spinner
            // and replaces all rows.
            if (page == 1) {
              swipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                  swipeRefreshLayout.setRefreshing(false);
                }
              });
              adapter.setNewData(model.data);
            }
            else {
              adapter.addData(model.data);
            }
          }

          // Failure undoes the increment: a failed page 3 leaves page at 2, so the next load asks
          // for 3 again. It also stops the spinner and reopens load-more so the user can retry.
          @Override public void onBadResponse(BadModel model) {
            page--; // the failed page is asked for again
            swipeRefreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            showError(model.message);
          }
        });
  }

  /**
   * The row is removed only after the server confirms; the error callback does nothing, so the row
   * stays in place.
   */
  private void deleteRecord(final int position) {
    ClassInfo record = adapter.getData().get(position);
    OkGo.<SportModel<String>>post("http://test.server.example/api/class/del").tag(
        "API_USER_SPORT_DEL_RECORD")
        .params("id", record.id)
        .params("uId", App.getInstance().getCurrentUser().objectId)
        .execute(new JsonCallback2<SportModel<String>>() {
          @Override public void onBadResponse(BadModel model) {

          }

          @Override public void onModelSuccess(SportModel<String> model) {
            // Removes the row at the position captured when the dialog was shown.
            adapter.remove(position);
          }
        });
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // Sets a grey status bar with dark icons through immersionBar.
    immersionBar.statusBarColor(R.color.grey_0).statusBarDarkFont(true).init();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_class_manager;
  }

  public class ClassRecordAdapter extends BaseQuickAdapter<ClassInfo, BaseViewHolder> {

    public ClassRecordAdapter(int layoutResId, @Nullable List<ClassInfo> data) {
      super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper, final ClassInfo item) {
      // Uses the name of the class's nested xclass object as the row title.
      helper.setText(R.id.tvTitle, item.xclass.name);
    }
  }
}
