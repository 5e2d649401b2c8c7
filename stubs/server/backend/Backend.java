/*
 * Stand-in for the app's backend (HttpConfig.uriPrefix) and its file host (NutRequestParams): a small
 * server on the JDK's HttpServer that keeps a school's data in memory, loaded from seed.json beside
 * this folder. Each area of the app registers its paths in a *Routes class; every answer is worked
 * out from the data.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Backend {

    /** What a path answers: a JSONObject, a JSONArray or a String is sent as JSON text, a byte[] as it is. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /**
     * One request: its form fields and files, its body and Authorization header, and the teacher of
     * its session (null before login).
     */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public byte[] body;
        public String authorization;
        public JSONObject teacher;

        Req(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }
    }

    private static Backend instance;

    private HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> openRoutes = new HashMap<>();
    /** session id -> teacher userName */
    public final Map<String, String> sessions = new HashMap<>();
    public JSONObject db;

    private Backend() throws Exception {
        listen(0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("lolteacher.uriPrefix", base + "sunrisemobile/");
        System.setProperty("lolteacher.fileHost", base + "nutfile/");
        CoreRoutes.register(this);
        WeikeRoutes.register(this);
        AccountRoutes.register(this);
        NoticeRoutes.register(this);
        LessonRoutes.register(this);
        StatisticsRoutes.register(this);
        MarkingRoutes.register(this);
        PaperRoutes.register(this);
        UploadRoutes.register(this);
        HomeworkRoutes.register(this);
    }

    private void listen(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Stops answering (connections are refused, as with no network) or starts again on the same port. */
    public synchronized void setOnline(boolean online) throws Exception {
        if (online) {
            listen(server.getAddress().getPort());
        } else {
            server.stop(0);
        }
    }

    /** Starts the server once and loads the seed; later calls only return it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instance.reset();
        }
        return instance;
    }

    /** Forgets every change and session: the data is the seed again. */
    public synchronized void reset() {
        try {
            db = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
    }

    /** A path that needs a signed-in teacher: without one it answers status 100. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path that answers without a session (login, captcha, update check); one ending in "/" takes every path below it. */
    public void openRoute(String path, Route route) {
        openRoutes.put(path, route);
    }

    public String newSession(String userName) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, userName);
        return id;
    }

    public JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    /** The first row of a table whose field equals the value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** {status: 0, message: "", data} */
    public static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", 0);
        r.put("message", "");
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    /** {status, message} */
    public static JSONObject fail(int status, String message) {
        JSONObject r = new JSONObject(true);
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    private void serve(HttpExchange ex) {
        try {
            String uri = ex.getRequestURI().getPath();
            String path = uri.replaceFirst("^/(sunrisemobile|nutfile)/", "");
            Req req = new Req(path);
            readParams(ex, req);
            Object answer;
            synchronized (this) {
                Route open = openRoutes.get(path);
                for (Map.Entry<String, Route> e : openRoutes.entrySet()) {
                    if (open == null && e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                        open = e.getValue();
                    }
                }
                Route route = routes.get(path);
                String user = sessions.get(req.get("KEY_SESSIONID"));
                if (user != null) {
                    req.teacher = find("teachers", "userName", user);
                }
                if (open != null) {
                    answer = open.handle(req);
                } else if (route == null) {
                    answer = file(path);
                } else if (req.teacher == null) {
                    answer = fail(100, "登录已失效，请重新登录");
                } else {
                    answer = route.handle(req);
                }
            }
            byte[] body = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer : (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** A stored file (table "files", by its path on the file host) as its bytes, or null. */
    private byte[] file(String path) {
        JSONObject row = find("files", "webPath", path);
        return row == null ? null : row.getBytes("bytes");
    }

    private static void readParams(HttpExchange ex, Req req) throws Exception {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        req.body = body;
        req.authorization = ex.getRequestHeaders().getFirst("Authorization");
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (!type.startsWith("application/octet-stream")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body at its boundary; a part with a filename is a file, others fields. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = value(headers, "name=\"");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (value(headers, "filename=\"") != null) {
                req.files.put(name, bytes);
                req.params.put(name, value(headers, "filename=\""));
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String value(String headers, String key) {
        int i = headers.indexOf(key);
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
