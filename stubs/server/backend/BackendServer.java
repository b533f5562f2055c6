/* Backend stand-in (the app's server cannot be had): one in-process HTTP server on a free loopback
   port with in-memory state, answering every endpoint the app calls with the JSON replies the app
   reads ({"code","message","data","pagination"}). The app reaches it through the setting
   App.BACKEND_PROPERTY, which points every host the code names at this server. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static BackendServer instance;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    // The areas of the backend, each with its own state and routes; recreated by reset().
    public Accounts accounts;
    public Settings settings;
    public Files files;
    public Users users;
    public Social social;
    public Schools schools;
    public HomeSport homeSport;
    public Classes classes;
    public SportRecords sportRecords;

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** The running server, started on first use. */
    public static synchronized BackendServer get() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        reset();
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    /** Forgets all state and seeds it again. */
    public synchronized void reset() {
        routes.clear();
        accounts = new Accounts(this);
        settings = new Settings(this);
        files = new Files(this);
        users = new Users(this);
        new Devices(this);
        social = new Social(this);
        schools = new Schools(this);
        homeSport = new HomeSport(this);
        classes = new Classes(this);
        sportRecords = new SportRecords(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Call call = new Call(exchange);
            Route route;
            synchronized (this) {
                route = routes.get(exchange.getRequestURI().getPath());
            }
            // Any other path names a stored file, as the file host serves it.
            byte[] file = route == null ? files.get(exchange.getRequestURI().getPath().substring(1)) : null;
            Object result = route != null ? route.handle(call) : file != null ? file : Reply.error(404, "接口不存在");
            if (result instanceof Status) {
                status = ((Status) result).code;
                result = ((Status) result).body;
            }
            if (result instanceof byte[]) {
                reply = (byte[]) result;
                type = "application/octet-stream";
            } else if (result instanceof String) {
                reply = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                reply = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            reply = GSON.toJson(Reply.error(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** One request: its query and form parameters, or its raw body. */
    public static class Call {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;

        Call(HttpExchange exchange) throws IOException {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            body = readAll(exchange.getRequestBody());
            parse(exchange.getRequestURI().getRawQuery());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.merge(key, value, (a, b) -> a + "|" + b);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public double doubleParam(String name, double fallback) {
            try {
                return Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    /** A reply under another HTTP status than 200 (the app's API always answers 200; the upload host does not). */
    public static class Status {
        final int code;
        final Object body;

        public Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** The reply shape the app's SportModel reads. */
    public static class Reply {
        public int code;
        public String message;
        public Object data;
        public Map<String, Integer> pagination;

        public static Reply ok(Object data) {
            Reply reply = new Reply();
            reply.code = 200;
            reply.message = "success";
            reply.data = data;
            return reply;
        }

        public static Reply ok(Object data, String message) {
            Reply reply = ok(data);
            reply.message = message;
            return reply;
        }

        public static Reply error(int code, String message) {
            Reply reply = new Reply();
            reply.code = code;
            reply.message = message;
            return reply;
        }

        /** One page (1-based) of a list; next is the following page, or -1 on the last one. */
        public static Reply page(List<?> all, int page, int size) {
            int from = Math.max(0, (page - 1) * size);
            Reply reply = ok(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
            reply.pagination = new HashMap<>();
            reply.pagination.put("next", from + size < all.size() ? page + 1 : -1);
            return reply;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        return out.toByteArray();
    }
}
