/* Backend stand-in, body-data devices area: the device codes the server holds, each free or with a
   price (/api/device/check), and WeChat pay orders for a paid measurement (/api/user/pay). An order
   is only issued here: nothing marks it paid, so a paid measurement stays closed. */
package backend;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class Devices {
    private final Map<String, Map<String, Object>> payConfigs = new HashMap<>();

    Devices(BackendServer server) {
        payConfigs.put("BD0001", payConfig("体测一次", 0));
        payConfigs.put("BD0002", payConfig("体测一次", 200));
        server.route("/api/device/check", call -> {
            String code = call.param("deviceCode");
            Map<String, Object> payConfig = payConfigs.get(code);
            if (payConfig == null) return BackendServer.Reply.error(404, "设备不存在");
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("payConfig", payConfig);
            model.put("device", Collections.singletonMap("deviceCode", code));
            return BackendServer.Reply.ok(model);
        });
        server.route("/api/user/pay", call -> BackendServer.Reply.ok(order()));
    }

    private static Map<String, Object> payConfig(String title, int money) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("title", title);
        config.put("money", money);
        return config;
    }

    /** A new order in the form the WeChat SDK's PayReq takes (a digest of its fields as the sign). */
    private static Map<String, String> order() {
        Map<String, String> order = new TreeMap<>();
        order.put("appid", "wxstandin");
        order.put("partnerid", "1900000000");
        order.put("prepayid", "wx" + nonce());
        order.put("package", "Sign=WXPay");
        order.put("noncestr", nonce());
        order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("sign", Accounts.sha256(order.toString()));
        return order;
    }

    private static String nonce() {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        return Accounts.hex(bytes);
    }
}
