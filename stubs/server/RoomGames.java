// Stand-in for the app's backend (its maker's server, not to be had): games in a voice room, i.e. the room's voting
// mode (vote/start, stop, end, cast, getcast); each cast is pushed to the room as command 30, as the server does.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.LocalIm;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static server.Backend.done;
import static server.Backend.fail;

public final class RoomGames {
    private static final Map<Backend, RoomGames> ALL = new HashMap<>();
    static final String STATIC = "stubs/server/static";

    /** One vote of a room: step 1 open, 2 stopped, 0 ended; votes per seated uid; who has cast. */
    public static final class Vote {
        public final String id, roomId;
        public int step = 1;
        public final Map<String, Integer> counts = new LinkedHashMap<>();
        public final Set<String> voters = new HashSet<>();

        Vote(String id, String roomId) {
            this.id = id;
            this.roomId = roomId;
        }

        JSONObject json() {
            JSONArray details = new JSONArray();
            counts.forEach((uid, n) -> details.add(new JSONObject(Map.of("uid", uid, "number", n))));
            JSONObject o = new JSONObject(true);
            o.put("Id", id);
            o.put("details", details);
            return o;
        }
    }

    /** roomId -> the room's last vote. */
    public final Map<String, Vote> votes = new HashMap<>();
    private int nextId = 1;

    private RoomGames() {
    }

    public static synchronized RoomGames of(Backend b) {
        return ALL.computeIfAbsent(b, k -> new RoomGames());
    }

    private Vote vote(Backend b, Backend.Call c) {
        Vote v = votes.get(RoomPlay.room(b, c.get("roomId")).roomId);
        if (v == null || !v.id.equals(c.get("voteid"))) {
            throw fail("投票不存在");
        }
        return v;
    }

    /** A gift worth at least data.json's broadcastWorth is announced to every online account (IM broadcast, command 700). */
    static void announceGift(Backend b, Store.Account from, String[] to, String productId, int number, int worth, String roomId) {
        JSONObject gift = RoomPlay.find(b.data.getJSONArray("roomGifts"), productId);
        if (gift == null || worth < b.data.getIntValue("broadcastWorth")) {
            return;
        }
        for (String uid : to) {
            Store.Account a = b.store.account(uid);
            JSONObject data = new JSONObject(true);
            data.put("uid", from.uid);
            data.put("nickname", from.nickname);
            data.put("avatar", from.avatar);
            data.put("number", number);
            data.put("title", gift.getString("name"));
            data.put("toUid", a.uid);
            data.put("toNickname", a.nickname);
            data.put("toAvatar", a.avatar);
            JSONObject info = new JSONObject(true);
            info.put("roomId", roomId);
            info.put("pLocation", 3);
            info.put("pType", 1);
            info.put("data", data);
            JSONObject n = new JSONObject(true);
            n.put("command", 700);
            n.put("info", info);
            LocalIm.broadcast(n.toJSONString());
        }
    }

    static void install(Backend b) {
        RoomGames g = of(b);
        b.route("vote/start", true, c -> {
            Rooms.Room r = RoomPlay.room(b, c.get("roomId"));
            Vote v = new Vote(String.valueOf(g.nextId++), r.roomId);
            g.votes.put(r.roomId, v);
            return new JSONObject(Map.of("voteid", v.id));
        });
        b.route("vote/stop", true, c -> {
            Vote v = g.vote(b, c);
            v.step = 2;
            return v.json().getJSONArray("details");
        });
        b.route("vote/end", true, c -> {
            g.vote(b, c).step = 0;
            return done("投票已结束");
        });
        b.route("vote/getcast", true, c -> {
            Vote v = g.votes.get(RoomPlay.room(b, c.get("roomId")).roomId);
            if (v == null || v.step == 0) {
                throw fail("暂无投票");
            }
            return v.json();
        });
        b.route("vote/cast", true, c -> {
            Vote v = g.vote(b, c);
            if (v.step != 1) {
                throw fail("投票已停止");
            }
            if (b.store.account(c.get("otheruid")) == null) {
                throw fail("用户不存在");
            }
            if (!v.voters.add(c.me.uid)) {
                throw fail("您已经投过票了");
            }
            v.counts.merge(c.get("otheruid"), 1, Integer::sum);
            Map<String, Object> ext = new HashMap<>();
            ext.put("command", 30);
            ext.put("info", v.json());
            LocalIm.sendRoomCustomAs(v.roomId, null, null, ext);
            return done("投票成功");
        });
    }
}
