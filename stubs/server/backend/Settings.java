/* Backend stand-in, settings area: the latest app version and the file it serves for download,
   feedback the users send, log out, and the two admin pages (user agreement, privacy policy). */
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
        server.route("/admin/user_agreement.html", call -> page("用户协议",
                "欢迎使用校园运动。注册即表示您同意按本协议使用本应用记录运动、参与排行、话题与课程签到。",
                "请勿发布违法、侵权或与运动无关的广告内容；违反者的账号可能被限制使用。"));
        server.route("/admin/privacy_policy.html", call -> page("隐私政策",
                "我们仅为记录运动轨迹、计算排行和课程签到收集您的手机号、位置与运动数据。",
                "未经您的同意，我们不会向第三方提供您的个人信息；您可以随时在设置中退出登录。"));
    }

    /** The file the update downloads: stands for the new version's APK. */
    public byte[] apk() {
        return ("syronex-android " + latest.version + " (" + latest.versionCode + ")").getBytes(StandardCharsets.UTF_8);
    }

    private static String page(String title, String... paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (String paragraph : paragraphs) html.append("<p>").append(paragraph).append("</p>");
        return html.append("</body></html>").toString();
    }
}
