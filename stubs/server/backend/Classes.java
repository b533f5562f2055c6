/* Backend stand-in, class area: the classes a teacher manages (paged), their students and courses,
   each course's check-in point, radius and time window, the students' check-ins (checked by the
   position and time the app sends) and their statistics. Each change of a check-in is pushed (code
   603) to the class's teacher through `push`, which the device sets (BackendApp: Getui's stand-in).
   Classes, students and courses are laid out outside the app (addClass, enrol, addCourse); a student's
   class is synced to the app with the user's data (HomeSport). */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

public class Classes {
    private static final int PAGE = 10;

    /** A class, in the fields the app reads as ClassBean. */
    public static class SchoolClass {
        public int id;
        public String name;
        public String headmasterId;
    }

    /** A class in a teacher's list, as the app reads ClassInfo. */
    static class Entry {
        int id;
        SchoolClass xclass;
    }

    /** A course, as the app reads CurriculmBean; type 1 is a check-in course. */
    public static class Course {
        public int id;
        public int cId;
        public String name;
        public int week;
        public int startMinute;
        public int endMinute;
        public int type;
        public double longitude;
        public double latitude;
        public String checkInTime;
        public int checkInStart;
        public int checkInEnd;
        public int distance;
        transient long checkInSeconds;
    }

    /** A student's check-in to a course, as the app reads CheckinBean. */
    static class CheckIn {
        String uId;
        int cId;
        String name;
        int sex;
        String avatar;
        String checkInTime;
        int status;
    }

    private final BackendServer server;
    private final List<SchoolClass> classes = new ArrayList<>();
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Integer, Set<String>> students = new LinkedHashMap<>();
    private final List<Course> courses = new ArrayList<>();
    private final Map<Integer, Map<String, CheckIn>> checkIns = new LinkedHashMap<>();
    /** Sends a push payload to a user's devices. */
    public BiConsumer<String, byte[]> push = (uId, payload) -> { };

    Classes(BackendServer server) {
        this.server = server;
        server.route("/api/class/list", call -> {
            List<Entry> mine = new ArrayList<>();
            synchronized (this) {
                for (Entry entry : entries) if (entry.xclass.headmasterId.equals(call.param("uId"))) mine.add(entry);
            }
            return Reply.page(mine, call.intParam("page", 1), PAGE);
        });
        server.route("/api/class/del", call -> deleteEntry(call.intParam("id", 0), call.param("uId")));
        server.route("/api/curricula/list", this::list);
        server.route("/api/curricula/del", call -> {
            synchronized (this) {
                Course course = course(call.intParam("id", 0));
                if (course == null) return Reply.error(404, "课程不存在");
                if (!isTeacher(call.param("uId"), course)) return Reply.error(403, "只有任课老师可以删除课程");
                courses.remove(course);
                return Reply.ok(null, "删除成功");
            }
        });
        server.route("/api/curricula/check", this::configure);
        server.route("/api/curricula/check/update", this::checkIn);
        server.route("/api/curricula/check/statistics", this::statistics);
    }

    /** The class manager's row delete: the caller's own class of that id. */
    private synchronized Object deleteEntry(int id, String uId) {
        Entry entry = entry(id, uId);
        if (entry == null) return Reply.error(404, "记录不存在");
        entries.remove(entry);
        return Reply.ok(null, "删除成功");
    }

    public synchronized SchoolClass addClass(String teacherUId, String name) {
        SchoolClass schoolClass = new SchoolClass();
        schoolClass.id = classes.size() + 1;
        schoolClass.name = name;
        schoolClass.headmasterId = teacherUId;
        classes.add(schoolClass);
        students.put(schoolClass.id, new LinkedHashSet<>());
        Entry entry = new Entry();
        entry.id = schoolClass.id;
        entry.xclass = schoolClass;
        entries.add(entry);
        return schoolClass;
    }

    public synchronized void enrol(int classId, String studentUId) {
        students.get(classId).add(studentUId);
        // The student's synced data names the class; the app keeps it for the check-in menu.
        SchoolClass c = schoolClass(classId);
        server.homeSport.dataOf(studentUId).xClass = Map.of("id", c.id, "name", c.name);
    }

    public synchronized Course addCourse(int classId, String name, int week, int startMinute, int endMinute) {
        Course course = new Course();
        course.id = courses.isEmpty() ? 1 : courses.get(courses.size() - 1).id + 1;
        course.cId = classId;
        course.name = name;
        course.week = week;
        course.startMinute = startMinute;
        course.endMinute = endMinute;
        courses.add(course);
        return course;
    }

    public synchronized Course course(int id) {
        for (Course course : courses) if (course.id == id) return course;
        return null;
    }

    /** The student's check-in status to the course (0 when none was made). */
    public synchronized int status(int courseId, String uId) {
        CheckIn checkIn = checkIns.getOrDefault(courseId, new LinkedHashMap<>()).get(uId);
        return checkIn == null ? 0 : checkIn.status;
    }

    private Entry entry(int id, String uId) {
        for (Entry entry : entries) if (entry.id == id && entry.xclass.headmasterId.equals(uId)) return entry;
        return null;
    }

    private SchoolClass schoolClass(int id) {
        for (SchoolClass schoolClass : classes) if (schoolClass.id == id) return schoolClass;
        return null;
    }

    private boolean isTeacher(String uId, Course course) {
        SchoolClass schoolClass = schoolClass(course.cId);
        return schoolClass != null && schoolClass.headmasterId.equals(uId);
    }

    /** The class's courses of one type (0 plain, 1 check-in). */
    private synchronized Reply list(Call call) {
        SchoolClass schoolClass = schoolClass(call.intParam("cId", 0));
        if (schoolClass == null) return Reply.error(404, "班级不存在");
        JsonObject data = new JsonObject();
        List<Course> list = new ArrayList<>();
        for (Course course : courses) if (course.cId == schoolClass.id && course.type == call.intParam("type", 0)) list.add(course);
        data.add("list", BackendServer.GSON.toJsonTree(list));
        return Reply.ok(data);
    }

    /** The teacher makes the course a check-in course: point, radius, time (s) and the window around it (s). */
    private synchronized Reply configure(Call call) {
        Course course = course(call.intParam("id", 0));
        if (course == null) return Reply.error(404, "课程不存在");
        if (!isTeacher(call.param("uId"), course)) return Reply.error(403, "只有任课老师可以设置签到");
        course.type = 1;
        course.latitude = call.doubleParam("latitude", 0);
        course.longitude = call.doubleParam("longitude", 0);
        course.checkInSeconds = Long.parseLong(call.param("checkInTime"));
        course.checkInTime = format(course.checkInSeconds);
        course.checkInStart = call.intParam("checkInStart", 0);
        course.checkInEnd = call.intParam("checkInEnd", 0);
        course.distance = call.intParam("distance", 0);
        return Reply.ok(course, "添加成功");
    }

    /**
     * A student (type 0) checks in: within the course's radius of its point and within its window,
     * by the position and time sent. A teacher (type above 0) sets the student's status.
     */
    private Reply checkIn(Call call) {
        String uId = call.param("uId");
        int status = call.intParam("status", 0);
        long time = Long.parseLong(call.param("checkInTime"));
        CheckIn checkIn;
        SchoolClass schoolClass;
        boolean changed;
        synchronized (this) {
            Course course = course(call.intParam("cId", 0));
            if (course == null) return Reply.error(404, "课程不存在");
            if (!students.get(course.cId).contains(uId)) return Reply.error(403, "不是该班级的学生");
            if (call.intParam("type", 0) == 0) {
                if (course.type != 1) return Reply.error(400, "该课程不需要签到");
                double distance = Schools.distance(call.doubleParam("latitude", 0), call.doubleParam("longitude", 0),
                        course.latitude, course.longitude);
                if (distance >= course.distance) return Reply.error(400, "距离签到点过远");
                if (time < course.checkInSeconds - course.checkInStart || time > course.checkInSeconds + course.checkInEnd) {
                    return Reply.error(400, "不在签到时间内");
                }
            }
            checkIn = checkIn(course, uId);
            changed = checkIn.status != status;
            checkIn.status = status;
            checkIn.checkInTime = status == 1 ? format(time) : null;
            schoolClass = schoolClass(course.cId);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("code", 603);
        payload.addProperty("title", "课程签到");
        payload.addProperty("text", checkIn.name + (status == 1 ? " 已签到" : " 未签到"));
        payload.add("model", BackendServer.GSON.toJsonTree(checkIn));
        if (changed) push.accept(schoolClass.headmasterId, payload.toString().getBytes(StandardCharsets.UTF_8));
        return Reply.ok(checkIn, call.intParam("type", 0) == 0 ? "签到成功" : "修改成功");
    }

    /** The student's check-in row to the course, made (not checked in) when first asked for. */
    private CheckIn checkIn(Course course, String uId) {
        Map<String, CheckIn> rows = checkIns.computeIfAbsent(course.id, id -> new LinkedHashMap<>());
        CheckIn checkIn = rows.get(uId);
        if (checkIn == null) {
            Accounts.User user = server.accounts.find(uId);
            checkIn = new CheckIn();
            checkIn.uId = uId;
            checkIn.cId = course.id;
            checkIn.name = user.nickname;
            checkIn.sex = user.sex;
            checkIn.avatar = user.avatar;
            rows.put(uId, checkIn);
        }
        return checkIn;
    }

    /** Every student of the course's class with the check-in status, and the counts. */
    private synchronized Reply statistics(Call call) {
        Course course = course(call.intParam("cId", 0));
        if (course == null) return Reply.error(404, "课程不存在");
        if (!isTeacher(call.param("uId"), course)) return Reply.error(403, "只有任课老师可以查看签到");
        List<CheckIn> list = new ArrayList<>();
        int checkedIn = 0, men = 0;
        for (String uId : students.get(course.cId)) {
            CheckIn checkIn = checkIn(course, uId);
            list.add(checkIn);
            if (checkIn.status == 1) checkedIn++;
            if (checkIn.sex == 1) men++;
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("checkInCount", checkedIn);
        statistics.addProperty("manCount", men);
        statistics.addProperty("total", list.size());
        JsonObject data = new JsonObject();
        data.add("statistics", statistics);
        data.add("list", BackendServer.GSON.toJsonTree(list));
        return Reply.ok(data);
    }

    private static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }
}
