// Stand-in for the app's backend (its maker's HTTP API server, not to be had): a JDK HTTP server on 127.0.0.1.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers POST /path (paths as ApiClient names them) with {"code","message","data"}: code 1 on success, 109 when a
 * signed request's uid has no session or its sig does not match. Areas register their paths with {@link #route}.
 */
public final class Backend {
    public static final String DATA_FILE = "stubs/server/data.json";
    /** The user agreement the operator publishes at other/xieyi: the page the app also ships. */
    public static final String AGREEMENT_FILE = "src/main/assets/xieyi.html";
    private static Backend instance;

    public final Store store = new Store();
    /** Operator configuration (gifts, levels, user config, ...), read once from {@link #DATA_FILE}. */
    public final JSONObject data;
    public final String url;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> signed = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, String> smsSent = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public interface Route {
        /** Returns the data of a success (an {@link Answer} to set the message too), or throws {@link #fail}. */
        Object answer(Call c);
    }

    /** One request: its parameters and, for signed paths, the caller's account. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;
        public Store.Account me;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    public static final class Answer {
        final int code;
        final String message;
        final Object data;

        public Answer(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    public static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success whose data is {} and whose message the app shows (ResultCallback&lt;String&gt; gets the message). */
    public static Answer done(String message) {
        return new Answer(1, message, new JSONObject());
    }

    public static Answer ok(String message, Object data) {
        return new Answer(1, message, data);
    }

    public static Failure fail(String message) {
        return new Failure(0, message);
    }

    /** Starts the one server of this JVM (or returns it) and points the app at it (system property payplay.api). */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        System.setProperty("payplay.api", instance.url);
        return instance;
    }

    /** The last SMS code sent to the phone (the gateway stand-in writes it to the log instead of texting it). */
    public static String lastSms(String phone) {
        Backend b = start();
        synchronized (b.store) {
            return b.smsSent.get(phone);
        }
    }

    private Backend() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        Accounts.install(this);
        RoomPlay.install(this);
        Wallet.install(this);
        Profile.install(this);
        Friends.install(this);
        Moments.install(this);
        Rooms.install(this);
        Bottles.install(this);
        Skills.install(this);
        RoomGames.install(this);
        Treasure.install(this);
        handle("static/", this::serveStatic);
        handle("other/xieyi", ex -> sendFile(ex, "text/html; charset=utf-8", Files.readAllBytes(Paths.get(AGREEMENT_FILE))));
        http.start();
        System.out.println("[backend] " + url);
    }

    /** Registers a path; signed paths (ApiClient's postObjectRequest/postListRequest) are checked and get Call.me. */
    public void route(String path, boolean isSigned, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("two areas answer " + path);
        }
        signed.put(path, isSigned);
    }

    /** Registers a raw handler for /path and below (multipart uploads, file downloads), outside the JSON routes. */
    public void handle(String path, HttpHandler handler) {
        http.createContext("/" + path, handler);
    }

    /** Makes a 6-digit code for the phone, logs it in place of an SMS and keeps it for {@link #checkSms}. */
    public void sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        smsSent.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
    }

    /** Fails unless code is the one last sent to phone; a matching code is used up. */
    public void checkSms(String phone, String code) {
        if (code == null || !code.equals(sms.get(phone))) {
            throw fail("验证码错误");
        }
        sms.remove(phone);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Route route = routes.get(path);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Answer a;
        if (route == null || !"POST".equals(ex.getRequestMethod())) {
            System.out.println("[backend] no route: " + ex.getRequestMethod() + " /" + path);
            a = new Answer(404, "接口不存在", null);
            send(ex, 404, a);
            return;
        }
        try {
            Call c = new Call(path, params(body));
            synchronized (store) {
                if (signed.get(path) && (c.me = session(query(ex.getRequestURI().getRawQuery()), body)) == null) {
                    a = new Answer(109, "登录已失效，请重新登录", null);
                } else {
                    Object r = route.answer(c);
                    a = r instanceof Answer ? (Answer) r : ok("成功", r);
                }
            }
        } catch (Failure f) {
            a = new Answer(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            a = new Answer(0, "服务器错误", null);
        }
        send(ex, 200, a);
    }

    /**
     * GET /static/...: what data.json names there (its paths, or a folder such as a level icondomain), as plain
     * placeholders: a page (.html) titled with the name of the banner that links it, an image (.png, .jpg, .gif) of one
     * solid colour that the path picks. Operator files kept in stubs/server/static (gift and mount animations) are
     * served as they are.
     */
    private void serveStatic(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String named = data.toJSONString();
        Path root = Paths.get(RoomGames.STATIC).toAbsolutePath().normalize();
        Path file = root.resolve(path.substring("static/".length())).normalize();
        if (file.startsWith(root) && Files.isRegularFile(file)) {
            sendFile(ex, "application/octet-stream", Files.readAllBytes(file));
        } else if (!named.contains("\"" + path + "\"") && !named.contains("\"" + path.substring(0, path.lastIndexOf('/') + 1) + "\"")) {
            send(ex, 404, new Answer(404, "文件不存在", null));
        } else if (path.endsWith(".html")) {
            String title = path;
            for (Object o : data.getJSONArray("banners")) {
                title = path.equals(((JSONObject) o).getString("url")) ? ((JSONObject) o).getString("name") : title;
            }
            sendPage(ex, title, "");
        } else if (path.matches(".*\\.(png|jpg|gif)")) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.5f, 0.85f));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            sendFile(ex, "image/png", png.toByteArray());
        } else {
            send(ex, 404, new Answer(404, "文件不存在", null));
        }
    }

    /** A plain HTML page: the title as its heading, then the body. */
    static void sendPage(HttpExchange ex, String title, CharSequence body) throws IOException {
        sendFile(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The account whose session signed the request, as ApiClient.buildSignedUrl signs: md5(uid + data + t + token). */
    private Store.Account session(Map<String, String> q, String body) {
        Store.Account a = store.account(q.get("uid"));
        if (a == null || a.token == null || q.get("t") == null || q.get("sig") == null) {
            return null;
        }
        String data = body.trim().replace("　", "").replace(" ", "").replace("\r", "").replace("\n", "").replace("\t", "");
        return md5(a.uid + data + q.get("t") + a.token).equals(q.get("sig")) ? a : null;
    }

    private static Map<String, String> params(String body) {
        Map<String, String> p = new HashMap<>();
        JSONObject o = body.trim().isEmpty() ? null : JSON.parseObject(body);
        if (o != null) {
            for (Map.Entry<String, Object> e : o.entrySet()) {
                p.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
            }
        }
        return p;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int i = part.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, Answer a) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("code", a.code);
        o.put("message", a.message);
        o.put("data", a.data);
        byte[] bytes = JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
