// Stand-in for the app's backend (its maker's server, not to be had): what happens inside a voice room (gifts, room
// settings, votes, room ranks, in-room user cards, bag lists).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;

public final class RoomPlay {
    private static final Map<Backend, RoomPlay> ALL = new HashMap<>();

    /** Room reports users made: {uid, roomId, accusation, remark}. */
    public final List<JSONObject> reports = new ArrayList<>();
    /** Gifts given: {fromuid, touid, productId, number, roomId, worth, time}, one per recipient. */
    public final List<JSONObject> gifts = new ArrayList<>();

    private RoomPlay() {
    }

    public static synchronized RoomPlay of(Backend b) {
        return ALL.computeIfAbsent(b, k -> new RoomPlay());
    }

    /** The ornament of a mall category (11 head frame, 12 mount) the user wears, as model.TouShi ({} = none). */
    static JSONObject worn(Backend b, String uid, String cateId) {
        JSONObject t = new JSONObject(true);
        Wallet w = Wallet.of(b);
        if (w == null) {
            return t;
        }
        for (Map.Entry<String, long[]> e : w.purse(uid).ornaments.entrySet()) {
            for (Object o : b.data.getJSONArray("mall")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("id").equals(e.getKey()) && cateId.equals(p.getString("cateId"))
                        && e.getValue()[1] == 1 && e.getValue()[0] >= Store.now()) {
                    t.put("avatar", b.url + p.getString("url"));
                    t.put("svga", b.url + p.getString("svga"));
                    t.put("smallsvga", b.url + p.getString("svga"));
                }
            }
        }
        return t;
    }

    /** action/collect type 2: the user collects (status 1) or drops (2) a room. */
    static Object collect(Backend b, Backend.Call c) {
        Rooms.Room r = room(b, c.get("soleid"));
        if ("1".equals(c.get("status"))) {
            r.collectors.add(c.me.uid);
            return done("收藏成功");
        }
        r.collectors.remove(c.me.uid);
        return done("取消收藏成功");
    }

    static Rooms.Room room(Backend b, String roomId) {
        Rooms.Room r = roomId == null ? null : Rooms.of(b).byRoomId.get(roomId);
        if (r == null) {
            throw fail("房间不存在");
        }
        return r;
    }

    static void install(Backend b) {
        RoomPlay play = of(b);
        b.route("gift/ygiftlist", false, c -> {
            JSONArray out = new JSONArray();
            for (Object o : b.data.getJSONArray("roomGifts")) {
                JSONObject g = (JSONObject) ((JSONObject) o).clone();
                g.put("url", b.url + g.getString("url"));
                g.put("svga", g.getString("svga").isEmpty() ? "" : b.url + g.getString("svga"));
                out.add(g);
            }
            return out;
        });
        b.route("config/emoticonLists", false, c -> {
            JSONArray out = new JSONArray();
            for (Object o : b.data.getJSONArray("emoticons")) {
                JSONObject e = (JSONObject) ((JSONObject) o).clone();
                e.put("url", b.url + e.getString("url"));
                e.put("staticUrl", b.url + e.getString("staticUrl"));
                out.add(e);
            }
            return out;
        });
        b.route("bag/lists", true, c -> {
            JSONArray out = new JSONArray();
            for (Map.Entry<String, Integer> e : Wallet.of(b).purse(c.me.uid).bag.entrySet()) {
                JSONObject g = find(b.data.getJSONArray("bagGifts"), e.getKey());
                if (g != null && e.getValue() > 0) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", e.getKey());
                    o.put("name", g.getString("name"));
                    o.put("price", g.getString("price"));
                    o.put("url", b.url + g.getString("url"));
                    o.put("svga", g.getString("svga").isEmpty() ? "" : b.url + g.getString("svga"));
                    o.put("number", e.getValue());
                    out.add(o);
                }
            }
            return out;
        });
        b.route("gift/multiBuyGift", true, c -> play.give(b, c));
        b.route("ranking/roomList", true, c -> play.roomRanks(b, c));
        b.route("gift/giftlog", true, c -> play.received(b, c.get("uid", c.me.uid)));
        b.route("chatroom/getUserInfo", true, c -> {
            Store.Account a = b.store.account(c.get("otheruid"));
            if (a == null) {
                throw fail("用户不存在");
            }
            Rooms.Room r = Rooms.of(b).byRoomId.get(c.get("roomId", ""));
            JSONObject o = new JSONObject(true);
            o.put("uid", a.uid);
            o.put("nickname", a.nickname);
            o.put("avatar", a.avatar);
            o.put("age", String.valueOf(a.age));
            o.put("genderId", String.valueOf(a.genderId));
            o.put("relation", b.store.following(c.me.uid).contains(a.uid) ? 1 : 0);
            o.put("roleId", r == null ? 0 : r.roles.getOrDefault(a.uid, 0));
            o.put("services", new JSONArray());
            return o;
        });
        b.route("chatroom/modellist", true, c -> {
            JSONArray out = new JSONArray();
            for (Object o : b.data.getJSONArray("roomModels")) {
                JSONObject m = (JSONObject) ((JSONObject) o).clone();
                m.put("background", b.url + m.getString("background"));
                m.put("small_bg", b.url + m.getString("small_bg"));
                m.put("isuse", m.getString("modelId").equals(room(b, c.get("roomId")).modelId));
                out.add(m);
            }
            return out;
        });
        b.route("chatroom/changeModel", true, c -> {
            Rooms.Room r = managed(b, c);
            JSONObject m = null;
            for (Object o : b.data.getJSONArray("roomModels")) {
                if (((JSONObject) o).getString("modelId").equals(c.get("modelId"))) {
                    m = (JSONObject) o;
                }
            }
            if (m == null) {
                throw fail("背景不存在");
            }
            r.background = b.url + m.getString("background");
            r.modelId = m.getString("modelId");
            r.rgb = m.getString("rgb");
            return done("修改成功");
        });
        b.route("Chatroom/accusation", true, c -> {
            JSONObject r = new JSONObject(true);
            r.put("uid", c.me.uid);
            r.put("roomId", room(b, c.get("roomId")).roomId);
            r.put("accusation", c.get("accusation", ""));
            r.put("remark", c.get("remark", ""));
            play.reports.add(r);
            return done("举报成功");
        });
        b.route("chatroom/changeName", true, c -> {
            managed(b, c).name = c.get("name", "");
            return done("修改成功");
        });
        b.route("chatroom/changeNotice", true, c -> {
            managed(b, c).notice = c.get("notice", "");
            return done("修改成功");
        });
        b.route("chatroom/changePwd", true, c -> {
            String pwd = c.get("roompwd", "");
            if (pwd.isEmpty()) {
                throw fail("密码不能为空");
            }
            managed(b, c).roompwd = pwd;
            return done("密码设置成功");
        });
        b.route("chatroom/cancelPwd", true, c -> {
            managed(b, c).roompwd = "";
            return done("密码取消成功");
        });
        b.route("chatroom/setRole", true, c -> {
            Rooms.Room r = managed(b, c);
            if (b.store.account(c.get("uid")) == null) {
                throw fail("用户不存在");
            }
            int role = c.getInt("roleId", 0);
            if ("1".equals(c.get("optvalue"))) {
                r.roles.put(c.get("uid"), role);
                return done("设置成功");
            }
            r.roles.remove(c.get("uid"), role);
            return done("取消成功");
        });
    }

    /** gift/multiBuyGift: pays number gifts to each uid of touid (from diamonds, gold coins, or the bag for opUnit 101). */
    private Object give(Backend b, Backend.Call c) {
        String id = c.get("productId", "");
        String[] to = c.get("touid", "").split(",");
        int n = c.getInt("number", 0);
        for (String uid : to) {
            if (b.store.account(uid) == null) {
                throw fail("用户不存在");
            }
        }
        if (n <= 0) {
            throw fail("数量输入错误");
        }
        Wallet.Purse mine = Wallet.of(b).purse(c.me.uid);
        int worth;
        if ("101".equals(c.get("opUnit"))) {
            JSONObject g = find(b.data.getJSONArray("bagGifts"), id);
            int held = mine.bag.getOrDefault(id, 0);
            if (g == null || held < n * to.length) {
                throw fail("礼物数量不足");
            }
            mine.bag.put(id, held - n * to.length);
            worth = Integer.parseInt(g.getString("price")) * n;
        } else {
            JSONObject g = find(b.data.getJSONArray("roomGifts"), id);
            if (g == null) {
                throw fail("礼物不存在");
            }
            worth = Integer.parseInt(g.getString("price")) * n;
            if ("4".equals(g.getString("priceUnitId"))) {
                if (mine.goldCoin < worth * to.length) {
                    throw fail("金币不足");
                }
                mine.goldCoin -= worth * to.length;
            } else {
                if (c.me.diamond < worth * to.length) {
                    throw fail("钻石不足");
                }
                c.me.diamond -= worth * to.length;
                c.me.wealthScore += worth * to.length;
            }
        }
        Rooms rooms = Rooms.of(b);
        for (String uid : to) {
            b.store.account(uid).starScore += worth;
            rooms.score(uid, 1, worth);
            rooms.score(c.me.uid, 2, worth);
            JSONObject log = new JSONObject(true);
            log.put("fromuid", c.me.uid);
            log.put("touid", uid);
            log.put("productId", id);
            log.put("number", n);
            log.put("roomId", c.get("roomid", ""));
            log.put("worth", worth);
            log.put("time", Store.now());
            gifts.add(log);
        }
        RoomGames.announceGift(b, c.me, to, id, n, worth, c.get("roomid", ""));
        return done("打赏成功");
    }

    /**
     * ranking/roomList: the gifts given in the room (roomId) this day, week (from Monday) or month (dateType 1/2/3),
     * summed by recipient (rType 1, charm) or giver (2, contribution), highest first, as model.RankListBean; myInfo is
     * the caller's place (sort 0 when off the list) and dvalue the gap to the one above.
     */
    private JSONObject roomRanks(Backend b, Backend.Call c) {
        int dateType = c.getInt("dateType", 1);
        boolean charm = c.getInt("rType", 1) == 1;
        long since = Rooms.since(dateType);
        Map<String, Integer> sums = new HashMap<>();
        for (JSONObject g : gifts) {
            if (g.getString("roomId").equals(c.get("roomId", "")) && g.getLongValue("time") >= since) {
                sums.merge(g.getString(charm ? "touid" : "fromuid"), g.getIntValue("worth"), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((x, y) -> y.getValue() - x.getValue());
        JSONArray lists = new JSONArray();
        JSONObject me = new JSONObject(true);
        me.put("uid", c.me.uid);
        me.put("nickname", c.me.nickname);
        me.put("avatar", c.me.avatar);
        for (int i = 0; i < sorted.size(); i++) {
            Store.Account a = b.store.account(sorted.get(i).getKey());
            lists.add(Rooms.rankRow(b, a, sorted.get(i).getValue()));
            if (a.uid.equals(c.me.uid)) {
                me.put("score", sorted.get(i).getValue());
                me.put("sort", i + 1);
                me.put("dvalue", i == 0 ? 0 : sorted.get(i - 1).getValue() - sorted.get(i).getValue());
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("myInfo", me);
        out.put("lists", lists);
        return out;
    }

    /** gift/giftlog: the gifts the user received, one row per gift with the count, as model.GiveBean. */
    private JSONArray received(Backend b, String uid) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject g : gifts) {
            if (g.getString("touid").equals(uid)) {
                String id = g.getString("productId");
                JSONObject gift = find(b.data.getJSONArray("roomGifts"), id);
                if (gift == null) {
                    gift = find(b.data.getJSONArray("bagGifts"), id);
                }
                JSONObject row = rows.computeIfAbsent(id, k -> new JSONObject(true));
                row.put("name", gift.getString("name"));
                row.put("url", b.url + gift.getString("url"));
                row.put("price", gift.getIntValue("price"));
                row.put("number", row.getIntValue("number") + g.getIntValue("number"));
            }
        }
        return new JSONArray(new ArrayList<>(rows.values()));
    }

    static JSONObject find(JSONArray list, String id) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The room of the call's roomId, which the caller manages (room role 1 or 2). */
    static Rooms.Room managed(Backend b, Backend.Call c) {
        Rooms.Room r = room(b, c.get("roomId"));
        int role = r.roles.getOrDefault(c.me.uid, 0);
        if (role != 1 && role != 2) {
            throw fail("您没有权限");
        }
        return r;
    }
}
