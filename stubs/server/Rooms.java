// Stand-in for the app's backend (its maker's server, not to be had): voice rooms, room lists, categories, banners, ranks, who is in a room.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.LocalIm;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;

/** Rooms users create (and the operator's rooms of data.json "chatrooms"), with the JSON shape of model.RoomInfo. */
public final class Rooms {
    private static final Map<Backend, Rooms> ALL = new HashMap<>();

    public static final class Room {
        public String id, roomId, name = "", notice = "", avatar = "", background = "", type = "", owner = "";
        /** The background the manager picked (chatroom/changeModel): its modelId and tint ("" = none). */
        public String modelId = "", rgb = "";
        /** "1" open (listed), "2" closed. */
        public String status = "2";
        /** MD5 hex of the password as the app sends it; "" = no lock. */
        public String roompwd = "";
        public int popularity, membernum;
        public final long createTime = Store.now();
        /** uid -> room role (1 owner, 2 and 3 managers). */
        public final Map<String, Integer> roles = new LinkedHashMap<>();
        /** uids that collected the room. */
        public final Set<String> collectors = new HashSet<>();
    }

    /** One score change for the platform ranks: kind 1 charm (received), 2 contribution (given). */
    public static final class Score {
        public final String uid;
        public final int kind, amount;
        public final long time;

        Score(String uid, int kind, int amount, long time) {
            this.uid = uid;
            this.kind = kind;
            this.amount = amount;
            this.time = time;
        }
    }

    public final Map<String, Room> byRoomId = new LinkedHashMap<>();
    public final List<Score> scores = new ArrayList<>();
    private int nextId = 10001, nextRoomId = 60000001;

    private Rooms() {
    }

    public static synchronized Rooms of(Backend b) {
        return ALL.computeIfAbsent(b, k -> new Rooms());
    }

    public Room create(String owner, String type, String name) {
        Room r = new Room();
        r.id = String.valueOf(nextId++);
        r.roomId = String.valueOf(nextRoomId++);
        r.type = type;
        r.name = name;
        if (owner != null) {
            r.owner = owner;
            r.roles.put(owner, 1);
        }
        byRoomId.put(r.roomId, r);
        return r;
    }

    /** Records a charm or contribution score for the platform ranks (the gift paths call this). */
    public void score(String uid, int kind, int amount) {
        scores.add(new Score(uid, kind, amount, Store.now()));
    }

    static void install(Backend b) {
        Rooms rooms = of(b);
        JSONArray seeded = b.data.getJSONArray("chatrooms");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject o = seeded.getJSONObject(i);
            Room r = rooms.create(null, o.getString("type"), o.getString("name"));
            r.notice = o.getString("notice");
            r.avatar = b.url + o.getString("avatar");
            r.popularity = o.getIntValue("popularity");
            r.status = "1";
        }
        b.route("category/lists", false, c -> {
            JSONArray list = b.data.getJSONObject("categoryLists").getJSONArray(c.get("category", ""));
            return list == null ? new JSONArray() : list;
        });
        b.route("config/banner", false, c -> {
            JSONArray out = new JSONArray();
            for (Object o : b.data.getJSONArray("banners")) {
                JSONObject banner = (JSONObject) o;
                int gender = banner.getIntValue("genderId");
                if (gender == 0 || gender == c.getInt("genderId", 0)) {
                    JSONObject p = new JSONObject(true);
                    p.put("name", banner.getString("name"));
                    p.put("image", b.url + banner.getString("image"));
                    p.put("url", b.url + banner.getString("url"));
                    out.add(p);
                }
            }
            return out;
        });
        b.route("chatroom/create", true, c -> {
            String type = c.get("type", "");
            if ("39".equals(type) && rooms.byRoomId.values().stream().anyMatch(r -> "39".equals(r.type) && c.me.uid.equals(r.owner))) {
                throw fail("您已经创建过私人厅");
            }
            Room r = rooms.create(c.me.uid, type, c.get("name", ""));
            r.notice = c.get("notice", "");
            r.avatar = c.get("avatar", "");
            r.roompwd = c.get("roompwd", "");
            return ok("创建成功", rooms.json(r, c.me.uid));
        });
        b.route("chatroom/myRoom", true, c -> rooms.page(c, r -> r.roles.getOrDefault(c.me.uid, 0) > 0, c.me.uid));
        b.route("chatroom/lists", false, c -> rooms.page(c, r -> "1".equals(r.status) && r.type.equals(c.get("type")), c.get("uid")));
        b.route("chatroom/recommendLists", true, c -> rooms.page(c, r -> "1".equals(r.status), c.me.uid));
        b.route("action/collectionchatroom", true, c -> rooms.page(c, r -> r.collectors.contains(c.me.uid), c.me.uid));
        b.route("chatroom/consoleRoom", true, c -> {
            Room r = rooms.room(c.get("roomId"));
            if (r.roles.getOrDefault(c.me.uid, 0) == 0) {
                throw fail("您没有权限");
            }
            r.status = c.get("open", r.status);
            return done("1".equals(r.status) ? "房间已开启" : "房间已关闭");
        });
        b.route("chatroom/joinPwd", true, c -> {
            Room r = rooms.room(c.get("chatroomId"));
            boolean manager = r.roles.getOrDefault(c.me.uid, 0) > 0;
            if (!manager && !"1".equals(r.status)) {
                throw fail("房间未开启");
            }
            if (!manager && !r.roompwd.isEmpty() && !r.roompwd.equalsIgnoreCase(c.get("roompwd", ""))) {
                throw fail("房间密码错误");
            }
            return rooms.json(r, c.me.uid);
        });
        b.route("user/isInRoom", true, c -> {
            Room r = rooms.byRoomId.get(String.valueOf(LocalIm.roomOf(c.get("uid", ""))));
            JSONObject o = new JSONObject();
            o.put("chatRoomInfo", r == null ? null : rooms.json(r, c.me.uid));
            return o;
        });
        b.route("ranking/alllists", true, c -> rooms.ranks(b, c.getInt("rType", 1), c.getInt("dateType", 1)));
    }

    private Room room(String roomId) {
        Room r = roomId == null ? null : byRoomId.get(roomId);
        if (r == null) {
            throw fail("房间不存在");
        }
        return r;
    }

    /** The rooms that pass, most popular first, then newest; page (1-based) of number rooms. */
    private JSONArray page(Backend.Call c, Predicate<Room> filter, String uid) {
        int number = Math.max(1, c.getInt("number", 20)), from = (Math.max(1, c.getInt("page", 1)) - 1) * number;
        JSONArray out = new JSONArray();
        byRoomId.values().stream().filter(filter)
                .sorted(Comparator.comparingInt((Room r) -> -r.popularity).thenComparing(r -> -Long.parseLong(r.id)))
                .skip(from).limit(number).forEach(r -> out.add(json(r, uid)));
        return out;
    }

    JSONObject json(Room r, String uid) {
        JSONObject o = new JSONObject(true);
        o.put("id", r.id);
        o.put("roomId", r.roomId);
        o.put("name", r.name);
        o.put("notice", r.notice);
        o.put("avatar", r.avatar);
        o.put("background", r.background);
        o.put("rgb", r.rgb);
        o.put("modelId", r.modelId);
        o.put("cid", r.roomId);
        o.put("type", r.type);
        o.put("status", r.status);
        o.put("isLock", !r.roompwd.isEmpty());
        o.put("managerId", r.owner);
        o.put("popularity", String.valueOf(r.popularity));
        o.put("membernum", r.membernum);
        o.put("roleId", uid == null ? 0 : r.roles.getOrDefault(uid, 0));
        o.put("relation", uid != null && r.collectors.contains(uid) ? 1 : 0);
        return o;
    }

    /** Score sums of the day, week (from Monday) or month, highest first, as model.RankListBean.ListsBean. */
    private JSONArray ranks(Backend b, int kind, int dateType) {
        long since = since(dateType);
        Map<String, Integer> sums = scores.stream().filter(s -> s.kind == kind && s.time >= since)
                .collect(Collectors.groupingBy(s -> s.uid, LinkedHashMap::new, Collectors.summingInt(s -> s.amount)));
        JSONArray out = new JSONArray();
        sums.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            Store.Account a = b.store.account(e.getKey());
            if (a != null) {
                out.add(rankRow(b, a, e.getValue()));
            }
        });
        return out;
    }

    /** The start (epoch seconds) of this day, week (from Monday) or month (dateType 1/2/3). */
    static long since(int dateType) {
        LocalDate today = LocalDate.now();
        LocalDate start = dateType == 1 ? today : dateType == 2 ? today.with(DayOfWeek.MONDAY) : today.withDayOfMonth(1);
        return start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** A rank row, as model.RankListBean.ListsBean. */
    static JSONObject rankRow(Backend b, Store.Account a, int score) {
        JSONObject o = new JSONObject(true);
        o.put("uid", a.uid);
        o.put("nickname", a.nickname);
        o.put("avatar", a.avatar);
        o.put("genderId", String.valueOf(a.genderId));
        o.put("age", a.age);
        o.put("score", score);
        o.put("starLevel", Accounts.level(b, "star", a.starScore));
        o.put("wealthLevel", Accounts.level(b, "wealth", a.wealthScore));
        return o;
    }
}
