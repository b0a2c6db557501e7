// Stand-in for the app's backend (its maker's server, not to be had): room treasure (digging, card claims, card
// fragments and their exchange, the lucky balls of 开开乐) and the free anonymous voice rooms (seats, votes).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Backend.done;
import static server.Backend.fail;

/** Paths of the treasure area; the operator's prizes, fragments, ball rewards and anonymous roles are data.json "treasure". */
public final class Treasure {
    private static final Map<Backend, Treasure> ALL = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A batch of five cards offered to a user: code -> {fragment id, number}; the next batch comes at next (s). */
    public static final class Batch {
        public final Map<String, JSONObject> cards = new LinkedHashMap<>();
        public long next;
        public boolean used;
    }

    /** uid -> the user's latest card batch. */
    public final Map<String, Batch> batches = new HashMap<>();
    /** uid -> fragment id -> number held. */
    public final Map<String, Map<String, Integer>> fragments = new HashMap<>();
    /** Exchanges made: {uid, id, title, url, number, status (1 done, 0 under review), time (s), phone}. */
    public final List<JSONObject> exchanges = new ArrayList<>();
    /** uid -> the user's seat in a free room (the JSON shape of model.FreeRoomInfo). */
    public final Map<String, JSONObject> seats = new LinkedHashMap<>();
    /** roomId + "/" + voted uid -> uids that voted to kick that user. */
    public final Map<String, Set<String>> votes = new HashMap<>();
    private final Map<String, String> lastRoom = new HashMap<>();
    private int nextRoom = 1;
    private final Backend b;

    private Treasure(Backend b) {
        this.b = b;
    }

    public static synchronized Treasure of(Backend b) {
        return ALL.get(b);
    }

    private JSONObject conf() {
        return b.data.getJSONObject("treasure");
    }

    /** One entry of a list, drawn by its "weight". */
    private static JSONObject draw(JSONArray list) {
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            total += list.getJSONObject(i).getIntValue("weight");
        }
        int n = RANDOM.nextInt(total);
        for (int i = 0; ; i++) {
            n -= list.getJSONObject(i).getIntValue("weight");
            if (n < 0) {
                return list.getJSONObject(i);
            }
        }
    }

    private JSONObject fragment(String id) {
        JSONObject f = RoomPlay.find(conf().getJSONArray("fragments"), id);
        if (f == null) {
            throw fail("碎片不存在");
        }
        return f;
    }

    static void install(Backend b) {
        Treasure t = new Treasure(b);
        synchronized (Treasure.class) {
            ALL.put(b, t);
        }
        b.route("bag/game", true, c -> t.dig(c));
        b.route("amchatroom/playingCards", true, c -> t.cards(c.me.uid));
        b.route("amchatroom/getCardsInfo", true, c -> t.claim(c));
        b.route("bag/cardsLists", true, c -> {
            JSONArray out = new JSONArray();
            for (Map.Entry<String, Integer> e : t.fragments.getOrDefault(c.me.uid, new HashMap<>()).entrySet()) {
                JSONObject f = t.fragment(e.getKey());
                JSONObject o = new JSONObject(true);
                o.put("id", e.getKey());
                o.put("url", b.url + f.getString("url"));
                o.put("number", e.getValue());
                o.put("exchangeNumber", f.getIntValue("exchangeNumber"));
                o.put("type", f.getIntValue("type"));
                out.add(o);
            }
            return out;
        });
        b.route("amchatroom/exchangecards", true, c -> t.exchange(c));
        b.route("amchatroom/exchangeLog", true, c -> {
            List<JSONObject> mine = new ArrayList<>();
            for (int i = t.exchanges.size() - 1; i >= 0; i--) {
                if (t.exchanges.get(i).getString("uid").equals(c.me.uid)) {
                    mine.add(t.exchanges.get(i));
                }
            }
            int size = Math.max(1, c.getInt("number", 12)), from = (Math.max(1, c.getInt("page", 1)) - 1) * size;
            return mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()));
        });
        b.route("bag/threeball", true, c -> t.threeBall(c));
        b.route("amchatroom/enter", true, c -> t.enter(c.me));
        b.route("amchatroom/user", true, c -> {
            JSONObject seat = t.seats.get(c.get("uid"));
            if (seat == null) {
                throw fail("用户不在房间");
            }
            return seat;
        });
        b.route("amchatroom/leave", true, c -> {
            t.leave(c.me.uid);
            return done("离开成功");
        });
        b.route("amchatroom/vote", true, c -> {
            JSONObject seat = t.seats.get(c.get("otheruid"));
            if (seat == null || !seat.getString("roomId").equals(c.get("roomId"))) {
                throw fail("用户不在房间");
            }
            Set<String> voters = t.votes.computeIfAbsent(c.get("roomId") + "/" + c.get("otheruid"), k -> new HashSet<>());
            if (!voters.add(c.me.uid)) {
                throw fail("您已经投过票了");
            }
            JSONObject o = new JSONObject();
            o.put("uid", c.get("otheruid"));
            o.put("number", voters.size());
            return o;
        });
    }

    /** bag/game: time digs at the operator's price each, paid in diamonds; the prizes go into the gift bag. */
    Object dig(Backend.Call c) {
        JSONObject dig = conf().getJSONObject("dig");
        int times = c.getInt("time", 0);
        if (times != 1 && times != 10) {
            throw fail("挖宝次数不正确");
        }
        int cost = dig.getIntValue("price") * times;
        if (c.me.diamond < cost) {
            throw fail("钻石不足，请先去充值");
        }
        c.me.diamond -= cost;
        JSONArray out = new JSONArray();
        for (int i = 0; i < times; i++) {
            JSONObject prize = draw(dig.getJSONArray("prizes"));
            JSONObject gift = RoomPlay.find(b.data.getJSONArray("bagGifts"), prize.getString("giftId"));
            Wallet.of(b).purse(c.me.uid).bag.merge(gift.getString("id"), prize.getIntValue("number"), Integer::sum);
            JSONObject o = new JSONObject(true);
            o.put("title", gift.getString("name"));
            o.put("avatar", b.url + gift.getString("url"));
            o.put("number", prize.getIntValue("number"));
            out.add(o);
        }
        return out;
    }

    /** amchatroom/playingCards: the user's open batch (its five codes), or no codes until the next batch is due. */
    Object cards(String uid) {
        Batch batch = batches.get(uid);
        long now = Store.now();
        if (batch == null || batch.used && now >= batch.next) {
            batch = new Batch();
            JSONObject cards = conf().getJSONObject("cards");
            while (batch.cards.size() < 5) {
                batch.cards.put(Integer.toString(100000 + RANDOM.nextInt(900000), 36), draw(cards.getJSONArray("prizes")));
            }
            batch.next = now + cards.getIntValue("interval");
            batches.put(uid, batch);
        }
        JSONObject o = new JSONObject(true);
        o.put("list", batch.used ? new JSONArray() : new ArrayList<>(batch.cards.keySet()));
        o.put("nextTime", batch.next);
        return o;
    }

    /** amchatroom/getCardsInfo: the user picks one card (mycode) of the batch (str); its fragments are theirs. */
    Object claim(Backend.Call c) {
        Batch batch = batches.get(c.me.uid);
        if (batch == null || batch.used || !String.join(",", batch.cards.keySet()).equals(c.get("str"))
                || !batch.cards.containsKey(c.get("mycode"))) {
            throw fail("卡牌已失效");
        }
        batch.used = true;
        JSONObject mine = batch.cards.get(c.get("mycode"));
        fragments.computeIfAbsent(c.me.uid, k -> new LinkedHashMap<>())
                .merge(mine.getString("id"), mine.getIntValue("number"), Integer::sum);
        JSONArray out = new JSONArray();
        for (JSONObject card : batch.cards.values()) {
            JSONObject f = fragment(card.getString("id"));
            JSONObject product = new JSONObject(true);
            product.put("id", f.getString("id"));
            product.put("name", f.getString("name"));
            product.put("url", b.url + f.getString("url"));
            JSONObject o = new JSONObject(true);
            o.put("productInfo", product);
            o.put("number", card.getIntValue("number"));
            out.add(o);
        }
        return out;
    }

    /** amchatroom/exchangecards: number exchanges of a fragment; a phone top-up (type 2) needs the SMS code. */
    Object exchange(Backend.Call c) {
        JSONObject f = fragment(c.get("id"));
        int number = c.getInt("number", 0);
        Map<String, Integer> held = fragments.computeIfAbsent(c.me.uid, k -> new LinkedHashMap<>());
        int need = f.getIntValue("exchangeNumber") * number;
        if (number < 1) {
            throw fail("数量不正确");
        }
        if (held.getOrDefault(f.getString("id"), 0) < need) {
            throw fail("碎片数量不足");
        }
        boolean phone = f.getIntValue("type") == 2;
        if (phone) {
            b.checkSms(c.get("phone"), c.get("code"));
        }
        held.merge(f.getString("id"), -need, Integer::sum);
        c.me.diamond += f.getIntValue("diamond") * number;
        JSONObject o = new JSONObject(true);
        o.put("uid", c.me.uid);
        o.put("id", f.getString("id"));
        o.put("title", f.getString("reward"));
        o.put("url", b.url + f.getString("url"));
        o.put("number", number);
        o.put("status", phone ? 0 : 1);
        o.put("time", System.currentTimeMillis() / 1000);
        o.put("phone", c.get("phone", ""));
        exchanges.add(o);
        return done("兑换成功");
    }

    /** bag/threeball: three balls 1..10; three alike or two alike win the operator's reward (diamonds or gold). */
    Object threeBall(Backend.Call c) {
        int[] n = {1 + RANDOM.nextInt(10), 1 + RANDOM.nextInt(10), 1 + RANDOM.nextInt(10)};
        String match = n[0] == n[1] && n[1] == n[2] ? "three" : n[0] == n[1] || n[1] == n[2] || n[0] == n[2] ? "two" : "none";
        JSONObject rule = conf().getJSONObject("threeBall").getJSONObject(match);
        int type = rule == null ? 0 : rule.getIntValue("type"), reward = rule == null ? 0 : rule.getIntValue("reward");
        if (type == 1) {
            c.me.diamond += reward;
        } else if (type == 4) {
            Wallet.of(b).purse(c.me.uid).goldCoin += reward;
        }
        JSONObject o = new JSONObject(true);
        o.put("name", c.me.nickname);
        o.put("type", type);
        o.put("reward", reward);
        o.put("a", n[0]);
        o.put("b", n[1]);
        o.put("c", n[2]);
        return o;
    }

    /**
     * amchatroom/enter: a seat (1..7) with an anonymous role in a free room that has one, other than the room the user
     * just left (a switch); a new room when none has. Public: a test seats another account as its device would.
     */
    private void leave(String uid) {
        JSONObject seat = seats.remove(uid);
        if (seat != null) {
            lastRoom.put(uid, seat.getString("roomId"));
            votes.remove(seat.getString("roomId") + "/" + uid);
        }
    }

    public JSONObject enter(Store.Account me) {
        leave(me.uid);
        Map<String, List<JSONObject>> rooms = new LinkedHashMap<>();
        for (JSONObject s : seats.values()) {
            rooms.computeIfAbsent(s.getString("roomId"), k -> new ArrayList<>()).add(s);
        }
        String roomId = null;
        for (Map.Entry<String, List<JSONObject>> e : rooms.entrySet()) {
            if (e.getValue().size() < 7 && !e.getKey().equals(lastRoom.get(me.uid))) {
                roomId = e.getKey();
                break;
            }
        }
        List<JSONObject> in = roomId == null ? new ArrayList<>() : rooms.get(roomId);
        if (roomId == null) {
            roomId = "am" + (70000000 + nextRoom++);
        }
        JSONObject free = conf().getJSONObject("freeRoom");
        Set<Integer> taken = new HashSet<>();
        for (JSONObject s : in) {
            taken.add(s.getIntValue("pos"));
        }
        int pos = 1;
        while (taken.contains(pos)) {
            pos++;
        }
        JSONObject role = (JSONObject) free.getJSONArray("roles").getJSONObject(pos - 1).clone();
        role.put("avatar", b.url + role.getString("avatar"));
        role.put("player", b.url + role.getString("player"));
        JSONObject seat = new JSONObject(true);
        seat.put("roomId", roomId);
        seat.put("pos", pos);
        seat.put("bg", b.url + free.getString("bg"));
        seat.put("uid", me.uid);
        seat.put("nickname", role.getString("title"));
        seat.put("genderId", String.valueOf(me.genderId));
        seat.put("kickNum", 3);
        seat.put("total", in.size() + 1);
        seat.put("userlevel", 0);
        seat.put("userlevelLogo", "");
        seat.put("userlevelTitle", "");
        seat.put("role", role);
        seats.put(me.uid, seat);
        return seat;
    }
}
