/* Backend stand-in, the Home tab's area: live weather (AMap's REST answer) and air quality by city
   from a small seed of cities; each user's data that the app syncs in one call (class, plan and
   config, with the profile from Accounts, the verification from Schools and the run and walk totals
   of the records in Users); and each user's messages. */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeSport {
    /** Seed: city, adcode, weather, temperature, wind direction, wind power, humidity, air index, air level. */
    private static final String[][] CITIES = {
            {"南京", "320100", "多云", "24", "东南", "≤3", "62", "58", "良"},
            {"北京", "110000", "晴", "18", "北", "4", "30", "35", "优"},
            {"上海", "310000", "小雨", "21", "东", "≤3", "85", "42", "优"},
            {"杭州", "330100", "阴", "23", "南", "≤3", "70", "76", "良"},
    };

    private final BackendServer server;
    /** City name (without "市") -> its weather; tests may change it. */
    public final Map<String, City> cities = new LinkedHashMap<>();
    private final Map<String, UserData> userData = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();

    public static class City {
        public String name, adcode, weather, temperature, winddirection, windpower, humidity;
        public int air;
        public String airLevel;
    }

    /** The user's class and plan record (absent until set) and body settings (none set here). */
    public static class UserData {
        public Map<String, Object> xClass;
        public Map<String, Object> plan;
        public Map<String, Object> config = new LinkedHashMap<>();
    }

    public static class Message {
        public String title, message, created_at;
    }

    HomeSport(BackendServer server) {
        this.server = server;
        for (String[] c : CITIES) {
            City city = new City();
            city.name = c[0];
            city.adcode = c[1];
            city.weather = c[2];
            city.temperature = c[3];
            city.winddirection = c[4];
            city.windpower = c[5];
            city.humidity = c[6];
            city.air = Integer.parseInt(c[7]);
            city.airLevel = c[8];
            cities.put(city.name, city);
        }
        server.route("/v3/weather/weatherInfo", this::liveWeather);
        server.route("/api/weather", this::airQuality);
        server.route("/api/user/polymerization", this::polymerization);
        server.route("/api/message/list", this::messageList);
    }

    /** By name, with or without "市", or by adcode. */
    private synchronized City city(String query) {
        if (query == null) return null;
        for (City city : cities.values()) {
            if (query.equals(city.adcode) || query.equals(city.name) || query.equals(city.name + "市")) return city;
        }
        return null;
    }

    /** AMap's REST answer: status "1" and the city's live weather, or no lives for an unknown city. */
    private Object liveWeather(BackendServer.Call call) {
        City city = city(call.param("city"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "1");
        reply.put("info", "OK");
        List<Map<String, String>> lives = new ArrayList<>();
        if (city != null) {
            Map<String, String> live = new LinkedHashMap<>();
            live.put("city", city.name + "市");
            live.put("adcode", city.adcode);
            live.put("weather", city.weather);
            live.put("temperature", city.temperature);
            live.put("winddirection", city.winddirection);
            live.put("windpower", city.windpower);
            live.put("humidity", city.humidity);
            live.put("reporttime", new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.CHINA).format(new Date()));
            lives.add(live);
        }
        reply.put("count", String.valueOf(lives.size()));
        reply.put("lives", lives);
        return reply;
    }

    /** Today's air quality for the city (the app's WeatherBean, of which the app reads the air). */
    private Object airQuality(BackendServer.Call call) {
        City city = city(call.param("city"));
        if (city == null) return BackendServer.Reply.error(404, "没有该城市的天气");
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("air", city.air);
        day.put("air_level", city.airLevel);
        return BackendServer.Reply.ok(Map.of("data", List.of(day)));
    }

    /** The data of a user the accounts know, created empty on first use. */
    public synchronized UserData dataOf(String uId) {
        Accounts.User user = server.accounts.find(uId);
        if (user == null) return null;
        return userData.computeIfAbsent(uId, k -> new UserData());
    }

    /** The totals of the user's stored records of one type (0 run, 1 walk). */
    private Map<String, Object> totals(String uId, int type) {
        int count = 0, distance = 0, duration = 0;
        synchronized (server.users) {
            for (Users.Record record : server.users.records) {
                if (!record.uId.equals(uId) || record.type != type) continue;
                count++;
                distance += record.distance;
                duration += record.duration;
            }
        }
        return Map.of("count", count, "totalDistance", distance, "totalDuration", duration);
    }

    private synchronized Object polymerization(BackendServer.Call call) {
        UserData data = dataOf(call.param("uId"));
        if (data == null) return BackendServer.Reply.error(404, "用户不存在");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("user", server.accounts.find(call.param("uId")));
        reply.put("auth", server.schools.auth(call.param("uId")));
        reply.put("xClass", data.xClass);
        reply.put("config", data.config);
        reply.put("run", totals(call.param("uId"), 0));
        reply.put("walk", totals(call.param("uId"), 1));
        reply.put("plan", data.plan);
        return BackendServer.Reply.ok(reply);
    }

    /** A message to a user, sent now. */
    public synchronized Message send(String toUid, String title, String text) {
        Message message = new Message();
        message.title = title;
        message.message = text;
        message.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        messages.computeIfAbsent(toUid, k -> new ArrayList<>()).add(0, message);
        return message;
    }

    private synchronized Object messageList(BackendServer.Call call) {
        if (server.accounts.find(call.param("uId")) == null) return BackendServer.Reply.error(404, "用户不存在");
        return BackendServer.Reply.ok(new ArrayList<>(messages.getOrDefault(call.param("uId"), new ArrayList<>())));
    }
}
