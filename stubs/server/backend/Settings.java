/* Backend stand-in, settings area: the latest app version and the file it serves for download,
   feedback the users send, and log out. */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Settings {
    /** The version this server offers; a test sets a newer one. */
    public final Version latest = new Version();
    public final List<Feedback> feedback = new ArrayList<>();

    public static class Version {
        public int versionCode = 1;
        public int must;
        public String version = "1.0.0";
        public String downloadUrl;
        public String versionDesc = "1. 优化跑步轨迹记录<br>2. 修复已知问题";
    }

    public static class Feedback {
        public final String uId;
        public final String content;

        Feedback(String uId, String content) {
            this.uId = uId;
            this.content = content;
        }
    }

    Settings(BackendServer server) {
        latest.downloadUrl = server.url() + "/download/syronex.apk";
        server.route("/api/app/update", call -> {
            // Offers the held version only to an app older than it.
            return BackendServer.Reply.ok(call.intParam("versionCode", 0) < latest.versionCode ? latest : null);
        });
        server.route("/download/syronex.apk", call -> apk());
        server.route("/api/feedback", call -> {
            String content = call.param("content");
            if (server.accounts.find(call.param("uId")) == null) return BackendServer.Reply.error(401, "请先登录");
            if (content == null || content.isEmpty()) return BackendServer.Reply.error(400, "反馈内容不能为空");
            synchronized (feedback) {
                feedback.add(new Feedback(call.param("uId"), content));
            }
            return BackendServer.Reply.ok(null, "感谢您的反馈!");
        });
        server.route("/api/user/logout", call -> server.accounts.find(call.param("uId")) == null
                ? BackendServer.Reply.error(401, "用户不存在") : BackendServer.Reply.ok(null, "已退出登录"));
    }

    /** The file the update downloads: stands for the new version's APK. */
    public byte[] apk() {
        return ("syronex-android " + latest.version + " (" + latest.versionCode + ")").getBytes(StandardCharsets.UTF_8);
    }
}
