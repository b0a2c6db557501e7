// Stand-in for the app's backend (its maker's server, not to be had): skills, skill audits, services, orders, dispatch orders.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.LocalIm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Backend.done;
import static server.Backend.fail;

/** Skill categories are data.json "categoryLists" "1" (id = type = tos); an audit the operator passes makes a service. */
public final class Skills {
    private static final Map<Backend, Skills> ALL = new HashMap<>();

    /** One user's certification of one skill: status -1 not submitted, 0 pending, 1 passed, 2 not passed. */
    public static final class Audit {
        public final String id, uid, tos;
        public String desc = "", img = "", video = "", audio = "", audioDuration = "0", videoImg = "";
        public int status = -1;
        public long insertTime = Store.now();

        Audit(String id, String uid, String tos) {
            this.id = id;
            this.uid = uid;
            this.tos = tos;
        }
    }

    public static final class Service {
        public final String id, uid, tos;
        public String remark = "", img = "", video = "", audio = "", audioDuration = "0", videoImg = "", level = "1";
        public int price, ordernum, score;
        public final long insertTime = Store.now();

        Service(String id, String uid, String tos) {
            this.id = id;
            this.uid = uid;
            this.tos = tos;
        }
    }

    /** A booking: payStatus "0" unpaid, "1" paid; orderStatus "0" new, "1" paid and in service. price is the total in fen. */
    public static final class Order {
        public final String id, sendUid, providerId, serverId, type, roomId, remark, startTime;
        public final int number, price;
        public String payStatus = "0", orderStatus = "0";
        public final long insertTime = Store.now();

        Order(String id, String sendUid, Service s, int number, String remark, String startTime, String roomId) {
            this.id = id;
            this.sendUid = sendUid;
            this.providerId = s.uid;
            this.serverId = s.id;
            this.type = s.tos;
            this.number = number;
            this.price = number * s.price;
            this.remark = remark;
            this.startTime = startTime;
            this.roomId = roomId;
        }
    }

    private final Backend b;
    public final Map<String, Audit> audits = new LinkedHashMap<>();
    public final Map<String, Service> services = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Dispatch orders published in rooms (chatroom/pubServer), as sent to the providers. */
    public final List<JSONObject> dispatches = new ArrayList<>();
    private int nextId = 1;

    private Skills(Backend b) {
        this.b = b;
    }

    public static synchronized Skills of(Backend b) {
        return ALL.computeIfAbsent(b, Skills::new);
    }

    /** passport/skillaudit: hands in the user's audit of the skill (with the files uploaded for it) for review. */
    public Audit submit(String uid, String tos, String desc) {
        if (desc == null || desc.trim().isEmpty()) {
            throw fail("请输入技能描述");
        }
        Audit a = audit(uid, tos);
        if (a.status == 1 || a.status == 0) {
            throw fail(a.status == 1 ? "该技能已认证" : "该技能正在审核中");
        }
        a.desc = desc.trim();
        a.status = 0;
        a.insertTime = Store.now();
        return a;
    }

    /** The operator's review of a submitted audit; a pass makes (or refreshes) the user's service of that skill. */
    public Service review(String uid, String tos, boolean pass) {
        Audit a = audits.get(uid + "/" + tos);
        if (a == null || a.status != 0) {
            throw new IllegalStateException("no pending audit of " + tos + " by " + uid);
        }
        a.status = pass ? 1 : 2;
        if (!pass) {
            return null;
        }
        Service s = service(uid, tos);
        if (s == null) {
            s = new Service(String.valueOf(nextId++), uid, tos);
            s.price = category(tos).getIntValue("price");
            services.put(s.id, s);
        }
        s.remark = a.desc;
        s.img = a.img;
        s.video = a.video;
        s.audio = a.audio;
        s.audioDuration = a.audioDuration;
        s.videoImg = a.videoImg;
        return s;
    }

    /** An uploaded skill file (attachment/upload type skillImg/skillVideo/skillAudio/skillVideoImg, uniqueId = the skill). */
    void attach(String uid, String tos, String type, String url, String duration) {
        if (categories().stream().noneMatch(c -> c.getString("id").equals(tos))) {
            return;
        }
        Service s = service(uid, tos);
        if (s != null) {
            switch (type) {
                case "skillImg": s.img = url; break;
                case "skillVideo": s.video = url; break;
                case "skillAudio": s.audio = url; s.audioDuration = duration == null ? "0" : duration; break;
                default: s.videoImg = url;
            }
            return;
        }
        Audit a = audit(uid, tos);
        switch (type) {
            case "skillImg": a.img = url; break;
            case "skillVideo": a.video = url; break;
            case "skillAudio": a.audio = url; a.audioDuration = duration == null ? "0" : duration; break;
            default: a.videoImg = url;
        }
    }

    private Audit audit(String uid, String tos) {
        category(tos);
        return audits.computeIfAbsent(uid + "/" + tos, k -> new Audit(String.valueOf(nextId++), uid, tos));
    }

    private Service service(String uid, String tos) {
        return services.values().stream().filter(s -> s.uid.equals(uid) && s.tos.equals(tos)).findFirst().orElse(null);
    }

    private List<JSONObject> categories() {
        List<JSONObject> out = new ArrayList<>();
        JSONArray parents = b.data.getJSONObject("categoryLists").getJSONArray("1");
        for (int i = 0; i < parents.size(); i++) {
            JSONArray list = parents.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < list.size(); j++) {
                out.add(list.getJSONObject(j));
            }
        }
        return out;
    }

    private JSONObject category(String tos) {
        return categories().stream().filter(c -> c.getString("id").equals(tos)).findFirst().orElseThrow(() -> fail("技能不存在"));
    }

    static void install(Backend b) {
        Skills k = of(b);
        b.route("category/recommend", false, c -> {
            JSONArray out = new JSONArray();
            k.categories().stream().limit(Math.max(0, c.getInt("number", 4))).forEach(out::add);
            return out;
        });
        b.route("user/homepage", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject cat : k.categories()) {
                List<Service> list = k.services.values().stream().filter(s -> s.tos.equals(cat.getString("id")))
                        .sorted(Comparator.comparingInt((Service s) -> -s.ordernum)).limit(6).collect(Collectors.toList());
                if (!list.isEmpty()) {
                    JSONObject o = new JSONObject(true);
                    o.put("name", cat.getString("name"));
                    o.put("type", cat.getIntValue("type"));
                    o.put("list", list.stream().map(k::item).collect(Collectors.toList()));
                    out.add(o);
                }
            }
            return out;
        });
        b.route("memberserver/lists", true, c -> {
            Comparator<Service> order = "1".equals(c.get("isRecommend"))
                    ? Comparator.comparingInt((Service s) -> -s.ordernum) : Comparator.comparingLong((Service s) -> -Long.parseLong(s.id));
            List<Service> list = k.services.values().stream().filter(s -> s.tos.equals(c.get("type"))).sorted(order).collect(Collectors.toList());
            return page(c, list).stream().map(k::item).collect(Collectors.toList());
        });
        b.route("memberserver/info", true, c -> {
            Service s = k.services.get(c.get("id", ""));
            if (s == null) {
                throw fail("服务不存在");
            }
            return k.info(s, c.me.uid);
        });
        b.route("passport/addserver", true, c -> {
            Service s = k.service(c.me.uid, c.get("tos", ""));
            if (s == null) {
                throw fail("该技能尚未认证");
            }
            if (c.get("price") != null) {
                s.price = Math.round(Float.parseFloat(c.get("price")));
                s.remark = c.get("remark", s.remark);
            }
            return k.info(s, c.me.uid);
        });
        b.route("passport/skillList", true, c -> {
            JSONObject o = new JSONObject(true);
            String[] keys = {"uncommit", "pending", "pass", "nopass"};
            for (String key : keys) {
                o.put(key, new JSONArray());
            }
            for (JSONObject cat : k.categories()) {
                Audit a = k.audits.get(c.me.uid + "/" + cat.getString("id"));
                JSONObject skill = new JSONObject(true);
                skill.put("id", cat.getString("id"));
                skill.put("name", cat.getString("name"));
                skill.put("avatar", cat.getString("avatar"));
                o.getJSONArray(keys[a == null ? 0 : a.status + 1]).add(skill);
            }
            return o;
        });
        b.route("passport/skillauditinfo", true, c -> {
            Audit a = k.audits.get(c.me.uid + "/" + c.get("type", ""));
            JSONObject o = new JSONObject(true);
            o.put("type", c.get("type"));
            o.put("uid", c.me.uid);
            if (a != null) {
                o.put("id", a.id);
                o.put("status", String.valueOf(a.status));
                o.put("auditDesc", a.desc);
                o.put("skillDesc", a.desc);
                o.put("skillImg", a.img);
                o.put("skillVideo", a.video);
                o.put("skillAudio", a.audio);
                o.put("skillAudioDuration", a.audioDuration);
                o.put("skillVideoImg", a.videoImg);
                o.put("insertTime", String.valueOf(a.insertTime));
            }
            return o;
        });
        b.route("action/authtype", true, c -> {
            JSONObject o = new JSONObject(true);
            o.put("authtype", k.category(c.get("tos", "")).getString("authtype"));
            return o;
        });
        b.route("passport/skillaudit", true, c -> {
            k.submit(c.me.uid, c.get("type", ""), c.get("skilldesc", ""));
            return done("提交成功，请等待审核");
        });
        b.route("order/book", true, c -> {
            Service s = k.services.get(c.get("serverid", ""));
            if (s == null) {
                throw fail("服务不存在");
            }
            int number = c.getInt("number", 0);
            if (number < 1) {
                throw fail("数量错误");
            }
            Order o = new Order(String.valueOf(k.nextId++), c.me.uid, s, number, c.get("remark", ""), c.get("startTime", ""), c.get("roomId", ""));
            k.orders.put(o.id, o);
            JSONObject ids = new JSONObject(true);
            ids.put("id", o.id);
            return ids;
        });
        b.route("pay/order", true, c -> {
            Order o = k.orders.get(c.get("id", ""));
            if (o == null || !o.sendUid.equals(c.me.uid)) {
                throw fail("订单不存在");
            }
            if ("1".equals(o.payStatus)) {
                throw fail("订单已支付");
            }
            if (c.me.balance < o.price) {
                throw fail("余额不足");
            }
            c.me.balance -= o.price;
            o.payStatus = "1";
            o.orderStatus = "1";
            k.services.get(o.serverId).ordernum++;
            return done("支付成功");
        });
        b.route("order/lists", true, c -> k.orders(c, o -> o.sendUid.equals(c.me.uid), o -> o.providerId));
        b.route("order/providerLists", true, c -> k.orders(c, o -> o.providerId.equals(c.me.uid) && "1".equals(o.payStatus), o -> o.sendUid));
        b.route("chatroom/pubServer", true, c -> {
            JSONObject info = new JSONObject(true);
            info.put("id", String.valueOf(k.nextId++));
            info.put("uid", c.me.uid);
            info.put("sendUid", c.me.uid);
            for (String key : new String[]{"roomId", "startTime", "number", "type", "genderId", "groupId", "tag", "remark"}) {
                info.put(key, c.get(key, ""));
            }
            info.put("insertTime", String.valueOf(Store.now()));
            k.category(info.getString("type"));
            JSONObject n = new JSONObject(true);
            n.put("command", 300);
            n.put("info", info);
            k.dispatches.add(n);
            String gender = info.getString("genderId");
            k.services.values().stream().filter(s -> s.tos.equals(info.getString("type")) && !s.uid.equals(c.me.uid))
                    .map(s -> s.uid).distinct()
                    .filter(uid -> gender.isEmpty() || gender.equals(String.valueOf(b.store.account(uid).genderId)))
                    .forEach(uid -> LocalIm.pushCustomNotification(uid, n.toJSONString()));
            return done("发布成功");
        });
    }

    private static <T> List<T> page(Backend.Call c, List<T> list) {
        int number = Math.max(1, c.getInt("number", 12)), from = Math.max(0, (c.getInt("page", 1) - 1) * number);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + number)));
    }

    /** Newest first; nickname, avatar, gender and age are those of the other party. */
    private JSONArray orders(Backend.Call c, Predicate<Order> filter, java.util.function.Function<Order, String> other) {
        List<Order> list = orders.values().stream().filter(filter).sorted(Comparator.comparingLong((Order o) -> -Long.parseLong(o.id)))
                .collect(Collectors.toList());
        JSONArray out = new JSONArray();
        for (Order o : page(c, list)) {
            Store.Account a = b.store.account(other.apply(o));
            JSONObject j = new JSONObject(true);
            j.put("id", o.id);
            j.put("sendUid", o.sendUid);
            j.put("providerId", o.providerId);
            j.put("serverId", o.serverId);
            j.put("nickname", a.nickname);
            j.put("avatar", a.avatar);
            j.put("genderId", String.valueOf(a.genderId));
            j.put("age", String.valueOf(a.age));
            j.put("type", o.type);
            j.put("number", String.valueOf(o.number));
            j.put("price", String.valueOf(o.price));
            j.put("remark", o.remark);
            j.put("startTime", o.startTime);
            j.put("insertTime", String.valueOf(o.insertTime));
            j.put("payStatus", o.payStatus);
            j.put("orderStatus", o.orderStatus);
            out.add(j);
        }
        return out;
    }

    /** The user's services as model.ServiceInfo (user/info lists them on the profile). */
    JSONArray servicesOf(String uid, String viewer) {
        return services.values().stream().filter(s -> s.uid.equals(uid)).map(s -> info(s, viewer)).collect(Collectors.toCollection(JSONArray::new));
    }

    /** As model.DiscoverBean.ListBean. */
    private JSONObject item(Service s) {
        Store.Account a = b.store.account(s.uid);
        JSONObject o = new JSONObject(true);
        o.put("id", s.id);
        o.put("uid", s.uid);
        o.put("nickname", a.nickname);
        o.put("avatar", a.avatar);
        o.put("genderId", a.genderId);
        o.put("age", a.age);
        o.put("ordernum", s.ordernum);
        o.put("tos", s.tos);
        o.put("price", s.price);
        o.put("level", s.level);
        o.put("isAudit", a.isAudit);
        return o;
    }

    /** As model.ServiceInfo. */
    private JSONObject info(Service s, String viewer) {
        Store.Account a = b.store.account(s.uid);
        JSONObject o = item(s);
        o.put("genderId", String.valueOf(a.genderId));
        o.put("age", String.valueOf(a.age));
        o.put("price", String.valueOf(s.price));
        o.put("ordernum", String.valueOf(s.ordernum));
        o.put("score", s.score);
        o.put("remark", s.remark);
        o.put("isFollow", b.store.following(viewer).contains(s.uid) ? 1 : 0);
        o.put("isOnline", a.token != null ? 1 : 0);
        o.put("skillImg", media(s.img, null));
        JSONObject remark = new JSONObject();
        remark.put("duration", Long.parseLong(s.audioDuration.replaceAll("\\..*", "")));
        o.put("skillAudio", media(s.audio, remark.toJSONString()));
        o.put("skillVideo", media(s.video, null));
        o.put("skillVideoImg", media(s.videoImg, null));
        return o;
    }

    private static JSONObject media(String url, String remark) {
        JSONObject m = new JSONObject(true);
        m.put("url", url);
        m.put("remark", remark);
        return m;
    }
}
