/*
 * Stand-in for the school API behind NetString.API_URL: a small working replacement (see the class comment).
 */
package schoolapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the school API behind NetString.API_URL, a small working replacement on the JDK's
 * HttpServer. Every answer is computed from the data file it is started with (see {@link SchoolData}).
 * <p>
 * The app reaches it through a JVM HTTP proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port()),
 * so a request names any host ("GET http://school-api.example/default/get_school_list.json"); only the
 * path counts. Paths that are not API paths are files under the data file's folder
 * (e.g. /files/parent.png), whatever host the app asked for.
 * <p>
 * restful_login sets a session cookie; is_cookie_expired answers 200 only to a live session and 401
 * without one; the /parent_api/ paths (get_parent_info among them) answer only to a session.
 */
public class SchoolApiServer {

    private static final String SESSION_COOKIE = "session_id";

    private final HttpServer mServer;
    private final SchoolData mData;
    private final File mFilesRoot;
    /** session id -> the logged-in parent */
    private final Map<String, JSONObject> mSessions = new HashMap<>();

    private SchoolApiServer(File dataFile, int port) throws IOException {
        mData = new SchoolData(JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
        mFilesRoot = dataFile.getCanonicalFile().getParentFile();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
    }

    /**
     * Starts a server on the given port (0 = any free port) that answers from the data file.
     */
    public static SchoolApiServer start(File dataFile, int port) throws IOException {
        SchoolApiServer server = new SchoolApiServer(dataFile, port);
        server.mServer.start();
        return server;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Usage: SchoolApiServer &lt;data file&gt; [port]. Port 0 or none picks a free port.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: SchoolApiServer <data file> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        SchoolApiServer server = start(new File(args[0]), port);
        System.out.println("School API replacement listening on 127.0.0.1:" + server.port()
                + " (use it as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }

    /** A status code, a body and, after a login, the new session cookie (kept 30 days with remember_me=on). */
    private static class Reply {
        final int code;
        final JSONObject body;
        String cookie;
        boolean remember;

        Reply(int code, JSONObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // An absolute-form request line ("GET http://host/path?q") still gives its path here.
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                p.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            Reply reply = route(path, p, sessionParent(ex));
            if (reply == null) {
                sendFile(ex, path);
                return;
            }
            if (reply.cookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + reply.cookie + "; Path=/"
                        + (reply.remember ? "; Max-Age=2592000" : ""));
            }
            sendJson(ex, reply.code, reply.body);
        } catch (RuntimeException e) {
            // A malformed request (e.g. a number that is not one) answers 400 with the reason.
            sendJson(ex, 400, SchoolData.failed(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /**
     * The answer of an API path, or null when the path is no API path (then it names a file).
     */
    private Reply route(String path, Map<String, String> p, JSONObject parent) {
        if (path.startsWith("/parent_api/") && parent == null) {
            return new Reply(401, SchoolData.failed("未登录"));
        }
        switch (path) {
            case "/default/is_cookie_expired.json":
                return parent != null ? new Reply(200, SchoolData.success())
                        : new Reply(401, SchoolData.failed("登录已过期，请重新登录"));
            case "/default/get_school_list.json":
                return ok(mData.schoolList());
            case "/default/restful_login.json": {
                JSONObject found = mData.findParent(p.get("school_abbrev"), p.get("username"), p.get("password"));
                if (found == null) {
                    return ok(SchoolData.failed("用户名或密码错误"));
                }
                Reply reply = ok(SchoolData.success());
                reply.cookie = UUID.randomUUID().toString();
                reply.remember = "on".equals(p.get("remember_me"));
                mSessions.put(reply.cookie, found);
                return reply;
            }
            case "/parent_api/get_parent_info.json":
                return ok(mData.parentInfo(parent));
            case "/api_user/check_update.json":
                return ok(mData.checkUpdate(num(p, "client_version_no", 0)));
            case "/parent_api/course_schedule.json":
                return answer(mData.schedule(num(p, "stu_id", 0)));
            case "/parent_api/get_class_teacher_list.json":
                return answer(mData.classTeachers(num(p, "stu_id", 0)));
            case "/parent_api/get_homework_list.json":
                return ok(mData.homework(num(p, "class_id", 0), num(p, "page_index", 1), num(p, "page_size", 10)));
            case "/exam_result_changes/get_student_exam_list.json":
                return answer(mData.exams(num(p, "stu_id", 0), num(p, "page_index", 1), num(p, "page_size", 10)));
            case "/exam_result_changes/get_student_exam_result.json":
                return answer(mData.examResult(num(p, "stu_id", 0), num(p, "exam_id", 0)));
            case "/parent_api/choose_index.json":
                return answer(mData.electives(num(p, "stu_id", 0)));
            case "/parent_api/choose_course.json":
                return ok(mData.chooseCourse(num(p, "stu_id", 0), num(p, "elective_id", 0)));
            case "/parent_api/cancel_course.json":
                return ok(mData.cancelCourse(num(p, "stu_id", 0), num(p, "elective_id", 0)));
            case "/parent_api/safety_index.json":
                return ok(mData.safetyNotices(parent, num(p, "page_index", 1), num(p, "page_size", 10)));
            case "/parent_api/teacher_contact.json":
                return ok(mData.teacherContacts(p.get("class_ids")));
            case "/parent_api/ask_question.json":
                return ok(mData.askQuestion(p.get("status"), num(p, "stu_id", 0), num(p, "teacher_id", 0), p.get("title")));
            case "/parent_api/get_conversaton_list.json":
                return ok(mData.questions(num(p, "stu_id", 0), num(p, "teacher_id", 0),
                        num(p, "page_index", 1), num(p, "page_size", 10)));
            case "/api_user/get_class_album.json":
                return ok(mData.albums(num(p, "class_id", 0), num(p, "page_index", 1), num(p, "page_size", 20)));
            case "/api_user/get_album_image_list.json":
                return answer(mData.albumImages(num(p, "album_id", 0), num(p, "page_index", 1), num(p, "page_size", 20)));
            default:
                return null;
        }
    }

    private static Reply ok(JSONObject body) {
        return new Reply(200, body);
    }

    /** 200 with the answer, or 404 when the data has no such student / exam / album. */
    private static Reply answer(JSONObject body) {
        return body != null ? ok(body) : new Reply(404, SchoolData.failed("数据不存在"));
    }

    private JSONObject sessionParent(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION_COOKIE) && mSessions.containsKey(kv[1])) {
                    return mSessions.get(kv[1]);
                }
            }
        }
        return null;
    }

    /** Serves a file under the data folder by the request's path, or answers 404. */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        File file = new File(mFilesRoot, path);
        if (!file.isFile()) {
            sendJson(ex, 404, SchoolData.failed("not found: " + path));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void sendJson(HttpExchange ex, int code, JSONObject body) throws IOException {
        send(ex, code, "application/json;charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int num(Map<String, String> p, String key, int defaultValue) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
    }

    /** Parses "a=1&b=%E4%B8%80" (query or form body); the last of repeated keys wins. */
    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
