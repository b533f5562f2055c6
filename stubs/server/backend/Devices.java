/* Backend stand-in, body-data devices area: the device codes the server holds, each free or with a
   price (/api/device/check), and WeChat pay orders for a paid measurement (/api/user/pay). An order
   is only issued here: nothing marks it paid, so a paid measurement stays closed. */
package backend;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

public class Devices {
    /** Each device code with the price of one measurement (0: free). */
    private final Map<String, Integer> prices = Map.of("BD0001", 0, "BD0002", 200);

    Devices(BackendServer server) {
        server.route("/api/device/check", call -> {
            Integer money = prices.get(call.param("deviceCode"));
            if (money == null) return BackendServer.Reply.error(404, "设备不存在");
            return BackendServer.Reply.ok(Map.of("payConfig", Map.of("money", money)));
        });
        server.route("/api/user/pay", call -> BackendServer.Reply.ok(order()));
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
