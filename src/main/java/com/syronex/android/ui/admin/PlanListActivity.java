/*
 * Shows a pull-to-refresh, paged list of plans for the school id in the signed-in auth data.
 * initData reads the auth data and initView builds the list and starts the first load. loadPlans
 * serves the first load, refreshes and load-more, and page carries the next page number between
 * responses. Tapping a row opens PlanConfigActivity with that plan. loadPlans reads authInfo.sId,
 * so initData must have run before initView's first load.
 */
package com.syronex.android.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.AuthBean;
import com.syronex.android.bean.PlanRecord;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class PlanListActivity extends BaseActivity {
    PlanAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read in initData. Only sId is used, as the request's school parameter.
     */
    AuthBean authInfo;
    /**
     * The page the next request asks for. It starts at 1, is reset to 1 by refresh, is taken from
     * each response, and is -1 after the last page.
     */
    int page = 1;

    /**
     * Page 1 replaces the rows and any other page appends to them, so one method serves first
     * load, refresh and load-more.
     */
    private void loadPlans() {
        OkGo.<SportModel<List<PlanRecord>>>get("http://test.api.example/api/plan/list")
                .tag("API_SCHOOL_PLAN_LIST")
                .params("sId", authInfo.sId)
                .params("page", page)
                .execute(new JsonCallback2<SportModel<List<PlanRecord>>>() {
                    @Override
                    public void onModelSuccess(SportModel<List<PlanRecord>> model) {
                        try {
                            // Ends the refresh spinner after 500 ms. The null check covers the
                            // binding's unbind, which sets swipeRefreshLayout to null.
                            swipeRefreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (swipeRefreshLayout != null) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            }, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (page == 1) {
                            adapter.setNewData(model.data);
                        } else {
                            adapter.addData(model.data);
                        }
                        // pagination.next is -1 on the last page, which ends load-more; any
                        // other page completes this one, so the next can load.
                        page = model.pagination.next;
                        if (page == -1) {
                            adapter.setEnableLoadMore(true);
                            adapter.loadMoreEnd();
                        } else {
                            adapter.setEnableLoadMore(true);
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onBadResponse(BadModel m) {
                        // page is left unchanged, so the next load-more retries the same page.
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        showError(m.message);
                    }
                });
    }

    @OnClick({R.id.toolbarLeft, R.id.toolbarRight})
    public void onViewClicked(View view) {
        // Only the back button is handled. A toolbarRight click matches no case and does nothing.
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("计划列表");
        recyclerView.setLayoutManager(
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new PlanAdapter(R.layout.item_plan_record_sample, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the plan as a Serializable extra. PlanConfigActivity reads it back under
                // the same key.
                PlanRecord model = PlanListActivity.this.adapter.getData().get(position);
                Intent intent = new Intent(activity, PlanConfigActivity.class);
                intent.putExtra("extra_mdoel", model);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Disables load-more while this request is in flight. page already holds the
                // next page, from the last response.
                adapter.setEnableLoadMore(false);
                loadPlans();
            }
        }, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                // Restarting at page 1 makes loadPlans replace the list instead of appending.
                page = 1;
                loadPlans();
            }
        });
        loadPlans();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        authInfo = AppUtils.getAuthBean();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_list;
    }

    private class PlanAdapter extends BaseQuickAdapter<PlanRecord, BaseViewHolder> {
        public PlanAdapter(int layoutResId, @Nullable List<PlanRecord> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlanRecord item) {
            helper.setText(R.id.tvPlanName, item.title)
                    .setText(R.id.tvPlanStatus, statusText(item.status));
        }

        /**
         * Maps 0 and 1 to their two labels, and any other value to the unknown-status label.
         */
        private String statusText(int status) {
            if (status == 0) {
                return "进行中";
            } else if (status == 1) {
                return "已完成";
            } else {
                return "未知状态";
            }
        }
    }
}
