// Stand-in for the app's backend (its maker's server, not to be had): drift bottles, multipart uploads and stored files.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import static server.Backend.fail;

/** Voice bottles (floater/*), the bottle action quota (friends/limitadd) and the files users upload (served at media/). */
public final class Bottles {
    private static final Map<Backend, Bottles> ALL = new WeakHashMap<>();

    /** Every voice bottle uploaded, oldest first: id, uid, genderId, status, voiceurl, duration, updateTime, nickname. */
    public final List<JSONObject> bottles = new ArrayList<>();
    /** "uid/from" -> actions counted for the quota; "uid" -> next position in the list of others' bottles. */
    public final Map<String, Integer> actions = new HashMap<>(), cursor = new HashMap<>();
    /** uid -> authors of bottles that user liked. */
    public final Map<String, List<String>> liked = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    public static Bottles of(Backend b) {
        synchronized (ALL) {
            return ALL.get(b);
        }
    }

    /** A multipart request: text fields, and file parts by name (name -> file name, bytes). */
    static final class Upload {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, String> names = new LinkedHashMap<>();
        final Map<String, byte[]> parts = new LinkedHashMap<>();
        Store.Account me;
    }

    static void install(Backend b) {
        Bottles s = new Bottles();
        synchronized (ALL) {
            ALL.put(b, s);
        }
        JSONObject conf = b.data.getJSONObject("bottles");
        int limit = conf.getIntValue("dailyActions");
        b.handle("media/", ex -> {
            byte[] bytes;
            synchronized (b.store) {
                bytes = s.files.get(ex.getRequestURI().getPath().substring("/media/".length()));
            }
            ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (bytes != null) {
                    os.write(bytes);
                }
            }
        });
        upload(b, "floater/upload", u -> {
            byte[] voice = u.parts.get("voice");
            if (voice == null || voice.length == 0) {
                throw fail("录音文件为空");
            }
            JSONObject bottle = new JSONObject(true);
            bottle.put("id", String.valueOf(s.bottles.size() + 1));
            bottle.put("uid", u.me.uid);
            bottle.put("genderId", String.valueOf(u.me.genderId));
            bottle.put("status", "1");
            bottle.put("voiceurl", s.store(b, u.names.get("voice"), voice));
            bottle.put("duration", u.fields.getOrDefault("duration", "0"));
            bottle.put("updateTime", String.valueOf(Store.now()));
            bottle.put("nickname", u.me.nickname);
            s.bottles.add(bottle);
            return bottle;
        });
        b.route("floater/myvoice", true, c -> {
            JSONObject mine = new JSONObject();
            for (JSONObject bottle : s.bottles) {
                mine = c.me.uid.equals(bottle.getString("uid")) ? bottle : mine;
            }
            return mine;
        });
        b.route("floater/lists", true, c -> {
            Map<String, JSONObject> latest = new LinkedHashMap<>();
            for (JSONObject bottle : s.bottles) {
                if (!c.me.uid.equals(bottle.getString("uid"))) {
                    latest.remove(bottle.getString("uid"));
                    latest.put(bottle.getString("uid"), bottle);
                }
            }
            if (latest.isEmpty()) {
                return new JSONObject();
            }
            int next = s.cursor.getOrDefault(c.me.uid, 0);
            s.cursor.put(c.me.uid, next + 1);
            return new ArrayList<>(latest.values()).get(next % latest.size());
        });
        b.route("floater/templates", false, c -> conf.getJSONArray("templates"));
        b.route("friends/limitadd", true, c -> {
            String key = c.me.uid + "/" + c.get("from", "");
            int n = s.actions.getOrDefault(key, 0);
            String action = c.get("action");
            // a bottle like/dismiss (action), or a friend request from the free room (from 1), uses up the quota
            if (action != null || "1".equals(c.get("from"))) {
                if (c.me.isVip != 1 && n >= limit) {
                    throw fail("今日次数已用完");
                }
                s.actions.put(key, ++n);
                if ("2".equals(action) && c.get("otheruid") != null) {
                    s.liked.computeIfAbsent(c.me.uid, k -> new ArrayList<>()).add(c.get("otheruid"));
                }
            }
            JSONObject r = new JSONObject();
            r.put("number", n);
            return r;
        });
    }

    /** Keeps the bytes and returns the URL that serves them. */
    String store(Backend b, String name, byte[] bytes) {
        String key = (files.size() + 1) + "/" + (name == null || name.isEmpty() ? "file" : name);
        files.put(key, bytes);
        return b.url + "media/" + key;
    }

    /** Serves a multipart upload path: the session is the uid and token fields; answers {code, message, data}. */
    static void upload(Backend b, String path, Function<Upload, Object> answer) {
        b.handle(path, ex -> {
            JSONObject o = new JSONObject(true);
            try {
                Upload u = parse(ex);
                synchronized (b.store) {
                    Store.Account a = b.store.account(u.fields.get("uid"));
                    if (a == null || a.token == null || !a.token.equals(u.fields.get("token"))) {
                        o.put("code", 109);
                        o.put("message", "登录已失效，请重新登录");
                    } else {
                        u.me = a;
                        o.put("data", answer.apply(u));
                        o.put("code", 1);
                        o.put("message", "上传成功");
                    }
                }
            } catch (Backend.Failure f) {
                o.put("code", 100);
                o.put("message", f.getMessage());
            }
            byte[] bytes = JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    /** A small multipart/form-data parser: the parts between the boundary lines, each with its headers. */
    static Upload parse(HttpExchange ex) throws IOException {
        Upload u = new Upload();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        if (at < 0) {
            throw fail("不是文件上传");
        }
        byte[] body = out.toByteArray();
        byte[] mark = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headStart = start + mark.length + 2;
            int next = indexOf(body, mark, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                u.names.put(name, file);
                u.parts.put(name, content);
            } else if (name != null) {
                u.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return u;
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
