// Stand-in for the app's backend (its maker's server, not to be had): friends, remarks, blacklist, user lookup, notices.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.LocalIm;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static server.Backend.done;
import static server.Backend.fail;

/**
 * Paths of the messages area (friends/*, user/info, message/message). Friendship is mutual (friends/add accepts a request);
 * both sides hear of an add (command 401), the other side of a delete (402), through IM custom notifications, as the app expects.
 */
public final class Friends {
    private static final Map<Backend, Friends> ALL = new HashMap<>();
    /** uid -> friends' uids, in the order they became friends. */
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** uid -> (other uid -> remark that uid gave the other). */
    private final Map<String, Map<String, String>> remarks = new HashMap<>();
    /** uid -> uids that user has blacklisted. */
    private final Map<String, Set<String>> blocks = new HashMap<>();

    private Friends() {
    }

    /** The area's state of a backend. */
    public static synchronized Friends of(Backend b) {
        return ALL.computeIfAbsent(b, k -> new Friends());
    }

    public Set<String> friends(String uid) {
        return friends.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public Set<String> blocked(String uid) {
        return blocks.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public String remark(String uid, String other) {
        return remarks.computeIfAbsent(uid, k -> new HashMap<>()).getOrDefault(other, "");
    }

    static void install(Backend b) {
        Friends f = of(b);
        b.route("friends/lists", true, c -> {
            JSONArray list = new JSONArray();
            for (String uid : "2".equals(c.get("type")) ? f.blocked(c.me.uid) : f.friends(c.me.uid)) {
                Store.Account a = b.store.account(uid);
                JSONObject u = new JSONObject(true);
                u.put("uid", a.uid);
                u.put("nickname", a.nickname);
                u.put("avatar", a.avatar);
                u.put("age", a.age);
                u.put("genderId", a.genderId);
                u.put("remark", f.remark(c.me.uid, uid));
                list.add(u);
            }
            return list;
        });
        b.route("friends/info", true, c -> {
            Store.Account other = other(b, c);
            JSONObject r = new JSONObject(true);
            r.put("relation", f.friends(c.me.uid).contains(other.uid) ? 1 : 0);
            r.put("isDefriend", f.blocked(c.me.uid).contains(other.uid) ? 1 : 0);
            r.put("isOnline", other.token != null ? 1 : 0);
            r.put("remark", f.remark(c.me.uid, other.uid));
            return r;
        });
        b.route("friends/add", true, c -> {
            Store.Account other = other(b, c);
            if (other.uid.equals(c.me.uid)) {
                throw fail("不能添加自己为好友");
            }
            f.friends(c.me.uid).add(other.uid);
            f.friends(other.uid).add(c.me.uid);
            f.setRemark(c.me.uid, other.uid, c.get("remark", ""));
            notify(other.uid, 401, c.me.uid);
            notify(c.me.uid, 401, other.uid);
            return done("添加成功");
        });
        b.route("friends/update", true, c -> {
            f.setRemark(c.me.uid, other(b, c).uid, c.get("remark", ""));
            return done("修改成功");
        });
        b.route("friends/delete", true, c -> {
            Store.Account other = other(b, c);
            f.friends(c.me.uid).remove(other.uid);
            f.friends(other.uid).remove(c.me.uid);
            notify(other.uid, 402, c.me.uid);
            return done("删除成功");
        });
        b.route("friends/block", true, c -> {
            Store.Account other = other(b, c);
            if ("1".equals(c.get("status"))) {
                f.blocked(c.me.uid).add(other.uid);
            } else {
                f.blocked(c.me.uid).remove(other.uid);
            }
            return done("操作成功");
        });
        b.route("message/message", true, c -> b.data.getJSONArray("sysNotices"));
    }

    private void setRemark(String uid, String other, String remark) {
        remarks.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(other, remark);
    }

    private static Store.Account other(Backend b, Backend.Call c) {
        Store.Account a = b.store.account(c.get("otheruid"));
        if (a == null) {
            throw fail("用户不存在");
        }
        return a;
    }

    /** An IM custom notification {command, info:{uid}} to the account (kept until it logs in). */
    private static void notify(String to, int command, String uid) {
        JSONObject info = new JSONObject();
        info.put("uid", uid);
        JSONObject n = new JSONObject(true);
        n.put("command", command);
        n.put("info", info);
        LocalIm.pushCustomNotification(to, n.toJSONString());
    }
}
