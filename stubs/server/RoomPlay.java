// Stand-in for the app's backend (its maker's server, not to be had): what happens inside a voice room (gifts, room
// settings, votes, room ranks, in-room user cards, bag lists).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;

public final class RoomPlay {
    private static final Map<Backend, RoomPlay> ALL = new HashMap<>();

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

    static void install(Backend b) {
        RoomPlay play = of(b);
        Rooms rooms = Rooms.of(b);
    }
}
