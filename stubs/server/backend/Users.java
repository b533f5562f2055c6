/* Backend stand-in, users area: follows between users, profiles with their sport statistics, the
   user list, the rankings computed from the stored sport records with their likes, and the QR card
   styles (seeded here, their backgrounds served as plain PNGs). */
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

public class Users {
    private static final String[][] QR_STYLES = {{"FFE082", "#333333"}, {"B3E5FC", "#1565C0"}, {"F8BBD0", "#C62828"}};

    /** A stored sport record, as the statistics and the rankings read it. */
    public static class Record {
        public String uId;
        public int type;
        public int distance;
        public int duration;
        public int averageSpeed;
    }

    /** A user's ranking row: the totals of the user's records, liked or not by the asking user. */
    static class Rank {
        int id;
        int speed;
        int totalDistance;
        int count;
        int likeCount;
        int liked;
        JsonObject user;
    }

    private final BackendServer server;
    public final List<Record> records = new ArrayList<>();
    /** "follower>followed", in the order they were made. */
    private final Set<String> follows = new LinkedHashSet<>();
    private final Map<String, Integer> rankIds = new LinkedHashMap<>();
    private final Map<Integer, Set<String>> likes = new HashMap<>();

    Users(BackendServer server) {
        this.server = server;
        server.route("/api/user/detail", this::detail);
        server.route("/api/user/update_relation", this::updateRelation);
        server.route("/api/user/relation", this::relation);
        server.route("/api/user/list", call -> {
            String me = call.param("uId");
            List<JsonObject> others = new ArrayList<>();
            for (Accounts.User user : server.accounts.all()) {
                if (!user.objectId.equals(me)) others.add(view(user, me));
            }
            return Reply.page(others, call.intParam("page", 1), 10);
        });
        server.route("/api/rank/all", call -> Reply.ok(ranks(call.param("uId"), uId -> true)));
        server.route("/api/rank/school", call -> {
            int sId = call.intParam("sId", 0);
            return Reply.ok(ranks(call.param("uId"), uId -> schoolOf(uId) == sId));
        });
        server.route("/api/rank/friend", call -> {
            String me = call.param("uId");
            return Reply.ok(ranks(me, uId -> uId.equals(me) || follows.contains(me + ">" + uId)));
        });
        server.route("/api/rank/like", call -> like(call, true));
        server.route("/api/rank/unlike", call -> like(call, false));
        server.route("/api/qrcodes", call -> {
            List<Map<String, String>> styles = new ArrayList<>();
            for (String[] style : QR_STYLES) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("bg", server.url() + "/qrcode/bg?color=" + style[0]);
                item.put("color", style[1]);
                styles.add(item);
            }
            return Reply.ok(styles);
        });
        server.route("/qrcode/bg", call -> {
            BufferedImage image = new BufferedImage(360, 360, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(Integer.parseInt(call.param("color"), 16)));
            graphics.fillRect(0, 0, 360, 360);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
    }

    /** The verification of a user, if it was approved, else null. */
    private Schools.Auth approved(String uId) {
        Schools.Auth auth = server.schools.auth(uId);
        return auth != null && auth.status == Schools.VERIFIED ? auth : null;
    }

    /** The school of a user whose verification was approved, else 0. */
    private int schoolOf(String uId) {
        Schools.Auth auth = approved(uId);
        return auth != null ? auth.sId : 0;
    }

    /** 0 none, 1 the viewer follows the user, 2 both follow each other, 3 the user follows the viewer. */
    public synchronized int relation(String viewer, String user) {
        boolean follows = this.follows.contains(viewer + ">" + user);
        boolean followed = this.follows.contains(user + ">" + viewer);
        return follows && followed ? 2 : follows ? 1 : followed ? 3 : 0;
    }

    /** The user as the viewer sees it: the profile with the approved school and the relation between the two. */
    JsonObject view(Accounts.User user, String viewer) {
        JsonObject json = BackendServer.GSON.toJsonTree(user).getAsJsonObject();
        Schools.Auth auth = approved(user.objectId);
        if (auth != null) json.addProperty("school", auth.schoolName);
        json.addProperty("relation", relation(viewer, user.objectId));
        return json;
    }

    private Object detail(Call call) {
        Accounts.User user = server.accounts.find(call.param("fId"));
        if (user == null) return Reply.error(404, "用户不存在");
        Rank totals = totals(user.objectId);
        Map<String, Integer> statistics = new LinkedHashMap<>();
        statistics.put("totalDistance", totals.totalDistance);
        statistics.put("count", totals.count);
        statistics.put("speed", totals.speed);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user", view(user, call.param("uId")));
        info.put("statistics", statistics);
        return Reply.ok(info);
    }

    /** action 1 follows the user, 0 stops following. */
    private synchronized Object updateRelation(Call call) {
        Accounts.User me = server.accounts.find(call.param("uId"));
        Accounts.User other = server.accounts.find(call.param("userId"));
        if (me == null || other == null) return Reply.error(404, "用户不存在");
        if (me == other) return Reply.error(400, "不能关注自己");
        boolean follow = call.intParam("action", -1) == 1;
        follow(me, other, follow);
        return Reply.ok(view(other, me.objectId), follow ? "关注成功" : "已取消关注");
    }

    /** The follower starts or stops following the user; the counts of both follow. */
    public synchronized void follow(Accounts.User follower, Accounts.User user, boolean follow) {
        String pair = follower.objectId + ">" + user.objectId;
        if (follow ? follows.add(pair) : follows.remove(pair)) {
            follower.followsCount += follow ? 1 : -1;
            user.fansCount += follow ? 1 : -1;
        }
    }

    /** relation 1: the users this user follows; 3: the users following this user. */
    private synchronized Object relation(Call call) {
        String me = call.param("uId");
        int relation = call.intParam("relation", 0);
        if (relation != 1 && relation != 3) return Reply.error(400, "参数错误");
        List<JsonObject> users = new ArrayList<>();
        for (String pair : follows) {
            String[] ends = pair.split(">");
            String other = relation == 1 ? ends[1] : ends[0];
            if ((relation == 1 ? ends[0] : ends[1]).equals(me)) users.add(view(server.accounts.find(other), me));
        }
        return Reply.page(users, 1, users.size());
    }

    /** The totals of a user's records; the speed is the fastest record's. */
    private synchronized Rank totals(String uId) {
        Rank rank = new Rank();
        for (Record record : records) {
            if (!record.uId.equals(uId)) continue;
            rank.count++;
            rank.totalDistance += record.distance;
            rank.speed = Math.max(rank.speed, record.averageSpeed);
        }
        return rank;
    }

    /** One row for each user with records who passes the filter, the longest distance first. */
    private synchronized List<Rank> ranks(String viewer, Predicate<String> filter) {
        List<Rank> ranks = new ArrayList<>();
        for (Accounts.User user : server.accounts.all()) {
            if (filter.test(user.objectId)) {
                Rank rank = row(user, viewer);
                if (rank.count > 0) ranks.add(rank);
            }
        }
        ranks.sort(Comparator.comparingInt((Rank rank) -> rank.totalDistance).reversed());
        return ranks;
    }

    private Rank row(Accounts.User user, String viewer) {
        Rank rank = totals(user.objectId);
        rank.id = rankIds.computeIfAbsent(user.objectId, uId -> rankIds.size() + 1);
        Set<String> likers = likes.getOrDefault(rank.id, new LinkedHashSet<>());
        rank.likeCount = likers.size();
        rank.liked = likers.contains(viewer) ? 1 : 0;
        rank.user = view(user, viewer);
        return rank;
    }

    private synchronized Object like(Call call, boolean like) {
        int rankId = call.intParam("rankId", 0);
        String me = call.param("uId");
        for (Map.Entry<String, Integer> entry : rankIds.entrySet()) {
            if (entry.getValue() != rankId) continue;
            Set<String> likers = likes.computeIfAbsent(rankId, id -> new LinkedHashSet<>());
            if (like) likers.add(me);
            else likers.remove(me);
            return Reply.ok(row(server.accounts.find(entry.getKey()), me), like ? "点赞成功" : "已取消点赞");
        }
        return Reply.error(404, "排行不存在");
    }
}
