// Stand-in for the app's backend (its maker's server, not to be had): what happens inside a voice room (gifts, room
// settings, votes, room ranks, in-room user cards, bag lists).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;

public final class RoomPlay {
    private static final Map<Backend, RoomPlay> ALL = new HashMap<>();

    /** Room reports users made: {uid, roomId, accusation, remark}. */
    public final List<JSONObject> reports = new ArrayList<>();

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
