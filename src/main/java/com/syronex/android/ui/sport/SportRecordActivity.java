/*
 * Shows the current user's past runs as a paged list, with pull-to-refresh and endless scrolling.
 * Tapping a row opens that run on a map, and a long press offers to delete it. loadRecords fills
 * the adapter and shares the page counter with the refresh and load-more callbacks: refresh resets
 * the counter, each request advances it, and a failed request rolls it back. Tapping fetches the
 * full record before starting SportRecordMapActivity. Deletion removes the row only after the
 * server accepts it.
 */
package com.syronex.android.ui.sport;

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
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.SportDetailBean;
import com.syronex.android.bean.SportRecordBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class SportRecordActivity extends BaseActivity {
	@BindView(R.id.toolbarTitle)
	TextView toolbarTitle;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	/**
	 * Not bound from the layout; it is created in initView, so it is null until then.
	 */
	SportRecordAdapter adapter;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sport_record;
	}

	/**
	 * Only the back arrow is wired here; it closes the screen.
	 */
	@OnClick({R.id.toolbarLeft})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.toolbarLeft:
				finish();
				break;
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// Sets a light status bar with dark icons through the base class's immersionBar.
		immersionBar.statusBarColor(R.color.grey_0).
				statusBarDarkFont(true).init();
	}

	@Override
	protected void initView() {
		toolbarTitle.setText("跑步记录");

		// Starts with no data; the first page arrives through setNewData.
		adapter = new SportRecordAdapter(R.layout.item_sport_record_layout, null);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);
		adapter.openLoadAnimation(new SlideInBottomAnimation());
		adapter.bindToRecyclerView(recyclerView);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Load more is switched off before the request so further scrolling cannot start a
				// second request for the same page while this one is in flight; the success
				// callback switches it back on.
				adapter.setEnableLoadMore(false);
				loadRecords();
			}
		}, recyclerView);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Reads from the activity's adapter field, because the callback's parameter of the
				// same name shadows it.
				SportRecordBean bean = SportRecordActivity.this.adapter.getData().get(position);
				showRecordDetail(bean);
			}
		});
		adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
				// The dialog captures the position at long-press time; confirming deletes that row
				// and cancelling does nothing.
				new MaterialDialog.Builder(activity).title("删除记录").positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						deleteRecord(position);
					}
				}).onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					}
				}).show();
				// Returning true consumes the long press so it is not also handled as a tap.
				return true;
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeRefreshLayout.post(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(true);
					}
				});
				// Resetting to 0 makes loadRecords ask for page 1, whose result replaces the list.
				page = 0;
				loadRecords();
			}
		});
		// Kept off until the first page arrives so the load-more footer cannot fire alongside the
		// initial request.
		adapter.setEnableLoadMore(false);
		// Posted to the view's queue so the spinner and the first request start once the view is
		// attached.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
				loadRecords();
			}
		});
	}

	private void showRecordDetail(SportRecordBean bean) {
		showLoading();
		// Fetches the full record by its id and the user's id; on success only data.data.record is
		// handed to the map screen.
		OkGo.<SportModel<SportDetailBean>>get("http://api.server.example/api/sport/record").tag("API_USER_SPORT_RECORD_DETAIL").params("id", bean.id).params("uId", App.getInstance().getCurrentUser().objectId).execute(new JsonCallback2<SportModel<SportDetailBean>>() {
			@Override
			public void onModelSuccess(SportModel<SportDetailBean> data) {
				hideLoading();
				Intent intent = new Intent(activity, SportRecordMapActivity.class);
				intent.putExtra("extra_mdoel", data.data.record);
				startActivity(intent);
			}

			@Override
			public void onBadResponse(BadModel badModel) {
				showError(badModel.message);
			}
		});
	}

	/**
	 * Number of the last page requested; 0 means nothing has been requested yet.
	 */
	int page = 0;

	// Requests the next page; page 1 replaces the list, later pages are appended.
	private void loadRecords() {
		// Incremented before the request, so from 0 the first call asks for page 1. onBadResponse
		// undoes the increment, so after a failed page 3 the next attempt asks for page 3 again.
		page++;
		OkGo.<SportModel<List<SportRecordBean>>>get("http://api.server.example/api/sport/records").tag("API_USER_SPORT_RECORDS").params("uId", App.getInstance().getCurrentUser().objectId).params("page", page).execute(new JsonCallback2<SportModel<List<SportRecordBean>>>() {
			@Override
			public void onModelSuccess(SportModel<List<SportRecordBean>> data) {
				// The response can arrive after the user has left the screen; in that case the
				// adapter is left untouched.
				if (isFinishing()) {
					return;
				}
				// A negative next marks the last page, so loadMoreEnd shows the end footer and
				// stops further loads; otherwise load more is turned back on.
				if (data.pagination.next < 0) {
					adapter.loadMoreEnd();
				} else {
					adapter.loadMoreComplete();
					adapter.setEnableLoadMore(true);
				}

				// Page 1 comes from the first load or from a refresh, so this branch is also where
				// the refresh spinner stops.
				if (page == 1) {
					swipeRefreshLayout.post(new Runnable() {
						@Override
						public void run() {
							swipeRefreshLayout.setRefreshing(false);
						}
					});
					adapter.setNewData(data.data);
				} else {
					adapter.addData(data.data);
				}
			}

			@Override
			public void onBadResponse(BadModel badModel) {
				page--;
				swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
				// Resets the load-more footer so the user can scroll again to retry.
				adapter.loadMoreComplete();
				showError(badModel.message);
			}
		});
	}

	private void deleteRecord(final int position) {
		SportRecordBean bean = adapter.getData().get(position);
		OkGo.<SportModel<String>>post("http://api.server.example/api/sport/record/del").tag("API_USER_SPORT_DEL_RECORD").params("id", bean.id).params("uId", App.getInstance().getCurrentUser().objectId).execute(new JsonCallback2<SportModel<String>>() {
			@Override
			public void onModelSuccess(SportModel<String> data) {
				// Removes the row at the position captured at long-press time.
				adapter.remove(position);
			}

			@Override
			public void onBadResponse(BadModel badModel) {

			}
		});
	}

	public class SportRecordAdapter extends BaseQuickAdapter<SportRecordBean, BaseViewHolder> {
		public SportRecordAdapter(int layoutResId, @Nullable List<SportRecordBean> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, SportRecordBean item) {
			// averageSpeed is divided by 60 and labelled min/km; multiplying by 1.0f makes the
			// division floating-point, so a value of 330 yields 5.5 before two-decimal formatting.
			helper.setText(R.id.tvTitle, item.title).setText(R.id.tvDuration, AppUtils.formatElapsedHms(item.duration)).setText(R.id.tvAverageSpeed, AppUtils.formatTwoDecimals(item.averageSpeed * 1.0f / 60) + "min/km").setText(R.id.tvTime, AppUtils.parseDateTimeToDot(item.created_at)).setText(R.id.tvDistance, AppUtils.formatKilometers(item.distance) + "km");
		}
	}
}
