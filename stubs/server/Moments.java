// Stand-in for the app's backend (its maker's server, not to be had): moments, their pictures, likes, views, comments and follows.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.LocalIm;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;

/** Paths of the moments area (model.DynamicBean, Comments, Ids, CommentNotify), attachment uploads and the files they serve. */
public final class Moments {
    private static final Map<Backend, Moments> ALL = new WeakHashMap<>();

    public static final class Moment {
        public final int id;
        public final String uid, content, price;
        public final int type;
        public final long insertTime = Store.now();
        /** Pictures (type 1) or the video (type 2), and the video's cover: {id, url, remark}. */
        public final List<JSONObject> attachment = new ArrayList<>(), coverImg = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public int views;

        Moment(int id, String uid, int type, String content, String price) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.content = content;
            this.price = price;
        }
    }

    /** Stores a new moment of this user. */
    public Moment add(String uid, int type, String content, String price) {
        Moment mo = new Moment(nextId++, uid, type, content, price);
        moments.put(mo.id, mo);
        return mo;
    }

    public static final class Comment {
        public final String uid, toUid, comment;
        public final long insertTime = Store.now();

        Comment(String uid, String toUid, String comment) {
            this.uid = uid;
            this.toUid = toUid;
            this.comment = comment;
        }
    }

    /** An uploaded file, served back at {@link #url}. */
    public static final class Upload {
        public final String uid, type, uniqueId, name, contentType, url;
        public final byte[] bytes;

        Upload(String uid, String type, String uniqueId, String name, String contentType, String url, byte[] bytes) {
            this.uid = uid;
            this.type = type;
            this.uniqueId = uniqueId;
            this.name = name;
            this.contentType = contentType;
            this.url = url;
            this.bytes = bytes;
        }
    }

    private final Backend b;
    public final Map<Integer, Moment> moments = new LinkedHashMap<>();
    public final List<Upload> uploads = new ArrayList<>();
    private int nextId = 1;

    private Moments(Backend b) {
        this.b = b;
    }

    public static synchronized Moments of(Backend b) {
        return ALL.get(b);
    }

    static void install(Backend b) {
        Moments m = new Moments(b);
        synchronized (Moments.class) {
            ALL.put(b, m);
        }
        Store s = b.store;
        b.route("action/pubmoment", true, c -> {
            Moment mo = m.add(c.me.uid, c.getInt("type", 1), c.get("content", ""), c.get("price", "0"));
            JSONObject ids = new JSONObject();
            ids.put("id", String.valueOf(mo.id));
            return ok("发布成功", ids);
        });
        b.route("moment/alllists", false, c -> m.page(c, m.ofType(c), "1".equals(c.get("isRecommend"))
                ? Comparator.comparingInt((Moment mo) -> mo.likes.size() + mo.comments.size() + mo.views).reversed() : null, 12));
        b.route("moment/newlists", true, c -> m.page(c, m.ofType(c), null, 12));
        b.route("moment/followlists", true, c -> m.page(c, m.ofType(c).and(mo -> s.following(c.me.uid).contains(mo.uid)), null, 12));
        b.route("moment/lists", false, c -> m.page(c, m.ofType(c).and(mo -> mo.uid.equals(c.get("otheruid"))), null, 12));
        b.route("moment/info", true, c -> m.json(m.find(c.get("momentid")), c.me.uid));
        b.route("moment/delete", true, c -> {
            Moment mo = m.moments.get(c.getInt("id", 0));
            if (mo == null || !mo.uid.equals(c.me.uid)) {
                throw fail("动态不存在");
            }
            m.moments.remove(mo.id);
            return done("删除成功");
        });
        b.route("moment/comments", true, c -> {
            Moment mo = m.find(c.get("momentid"));
            List<JSONObject> list = new ArrayList<>();
            for (int i = mo.comments.size() - 1; i >= 0; i--) {
                Comment co = mo.comments.get(i);
                Store.Account a = s.account(co.uid), to = s.account(co.toUid);
                JSONObject o = new JSONObject(true);
                o.put("uid", co.uid);
                o.put("nickname", a == null ? "" : a.nickname);
                o.put("avatar", a == null ? "" : a.avatar);
                o.put("comment", co.comment);
                o.put("toNickname", to == null ? "" : to.nickname);
                o.put("insertTime", String.valueOf(co.insertTime));
                list.add(o);
            }
            return slice(list, c.getInt("page", 1), c.getInt("number", 50));
        });
        b.route("action/comment", true, c -> {
            Moment mo = m.find(c.get("momentid"));
            String text = c.get("comment", "").trim();
            if (text.isEmpty()) {
                throw fail("不能发送空内容");
            }
            String to = c.get("toUid");
            mo.comments.add(new Comment(c.me.uid, to, text));
            m.notifyComment(mo, c.me, to == null ? mo.uid : to, to == null ? 1 : 2, text, c.get("source", "1"));
            return done("评论成功");
        });
        b.route("action/like", true, c -> {
            Moment mo = m.find(c.get("momentid"));
            if (mo.likes.remove(c.me.uid)) {
                return done("已取消");
            }
            mo.likes.add(c.me.uid);
            m.notifyComment(mo, c.me, mo.uid, 3, "", mo.type == 1 ? "1" : "2");
            return done("点赞成功");
        });
        b.route("action/watch", true, c -> {
            m.find(c.get("momentid")).views++;
            return done("成功");
        });
        b.handle("attachment/upload", ex -> m.upload(ex));
        b.handle("files/", ex -> m.serveFile(ex));
    }

    // ---------------------------------------------------------------- lists and the DynamicBean shape

    private Predicate<Moment> ofType(Backend.Call c) {
        int type = c.getInt("type", 0);
        return mo -> type == 0 || mo.type == type;
    }

    /** Newest first (or by the comparator, then newest), one page for the viewer c.get("uid") / c.me. */
    private List<JSONObject> page(Backend.Call c, Predicate<Moment> filter, Comparator<Moment> order, int number) {
        List<Moment> list = new ArrayList<>();
        for (Moment mo : moments.values()) {
            if (filter.test(mo)) {
                list.add(0, mo);
            }
        }
        if (order != null) {
            list.sort(order);
        }
        String viewer = c.me != null ? c.me.uid : c.get("uid", "");
        List<JSONObject> out = new ArrayList<>();
        for (Moment mo : list) {
            out.add(json(mo, viewer));
        }
        return slice(out, c.getInt("page", 1), c.getInt("number", number));
    }

    private static <T> List<T> slice(List<T> list, int page, int number) {
        int from = Math.max(0, (page - 1) * number);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + number)));
    }

    /** The moment a momentid ("uid.id", as the app sends it) names. */
    private Moment find(String momentId) {
        Moment mo = null;
        if (momentId != null && momentId.contains(".")) {
            try {
                mo = moments.get(Integer.parseInt(momentId.substring(momentId.lastIndexOf('.') + 1)));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        if (mo == null || !momentId.startsWith(mo.uid + ".")) {
            throw fail("该动态不存在");
        }
        return mo;
    }

    private JSONObject json(Moment mo, String viewer) {
        Store.Account a = b.store.account(mo.uid);
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(mo.id));
        o.put("uid", mo.uid);
        o.put("nickname", a.nickname);
        o.put("avatar", a.avatar);
        o.put("fans", b.store.fans(mo.uid));
        o.put("age", String.valueOf(a.age));
        o.put("genderId", String.valueOf(a.genderId));
        o.put("rewardnum", "0");
        o.put("commentnum", String.valueOf(mo.comments.size()));
        o.put("praisenum", String.valueOf(mo.likes.size()));
        o.put("viewnum", String.valueOf(mo.views));
        o.put("content", mo.content);
        o.put("type", mo.type);
        o.put("insertTime", String.valueOf(mo.insertTime));
        o.put("isLike", mo.likes.contains(viewer) ? 1 : 0);
        o.put("price", mo.price);
        o.put("relation", b.store.following(viewer).contains(mo.uid) ? "1" : "0");
        o.put("status", "1");
        o.put("isLock", false);
        o.put("inRoom", "0");
        o.put("attachment", new JSONArray(new ArrayList<>(mo.attachment)));
        o.put("coverImg", new JSONArray(new ArrayList<>(mo.coverImg)));
        return o;
    }

    /** NIM custom notification 801 (model.CommentNotify; type 1 comment, 2 reply, 3 like) to the user it concerns. */
    private void notifyComment(Moment mo, Store.Account from, String toUid, int type, String content, String source) {
        Store.Account to = b.store.account(toUid);
        if (to == null || to.uid.equals(from.uid)) {
            return;
        }
        JSONObject info = new JSONObject(true);
        info.put("type", type);
        info.put("momentId", mo.uid + "." + mo.id);
        info.put("fromUid", from.uid);
        info.put("fromNickname", from.nickname);
        info.put("fromAvatar", from.avatar);
        info.put("fromGenderId", String.valueOf(from.genderId));
        info.put("fromAge", String.valueOf(from.age));
        info.put("toUid", to.uid);
        info.put("toNickname", to.nickname);
        info.put("toAvatar", to.avatar);
        info.put("toGenderId", String.valueOf(to.genderId));
        info.put("toAge", String.valueOf(to.age));
        info.put("content", content);
        info.put("source", source);
        info.put("time", Store.now());
        JSONObject n = new JSONObject(true);
        n.put("command", 801);
        n.put("info", info.toJSONString());
        LocalIm.pushCustomNotification(to.uid, n.toJSONString());
    }

    // ---------------------------------------------------------------- multipart uploads and files

    /** attachment/upload: form fields uid, token, uniqueId, type and file parts; dynamicImg / dynamicVideo / dynamicVideoImg attach to
     * the moment, albumImg to the uploader's album, headImg becomes the uploader's avatar, useraccusation to the uploader's report,
     * skill* to the uploader's skill. */
    private void upload(HttpExchange ex) throws IOException {
        Bottles.Upload form;
        try {
            form = Bottles.parse(ex);
        } catch (Backend.Failure f) {
            answer(ex, 404, 404, "接口不存在", null);
            return;
        }
        Map<String, String> fields = form.fields;
        List<String[]> fileHeads = new ArrayList<>();
        List<byte[]> fileBodies = new ArrayList<>();
        for (Map.Entry<String, byte[]> part : form.parts.entrySet()) {
            fileHeads.add(new String[]{part.getKey(), form.names.get(part.getKey()), "application/octet-stream"});
            fileBodies.add(part.getValue());
        }
        JSONArray urls = new JSONArray();
        int code = 1;
        String message = "上传成功";
        synchronized (b.store) {
            Store.Account me = b.store.account(fields.get("uid"));
            if (me == null || me.token == null || !me.token.equals(fields.get("token"))) {
                code = 109;
                message = "登录已失效，请重新登录";
            } else if (fileBodies.isEmpty()) {
                code = 0;
                message = "请选择文件";
            } else {
                String type = fields.getOrDefault("type", "");
                Moment mo = moments.get(parseInt(fields.get("uniqueId")));
                for (int i = 0; i < fileBodies.size(); i++) {
                    String[] h = fileHeads.get(i);
                    String url = b.url + "files/" + (uploads.size() + 1) + "/" + h[1].replaceAll("[^A-Za-z0-9._-]", "_");
                    uploads.add(new Upload(me.uid, type, fields.get("uniqueId"), h[1], h[2], url, fileBodies.get(i)));
                    JSONObject pic = new JSONObject(true);
                    pic.put("id", String.valueOf(uploads.size()));
                    pic.put("url", url);
                    pic.put("remark", 0);
                    urls.add(pic);
                    if (mo != null && mo.uid.equals(me.uid) && type.startsWith("dynamic")) {
                        (type.equals("dynamicVideoImg") ? mo.coverImg : mo.attachment).add(pic);
                    } else if ("albumImg".equals(type)) {
                        me.albums.add(pic);
                    } else if ("headImg".equals(type)) {
                        me.avatar = url;
                        LocalIm.setUserInfo(me.uid, me.nickname, url);
                    } else if ("useraccusation".equals(type)) {
                        Profile.of(b).reportPicture(fields.get("uniqueId"), me.uid, url);
                    } else if (type.startsWith("skill")) {
                        Skills.of(b).attach(me.uid, fields.get("uniqueId"), type, url, fields.get("duration"));
                    }
                }
            }
        }
        answer(ex, 200, code, message, code == 1 ? urls : null);
    }

    /** GET files/N/name: the bytes of upload N. */
    private void serveFile(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        Upload u = null;
        synchronized (b.store) {
            int n = parts.length > 2 ? parseInt(parts[2]) : 0;
            if (n >= 1 && n <= uploads.size()) {
                u = uploads.get(n - 1);
            }
        }
        if (u == null) {
            answer(ex, 404, 404, "文件不存在", null);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", u.contentType);
        ex.sendResponseHeaders(200, u.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(u.bytes);
        }
    }



    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }


    private static void answer(HttpExchange ex, int status, int code, String message, Object data) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        byte[] bytes = JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
