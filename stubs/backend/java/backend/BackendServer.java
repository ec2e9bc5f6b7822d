/*
 * The backend stand-in (stubs/backend, written for this project; not part of the app): a small HTTP
 * server on 127.0.0.1 that answers the app's REST API under any ".../v2/" prefix (and /app/city/list
 * at the root), its web pages, the Qiniu form upload (multipart POST to "/") and the stored files
 * under /files/, all from one in-memory Store. Tests start it in-process; main runs it on its own.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final String address;
    private final Store store;
    private final Api api;
    private boolean verbose;

    private BackendServer(HttpServer server) throws IOException {
        this.server = server;
        this.address = "http://127.0.0.1:" + server.getAddress().getPort();
        this.store = new Store(address);
        this.api = new Api(store);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the stand-in on 127.0.0.1 at this port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT": the value for the app's api.host setting. */
    public String getAddress() {
        return address;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the stand-in on its own: port from args[0] or 8090, until killed. */
    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        backend.verbose = true;
        System.out.println("Backend stand-in at " + backend.getAddress() + " (run the app with -Dapi.host=" + backend.getAddress() + ")");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Api.Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            byte[] body = Store.readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (verbose) System.out.println("[backend] " + method + " " + ex.getRequestURI());
            if (method.equals("POST") && type != null && type.startsWith("multipart/form-data")) {
                reply = upload(type, body);
            } else if (path.startsWith("/files/")) {
                reply = file(path.substring("/files/".length()));
            } else {
                if (method.equals("POST")) q.putAll(query(new String(body, StandardCharsets.UTF_8)));
                int v2 = path.indexOf("/v2/");
                reply = api.get(v2 >= 0 ? path.substring(v2 + 4) : path.substring(1), q);
            }
            if (reply == null) {
                JsonObject none = Store.o("status", "0", "message", "没有这个接口: " + path, "code", "404", "data", null);
                reply = Api.Reply.json(404, none);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Api.Reply.json(500, Store.o("status", "0", "message", "服务器错误: " + e, "code", "500", "data", null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("X-Reqid", Store.hex(store.bytes(8)));
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    /** A stored file; Qiniu image-processing suffixes ("/imageMogr2/...", "/imageView2/...") are ignored. */
    private Api.Reply file(String key) {
        for (String suffix : new String[]{"/imageMogr2/", "/imageView2/"}) {
            if (key.contains(suffix)) key = key.substring(0, key.indexOf(suffix));
        }
        byte[] data;
        synchronized (store) {
            data = store.file(key);
        }
        if (data == null) return new Api.Reply(404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("mp3") ? "audio/mpeg" : ext.equals("wav") ? "audio/wav" : "application/octet-stream";
        return new Api.Reply(200, type, data);
    }

    /** Splits a multipart/form-data body into its text fields and its "file" part. */
    private Api.Reply upload(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            int n = head.indexOf("name=\"");
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (name.equals("file")) {
                file = value;
            } else {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return api.upload(fields, file);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }
}
