/*
 * Shows one topic as a header above a list of its comments, loaded from the server. The topic
 * comes in as a serialized "extra_mdoel" extra or as an int "extra_key" id. initView binds it, and
 * fetches the detail first when the topic or its user is missing. bindTopic builds a fresh
 * adapter, header and click listener, then calls loadComments. Like taps post to the server and
 * redraw one row from the reply, and a comment returned by AddCommentActivity under request code
 * 101 is inserted at the top.
 */
package com.syronex.android.ui.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.CommentBean;
import com.syronex.android.bean.TopicBean;
import com.syronex.android.bean.UserBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.ui.user.UserDetailActivity;
import com.syronex.android.views.photo.NineGridTestLayout;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Taken from the passed topic's id, then overwritten by "extra_key" when that extra is
     * present. The detail request and the like/unlike calls use this value, while loadComments
     * uses topic.id.
     */
    int topicId;

    /**
     * Null until the intent carries a topic or bindTopic receives a non-null bean. loadComments
     * dereferences it, so it must be set before comments are requested.
     */
    TopicBean topic;
    /**
     * Set to 1 here and again on refresh, so each comment load in this class goes down the
     * setNewData branch and replaces the list.
     */
    int page = 1;
    CommentAdapter commentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }


    /**
     * The fabSend branch uses request code 101, which onActivityResult matches to pick up the new
     * comment. A click on toolbarRight matches no case and does nothing.
     */
    @OnClick({R.id.toolbarLeft, R.id.toolbarRight, R.id.fabSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
            case R.id.fabSend:
                Intent intent = new Intent(TopicDetailActivity.this, AddCommentActivity.class);
                intent.putExtra("extra_mdoel", topic);
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        // The model is read before "extra_key", so when both are present the int id wins for
        // topicId while topic still holds the model. With only "extra_key", topic stays null and
        // initView fetches the detail.
        if (getIntent().hasExtra("extra_mdoel")) {
            topic = (TopicBean) getIntent().getSerializableExtra("extra_mdoel");
            topicId = topic.id;
        }

        if (getIntent().hasExtra("extra_key")) {
            topicId = getIntent().getIntExtra("extra_key", 0);
        }

        immersionBar.statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
    }

    @Override
    protected void initView() {
        // bindTopic returns at once on null, so when only an id arrived, nothing is shown until
        // the detail request below succeeds.
        bindTopic(topic);
        // A topic without a user is treated as incomplete. It is first bound with the fallback
        // nickname in the header, then fetched and bound again, which builds a new adapter and
        // header.
        if (topic == null || topic.user == null) {

            showLoading();
            GetRequest<SportModel<TopicBean>> request = OkGo.<SportModel<TopicBean>>get("http://api-server.example/api/topic/detail").
                    tag("API_TOPIC_DETAIL").params("id", topicId);

            request.execute(new JsonCallback2<SportModel<TopicBean>>() {
                @Override
                public void onModelSuccess(SportModel<TopicBean> model) {
                    hideLoading();
                    // bindTopic replaces topic with the server's bean and loads the first page of
                    // comments for it.
                    bindTopic(model.data);
                }

                @Override
                public void onBadResponse(BadModel model) {
                    showError(model.message);
                }


            });
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posted to the view's queue, so the spinner is switched on after this callback
                // returns.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });

                // With no topic yet, because the detail fetch is pending or failed, there is
                // nothing to load, so the spinner is switched straight back off.
                page = 1;
                if (topic != null) {
                    loadComments();
                } else {
                    swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                }
            }
        });
    }

    /**
     * A null bean is ignored and leaves the current state as it is. Otherwise each call replaces
     * topic, creates a new adapter with a header built from the bean, attaches it with a divider
     * and a child-click listener, and requests the first comment page.
     */
    private void bindTopic(TopicBean topicBean) {

        if (topicBean == null) {
            return;
        }

        topic = topicBean;
        // The adapter starts with no data, so only the header shows until loadComments delivers
        // comments.
        commentAdapter = new CommentAdapter(R.layout.item_topic_comment, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The header occupies the first adapter slot, which is why the like handlers add
        // getHeaderLayoutCount to a data index before notifying.
        commentAdapter.addHeaderView(createHeaderView(topicBean));

        recyclerView.setAdapter(commentAdapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.app_grey_e5)));
        recyclerView.addItemDecoration(itemDecoration);


        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // position is used as an index into the adapter's data list, matching getItem here
                // and the header offset added later in notifyItemChanged.
                CommentBean bean = commentAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.rivUserAvatar:
                        UserBean userBean = bean.user;
                        if (userBean != null) {
                            Intent intent = new Intent(activity, UserDetailActivity.class);
                            intent.putExtra("extra_mdoel", userBean);
                            startActivity(intent);
                        }
                        break;
                    case R.id.ivZan:
                    case R.id.tvZanNum:
                        // liked > 0 means the current user already likes this comment, so a tap on
                        // the icon or the count toggles it.
                        if (bean.liked > 0) {
                            unlikeComment(position, topicId, App.getInstance().getCurrentUser().objectId, bean.id);
                        } else {
                            likeComment(position, topicId, App.getInstance().getCurrentUser().objectId, bean.id);
                        }
                        break;
                }
            }
        });

        loadComments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 101 is handled. data is read without a null check,
        // so the caller must set a result intent.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                CommentBean newComment = (CommentBean) data.getSerializableExtra("extra_mdoel");
                if (newComment != null) {
                    // Index 0 places the new comment directly under the header, above older ones.
                    commentAdapter.addData(0, newComment);
                }
            }
        }
    }

    /**
     * Requests comment page `page` for topic.id on behalf of the current user. The spinner is
     * stopped on both success and failure.
     */
    private void loadComments() {
        GetRequest<SportModel<List<CommentBean>>> request = OkGo.<SportModel<List<CommentBean>>>get("http://api-server.example/api/topic/comment/list").
                tag("API_TOPIC_COMMENT_LIST").params("uId", App.getInstance().getCurrentUser().objectId)
                .params("tId", topic.id).params("page", page);

        request.execute(new JsonCallback2<SportModel<List<CommentBean>>>() {
            @Override
            public void onModelSuccess(SportModel<List<CommentBean>> model) {

                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

                // After a refresh, page is 1, so the server list replaces everything, including
                // comments inserted locally by onActivityResult.
                if (page == 1) {
                    commentAdapter.setNewData(model.data);
                } else {
                    commentAdapter.addData(model.data);
                }
            }

            @Override
            public void onBadResponse(BadModel model) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                showError(model.message);
            }


        });
    }


    /**
     * Builds the topic header shown above the comment list.
     *
     * @return View
     */
    public View createHeaderView(TopicBean topic) {

        // Inflated with a null parent, so the layout's root layout params are not applied here;
        // the view is attached later by addHeaderView.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_topic_header, null);

        ImageView ivTopicImage = headerView.findViewById(R.id.ivTopicImage);
        TextView tvTopicTitle = headerView.findViewById(R.id.tvTopicTitle);
        ImageView rivUserAvatar = headerView.findViewById(R.id.rivUserAvatar);
        ImageView rivUserSex = headerView.findViewById(R.id.rivUserSex);
        TextView tvTopicUserName = headerView.findViewById(R.id.tvTopicUserName);
        TextView tvJoinNum = headerView.findViewById(R.id.tvJoinNum);
        ExpandableTextView tvTopicInfo = headerView.findViewById(R.id.tvTopicInfo);
        tvTopicInfo.setNeedExpend(true);

        ImageLoader.getInstance().loadUrlWithBackground(activity, ivTopicImage, topic.bg);
        tvTopicTitle.setText(topic.title);


        // A user sex of 1 picks the male icon and any other value the female one. With no user, an
        // empty avatar URL and a fixed nickname are used.
        if (topic.user != null) {
            ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatar, topic.user.avatar);
            tvTopicUserName.setText(topic.user.nickname);
            rivUserSex.setImageResource(topic.user.sex == 1 ? R.drawable.icon_male : R.drawable.icon_female);
        } else {
            ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatar, "");
            tvTopicUserName.setText("小炼");
        }


        // The trend value is shown after a fixed text prefix.
        tvJoinNum.setText("热度 " + topic.trend);

        tvTopicInfo.setContent(topic.desc);
        return headerView;
    }


    /**
     * Posts the user, topic and comment ids. On success it copies liked and likeCount from the
     * server's bean into the row at position and redraws only that row. For example, position 2
     * with one header refreshes adapter item 3. A bad response is ignored and the row keeps its
     * old state.
     */
    private void likeComment(final int position, int tId, String uId, int commentId) {


        PostRequest<SportModel<CommentBean>> request = OkGo.<SportModel<CommentBean>>post("http://api-server.example/api/topic/comment/like").
                tag("API_TOPIC_COMMENT_LIKE").params("uId", uId)
                .params("tId", tId).params("commentId", commentId);

        request.execute(new JsonCallback2<SportModel<CommentBean>>() {
            @Override
            public void onModelSuccess(SportModel<CommentBean> model) {
                commentAdapter.getData().get(position).liked = model.data.liked;
                commentAdapter.getData().get(position).likeCount = model.data.likeCount;
                commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
            }

            @Override
            public void onBadResponse(BadModel model) {
            }

        });
    }


    /**
     * Same flow as likeComment against the unlike endpoint: the row takes liked and likeCount from
     * the reply, and failures are ignored.
     */
    private void unlikeComment(final int position, int tId, String uId, int commentId) {
        PostRequest<SportModel<CommentBean>> request = OkGo.<SportModel<CommentBean>>post("http://api-server.example/api/topic/comment/unlike").
                tag("API_TOPIC_COMMENT_UNLIKE").params("uId", uId)
                .params("tId", tId).params("commentId", commentId);

        request.execute(new JsonCallback2<SportModel<CommentBean>>() {
            @Override
            public void onModelSuccess(SportModel<CommentBean> model) {
                commentAdapter.getData().get(position).liked = model.data.liked;
                commentAdapter.getData().get(position).likeCount = model.data.likeCount;
                commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
            }

            @Override
            public void onBadResponse(BadModel model) {

            }


        });
    }


    /**
     * Binds one comment row. It registers child clicks for the avatar, like count and like icon,
     * which reach the listener set in bindTopic.
     */
    private class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {


        public CommentAdapter(int layoutResId, @Nullable List<CommentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CommentBean commentBean) {

            // setGone hides the comment text view when content is empty. The like count is turned
            // into a string by concatenating it with "".
            baseViewHolder.setText(R.id.tvCommentText, commentBean.content).
                    setText(R.id.tvZanNum, "" + commentBean.likeCount)
                    .setGone(R.id.tvCommentText, !TextUtils.isEmpty(commentBean.content))
                    .setText(R.id.tvNickname, AppUtils.getDisplayName(commentBean.user))
                    .setImageResource(R.id.ivZan, commentBean.liked > 0 ? R.drawable.ic_like_fill : R.drawable.ic_like_default)
                    .setText(R.id.tvCommentTime, AppUtils.formatTimeAgo(commentBean.created_at))
                    .addOnClickListener(R.id.rivUserAvatar)
                    .addOnClickListener(R.id.tvZanNum)
                    .addOnClickListener(R.id.ivZan);
            final ImageView userHeadView = baseViewHolder.getView(R.id.rivUserAvatar);
            ImageView userSexView = baseViewHolder.getView(R.id.ivUserSex);

            // Without a user, the default avatar and the female icon are shown.
            if (commentBean.user != null) {
                ImageLoader.getInstance().loadUrlWithAvatar(mContext, userHeadView, commentBean.user.avatar);
                userSexView.setImageResource(commentBean.user.sex == 1 ? R.drawable.icon_male : R.drawable.icon_female);
            } else {
                userHeadView.setImageResource(R.drawable.default_avatar);
                userSexView.setImageResource(R.drawable.icon_female);
            }


            NineGridTestLayout nineGridTestLayout = baseViewHolder.getView(R.id.glImages);
            nineGridTestLayout.setIsShowAll(false);
            // Image paths are turned into full URLs before they reach the grid.
            nineGridTestLayout.setUrlList(toImageUrls(commentBean.images));
        }

    }

    // Relative image paths are prefixed with the image host.
    private List<String> toImageUrls(ArrayList<String> paths) {

        // Any path not starting with "http" gets the image host prepended, so both http and https
        // URLs pass through unchanged. For example, "a/b.jpg" becomes host + "a/b.jpg". Order is
        // kept, an empty list gives an empty result, and a null list throws NullPointerException.
        List<String> urls = new ArrayList<>();
        for (int index = 0; index < paths.size(); index++) {
            if (!paths.get(index).startsWith("http")) {
                urls.add("http://cdn-server.example/" + paths.get(index));
            } else {
                urls.add(paths.get(index));
            }
        }

        return urls;
    }


}
