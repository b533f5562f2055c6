/* Backend stand-in, files area: upload tokens (/api/file/token) and the upload host that the
   served Qiniu SDK posts files to (App points the SDK's zone at this server). A token has the
   form the SDK parses, "accessKey:sign:policy" with the policy a URL-safe Base64 JSON of scope and
   deadline; the sign is this server's HMAC of the policy, checked on upload. Files are kept in
   memory under their keys. */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Files {
    private static final String ACCESS_KEY = "backend";
    private static final long TOKEN_SECONDS = 3600;
    private final byte[] secret = new byte[16];
    private final Map<String, byte[]> stored = new HashMap<>();

    public static class FileInfo {
        public String token;
    }

    Files(BackendServer server) {
        new SecureRandom().nextBytes(secret);
        server.route("/api/file/token", call -> {
            if (server.accounts.find(call.param("uId")) == null) return BackendServer.Reply.error(404, "用户不存在");
            FileInfo info = new FileInfo();
            info.token = token(System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
            return BackendServer.Reply.ok(info);
        });
        server.route("/", this::upload);
    }

    String token(long deadline) {
        String policy = Base64.getUrlEncoder().encodeToString(
                ("{\"scope\":\"syronex\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(policy) + ":" + policy;
    }

    private boolean isValid(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) return false;
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        long deadline = BackendServer.GSON.fromJson(policy, com.google.gson.JsonObject.class).get("deadline").getAsLong();
        return deadline >= System.currentTimeMillis() / 1000;
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The upload: a multipart form with token, key and file; answers the key and the file's hash. */
    private Object upload(BackendServer.Call call) throws Exception {
        Map<String, byte[]> form = multipart(call);
        byte[] token = form.get("token");
        if (token == null || !isValid(new String(token, StandardCharsets.UTF_8))) {
            return new BackendServer.Status(401, Map.of("error", "invalid upload token"));
        }
        byte[] file = form.get("file");
        if (file == null || !form.containsKey("key")) return new BackendServer.Status(400, Map.of("error", "no file or key"));
        String key = new String(form.get("key"), StandardCharsets.UTF_8);
        synchronized (this) {
            stored.put(key, file);
        }
        String hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(file));
        return Map.of("key", key, "hash", hash);
    }

    /** A stored file, or null. */
    public synchronized byte[] get(String key) {
        return stored.get(key);
    }

    /** The parts of a multipart/form-data body by name (bytes kept as they are: ISO-8859-1 maps them 1:1). */
    private static Map<String, byte[]> multipart(BackendServer.Call call) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf(" name=\"");
            if (end < 0 || name < 0 || name > end) continue;
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 7, part.indexOf('"', name + 7)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
