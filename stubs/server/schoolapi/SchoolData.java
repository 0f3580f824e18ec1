/*
 * Stand-in for the school API behind NetString.API_URL: a small working replacement (see the class comment).
 */
package schoolapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the school API stand-in ({@link SchoolApiServer}): the school's data as read from the data
 * file, and each endpoint's answer computed from it. Field names of the answers are the ones the
 * app's beans and presenters read. Elective choices and new questions change the data in memory only.
 * <p>
 * Data file (JSON object) keys: schools, parents (with password and children ids), teachers (with jm_id),
 * periods, classes (teachers with subject, timetable rows of 7 days), students, homework, exams (with
 * results per student), elective_limit_count, electives, elective_choices, safety_notices, albums (with
 * photos), questions. See stubs/data/school.json.
 */
class SchoolData {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    private final JSONObject mRoot;

    SchoolData(JSONObject root) {
        mRoot = root;
    }

    static JSONObject success() {
        JSONObject o = new JSONObject(true);
        o.put("status", "success");
        o.put("error", "");
        return o;
    }

    static JSONObject failed(String error) {
        JSONObject o = new JSONObject(true);
        o.put("status", "failed");
        o.put("error", error);
        return o;
    }

    // ---- login, parent, version ----

    JSONObject schoolList() {
        JSONObject o = new JSONObject(true);
        o.put("school_list", pickAll(list("schools"), "school_name", "school_abbrev"));
        return o;
    }

    /** The parent with this school, user name and password, or null. */
    JSONObject findParent(String schoolAbbrev, String username, String password) {
        for (JSONObject parent : list("parents")) {
            if (parent.getString("school_abbrev").equals(schoolAbbrev) && parent.getString("username").equals(username)
                    && parent.getString("password").equals(password)) {
                return parent;
            }
        }
        return null;
    }

    JSONObject parentInfo(JSONObject parent) {
        JSONObject data = pick(parent, "name", "qq", "icon_url", "phone", "address", "email");
        JSONArray children = new JSONArray();
        for (Object id : parent.getJSONArray("children")) {
            JSONObject student = byId("students", "id", (Integer) id);
            JSONObject cls = byId("classes", "id", student.getIntValue("class_id"));
            JSONObject child = pick(student, "id", "name", "class_id", "gender", "icon_url");
            child.put("class_name", cls.getString("name"));
            child.put("class_page_url", cls.getString("class_page_url"));
            children.add(child);
        }
        data.put("children_list", children);
        JSONObject o = success();
        o.put("data", data);
        return o;
    }

    /** "1" and the download address when the data's app_version is newer than the client's. */
    JSONObject checkUpdate(int clientVersionNo) {
        JSONObject version = mRoot.getJSONObject("app_version");
        boolean newer = version.getIntValue("version_no") > clientVersionNo;
        JSONObject result = new JSONObject(true);
        result.put("have_newest_version", newer ? "1" : "0");
        result.put("newest_version_url", newer ? version.getString("url") : "");
        JSONObject o = success();
        o.put("result", result);
        return o;
    }

    // ---- timetable, teachers, homework ----

    JSONObject schedule(int stuId) {
        JSONObject cls = classOf(stuId);
        if (cls == null) {
            return null;
        }
        JSONArray rows = new JSONArray();
        for (Object row : cls.getJSONArray("timetable")) {
            JSONArray days = (JSONArray) row;
            JSONObject r = new JSONObject(true);
            for (int d = 1; d <= 7; d++) {
                r.put("day_" + d, days.getString(d - 1));
            }
            rows.add(r);
        }
        JSONObject o = new JSONObject(true);
        o.put("period_list", pickAll(list("periods"), "name", "start_time", "end_time"));
        o.put("course_schedule_list", rows);
        return o;
    }

    JSONObject classTeachers(int stuId) {
        JSONObject cls = classOf(stuId);
        if (cls == null) {
            return null;
        }
        JSONArray data = new JSONArray();
        for (JSONObject t : objects(cls.getJSONArray("teachers"))) {
            JSONObject teacher = pick(byId("teachers", "id", t.getIntValue("teacher_id")), "id", "name", "icon_url", "jm_id");
            teacher.put("subject_name", t.getString("subject_name"));
            data.add(teacher);
        }
        JSONObject o = new JSONObject(true);
        o.put("class_name", cls.getString("name"));
        o.put("data", data);
        return o;
    }

    /** Teacher contacts of the set of classes in "1,2,1": one row per class and teacher, unsorted. */
    JSONObject teacherContacts(String classIds) {
        JSONArray rows = new JSONArray();
        Set<Integer> ids = new LinkedHashSet<>();
        for (String id : classIds == null ? new String[0] : classIds.split(",")) {
            ids.add(Integer.parseInt(id.trim()));
        }
        for (int id : ids) {
            JSONObject cls = byId("classes", "id", id);
            if (cls == null) {
                continue;
            }
            for (JSONObject t : objects(cls.getJSONArray("teachers"))) {
                JSONObject row = pick(byId("teachers", "id", t.getIntValue("teacher_id")), "name", "pinyin_of_name", "phone");
                row.put("class_name", cls.getString("name"));
                row.put("subject_name", t.getString("subject_name"));
                rows.add(row);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("teacher_list", rows);
        return o;
    }

    JSONObject homework(int classId, int pageIndex, int pageSize) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject h : list("homework")) {
            if (h.getIntValue("class_id") == classId) {
                rows.add(pick(h, "id", "subject_name", "title", "content", "long_publish_time", "end_date"));
            }
        }
        return page(rows, "rows", pageIndex, pageSize);
    }

    // ---- exams ----

    JSONObject exams(int stuId, int pageIndex, int pageSize) {
        JSONObject student = byId("students", "id", stuId);
        if (student == null) {
            return null;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : list("exams")) {
            if (e.getIntValue("class_id") == student.getIntValue("class_id")) {
                rows.add(pick(e, "id", "name", "exam_type", "start_date", "end_date"));
            }
        }
        return page(rows, "data", pageIndex, pageSize);
    }

    JSONObject examResult(int stuId, int examId) {
        JSONObject exam = byId("exams", "id", examId);
        if (exam == null) {
            return null;
        }
        JSONArray data = new JSONArray();
        for (JSONObject r : objects(exam.getJSONArray("results"))) {
            if (r.getIntValue("stu_id") == stuId) {
                data.add(pick(r, "name", "score", "full_mark"));
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("is_show_score", exam.getIntValue("is_show_score"));
        o.put("data", data);
        return o;
    }

    // ---- electives ----

    JSONObject electives(int stuId) {
        JSONObject student = byId("students", "id", stuId);
        if (student == null) {
            return null;
        }
        int classId = student.getIntValue("class_id");
        int limit = mRoot.getIntValue("elective_limit_count");
        int selected = choicesOf(stuId);
        String now = new SimpleDateFormat(DATE_TIME).format(new Date());
        JSONArray courses = new JSONArray();
        for (JSONObject e : list("electives")) {
            if (!e.getJSONArray("class_ids").contains(classId)) {
                continue;
            }
            int electiveId = e.getIntValue("elective_id");
            int total = takers(electiveId, -1);
            int inClass = takers(electiveId, classId);
            JSONObject c = pick(e, "elective_id", "name", "teacher_name", "course_remark", "start_date_time", "end_date_time");
            c.put("total_number", e.getString("total_number"));
            c.put("total_selected_number", String.valueOf(total));
            c.put("class_number", e.getString("class_number"));
            c.put("class_selected_num", String.valueOf(inClass));
            c.put("is_selected", isChosen(stuId, electiveId) ? 1 : 0);
            c.put("is_start", now.compareTo(e.getString("start_date_time")) >= 0 ? 1 : 0);
            c.put("is_ended", now.compareTo(e.getString("end_date_time")) > 0 ? 1 : 0);
            c.put("is_full", isFull(e, classId) ? 1 : 0);
            c.put("is_stu_full", selected >= limit ? 1 : 0);
            courses.add(c);
        }
        JSONObject data = new JSONObject(true);
        data.put("stu_id", stuId);
        data.put("stu_name", student.getString("name"));
        data.put("limit_count", String.valueOf(limit));
        data.put("selected_count", String.valueOf(selected));
        data.put("course_info_list", courses);
        JSONObject o = new JSONObject(true);
        o.put("data", data);
        return o;
    }

    JSONObject chooseCourse(int stuId, int electiveId) {
        JSONObject student = byId("students", "id", stuId);
        JSONObject e = byId("electives", "elective_id", electiveId);
        if (student == null || e == null || !e.getJSONArray("class_ids").contains(student.getIntValue("class_id"))) {
            return failed("课程不存在");
        }
        String now = new SimpleDateFormat(DATE_TIME).format(new Date());
        if (now.compareTo(e.getString("start_date_time")) < 0) {
            return failed("选课还未开始");
        }
        if (now.compareTo(e.getString("end_date_time")) > 0) {
            return failed("选课已结束");
        }
        if (isChosen(stuId, electiveId)) {
            return failed("已经选过该课程");
        }
        int limit = mRoot.getIntValue("elective_limit_count");
        if (choicesOf(stuId) >= limit) {
            return failed("最多只能选" + limit + "门课程");
        }
        if (isFull(e, student.getIntValue("class_id"))) {
            return failed("该课程人数已满");
        }
        JSONObject choice = new JSONObject(true);
        choice.put("stu_id", stuId);
        choice.put("elective_id", electiveId);
        mRoot.getJSONArray("elective_choices").add(choice);
        JSONObject o = success();
        o.put("error", "选课成功");
        return o;
    }

    JSONObject cancelCourse(int stuId, int electiveId) {
        JSONObject e = byId("electives", "elective_id", electiveId);
        if (e == null || !isChosen(stuId, electiveId)) {
            return failed("未选该课程");
        }
        if (new SimpleDateFormat(DATE_TIME).format(new Date()).compareTo(e.getString("end_date_time")) > 0) {
            return failed("选课已结束");
        }
        JSONArray choices = mRoot.getJSONArray("elective_choices");
        for (int i = 0; i < choices.size(); i++) {
            JSONObject c = choices.getJSONObject(i);
            if (c.getIntValue("stu_id") == stuId && c.getIntValue("elective_id") == electiveId) {
                choices.remove(i);
                break;
            }
        }
        JSONObject o = success();
        o.put("error", "取消成功");
        return o;
    }

    private boolean isChosen(int stuId, int electiveId) {
        for (JSONObject c : list("elective_choices")) {
            if (c.getIntValue("stu_id") == stuId && c.getIntValue("elective_id") == electiveId) {
                return true;
            }
        }
        return false;
    }

    private int choicesOf(int stuId) {
        int n = 0;
        for (JSONObject c : list("elective_choices")) {
            if (c.getIntValue("stu_id") == stuId) {
                n++;
            }
        }
        return n;
    }

    /** How many students took the elective; only those of classId unless it is -1. */
    private int takers(int electiveId, int classId) {
        int n = 0;
        for (JSONObject c : list("elective_choices")) {
            if (c.getIntValue("elective_id") == electiveId
                    && (classId == -1 || byId("students", "id", c.getIntValue("stu_id")).getIntValue("class_id") == classId)) {
                n++;
            }
        }
        return n;
    }

    private boolean isFull(JSONObject elective, int classId) {
        int electiveId = elective.getIntValue("elective_id");
        return takers(electiveId, -1) >= elective.getIntValue("total_number")
                || takers(electiveId, classId) >= elective.getIntValue("class_number");
    }

    // ---- notices ----

    /** The notices of the session's school. */
    JSONObject safetyNotices(JSONObject parent, int pageIndex, int pageSize) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : list("safety_notices")) {
            if (n.getString("school_abbrev").equals(parent.getString("school_abbrev"))) {
                rows.add(pick(n, "id", "type", "title", "author", "create_time", "url"));
            }
        }
        return page(rows, "rows", pageIndex, pageSize);
    }

    // ---- questions ----

    /** A student's questions to one teacher, newest first. */
    JSONObject questions(int stuId, int teacherId, int pageIndex, int pageSize) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject q : list("questions")) {
            if (q.getIntValue("stu_id") == stuId && q.getIntValue("teacher_id") == teacherId) {
                rows.add(0, pick(q, "id", "title", "start_time", "is_ended"));
            }
        }
        return page(rows, "data", pageIndex, pageSize);
    }

    /** status "start" creates a question and answers its insert_id; an empty title is refused. */
    JSONObject askQuestion(String status, int stuId, int teacherId, String title) {
        if (!"start".equals(status)) {
            return failed("不支持的操作");
        }
        if (title == null || title.trim().isEmpty()) {
            return failed("问题标题不能为空");
        }
        int id = 0;
        for (JSONObject q : list("questions")) {
            id = Math.max(id, q.getIntValue("id"));
        }
        id++;
        JSONObject q = new JSONObject(true);
        q.put("id", id);
        q.put("stu_id", stuId);
        q.put("teacher_id", teacherId);
        q.put("title", title.trim());
        q.put("start_time", new SimpleDateFormat(DATE_TIME).format(new Date()));
        q.put("is_ended", 0);
        mRoot.getJSONArray("questions").add(q);
        JSONObject o = success();
        o.put("insert_id", String.valueOf(id));
        return o;
    }

    // ---- albums ----

    JSONObject albums(int classId, int pageIndex, int pageSize) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : list("albums")) {
            if (a.getIntValue("class_id") == classId) {
                JSONObject row = pick(a, "id", "name");
                JSONArray photos = a.getJSONArray("photos");
                row.put("latest_image_url", photos.isEmpty() ? "" : photos.getJSONObject(0).getString("image"));
                rows.add(row);
            }
        }
        return page(rows, "data", pageIndex, pageSize);
    }

    /** One page of an album's photos (page_size photos), grouped by update_date within the page. */
    JSONObject albumImages(int albumId, int pageIndex, int pageSize) {
        JSONObject album = byId("albums", "id", albumId);
        if (album == null) {
            return null;
        }
        JSONObject paged = page(objects(album.getJSONArray("photos")), "data", pageIndex, pageSize);
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        for (JSONObject photo : objects(paged.getJSONArray("data"))) {
            String date = photo.getString("update_date");
            if (group == null || !group.getString("update_date").equals(date)) {
                group = new JSONObject(true);
                group.put("update_date", date);
                group.put("image_list", new JSONArray());
                groups.add(group);
            }
            group.getJSONArray("image_list").add(pick(photo, "id", "image", "thumbnail", "intro"));
        }
        paged.put("data", groups);
        return paged;
    }

    // ---- helpers ----

    /** {"page_num": number of pages, key: the rows of page pageIndex (from 1)}. */
    private static JSONObject page(List<JSONObject> all, String key, int pageIndex, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (pageIndex - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        JSONObject o = new JSONObject(true);
        o.put("page_num", (all.size() + pageSize - 1) / pageSize);
        o.put(key, new JSONArray(new ArrayList<Object>(all.subList(from, to))));
        return o;
    }

    private JSONObject classOf(int stuId) {
        JSONObject student = byId("students", "id", stuId);
        return student == null ? null : byId("classes", "id", student.getIntValue("class_id"));
    }

    private JSONObject byId(String listKey, String idKey, int id) {
        for (JSONObject o : list(listKey)) {
            if (o.getIntValue(idKey) == id) {
                return o;
            }
        }
        return null;
    }

    private List<JSONObject> list(String key) {
        return objects(mRoot.getJSONArray(key));
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            result.add(array.getJSONObject(i));
        }
        return result;
    }

    /** A copy of the named fields, in this order. */
    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.get(k));
        }
        return o;
    }

    private static JSONArray pickAll(List<JSONObject> from, String... keys) {
        JSONArray a = new JSONArray();
        for (JSONObject o : from) {
            a.add(pick(o, keys));
        }
        return a;
    }
}
