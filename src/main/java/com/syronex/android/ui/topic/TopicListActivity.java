/*
 * Shows a paged list of topics, each opening TopicDetailActivity with the topic passed as
 * "extra_mdoel". initView builds the adapter and wires item clicks, load-more and pull-to-refresh,
 * then loads the first page. Load-more and refresh both call loadTopics, which requests the page
 * held in `page`. The first page replaces the list and later pages append, and the server's
 * pagination.next becomes the next page, with -1 ending load-more.
 */
package com.syronex.android.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.lzy.okgo.request.GetRequest;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.TopicBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class TopicListActivity extends BaseActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    TopicAdapter adapter;
    /**
     * page holds the next page to request. It starts at startPage, is reset to startPage on
     * refresh, and otherwise follows pagination.next from each reply.
     */
    int startPage = 1;
    int page = startPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    /**
     * Only toolbarLeft has a case, so a click on toolbarRight has no effect.
     */
    @OnClick({R.id.toolbarLeft, R.id.toolbarRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("话题列表");
        adapter = new TopicAdapter(R.layout.item_topic_layout, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The clicked topic is read from the adapter's data by position and passed to the
                // detail screen in full, so that screen can bind it without a request when its
                // user is present.
                final TopicBean bean = TopicListActivity.this.adapter.getData().get(position);
                Intent intent = new Intent(activity, TopicDetailActivity.class);
                intent.putExtra("extra_mdoel", bean);
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is switched off while a request is in flight so the list does not
                // trigger it again, and is switched back on after a successful reply.
                adapter.setEnableLoadMore(false);
                loadTopics();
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

                // Resetting page makes the next successful reply replace the list rather than
                // append to it.
                page = startPage;
                loadTopics();
            }
        });

        loadTopics();
    }

    private void loadTopics() {

        GetRequest<SportModel<List<TopicBean>>> request = OkGo.<SportModel<List<TopicBean>>>get("http://api-server.example/api/topic/list").
                tag("API_TOPIC_LIST").params("uId", App.getInstance().getCurrentUser().objectId).params("page", page);

        request.execute(new JsonCallback2<SportModel<List<TopicBean>>>() {
            @Override
            public void onModelSuccess(SportModel<List<TopicBean>> model) {

                try {
                    // The spinner is switched off 500 ms after the reply, and only if the view
                    // field is still set.
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != swipeRefreshLayout)
                                swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 500);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The literal 1 matches startPage, so the first page replaces the data and any
                // later page is appended.
                if (page == 1) {
                    adapter.setNewData(model.data);
                } else {
                    adapter.addData(model.data);
                }

                // For example, next = 3 makes the following load-more request page 3. A value of
                // -1 calls loadMoreEnd, which stops further load-more requests.
                page = model.pagination.next;
                adapter.setEnableLoadMore(true);
                if (page == -1) {
                    adapter.loadMoreEnd();
                }
            }


            @Override
            public void onBadResponse(BadModel model) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                // On failure, page is left as it was, so the next load-more asks for the same page
                // again.
                adapter.loadMoreComplete();
                showError(model.message);
            }


        });
    }


    private class TopicAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {


        public TopicAdapter(int layoutResId, @Nullable List<TopicBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, TopicBean topicBean) {

            final ImageView topicImage = baseViewHolder.getView(R.id.ivCover);
            ImageLoader.getInstance().loadUrlWithBackground(mContext, topicImage, topicBean.bg);
            // The default avatar is used when there is no user or the avatar URL is empty.
            if (topicBean.user != null && !TextUtils.isEmpty(topicBean.user.avatar)) {
                ImageLoader.getInstance().loadUrlWithAvatar(mContext, baseViewHolder.getView(R.id.rivUserAvatar), topicBean.user.avatar);
            } else {
                ((ImageView) baseViewHolder.getView(R.id.rivUserAvatar)).setImageResource(R.drawable.default_avatar);
            }

            // The trend number is converted with String.valueOf, since setText here takes text.
            baseViewHolder.setText(R.id.tvUserName, AppUtils.getDisplayName(topicBean.user))
                    .setText(R.id.tvTopicTitle, topicBean.title)
                    .setText(R.id.tvTrend, String.valueOf(topicBean.trend));
        }

    }
}
