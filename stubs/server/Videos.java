// Stand-in for the app's backend (its maker's server, not to be had): moments (short videos are type 2), likes, views, comments, follows.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;

/** Moments as DynamicBean reads them; a moment id on the wire is "uid.id". */
public final class Videos {
    private static final Map<Backend, Videos> ALL = new WeakHashMap<>();

    public static final class Moment {
        public String id, uid, content, price;
        public int type, views;
        public final long insertTime = Store.now();
        public final Set<String> likes = new HashSet<>();
        public final List<String> urls = new ArrayList<>(), covers = new ArrayList<>();
        public final List<JSONObject> comments = new ArrayList<>();
    }

    /** Every moment published, oldest first. */
    public final List<Moment> moments = new ArrayList<>();

    public static Videos of(Backend b) {
        synchronized (ALL) {
            return ALL.get(b);
        }
    }

    static void install(Backend b) {
        Videos s = new Videos();
        synchronized (ALL) {
            ALL.put(b, s);
        }
        Store st = b.store;
        b.route("action/pubmoment", true, c -> {
            Moment m = new Moment();
            m.id = String.valueOf(s.moments.size() + 1);
            m.uid = c.me.uid;
            m.type = c.getInt("type", 1);
            m.content = c.get("content", "");
            m.price = c.get("price", "0");
            s.moments.add(m);
            JSONObject ids = new JSONObject();
            ids.put("id", m.id);
            return ok("发布成功", ids);
        });
        Bottles.upload(b, "attachment/upload", u -> {
            Moment m = s.find(u.me.uid + "." + u.fields.get("uniqueId"));
            if (m == null || !m.uid.equals(u.me.uid)) {
                throw fail("动态不存在");
            }
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> p : u.parts.entrySet()) {
                String url = Bottles.of(b).store(b, u.names.get(p.getKey()), p.getValue());
                urls.add(url);
                ("dynamicVideoImg".equals(u.fields.get("type")) ? m.covers : m.urls).add(url);
            }
            return urls;
        });
        b.route("moment/newlists", true, c -> s.page(b, c, s.newest(c.getInt("type", 0), null), c.me.uid));
        b.route("moment/followlists", true, c -> s.page(b, c, s.newest(c.getInt("type", 0), st.following(c.me.uid)), c.me.uid));
        b.route("moment/alllists", false, c -> {
            List<Moment> list = s.newest(c.getInt("type", 0), null);
            list.sort((x, y) -> (y.likes.size() + y.views) - (x.likes.size() + x.views));
            return s.page(b, c, list, c.get("uid", ""));
        });
        b.route("moment/lists", false, c -> {
            Set<String> one = new HashSet<>();
            one.add(c.get("otheruid", ""));
            return s.page(b, c, s.newest(c.getInt("type", 0), one), c.get("uid", ""));
        });
        b.route("moment/info", true, c -> s.json(b, s.get(c.get("momentid")), c.me.uid));
        b.route("moment/delete", true, c -> {
            Moment m = s.get(c.get("momentid"));
            if (!m.uid.equals(c.me.uid)) {
                throw fail("只能删除自己的动态");
            }
            s.moments.remove(m);
            return done("删除成功");
        });
        b.route("moment/comments", true, c -> {
            List<JSONObject> all = s.get(c.get("momentid")).comments;
            int n = Math.max(1, c.getInt("number", 50)), from = (Math.max(1, c.getInt("page", 1)) - 1) * n;
            return new JSONArray(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()))));
        });
        b.route("action/like", true, c -> {
            Moment m = s.get(c.get("momentid"));
            if (!m.likes.remove(c.me.uid)) {
                m.likes.add(c.me.uid);
            }
            return done(m.likes.contains(c.me.uid) ? "点赞成功" : "取消点赞");
        });
        b.route("action/watch", true, c -> {
            s.get(c.get("momentid")).views++;
            return done("成功");
        });
        b.route("action/comment", true, c -> {
            Moment m = s.get(c.get("momentid"));
            String text = c.get("comment", "").trim();
            if (text.isEmpty()) {
                throw fail("不能发送空内容");
            }
            Store.Account to = st.account(c.get("toUid"));
            JSONObject cm = new JSONObject(true);
            cm.put("uid", c.me.uid);
            cm.put("nickname", c.me.nickname);
            cm.put("avatar", c.me.avatar);
            cm.put("comment", text);
            cm.put("toNickname", to == null ? "" : to.nickname);
            cm.put("insertTime", String.valueOf(Store.now()));
            m.comments.add(0, cm);
            return done("评论成功");
        });
        b.route("action/collect", true, c -> {
            if (!"1".equals(c.get("type"))) {
                throw fail("不支持的收藏类型");
            }
            String other = c.get("soleid", "");
            if (st.account(other) == null || other.equals(c.me.uid)) {
                throw fail("用户不存在");
            }
            if ("1".equals(c.get("status"))) {
                st.following(c.me.uid).add(other);
                return done("关注成功");
            }
            st.following(c.me.uid).remove(other);
            return done("取消关注");
        });
    }

    Moment find(String momentId) {
        for (Moment m : moments) {
            if ((m.uid + "." + m.id).equals(momentId)) {
                return m;
            }
        }
        return null;
    }

    Moment get(String momentId) {
        Moment m = find(momentId);
        if (m == null) {
            throw fail("该动态不存在");
        }
        return m;
    }

    /** Newest first, of one type (0 = all) and, when given, of these authors. */
    List<Moment> newest(int type, Set<String> authors) {
        List<Moment> list = new ArrayList<>();
        for (int i = moments.size() - 1; i >= 0; i--) {
            Moment m = moments.get(i);
            if ((type == 0 || m.type == type) && (authors == null || authors.contains(m.uid))) {
                list.add(m);
            }
        }
        return list;
    }

    JSONArray page(Backend b, Backend.Call c, List<Moment> list, String viewer) {
        int n = Math.max(1, c.getInt("number", 12)), from = (Math.max(1, c.getInt("page", 1)) - 1) * n;
        JSONArray r = new JSONArray();
        for (int i = from; i < Math.min(from + n, list.size()); i++) {
            r.add(json(b, list.get(i), viewer));
        }
        return r;
    }

    JSONObject json(Backend b, Moment m, String viewer) {
        Store.Account a = b.store.account(m.uid);
        JSONObject o = new JSONObject(true);
        o.put("id", m.id);
        o.put("uid", m.uid);
        o.put("nickname", a.nickname);
        o.put("avatar", a.avatar);
        o.put("genderId", String.valueOf(a.genderId));
        o.put("age", String.valueOf(a.age));
        o.put("fans", b.store.fans(a.uid));
        o.put("content", m.content);
        o.put("type", m.type);
        o.put("price", m.price);
        o.put("status", "1");
        o.put("insertTime", String.valueOf(m.insertTime));
        o.put("praisenum", String.valueOf(m.likes.size()));
        o.put("commentnum", String.valueOf(m.comments.size()));
        o.put("viewnum", String.valueOf(m.views));
        o.put("rewardnum", "0");
        o.put("isLike", m.likes.contains(viewer) ? 1 : 0);
        o.put("relation", b.store.following(viewer).contains(m.uid) ? "1" : "0");
        o.put("attachment", urls(m.urls));
        o.put("coverImg", urls(m.covers));
        return o;
    }

    private static JSONArray urls(List<String> urls) {
        JSONArray r = new JSONArray();
        for (int i = 0; i < urls.size(); i++) {
            JSONObject p = new JSONObject(true);
            p.put("id", i + 1);
            p.put("url", urls.get(i));
            r.add(p);
        }
        return r;
    }
}
