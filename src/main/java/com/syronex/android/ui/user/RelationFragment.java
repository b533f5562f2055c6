/*
 * Shows a list of users, either one relation list chosen by the "extra_key" argument or, when that
 * value is not positive, a paged list of all users. lazyLoad builds the adapter and listeners and
 * fires the first loadData. Each response goes to handleResponse or handleFailure, which share the
 * page counter and the adapter's load-more state. A tap on a row's relation label calls
 * updateRelation and patches that row in place, and a tap on the avatar opens UserDetailActivity
 * with the row's UserBean.
 */
package com.syronex.android.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseLazyFragment;
import com.syronex.android.bean.UserBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.views.UserAvatarLayout;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class RelationFragment extends BaseLazyFragment {
	/**
	 * Copied from the "extra_key" argument on every loadData call; any value above zero selects
	 * the relation endpoint.
	 */
	int relation = 1;
	/**
	 * Next page to request: 1 makes the response replace the list, any other value appends to it,
	 * and -1 marks the end.
	 */
	int page = 1;
	RelationAdapter adapter;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	public static RelationFragment newInstance(Bundle bundle) {
		RelationFragment fragment = new RelationFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * getArguments() must be non-null, so the fragment has to be built through newInstance with a
	 * bundle. Only the user-list request sends page; the relation request is sent without it, but
	 * its response still updates page.
	 */
	private void loadData() {
		relation = getArguments().getInt("extra_key");
		if (relation > 0) {
			OkGo.<SportModel<List<UserBean>>>get("http://test.server.example/api/user/relation").tag("API_USER_RELATION")
					.params("uId", App.getInstance().getCurrentUser().objectId)
					.params("relation", this.relation)
					.execute(new JsonCallback<SportModel<List<UserBean>>>() {
						@Override
						public void onSuccess(Response<SportModel<List<UserBean>>> response) {
							handleResponse(response);
						}

		            @Override
		            public void onError(Response<SportModel<List<UserBean>>> response) {
		                super.onError(response);
		                handleFailure();
		            }
					});
		} else { // 用户列表
			OkGo.<SportModel<List<UserBean>>>get("http://test.server.example/api/user/list").tag("API_USERS")
					.params("uId", App.getInstance().getCurrentUser().objectId)
					.params("page", this.page)
					.execute(new JsonCallback<SportModel<List<UserBean>>>() {
						@Override
						public void onSuccess(Response<SportModel<List<UserBean>>> response) {
							handleResponse(response);
						}

		            @Override
		            public void onError(Response<SportModel<List<UserBean>>> response) {
		                super.onError(response);
		                handleFailure();
		            }
					});
		}
	}

	@Override
	protected void lazyLoad() {
		adapter = new RelationAdapter(R.layout.item_fans_layout, null);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
		recyclerView.setAdapter(adapter);

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			//事件处理
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The row is read by position from the outer adapter's list, so it is the same
				// object that updateRelation later patches.
				UserBean user = RelationFragment.this.adapter.getData().get(position);
				switch (view.getId()) {
					case R.id.tvRelation:
						// Relation 0 or 3 sends action 1, relation 1 or 2 sends action 0, and any
						// other value sends nothing.
						if (user.relation == 0 || user.relation == 3) {
							updateRelation(position, 1, App.getInstance().getCurrentUser().objectId, user.objectId);
						} else if (user.relation == 1 || user.relation == 2) {
							updateRelation(position, 0, App.getInstance().getCurrentUser().objectId, user.objectId);
						}
						break;
					case R.id.userAvatarLayout:
						if (user != null) {
							Intent intent = new Intent(activity, UserDetailActivity.class);
							// UserDetailActivity.initData reads the row back under this same key.
							intent.putExtra("extra_mdoel", user);
							startActivity(intent);
						}
						break;
					default:
						break;
				}
			}
		});

		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Load more is switched off while the request is in flight so scrolling cannot
				// queue duplicate requests; both result handlers switch it back on.
				adapter.setEnableLoadMore(false);
				loadData();
			}
		}, recyclerView);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
				// Resetting page to 1 makes handleResponse replace the list instead of appending
				// to it.
				page = 1;
				loadData();
			}
		});

		loadData();
	}

	private void handleResponse(Response<SportModel<List<UserBean>>> response) {
		// A rejected request carries no list and no pagination.
		if (response.body().code != 200) {
			handleFailure();
			return;
		}
		try {
			// The spinner stops 500 ms later, and the lambda checks the view again because unbind
			// may have cleared the field by then.
			swipeRefreshLayout.postDelayed(() -> {
				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setRefreshing(false);
				}
			}, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: a refresh sets page to 1, so the data replaces the list and a pagination.next
		// of 2 becomes page; the next load more appends page 2, and once next comes back as -1,
		// loadMoreEnd stops further requests.
		if (this.page == 1) {
			adapter.setNewData(response.body().data);
		} else {
			adapter.addData(response.body().data);
		}
		this.page = response.body().pagination.next;
		adapter.loadMoreComplete();
		adapter.setEnableLoadMore(true);
		if (this.page == -1) {
			adapter.loadMoreEnd();
		}
	}

	// A failed request stops the refresh and lets load more ask for the same page again.
	private void handleFailure() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
		adapter.loadMoreComplete();
		adapter.setEnableLoadMore(true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_relation;
	}

	/**
	 * Binds each UserBean to item_fans_layout; registering tvRelation and userAvatarLayout as
	 * child-click targets routes their taps to the listener set in lazyLoad.
	 */
	public class RelationAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

		public RelationAdapter(int layoutResId, @Nullable List<UserBean> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, UserBean item) {
			((UserAvatarLayout) helper.getView(R.id.userAvatarLayout)).setUser(item);
			helper.setText(R.id.tvRelation, AppUtils.getFollowStatusText(item.relation))
					.setText(R.id.tvNickname, AppUtils.getDisplayName(item))
					.addOnClickListener(R.id.tvRelation)
					.addOnClickListener(R.id.userAvatarLayout);
		}
	}

	/**
	 * relation here is the action sent to the server. On success, the server's resulting relation
	 * overwrites the row at position, the index captured when it was clicked, and only that row is
	 * rebound.
	 */
	private void updateRelation(int position, int relation, String uId, String userId) {
		OkGo.<SportModel<UserBean>>post("http://test.server.example/api/user/update_relation").tag("API_USER_UPDATE_RELATION")
				.params("uId", uId)
				.params("userId", userId)
				.params("action", relation)
				.execute(new JsonCallback2<SportModel<UserBean>>() {
					@Override
					public void onModelSuccess(SportModel<UserBean> model) {
						showError(model.message);
						adapter.getData().get(position).relation = model.data.relation;
						adapter.notifyItemChanged(position);
					}

					@Override
					public void onBadResponse(BadModel model) {
					}
				});
	}


}
