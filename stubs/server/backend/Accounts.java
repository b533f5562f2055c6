/* Backend stand-in, accounts area: users with their profile fields (the JSON the app reads as
   UserBean) and their login secrets, which never leave the server; the SMS codes it issues (read
   through smsCode, as a phone would); log in by password or code,
   register, reset the password and update the profile. */
package backend;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

public class Accounts {
    /** Where uploaded files are served from: the host the app prefixes stored keys with. */
    static final String FILE_HOST = "http://cdn-server.example/";
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextCode = 100001;
    /** How long an SMS code stays valid. */
    private static final long SMS_CODE_MILLIS = 5 * 60 * 1000;

    public static class User {
        public String objectId;
        public String userCode;
        public String nickname;
        public String avatar;
        public String background;
        public int sex;
        public String birthday;
        public String province;
        public String city;
        public String county;
        public String description;
        public String profile_url;
        public int type;
        public int followsCount;
        public int fansCount;
        public transient String mobile;
        public transient String salt;
        public transient String passwordHash;
    }

    Accounts(BackendServer server) {
        server.route("/api/sms/login", call -> sendCode(call.param("mobile"), null));
        server.route("/api/sms/register", call -> sendCode(call.param("mobile"), false));
        server.route("/api/sms/forget", call -> sendCode(call.param("mobile"), true));
        server.route("/api/user/applogin", this::login);
        server.route("/api/user/check", this::register);
        server.route("/api/user/forget", this::resetPassword);
        server.route("/api/user/update", this::update);
    }

    /** Issues a code for the number; registered says whether the number must (not) have a user, null if either. */
    private Object sendCode(String mobile, Boolean registered) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return Reply.error(400, "手机号格式不正确");
        if (registered != null && registered != (findByMobile(mobile) != null)) {
            return Reply.error(400, registered ? "该手机号未注册" : "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (this) {
            smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_CODE_MILLIS)});
        }
        return Reply.ok(null, "发送成功");
    }

    /** The code last sent to this number and still unused, or null. */
    public synchronized String smsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    /** Uses up the number's code: null when it is right and in time, else the message why not. */
    private synchronized String useCode(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code)) return "验证码错误";
        smsCodes.remove(mobile);
        return System.currentTimeMillis() < Long.parseLong(sent[1]) ? null : "验证码已过期";
    }

    private Object login(Call call) {
        String platform = String.valueOf(call.param("platform"));
        if (platform.equals("app")) {
            String username = call.param("username");
            User user = findByMobile(username);
            if (user == null) user = all().stream().filter(each -> each.userCode.equals(username)).findFirst().orElse(null);
            if (user == null || !checkPassword(user, call.param("password"))) return Reply.error(401, "账号或密码错误");
            return Reply.ok(user, "登录成功");
        }
        if (platform.equals("sms")) {
            String mobile = call.param("mobile");
            String error = useCode(mobile, call.param("code"));
            if (error != null) return Reply.error(400, error);
            // A number seen for the first time becomes a new user, who then completes the profile.
            User user = findByMobile(mobile);
            return Reply.ok(user == null ? create(mobile, null) : user, "登录成功");
        }
        return Reply.error(400, "不支持的登录方式");
    }

    private Object register(Call call) {
        String mobile = call.param("mobile");
        if (findByMobile(mobile) != null) return Reply.error(400, "该手机号已注册");
        String error = useCode(mobile, call.param("code"));
        if (error != null) return Reply.error(400, error);
        return Reply.ok(create(mobile, call.param("password")), "注册成功");
    }

    private Object resetPassword(Call call) {
        User user = findByMobile(call.param("mobile"));
        if (user == null) return Reply.error(400, "该手机号未注册");
        String error = useCode(user.mobile, call.param("code"));
        if (error != null) return Reply.error(400, error);
        setPassword(user, call.param("password"));
        return Reply.ok(null, "密码已重置,请重新登录");
    }

    /** Sets each profile field posted; a birthday comes in seconds, a file as its stored key. */
    private Object update(Call call) throws Exception {
        User user = find(call.param("uId"));
        if (user == null) return Reply.error(404, "用户不存在");
        synchronized (this) {
            for (Map.Entry<String, String> param : call.params.entrySet()) {
                String name = param.getKey();
                String value = param.getValue();
                switch (name) {
                    case "sex":
                        user.sex = Integer.parseInt(value);
                        break;
                    case "birthday":
                        user.birthday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(value) * 1000));
                        break;
                    case "avatar":
                    case "background":
                        value = value.contains("://") ? value : FILE_HOST + value;
                        // falls through: stored as text like the others
                    case "nickname":
                    case "province":
                    case "city":
                    case "county":
                    case "description":
                    case "profile_url":
                        User.class.getField(name).set(user, value);
                        break;
                    default:
                        break;
                }
            }
        }
        return Reply.ok(user, "修改成功");
    }

    /** A new user with this mobile number; the password is what the app sends (its salted MD5), or null. */
    public synchronized User create(String mobile, String password) {
        User user = new User();
        user.objectId = "u" + nextCode;
        user.userCode = String.valueOf(nextCode++);
        user.mobile = mobile;
        user.birthday = "";
        user.province = user.city = user.county = "";
        setPassword(user, password);
        users.put(user.objectId, user);
        return user;
    }

    public synchronized User find(String objectId) {
        return objectId == null ? null : users.get(objectId);
    }

    public synchronized User findByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) return user;
        }
        return null;
    }

    public synchronized List<User> all() {
        return new ArrayList<>(users.values());
    }

    /** Stores the password under a fresh salt of the server's own. */
    public void setPassword(User user, String password) {
        if (password == null) return;
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        user.salt = hex(salt);
        user.passwordHash = sha256(user.salt + password);
    }

    public boolean checkPassword(User user, String password) {
        return user.passwordHash != null && password != null && user.passwordHash.equals(sha256(user.salt + password));
    }

    static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b & 0xff));
        return out.toString();
    }
}
