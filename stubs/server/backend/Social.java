/* Backend stand-in, social area: the Social tab's banners, articles and activities, topics with
   their comments, and comment likes kept per user. Seeded from seed_social.json. */
package backend;

import com.google.gson.JsonArray;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

public class Social {
    private static final int TOPIC_PAGE = 10;
    private static final int COMMENT_PAGE = 20;
    private static final int HOT_TOPICS = 6;

    private final BackendServer server;
    private final Seed seed;
    public final List<Topic> topics;
    public final List<Comment> comments;
    private int nextCommentId;

    /** The seed file; topics and comments name their writer by the mobile of a seed user. */
    static class Seed {
        List<SeedUser> users;
        JsonArray banners;
        JsonArray articles;
        JsonArray activities;
        List<Topic> topics;
        List<Comment> comments;
    }

    static class SeedUser {
        String mobile;
        String nickname;
        int sex;
    }

    public static class Topic {
        public int id;
        public String uId;
        public String title;
        public String desc;
        public String image;
        public String bg;
        public int trend;
        public Accounts.User user;
    }

    /** A comment as stored; a user sees it through forUser, with the likes counted for them. */
    public static class Comment {
        public int id;
        public String uId;
        public int tId;
        public String content;
        public List<String> images = new ArrayList<>();
        public String created_at;
        public Accounts.User user;
        public int likeCount;
        public int liked;
        transient Set<String> likers = new HashSet<>();

        Comment forUser(String viewer) {
            Comment view = new Comment();
            view.id = id;
            view.uId = uId;
            view.tId = tId;
            view.content = content;
            view.images = images;
            view.created_at = created_at;
            view.user = user;
            view.likeCount = likers.size();
            view.liked = likers.contains(viewer) ? 1 : 0;
            return view;
        }
    }

    Social(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(Social.class.getResourceAsStream("seed_social.json"), StandardCharsets.UTF_8)) {
            seed = BackendServer.GSON.fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed_social.json", e);
        }
        for (SeedUser seedUser : seed.users) {
            Accounts.User user = server.accounts.create(seedUser.mobile, null);
            user.nickname = seedUser.nickname;
            user.sex = seedUser.sex;
        }
        topics = seed.topics;
        for (Topic topic : topics) {
            topic.user = server.accounts.findByMobile(topic.uId);
            topic.uId = topic.user.objectId;
        }
        comments = seed.comments;
        for (Comment comment : comments) {
            comment.user = server.accounts.findByMobile(comment.uId);
            comment.uId = comment.user.objectId;
            nextCommentId = Math.max(nextCommentId, comment.id);
        }

        server.route("/api/find/banner", call -> Reply.ok(seed.banners));
        server.route("/api/find/article", call -> Reply.ok(seed.articles));
        server.route("/api/find/activity", call -> Reply.ok(seed.activities));
        server.route("/api/find/topic", call -> Reply.ok(hotTopics()));
        server.route("/api/topic/list", call -> Reply.page(topicList(), call.intParam("page", 1), TOPIC_PAGE));
        server.route("/api/topic/detail", call -> {
            Topic topic = topic(call.intParam("id", 0));
            return topic == null ? Reply.error(404, "话题不存在") : Reply.ok(topic);
        });
        server.route("/api/topic/comment/list", this::listComments);
        server.route("/api/topic/comment/add", this::addComment);
        server.route("/api/topic/comment/like", call -> like(call, true));
        server.route("/api/topic/comment/unlike", call -> like(call, false));
    }

    private synchronized List<Topic> topicList() {
        return new ArrayList<>(topics);
    }

    /** The topics with the most trend (one point per comment) first. */
    private synchronized List<Topic> hotTopics() {
        List<Topic> hot = new ArrayList<>(topics);
        hot.sort(Comparator.comparingInt((Topic topic) -> topic.trend).reversed());
        return hot.subList(0, Math.min(HOT_TOPICS, hot.size()));
    }

    private synchronized Topic topic(int id) {
        for (Topic topic : topics) {
            if (topic.id == id) return topic;
        }
        return null;
    }

    /** A topic's comments, newest first, each with the asking user's like. */
    private synchronized Object listComments(Call call) {
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).tId == call.intParam("tId", 0)) list.add(comments.get(i).forUser(call.param("uId")));
        }
        return Reply.page(list, call.intParam("page", 1), COMMENT_PAGE);
    }

    /** Text, or the keys of uploaded images joined by "|", or both. */
    private synchronized Object addComment(Call call) {
        Accounts.User user = server.accounts.find(call.param("uId"));
        Topic topic = topic(call.intParam("tId", 0));
        if (user == null) return Reply.error(401, "请先登录");
        if (topic == null) return Reply.error(404, "话题不存在");
        Comment comment = new Comment();
        comment.content = call.param("content") == null ? "" : call.param("content").trim();
        String images = call.param("images") == null ? "" : call.param("images");
        for (String key : images.split("\\|")) {
            if (!key.isEmpty()) comment.images.add(key);
        }
        if (comment.content.isEmpty() && comment.images.isEmpty()) return Reply.error(400, "评论内容为空");
        comment.id = ++nextCommentId;
        comment.tId = topic.id;
        comment.uId = user.objectId;
        comment.user = user;
        comment.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        comments.add(comment);
        topic.trend++;
        return Reply.ok(comment.forUser(user.objectId));
    }

    /** One like per user and comment: liking twice or unliking what is not liked changes nothing. */
    private synchronized Object like(Call call, boolean like) {
        String uId = call.param("uId");
        if (server.accounts.find(uId) == null) return Reply.error(401, "请先登录");
        for (Comment comment : comments) {
            if (comment.id == call.intParam("commentId", 0) && comment.tId == call.intParam("tId", 0)) {
                if (like) comment.likers.add(uId);
                else comment.likers.remove(uId);
                return Reply.ok(comment.forUser(uId));
            }
        }
        return Reply.error(404, "评论不存在");
    }
}
