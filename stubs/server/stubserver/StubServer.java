// Stand-in for the app's back ends (member service, app server, organisation, CRM, attendance, assets,
// meetings, cold chain): one small JDK HTTP server on 127.0.0.1, on every port the code names. The host
// names point here through stubs/hosts. Each part registers its routes from its own file in this folder.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The ports that the code's fixed URLs name. */
    public static final int[] PORTS = {8811, 8888};
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A route answers a request with an object that is sent as JSON, or a String sent as it is. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static final List<HttpServer> SERVERS = new ArrayList<>();

    private StubServer() {
    }

    /** Starts the server once; later calls do nothing. Registers every part's routes. */
    public static synchronized void start() throws IOException {
        if (!SERVERS.isEmpty()) {
            return;
        }
        Routes.registerAll();
        for (int port : PORTS) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", StubServer::serve);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
            SERVERS.add(s);
        }
    }

    /** Empties every table, for tests that want a fresh server. */
    public static void reset() {
        Store.clear();
    }

    /**
     * Registers a handler for a path. The path is matched against the request path's end, so
     * "/api/member/login.json" answers on every host; a trailing "*" matches a prefix of the end.
     */
    public static synchronized void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    static Handler find(String path) {
        synchronized (StubServer.class) {
            Handler best = null;
            int bestLen = -1;
            for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
                String k = e.getKey();
                boolean match = k.endsWith("*") ? path.contains(k.substring(0, k.length() - 1)) : path.endsWith(k)
                        || path.endsWith(k + ".json") || (path + ".json").endsWith(k);
                if (match && k.length() > bestLen) {
                    best = e.getValue();
                    bestLen = k.length();
                }
            }
            return best;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req req = Req.read(ex);
            Handler h = find(req.path.replaceAll("/+", "/"));
            if (h == null) {
                code = 404;
                out = ("{\"result\":\"false\",\"message\":\"no route " + req.path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else {
                // one request at a time touches the tables: the handler and its encoding hold Store's lock
                synchronized (Store.class) {
                    Object r = h.handle(req);
                    if (r instanceof byte[]) {
                        out = (byte[]) r;
                        type = "application/octet-stream";
                    } else if (r instanceof String) {
                        String s = (String) r;
                        if (s.startsWith("<")) {
                            type = "text/html; charset=utf-8";
                        }
                        out = s.getBytes(StandardCharsets.UTF_8);
                    } else {
                        out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            code = 500;
            out = ("{\"result\":\"false\",\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A request: its path, its query and form parameters, its body, and the files of a multipart upload. */
    public static final class Req {
        public String method;
        public String path;
        public String host;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.host = ex.getRequestHeaders().getFirst("Host");
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(bo);
            }
            r.body = bo.toByteArray();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                Multipart.parse(r, ct);
            } else if (ct != null && ct.contains("json")) {
                String t = r.bodyText().trim();
                if (t.startsWith("{")) {
                    Map<?, ?> m = GSON.fromJson(t, Map.class);
                    for (Map.Entry<?, ?> e : m.entrySet()) {
                        Object v = e.getValue();
                        r.params.put(String.valueOf(e.getKey()), v instanceof String ? (String) v
                                : v instanceof Double && ((Double) v) == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue())
                                : GSON.toJson(v));
                    }
                }
            } else {
                parseQuery(r.bodyText(), r.params);
            }
            return r;
        }

        static void parseQuery(String q, Map<String, String> into) {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }
}
