/* Backend stand-in, school area: schools with their departments and running plans (seeded from
   seed_school.json), the schools near a point and by name, and the users' verifications as
   students or staff, which wait for review. */
package backend;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

public class Schools {
    private static final int NEAR = 10;
    private static final int PLAN_PAGE = 10;
    /** Verification states as the app reads them: 0 under review, 1 refused, 2 verified. */
    public static final int PENDING = 0, REFUSED = 1, VERIFIED = 2;

    public final List<School> schools;
    public final List<Department> departments = new ArrayList<>();
    public final List<Plan> plans;
    private final Map<String, Auth> auths = new HashMap<>();

    static class Seed {
        List<School> schools;
        Map<Integer, List<String>> departments;
        List<Plan> plans;
    }

    public static class School {
        public int id;
        public String name;
        public String address;
        public double latitude;
        public double longitude;
    }

    public static class Department {
        public int sId;
        public String name;
    }

    public static class Plan {
        public int id;
        public int sId;
        public String title;
        public String crossPoints;
        public int status;
    }

    /** A verification, in the fields the app reads as AuthBean. */
    public static class Auth {
        public String uId;
        public int sId;
        public School school;
        public String schoolName;
        public String department;
        public String name;
        public String schoolCode;
        public String enterYear;
        public int sex;
        public int type;
        public String image;
        public int status;
        public String info;
        /** The user's registered face (status 5), set outside the app. */
        public String faceToken;
    }

    Schools(BackendServer server) {
        Seed seed;
        try (Reader in = new InputStreamReader(Schools.class.getResourceAsStream("seed_school.json"), StandardCharsets.UTF_8)) {
            seed = BackendServer.GSON.fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed_school.json", e);
        }
        schools = seed.schools;
        plans = seed.plans;
        for (School school : schools) {
            for (String name : seed.departments.get(school.id)) {
                Department department = new Department();
                department.sId = school.id;
                department.name = name;
                departments.add(department);
            }
        }

        server.route("/api/school/near", call -> Reply.ok(near(call.doubleParam("latitude", 0), call.doubleParam("longitude", 0))));
        server.route("/api/school/search", call -> Reply.ok(search(call.param("key"))));
        server.route("/api/school/department/list", call -> {
            int sId = call.intParam("sId", 0);
            List<Department> list = new ArrayList<>();
            for (Department department : departments) if (department.sId == sId) list.add(department);
            return Reply.ok(list);
        });
        server.route("/api/authentication/add", call -> {
            if (server.accounts.find(call.param("uId")) == null) return Reply.error(401, "请先登录");
            return add(call);
        });
        server.route("/api/authentication/query", call -> Reply.ok(auth(call.param("uId"))));
        server.route("/api/plan/list", call -> {
            int sId = call.intParam("sId", 0);
            List<Plan> list = new ArrayList<>();
            for (Plan plan : plans) if (plan.sId == sId) list.add(plan);
            return Reply.page(list, call.intParam("page", 1), PLAN_PAGE);
        });
        server.route("/api/plan/cross/update", this::updateCrossPoints);
    }

    /** The schools nearest to the point, nearest first. */
    public List<School> near(double latitude, double longitude) {
        List<School> list = new ArrayList<>(schools);
        list.sort(Comparator.comparingDouble(school -> distance(latitude, longitude, school.latitude, school.longitude)));
        return list.subList(0, Math.min(NEAR, list.size()));
    }

    /** The schools whose name holds the key. */
    public List<School> search(String key) {
        List<School> list = new ArrayList<>();
        for (School school : schools) if (school.name.contains(key == null ? "" : key.trim())) list.add(school);
        return list;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** A new verification replaces the user's earlier one and waits for review. */
    private synchronized Reply add(Call call) {
        School school = null;
        for (School s : schools) if (s.name.equals(call.param("school"))) school = s;
        if (school == null) return Reply.error(404, "学校不存在");
        Department department = null;
        for (Department d : departments) if (d.sId == school.id && d.name.equals(call.param("department"))) department = d;
        if (department == null) return Reply.error(404, "院系不存在");
        if (isEmpty(call.param("name")) || isEmpty(call.param("schoolCode")) || isEmpty(call.param("image"))) {
            return Reply.error(400, "认证信息不完整");
        }
        Auth auth = new Auth();
        auth.uId = call.param("uId");
        auth.sId = school.id;
        auth.school = school;
        auth.schoolName = school.name;
        auth.department = department.name;
        auth.name = call.param("name");
        auth.schoolCode = call.param("schoolCode");
        auth.enterYear = call.param("enterYear");
        auth.sex = call.intParam("sex", 2);
        auth.type = call.intParam("type", 0);
        auth.image = call.param("image");
        auth.status = PENDING;
        auth.info = "您的认证信息正在审核中，请耐心等待";
        auths.put(auth.uId, auth);
        return Reply.ok(auth, "提交成功");
    }

    public synchronized Auth auth(String uId) {
        return uId == null ? null : auths.get(uId);
    }

    /** The reviewer's decision on a user's verification (made outside the app). */
    public synchronized void review(String uId, boolean verified) {
        Auth auth = auths.get(uId);
        auth.status = verified ? VERIFIED : REFUSED;
        auth.info = verified ? "认证已通过" : "认证未通过";
    }

    /** Stores a plan's cross points, a JSON list. */
    private synchronized Reply updateCrossPoints(Call call) {
        Plan plan = null;
        for (Plan p : plans) if (p.id == call.intParam("id", 0)) plan = p;
        if (plan == null) return Reply.error(404, "计划不存在");
        try {
            if (JsonParser.parseString(call.param("crossPoints")).getAsJsonArray().size() == 0) return Reply.error(400, "途径点为空");
        } catch (RuntimeException e) {
            return Reply.error(400, "途径点格式错误");
        }
        plan.crossPoints = call.param("crossPoints");
        return Reply.ok(plan, "添加成功");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
