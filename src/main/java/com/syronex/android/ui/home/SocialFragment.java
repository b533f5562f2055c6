/*
 * Shows a home tab of banners, topics, articles and activities, each fetched from its own endpoint
 * and drawn into its own section. lazyLoad attaches swipe-to-refresh to the same loader and runs
 * it once, and each success callback hands its list to a show method that builds a fresh adapter
 * for that section. The banner carousel starts in onResume and pauses in onPause. Taps on banners,
 * topics and articles open detail or web screens through intents. showFindPage renders the same
 * four sections from one combined object instead of four requests.
 */
package com.syronex.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lzy.okgo.OkGo;
import com.syronex.android.R;
import com.syronex.android.base.BaseLazyFragment;
import com.syronex.android.bean.ActivitiyBean;
import com.syronex.android.bean.ArticleBean;
import com.syronex.android.bean.BannerBean;
import com.syronex.android.bean.FindPage;
import com.syronex.android.bean.TopicBean;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.ui.article.ArticleListActivity;
import com.syronex.android.ui.topic.TopicDetailActivity;
import com.syronex.android.ui.topic.TopicListActivity;
import com.syronex.android.ui.web.WebActivity;
import com.syronex.android.views.mzbanner.MZBannerView;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.log.Logger;

public class SocialFragment extends BaseLazyFragment {


    /**
     * View fields are filled by SocialFragment_ViewBinding when the layout is bound, and set to
     * null again when it is unbound.
     */
    @BindView(R.id.edtSearchKey)
    EditText edtSearchKey;
    @BindView(R.id.bannerTop)
    MZBannerView bannerTop;
    @BindView(R.id.rvTopics)
    RecyclerView rvTopics;
    @BindView(R.id.tvMoreTopic)
    TextView tvMoreTopic;
    @BindView(R.id.articleLayout)
    View articleLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvMoreArticle)
    TextView tvMoreArticle;
    @BindView(R.id.recyclerViewArticle)
    RecyclerView recyclerViewArticle;

    @BindView(R.id.tvMoreActivity)
    TextView tvMoreActivity;
    @BindView(R.id.rlActivityLayoutTitle)
    RelativeLayout rlActivityLayoutTitle;
    @BindView(R.id.rlActivityLayout)
    RelativeLayout rlActivityLayout;
    /**
     * Last list given to showBanners; the page-click listener indexes it by page position, so it
     * has to stay the same list that was passed to setPages.
     */
    List<BannerBean> bannerList;
    /**
     * Each adapter is replaced by a new instance whenever its data arrives, rather than refreshed
     * in place.
     */
    ArticleAdapter articleAdapter;
    ActivityAdapter activityAdapter;


    /**
     * Stops carousel auto-play while the fragment is paused; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerTop.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerTop.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social;
    }

    /**
     * Left empty: every request is issued from lazyLoad, not here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    /**
     * Opens the full topic list or article list, depending on which link was tapped.
     */
    @OnClick({R.id.tvMoreTopic,R.id.tvMoreActivity, R.id.tvMoreArticle})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tvMoreTopic:
                intent = new Intent(activity, TopicListActivity.class);
                startActivity(intent);
                break;
            case R.id.tvMoreArticle:
                intent = new Intent(activity, ArticleListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The four requests run independently, so sections can render in any order. Each carries its
     * own tag so the calls can be told apart. Only the banner response, or its failure, clears the
     * refresh indicator, so other sections may still arrive after it hides.
     */
    private void loadFindData() {
        // Banner request. Both outcomes post setRefreshing(false) to the layout's queue, so the
        // spinner is stopped on the UI thread at a later turn. A failure also shows the server's
        // message.
        OkGo.<SportModel<List<BannerBean>>>get("https://test.api-host.example/api/find/banner").tag("API_FIND_BANNER").execute(new JsonCallback2<SportModel<List<BannerBean>>>() {
            @Override
            public void onBadResponse(BadModel badModel) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                showError(badModel.message);
            }

            @Override
            public void onModelSuccess(SportModel<List<BannerBean>> bannerBeanSportModel) {
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                showBanners(bannerBeanSportModel.data);
            }
        });

        // A failed topic request is ignored, so the section keeps whatever it showed before.
        OkGo.<SportModel<List<TopicBean>>>get("https://test.api-host.example/api/find/topic").tag("API_FIND_TOPIC").execute(new JsonCallback2<SportModel<List<TopicBean>>>() {
            @Override
            public void onBadResponse(BadModel badModel) {

            }

            @Override
            public void onModelSuccess(SportModel<List<TopicBean>> listSportModel) {
                showTopics(listSportModel.data);
            }
        });

        // As with topics, a failed article request leaves the list as it was.
        OkGo.<SportModel<List<ArticleBean>>>get("https://test.api-host.example/api/find/article").tag("API_FIND_ARTICLE").execute(new JsonCallback2<SportModel<List<ArticleBean>>>() {
            @Override
            public void onBadResponse(BadModel badModel) {

            }

            @Override
            public void onModelSuccess(SportModel<List<ArticleBean>> listSportModel) {
                showArticles(listSportModel.data);
            }
        });

        // A failed activity request is ignored too; a null or empty success instead hides the
        // whole section in showActivities.
        OkGo.<SportModel<List<ActivitiyBean>>>get("https://test.api-host.example/api/find/activity").tag("API_FIND_ACTS").execute(new JsonCallback2<SportModel<List<ActivitiyBean>>>() {
            @Override
            public void onBadResponse(BadModel badModel) {

            }

            @Override
            public void onModelSuccess(SportModel<List<ActivitiyBean>> listSportModel) {
                showActivities(listSportModel.data);
            }
        });
    }


    /**
     * Null or empty input hides both the section title and its list. Otherwise both are shown and
     * the list gets a new adapter; for example, a list of 3 activities makes both views VISIBLE
     * and binds three image rows.
     */
    private void showActivities(List<ActivitiyBean> activities) {
        if (activities == null || activities.size() == 0) {

            rlActivityLayoutTitle.setVisibility(View.GONE);
            rlActivityLayout.setVisibility(View.GONE);

            return;
        }
        rlActivityLayoutTitle.setVisibility(View.VISIBLE);
        rlActivityLayout.setVisibility(View.VISIBLE);

        // A new layout manager and adapter are set on every call, which resets whatever scroll
        // position the list had.
        activityAdapter = new ActivityAdapter(R.layout.item_activity_layout, activities);
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // 设置为垂直布局，这也是默认的
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets the enclosing scroll view move the page instead of
        // this list taking the gesture.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(activityAdapter);
    }

    /**
     * Builds the article list with two row layouts: the image layout for the first item and the
     * default layout for the rest. Tapped articles open in the web screen.
     */
    private void showArticles(List<ArticleBean> articles) {
        articleAdapter = new ArticleAdapter(R.layout.item_article_image_layout,
                R.layout.item_article_default_layout, articles);
        // 设置布局管理器
        recyclerViewArticle.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // 设置为垂直布局，这也是默认的
        recyclerViewArticle.setHasFixedSize(true);
        recyclerViewArticle.setNestedScrollingEnabled(false);
        recyclerViewArticle.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row with no item or an empty link does nothing. Otherwise the link is passed
                // under "extra_value", the same key the web-type banner uses for its url.
                ArticleBean articleBean = articleAdapter.getItem(position);

                if (articleBean == null) {
                    return;
                }

                if (TextUtils.isEmpty(articleBean.link)) {
                    return;
                }

                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("extra_value", articleBean.link);

                startActivity(intent);
            }
        });

        final DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.app_grey_e5)));
    }

    /**
     * Lays topics out horizontally. Tapping a card passes the whole TopicBean under "extra_mdoel",
     * so TopicBean has to be Parcelable or Serializable for putExtra to accept it.
     */
    private void showTopics(List<TopicBean> topics) {
        TopicAdapter topicAdapter;
        rvTopics.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        topicAdapter = new TopicAdapter(R.layout.item_topic_card_banner, topics);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicBean bean = topicAdapter.getData().get(position);
                Intent intent = new Intent(activity, TopicDetailActivity.class);
                intent.putExtra("extra_mdoel", bean);
                startActivity(intent);
            }
        });
        rvTopics.setAdapter(topicAdapter);
    }


    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // 已经加载
        isLazyLoaded = true;
        // 为SwipeRefreshLayout设置数据更新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual refresh keeps the spinner shown; only the banner callback in
                // loadFindData turns it off.
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
                loadFindData();
            }
        });

        // The first load runs once here without the spinner, since only onRefresh turns it on.
        loadFindData();
    }

    /**
     * Renders all four sections from one preloaded object in the order banners, topics,
     * activities, articles, using the same show methods as the network callbacks.
     */
    public void showFindPage(FindPage findPage) {
        // 显示轮播器
        showBanners(findPage.banners);
        // 显示话题 热度
        showTopics(findPage.topics);
        // 显示活动
        showActivities(findPage.activities);
        // 显示文章
        showArticles(findPage.articles);

    }

    /**
     * Stores the list for click lookup, sets the indicator dots and attaches the click handler,
     * then hands the pages to the carousel with a holder factory.
     */
    private void showBanners(List<BannerBean> banners) {
        bannerList = banners;
        bannerTop.setIndicatorRes(R.drawable.dot_unselect_image, R.drawable.dot_select_image);
        bannerTop.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                BannerBean bannerBean = bannerList.get(position);
                Logger.d(bannerBean.toString());
                // The action string picks the target. "default" does nothing, while "web" and
                // "topic" read their parameters from the JSON text in ext. Any other value matches
                // no case and is ignored.
                switch (bannerBean.action) {
                    case "default":
                        break;
                    case "web":
                        Intent intent = new Intent(activity, WebActivity.class);
                        JSONObject jsonObject = null;
                        try {
                            // Example: an ext of {"toolbar_hide":1,"url":"…"} puts 1 under
                            // "extra_hide_toolbar" and the url under "extra_value". Invalid JSON
                            // or a missing key throws JSONException, which is printed, and no
                            // screen opens.
                            jsonObject = new JSONObject(bannerBean.ext);
                            intent.putExtra("extra_hide_toolbar", jsonObject.getInt("toolbar_hide"));
                            intent.putExtra("extra_value", jsonObject.getString("url"));
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "topic":
                        Intent topicIntent = new Intent(activity, TopicDetailActivity.class);
                        try {
                            // Needs an integer "id" in ext, passed on as "extra_key"; for example,
                            // {"id":42} sends 42. A parse failure is printed and no screen opens.
                            JSONObject topicJson = new JSONObject(bannerBean.ext);
                            topicIntent.putExtra("extra_key", topicJson.getInt("id"));
                            startActivity(topicIntent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // 设置适配器
        bannerTop.setPages(bannerList, new com.syronex.android.views.mzbanner.holder.MZHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createViewHolder() {
                return new BannerHolder();
            }
        });
    }

    /**
     * Binds only the image of each activity into the item_activity_layout row.
     */
    private class ActivityAdapter extends BaseQuickAdapter<ActivitiyBean, BaseViewHolder> {

        public ActivityAdapter(int layoutResId, @Nullable List<ActivitiyBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivitiyBean item) {
            ImageView imageView = helper.getView(R.id.ivActImage);

            ImageLoader.getInstance().loadUrlWithBackground(mContext, imageView, item.image);
        }
    }


    /**
     * Chooses between two row layouts by view type. The image layout id also goes to the base
     * constructor, which makes it the fallback for any type not handled below.
     */
    private class ArticleAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {

        protected int imageLayoutId;
        protected int defaultLayoutId;

        public ArticleAdapter(int imageLayoutId, int defaultLayoutId, List<ArticleBean> data) {
            super(imageLayoutId, data);
            this.imageLayoutId = imageLayoutId;
            this.defaultLayoutId = defaultLayoutId;
        }

        /**
         * 绑定图片+标题
         */
        private void bindImageItem(BaseViewHolder helper, ArticleBean item) {
            helper.setText(R.id.tvArticleTitle, item.title);
            ImageView ivRemarkImage = helper.getView(R.id.ivArticleImage);
            ImageLoader.getInstance().loadUrlWithBackground(mContext, ivRemarkImage, item.image);
        }

        /**
         *  绑定图片+文章
         */
        private void bindImageTextItem(BaseViewHolder helper, ArticleBean item) {
            helper.setText(R.id.tvArticleTitle, item.title)
                    .setText(R.id.tvArticleSubTitle, item.subTitle);
            ImageView ivRemarkImage = helper.getView(R.id.ivArticleImage);
            ImageLoader.getInstance().loadUrlWithBackground(mContext, ivRemarkImage, item.image);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleBean item) {
            // Type 1 binds the title and image, and type 2 adds the subtitle. An unknown type
            // falls back to the title-and-image binding.
            switch (helper.getItemViewType()) {
                case 1:
                    bindImageItem(helper, item);
                    break;
                case 2:
                    bindImageTextItem(helper, item);
                    break;
                default:
                    bindImageItem(helper, item);
                    break;
            }
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

            // Example: with three articles, getDefItemViewType yields 1, 2, 2. Row 0 inflates the
            // image layout, and rows 1 and 2 inflate the default layout.
            if (viewType == 1) {
                return new BaseViewHolder(getItemView(imageLayoutId, parent));
            }
            if (viewType == 2) {
                return new BaseViewHolder(getItemView(defaultLayoutId, parent));
            }
            return super.onCreateDefViewHolder(parent, viewType);
        }

        /**
         * Only position 0 is type 1; every later position is type 2, whatever the article
         * contains.
         */
        @Override
        protected int getDefItemViewType(int position) {
            return position == 0 ? 1 : 2;
        }
    }

    /**
     * Binds the title, a trend label built from item.trend and the cover image into each
     * horizontal topic card.
     */
    private class TopicAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

        public TopicAdapter(int layoutResId, @Nullable List<TopicBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicBean item) {
            // 设置数据
            helper.setText(R.id.tvTopicTitle, item.title).
                    setText(R.id.tvTopicJoin, "热度:" + item.trend);

            ImageView imageView = helper.getView(R.id.ivTopicImage);
            ImageLoader.getInstance().loadUrlWithBackground(mContext, imageView, item.image);
        }
    }

    /**
     * Carousel page holder. createView inflates the page and keeps its image view, which onBind
     * then fills, so createView must run before onBind on the same holder.
     */
    public final class BannerHolder implements com.syronex.android.views.mzbanner.holder.MZViewHolder<BannerBean> {
        private ImageView imageView;
        private TextView titleView;
        private TextView subtitleView;

        /**
         * 获取布局View
         *
         * @param context 上下文
         * @return 返回布局View
         */
        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the root view's layout_ attributes are not resolved
            // against a container here.
            View view = LayoutInflater.from(context).inflate(R.layout.item_top_banner, null);
            imageView = view.findViewById(R.id.ivBannerImage);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerBean data) {
            // Loads the image using the fragment's activity rather than the context argument.
            ImageLoader.getInstance().loadUrlWithBackground(activity, imageView, data.image);
        }
    }


    /**
     * Same create-then-bind pattern as BannerHolder, for topic pages. It also keeps the card
     * layout and a position set through setPosition.
     */
    public final class TopicBannerHolder implements com.syronex.android.views.mzbanner.holder.MZViewHolder<TopicBean> {
        private ImageView imageView;
        int position = 0;
        private RelativeLayout cardLayout;
        private TextView titleView;
        private TextView joinView;

        /**
         * 获取布局View
         *
         * @param context 上下文
         * @return 返回布局View
         */
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_topic_banner, null);
            imageView = view.findViewById(R.id.ivTopicImage);
            cardLayout = view.findViewById(R.id.rlTopicCard);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TopicBean data) {
            ImageLoader.getInstance().loadUrlWithBackground(activity, imageView, data.image);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
