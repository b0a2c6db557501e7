// Stand-in for the app's backend (its maker's server, not to be had): profile and settings paths (area J).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.done;
import static server.Backend.fail;

/** Feedback, phone binding, password, update check, ID verification, reports, uploads, follows and profiles. */
public final class Profile {
    private static final Map<Backend, Profile> STATE = new HashMap<>();

    /** What users sent: feedback, reports ({uid, otheruid, accusation, remark, id, pics}), ID audits by uid, visits. */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final List<JSONObject> reports = new ArrayList<>();
    public final Map<String, JSONObject> audits = new HashMap<>();
    public final List<String[]> visits = new ArrayList<>();
    private int nextId = 1;

    private Profile() {
    }

    /** Adds an uploaded picture to the uploader's report. */
    void reportPicture(String reportId, String uid, String url) {
        for (JSONObject r : reports) {
            if (r.getString("id").equals(reportId) && r.getString("uid").equals(uid)) {
                r.getJSONArray("pics").add(url);
            }
        }
    }

    public static Profile of(Backend b) {
        synchronized (STATE) {
            return STATE.computeIfAbsent(b, k -> new Profile());
        }
    }

    static void install(Backend b) {
        Store s = b.store;
        Profile p = of(b);
        b.route("other/feedback", true, c -> {
            Map<String, String> f = new LinkedHashMap<>();
            for (String k : new String[]{"uid", "name", "contact", "content"}) {
                f.put(k, c.get(k, ""));
            }
            p.feedback.add(f);
            return done("反馈成功");
        });
        b.route("sms/bindCode", true, c -> {
            String phone = c.get("phone", "");
            if (s.byPhone.containsKey(phone)) {
                throw fail("该手机号已绑定");
            }
            b.sendSms(phone);
            return done("验证码已发送");
        });
        b.route("passport/bind", true, c -> {
            String phone = c.get("phone", "");
            if (!c.me.phone.isEmpty()) {
                throw fail("已绑定手机号");
            }
            if (phone.isEmpty() || s.byPhone.containsKey(phone)) {
                throw fail("该手机号已绑定");
            }
            b.checkSms(phone, c.get("code"));
            c.me.phone = phone;
            c.me.password = c.get("password", "");
            s.byPhone.put(phone, c.me);
            return done("绑定成功");
        });
        b.route("passport/updatePwd", true, c -> {
            if (!c.me.password.equals(c.get("code"))) {
                throw fail("旧密码错误");
            }
            c.me.password = c.get("password", "");
            return done("修改成功");
        });
        b.route("other/ver", false, c -> {
            JSONObject v = b.data.getJSONObject("appVersion");
            if (c.getInt("verCode", 0) >= v.getIntValue("verCode")) {
                throw fail("已经是最新版本了");
            }
            JSONObject u = new JSONObject(true);
            u.put("type", v.getIntValue("type"));
            u.put("desc", v.getString("desc"));
            u.put("url", b.url + v.getString("url"));
            return u;
        });
        b.route("passport/authInfo", true, c -> {
            JSONObject a = p.audits.get(c.me.uid);
            if (a == null) {
                a = new JSONObject(true);
                a.put("uid", Integer.parseInt(c.me.uid));
                a.put("status", "");
            }
            return a;
        });
        b.route("passport/identityaudit", true, c -> {
            JSONObject a = p.audits.computeIfAbsent(c.me.uid, k -> new JSONObject(true));
            a.put("uid", Integer.parseInt(c.me.uid));
            a.put("name", c.get("name", ""));
            a.put("cardno", c.get("cardno", ""));
            a.put("genderId", c.getInt("genderId", c.me.genderId));
            a.put("status", "0");
            return done("提交成功");
        });
        b.route("user/accusation", true, c -> {
            if (s.account(c.get("otheruid")) == null) {
                throw fail("用户不存在");
            }
            JSONObject r = new JSONObject(true);
            r.put("id", String.valueOf(p.nextId++));
            for (String k : new String[]{"uid", "otheruid", "accusation", "remark"}) {
                r.put(k, c.get(k, ""));
            }
            r.put("pics", new JSONArray());
            p.reports.add(r);
            JSONObject ids = new JSONObject();
            ids.put("id", r.getString("id"));
            return ids;
        });
        b.route("passport/delAlbum", true, c -> {
            c.me.albums.removeIf(pic -> String.valueOf(pic.get("id")).equals(c.get("avatarId")));
            return done("删除成功");
        });
        b.route("user/followLists", true, c -> p.people(b, new ArrayList<>(s.following(c.get("uid", c.me.uid))), c));
        b.route("user/fansLists", true, c -> {
            List<String> fans = new ArrayList<>();
            String uid = c.get("uid", c.me.uid);
            for (Map.Entry<String, java.util.Set<String>> e : s.follows.entrySet()) {
                if (e.getValue().contains(uid)) {
                    fans.add(e.getKey());
                }
            }
            return p.people(b, fans, c);
        });
        b.route("action/collect", true, c -> {
            if ("2".equals(c.get("type"))) {
                return RoomPlay.collect(b, c);
            }
            if (!"1".equals(c.get("type"))) {
                return done("操作成功");
            }
            String other = c.get("soleid");
            if (s.account(other) == null || other.equals(c.me.uid)) {
                throw fail("用户不存在");
            }
            if ("1".equals(c.get("status"))) {
                s.following(c.me.uid).add(other);
                return done("关注成功");
            }
            s.following(c.me.uid).remove(other);
            return done("取消关注成功");
        });
        b.route("user/info", false, c -> {
            Store.Account a = s.account(c.get("otheruid"));
            if (a == null) {
                throw fail("用户不存在");
            }
            JSONObject u = Accounts.profile(b, a);
            u.put("genderId", String.valueOf(a.genderId));
            u.put("age", String.valueOf(a.age));
            u.put("fans", s.fans(a.uid));
            u.put("follower", s.following(a.uid).size());
            u.put("relation", s.following(c.get("uid", "")).contains(a.uid) ? 1 : 0);
            u.put("isOnline", a.token != null ? 1 : 0);
            u.put("wealthLevel", Accounts.level(b, "wealth", a.wealthScore));
            u.put("starLevel", Accounts.level(b, "star", a.starScore));
            u.put("albums", new JSONArray(new ArrayList<>(a.albums)));
            u.put("moments", new JSONArray());
            u.put("service", Skills.of(b).servicesOf(a.uid, c.get("uid", "")));
            return u;
        });
        b.route("action/visit", true, c -> {
            p.visits.add(new String[]{c.me.uid, c.get("otheruid", "")});
            return done("成功");
        });
    }

    /** One page ("page" from 1, "number" per page) of these users as ConcernBean. */
    private JSONArray people(Backend b, List<String> uids, Backend.Call c) {
        int n = c.getInt("number", 20), from = (c.getInt("page", 1) - 1) * n;
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, from); i < uids.size() && i < from + n; i++) {
            Store.Account a = b.store.account(uids.get(i));
            JSONObject u = new JSONObject(true);
            u.put("uid", a.uid);
            u.put("nickname", a.nickname);
            u.put("avatar", a.avatar);
            u.put("age", String.valueOf(a.age));
            u.put("genderId", String.valueOf(a.genderId));
            u.put("isVip", a.isVip);
            u.put("fans", b.store.fans(a.uid));
            u.put("follower", b.store.following(a.uid).size());
            u.put("starLevel", Accounts.level(b, "star", a.starScore));
            u.put("wealthLevel", Accounts.level(b, "wealth", a.wealthScore));
            list.add(u);
        }
        return list;
    }

}
