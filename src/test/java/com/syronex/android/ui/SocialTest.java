/*
 * Exercises the Social tab on HomeActivity and the topic, article, web and social detail screens
 * against the BackendServer. Static helpers, also used by AddCommentTest, open a screen through
 * its full lifecycle, wait until a RecyclerView holds a given number of rows, bind one row by
 * scrolling to it, read text, pop the next started intent and check its class, and read the latest
 * toast. Tests change the BackendServer's social data or routes before or between screen loads,
 * and pull() starts a refresh by calling the layout's listener directly. Each test signs in first
 * through the @Before method.
 */
package com.syronex.android.ui;

import static com.syronex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.syronex.android.R;
import com.syronex.android.TestSupport;
import com.syronex.android.bean.TopicBean;
import com.syronex.android.bean.UserBean;
import com.syronex.android.ui.article.ArticleListActivity;
import com.syronex.android.ui.home.HomeActivity;
import com.syronex.android.ui.social.SocialDetailActivity;
import com.syronex.android.ui.topic.TopicDetailActivity;
import com.syronex.android.ui.topic.TopicListActivity;
import com.syronex.android.ui.user.UserDetailActivity;
import com.syronex.android.ui.web.WebActivity;
import com.syronex.android.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import backend.Accounts;
import backend.BackendServer;
import backend.Social;

/** J17-J19, J21, J22: the Social tab, topics, articles, web and social detail screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * The BackendServer's social data; tests edit it to change what the next request returns.
     */
    private Social social;

    @Before
    public void signIn() {
        TestSupport.signIn("13800000001", "跑者");
        social = BackendServer.get().social;
    }

    /**
     * setup() runs create, start, resume and visible, so the screen has started its first requests
     * when this returns.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the list shows this many rows, laid out. */
    static RecyclerView rows(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return list;
    }

    /**
     * A row is only bound once it is scrolled into view and the looper has run;
     * findViewHolderForAdapterPosition returns null otherwise and this throws.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Pops the intent, so two calls in a row return two different started screens.
     */
    static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A backend topic as the app reads it. */
    static TopicBean topicBean(int index) {
        return new Gson().fromJson(BackendServer.GSON.toJson(BackendServer.get().social.topics.get(index)), TopicBean.class);
    }

    @Test
    public void socialTabShowsServerSectionsAndOpensTopicsArticlesAndBanners() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        TestSupport.click(home, R.id.llTabSocial);
        // Four topics, three articles and one row in the third list must load before the checks
        // below.
        RecyclerView topics = rows(home.getWindow().getDecorView(), R.id.rvTopics, 4);
        RecyclerView articles = rows(home.getWindow().getDecorView(), R.id.recyclerViewArticle, 3);
        rows(home.getWindow().getDecorView(), R.id.recyclerView, 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlActivityLayout).getVisibility());
        // hottest first
        assertEquals("夜跑打卡", text(row(topics, 0), R.id.tvTopicTitle));
        // The rows are sorted by heat, so the top row is the topic with the highest trend.
        assertEquals("热度:8", text(row(topics, 0), R.id.tvTopicJoin));
        assertEquals("如何坚持每天跑步", text(row(articles, 1), R.id.tvArticleTitle));
        assertEquals("从三公里开始", text(row(articles, 1), R.id.tvArticleSubTitle));

        row(topics, 1).performClick();
        // Row 1 opens TopicDetailActivity with the whole topic bean in "extra_mdoel".
        assertEquals("第一次跑完五公里", ((TopicBean) next(home, TopicDetailActivity.class).getSerializableExtra("extra_mdoel")).title);
        row(articles, 0).performClick();
        assertEquals("http://test.server.example/find/article_warmup.html", next(home, WebActivity.class).getStringExtra("extra_value"));

        // the shown banner opens its web page; the next one its topic
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.bannerTop)).getChildAt(0);
        shownPage(pager).performClick();
        Intent web = next(home, WebActivity.class);
        assertEquals("http://test.server.example/find/run_festival.html", web.getStringExtra("extra_value"));
        // The banner's web page is opened with extra_hide_toolbar set to 0, which the -1 default
        // tells apart from a missing extra.
        assertEquals(0, web.getIntExtra("extra_hide_toolbar", -1));
        // Jumping without animation and idling lets the second page lay out at the new scroll
        // position before it is found.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        shownPage(pager).performClick();
        // This banner carries only a topic id, so the detail screen gets extra_key and not a bean.
        assertEquals(2, next(home, TopicDetailActivity.class).getIntExtra("extra_key", 0));

        // pull to refresh loads the sections again
        social.topics.get(3).trend = 20;
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        pull(refresh);
        waitUntil(() -> text(row(topics, 0), R.id.tvTopicTitle).equals("跑鞋怎么选"));
        // The spinner has to stop once the reload ends, not only show new rows.
        waitUntil(() -> !refresh.isRefreshing());
        // a failed banner request stops the spinner too
        BackendServer.get().route("/api/find/banner", call -> BackendServer.Reply.error(500, "服务器忙"));
        pull(refresh);
        ShadowLooper.idleMainLooper();
        waitUntil(() -> !refresh.isRefreshing());
    }

    /** The text of the app's next toast. */
    static String toast() {
        // Waits for a toast, reads the app's own toast layout, then resets so the next call waits
        // for a new toast and not this one.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
        ShadowToast.reset();
        return text;
    }

    /** What a finished pull-to-refresh calls (Robolectric does not run the spinner's animation that leads to it). */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // If the screen never set a refresh listener, the field is null and the cast call below
        // throws a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen;
            // during a scroll none match and the test fails.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void topicListOpensATopicLoadsEveryPageAndStartsOverOnRefresh() throws Exception {
        // Adds 21 topics, ids 5 to 25, so with the four from the BackendServer the list holds 25
        // topics.
        for (int id = 5; id <= 25; id++) {
            Social.Topic topic = new Social.Topic();
            topic.id = id;
            topic.title = "话题" + id;
            social.topics.add(topic);
        }
        TopicListActivity list = open(TopicListActivity.class, new Intent());
        assertEquals("话题列表", text(list.getWindow().getDecorView(), R.id.toolbarTitle));
        // The first load shows one page of ten rows.
        RecyclerView topics = rows(list.getWindow().getDecorView(), R.id.recyclerView, 10);
        assertEquals("小炼", text(row(topics, 0), R.id.tvUserName));
        row(topics, 2).performClick();
        assertEquals(3, ((TopicBean) next(list, TopicDetailActivity.class).getSerializableExtra("extra_mdoel")).id);
        // Binding the last row of a page loads the next page: 10 rows become 20, then 20 become
        // 25.
        row(topics, 9);
        rows(list.getWindow().getDecorView(), R.id.recyclerView, 20);
        row(topics, 19);
        rows(list.getWindow().getDecorView(), R.id.recyclerView, 25);
        assertEquals("话题25", text(row(topics, 24), R.id.tvTopicTitle));
        row(topics, 24);
        // After the last, short page, reaching the end and idling loads nothing more, so the count
        // stays at 25.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(25, topics.getAdapter().getItemCount());

        row(topics, 0);
        // A refresh starts over from the first page, back to ten rows, and paging then works
        // again.
        pull(list.findViewById(R.id.swipeRefreshLayout));
        rows(list.getWindow().getDecorView(), R.id.recyclerView, 10);
        row(topics, 9);
        rows(list.getWindow().getDecorView(), R.id.recyclerView, 20);
        // Row 14 is 话题15 because the first four rows are the BackendServer's own topics and 话题5 is
        // row 4.
        assertEquals("话题15", text(row(topics, 14), R.id.tvTopicTitle));
    }

    @Test
    public void topicDetailShowsCommentsLikesPerUserAndOpensProfiles() throws Exception {
        // another user likes the comment first
        Accounts.User other = BackendServer.get().accounts.create("13800000002", null);
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.get().url() + "/api/topic/comment/like")
                .post(new FormBody.Builder().add("uId", other.objectId).add("tId", "1").add("commentId", "2").build())
                .build()).execute().close();
        TopicDetailActivity detail = open(TopicDetailActivity.class, new Intent().putExtra("extra_mdoel", topicBean(0)));
        RecyclerView comments = rows(detail.getWindow().getDecorView(), R.id.recyclerView, 3); // header + 2 comments
        View header = row(comments, 0);
        assertEquals("晒出你的晨跑路线", text(header, R.id.tvTopicTitle));
        assertEquals("小炼", text(header, R.id.tvTopicUserName));
        assertEquals("热度 3", text(header, R.id.tvJoinNum));
        // newest first
        assertEquals("图书馆后面那条林荫道最舒服。", text(row(comments, 1), R.id.tvCommentText));
        assertEquals("操场老周", text(row(comments, 1), R.id.tvNickname));
        assertEquals("1", text(row(comments, 1), R.id.tvZanNum));

        row(comments, 1).findViewById(R.id.ivZan).performClick();
        // The signed-in user's like raises the count to 2; tapping the count toggles the same
        // user's like off again.
        waitUntil(() -> text(row(comments, 1), R.id.tvZanNum).equals("2"));
        row(comments, 1).findViewById(R.id.tvZanNum).performClick();
        waitUntil(() -> text(row(comments, 1), R.id.tvZanNum).equals("1"));

        row(comments, 1).findViewById(R.id.rivUserAvatar).performClick();
        assertEquals("操场老周", ((UserBean) next(detail, UserDetailActivity.class).getSerializableExtra("extra_mdoel")).nickname);
        // comment times: whole years for older ones; a time in another form shows as it came
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 800L * 24 * 60 * 60 * 1000));
        assertEquals("2年前", AppUtils.formatTimeAgo(old));
        // A string not in the yyyy-MM-dd HH:mm:ss form is returned unchanged.
        assertEquals("2024/03/02", AppUtils.formatTimeAgo("2024/03/02"));
    }

    @Test
    public void topicFromABannerIsFetchedById() {
        // Opened with only an id in extra_key, the screen fetches the topic itself; two rows are
        // the header and its one comment.
        TopicDetailActivity detail = open(TopicDetailActivity.class, new Intent().putExtra("extra_key", 2));
        RecyclerView comments = rows(detail.getWindow().getDecorView(), R.id.recyclerView, 2);
        assertEquals("夜跑打卡", text(row(comments, 0), R.id.tvTopicTitle));
        assertEquals("今晚五公里，打卡！", text(row(comments, 1), R.id.tvCommentText));
    }

    @Test
    public void failedTopicRequestsAreToldAndStopTheSpinner() throws Exception {
        ShadowToast.reset();
        // Topic id 99 does not exist on the BackendServer, which answers with the message shown in
        // the toast.
        TopicDetailActivity missing = open(TopicDetailActivity.class, new Intent().putExtra("extra_key", 99));
        assertEquals("话题不存在", toast());
        SwipeRefreshLayout refresh = missing.findViewById(R.id.swipeRefreshLayout);
        pull(refresh);
        ShadowLooper.idleMainLooper();
        waitUntil(() -> !refresh.isRefreshing());

        // From here on the comment list route fails with status 500; its message is shown on the
        // first load and again on refresh.
        BackendServer.get().route("/api/topic/comment/list", call -> BackendServer.Reply.error(500, "服务器忙"));
        TopicDetailActivity detail = open(TopicDetailActivity.class, new Intent().putExtra("extra_mdoel", topicBean(0)));
        assertEquals("服务器忙", toast());
        SwipeRefreshLayout detailRefresh = detail.findViewById(R.id.swipeRefreshLayout);
        pull(detailRefresh);
        assertEquals("服务器忙", toast());
        waitUntil(() -> !detailRefresh.isRefreshing());

        // The topic list route fails the same way, on open and on refresh.
        BackendServer.get().route("/api/topic/list", call -> BackendServer.Reply.error(500, "服务器忙"));
        TopicListActivity list = open(TopicListActivity.class, new Intent());
        assertEquals("服务器忙", toast());
        SwipeRefreshLayout listRefresh = list.findViewById(R.id.swipeRefreshLayout);
        pull(listRefresh);
        assertEquals("服务器忙", toast());
        waitUntil(() -> !listRefresh.isRefreshing());
    }

    @Test
    public void articleListOpensTheArticleInTheWebScreen() {
        ArticleListActivity list = open(ArticleListActivity.class, new Intent());
        RecyclerView articles = rows(list.getWindow().getDecorView(), R.id.recyclerView, 3);
        assertEquals("冬季跑步注意事项", text(row(articles, 2), R.id.tvArticleTitle));
        row(articles, 2).performClick();
        // The started intent is fed to a real WebActivity, so the loaded URL is the one the
        // WebView was given.
        WebActivity web = open(WebActivity.class, next(list, WebActivity.class));
        assertEquals("http://test.server.example/find/article_winter.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.toolbarLayout).getVisibility());
        web.findViewById(R.id.toolbarLeft).performClick();
        // The toolbar's left button finishes the web screen.
        assertTrue(web.isFinishing());
    }

    @Test
    public void socialDetailShowsItsTitleAndGoesBack() {
        SocialDetailActivity detail = open(SocialDetailActivity.class, new Intent());
        assertEquals("详情", text(detail.getWindow().getDecorView(), R.id.toolbarTitle));
        TestSupport.click(detail, R.id.toolbarLeft);
        // The social detail screen's back button finishes it.
        assertTrue(detail.isFinishing());
    }
}
