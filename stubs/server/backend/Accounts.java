/* Backend stand-in, accounts area: users with their profile fields (the JSON the app reads as
   UserBean) and their login secrets, which never leave the server. */
package backend;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Accounts {
    private final BackendServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextCode = 100001;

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
        public String country;
        public String description;
        public String profile_url;
        public String school;
        public int type;
        public int status;
        public int relation;
        public int followsCount;
        public int fansCount;
        public String openid;
        public String platform;
        public transient String mobile;
        public transient String salt;
        public transient String passwordHash;
    }

    Accounts(BackendServer server) {
        this.server = server;
    }

    /** A new user with this mobile number; the password is what the app sends (its salted MD5), or null. */
    public synchronized User create(String mobile, String password) {
        User user = new User();
        user.objectId = "u" + nextCode;
        user.userCode = String.valueOf(nextCode++);
        user.mobile = mobile;
        user.platform = "app";
        user.birthday = "";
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
