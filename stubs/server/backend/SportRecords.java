/* Backend stand-in, sport records area: a run or walk uploaded at its end joins the records the
   users area keeps (the same store the rankings, profiles and synced totals read); each user's
   records page by page, one record, deleting one, and binding one to the user's
   school plan (held by the Home area), which adds its distance and time to the plan's progress. */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

public class SportRecords {
    /** A whole record as the app uploads and reads it; the statistics read the fields of Users.Record. */
    public static class Record extends Users.Record {
        public int id;
        public int pId;
        public int steps;
        public int calorie;
        public int averagePace;
        public int status;
        public String title, altitude, points, stepContent, crossKmPoints, crossPlanPoints, created_at;
    }

    private final BackendServer server;
    private int nextId = 1;

    SportRecords(BackendServer server) {
        this.server = server;
        server.route("/api/sport/record/add", this::add);
        server.route("/api/sport/records", call -> Reply.page(recordsOf(call.param("uId")), call.intParam("page", 1), 10));
        server.route("/api/sport/record", this::detail);
        server.route("/api/sport/record/del", this::delete);
        server.route("/api/sport/record/bind", this::bind);
    }

    private Object add(Call call) {
        if (server.accounts.find(call.param("uId")) == null) return Reply.error(404, "用户不存在");
        Record record = new Record();
        record.uId = call.param("uId");
        record.pId = call.intParam("pId", 0);
        record.type = call.intParam("type", 0);
        record.distance = call.intParam("distance", 0);
        record.duration = call.intParam("duration", 0);
        record.steps = call.intParam("steps", 0);
        record.calorie = call.intParam("calorie", 0);
        record.averageSpeed = call.intParam("averageSpeed", 0);
        record.averagePace = call.intParam("averagePace", 0);
        record.title = call.param("title");
        record.altitude = call.param("altitude");
        record.points = call.param("points");
        record.stepContent = call.param("stepContent");
        record.crossKmPoints = call.param("crossKmPoints");
        record.crossPlanPoints = call.param("crossPlanPoints");
        return Reply.ok(save(record), "添加成功");
    }

    /** Stores a new record of a user under the next id, made now. */
    public Record save(Record record) {
        record.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        synchronized (server.users) {
            record.id = nextId++;
            server.users.records.add(record);
        }
        return record;
    }

    /** The user's records, the newest first. */
    private List<Users.Record> recordsOf(String uId) {
        List<Users.Record> list = new ArrayList<>();
        synchronized (server.users) {
            for (Users.Record record : server.users.records) {
                if (record.uId.equals(uId)) list.add(0, record);
            }
        }
        return list;
    }

    private Record find(int id) {
        synchronized (server.users) {
            for (Users.Record record : server.users.records) {
                if (record instanceof Record && ((Record) record).id == id) return (Record) record;
            }
        }
        return null;
    }

    private Object detail(Call call) {
        Record record = find(call.intParam("id", 0));
        if (record == null) return Reply.error(404, "记录不存在");
        return Reply.ok(Map.of("record", record));
    }

    /** The user's record of that id. */
    private Object delete(Call call) {
        Record record = find(call.intParam("id", 0));
        if (record == null || !record.uId.equals(call.param("uId"))) return Reply.error(404, "记录不存在");
        synchronized (server.users) {
            server.users.records.remove(record);
        }
        return Reply.ok(null, "删除成功");
    }

    private static int number(Map<String, Object> plan, String key) {
        Object value = plan.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** Links the user's record to the user's plan once; the plan's progress grows by the record. */
    private Object bind(Call call) {
        Record record = find(call.intParam("sId", 0));
        if (record == null || !record.uId.equals(call.param("uId"))) return Reply.error(404, "记录不存在");
        HomeSport.UserData data = server.homeSport.dataOf(record.uId);
        synchronized (server.homeSport) {
            if (data.plan == null || number(data.plan, "pId") != call.intParam("pId", -1)) return Reply.error(404, "计划不存在");
            if (record.status == 1) return Reply.error(400, "已绑定计划数据");
            Map<String, Object> plan = new LinkedHashMap<>(data.plan);
            plan.put("curDistance", number(plan, "curDistance") + record.distance);
            plan.put("curDuration", number(plan, "curDuration") + record.duration);
            data.plan = plan;
            record.status = 1;
            return Reply.ok(plan, "绑定成功");
        }
    }
}
