/* Device stand-in (the body-data device, and the server that relays commands to it, cannot be had):
   a TCP server on loopback port 9898 that answers the JSON CmdInfo commands the app writes
   ({"code","action","data"}; for device commands data is a JSON DataInfo {"uId","deviceId","cmd"}),
   one JSON reply {"code","message","data"} per command:
   ping -> 200 pong; test -> 200; command -> 200 echoing the command; device work/stop/ping -> 200;
   start (sent as a device or a test command) -> 201 with a measurement (the app's BodyDataBean).
   Commands come with no framing, so they are read as a stream of JSON values. DeviceActivity reaches
   it through the setting "syronex.device" (its TCP host); BodyDataActivity's host is blank, which
   Java resolves to loopback. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceServer {
    public static final String PROPERTY = "syronex.device";
    public static final int PORT = 9898;
    private static ServerSocket server;

    /** Starts the stand-in once; a port already held (by the stand-in of another test sandbox) is left as it is. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        } catch (BindException e) {
            System.out.println("device stand-in: port " + PORT + " is held already");
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        daemon(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    daemon(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable body) {
        Thread thread = new Thread(body, "device");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(Socket client) {
        try (Socket socket = client) {
            JsonReader reader = new JsonReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            reader.setLenient(true);
            OutputStream out = socket.getOutputStream();
            while (reader.peek() != JsonToken.END_DOCUMENT) {
                JsonElement command = JsonParser.parseReader(reader);
                if (!command.isJsonObject()) continue;
                out.write(BackendServer.GSON.toJson(answer(command.getAsJsonObject())).getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the app closed the connection
        }
    }

    static Map<String, Object> answer(JsonObject command) {
        String action = text(command, "action");
        String data = text(command, "data");
        JsonObject info = data.startsWith("{") ? JsonParser.parseString(data).getAsJsonObject() : new JsonObject();
        String cmd = text(info, "cmd");
        if ("start".equals(cmd) && ("device".equals(action) || "test".equals(action))) {
            return reply(201, "测量完成", measure());
        }
        switch (action) {
            case "ping":
                return reply(200, "pong", null);
            case "test":
                return reply(200, "test ok", null);
            case "command":
                return reply(200, cmd + " OK", info);
            case "device":
                if ("work".equals(cmd) || "stop".equals(cmd)) return reply(200, cmd + " ok", null);
                if ("ping".equals(cmd)) return reply(200, "pong", null);
                return reply(400, "未知设备指令 " + cmd, null);
            default:
                return reply(400, "未知指令 " + action, null);
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /** One reading of the person on the scale (172 cm, 65 kg); BMI from height and weight. */
    private static Map<String, Object> measure() {
        float height = 172f;
        float weight = 65f;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("height", height);
        body.put("weight", weight);
        body.put("bmi", weight / (height / 100) / (height / 100));
        body.put("highPressuret", 118);
        body.put("lowPressuret", 76);
        body.put("pulse", 72);
        body.put("fatPercentage", 18.5);
        body.put("fatMass", 12.0);
        body.put("basalMetabolism", 1560);
        body.put("bodyWaterRate", 58.2);
        body.put("bodyWaterRateScore", 86);
        body.put("skeletalMuscleRate", 42.6);
        body.put("skeletalMuscleRateScore", 88);
        body.put("visceralFatIndex", 6);
        body.put("visceralFatIndexScore", 90);
        body.put("boneMineralContent", 2.9);
        body.put("boneMineralContentScore", 85);
        body.put("extracellularFluid", 14.1);
        body.put("intracellularFluid", 23.7);
        body.put("totalWaterComponent", 37.8);
        body.put("protein", 11.2);
        body.put("inorganicSalt", 3.6);
        body.put("physicalAge", 21);
        body.put("comprehensiveScore", 87);
        body.put("temperature", 36.5);
        return body;
    }
}
