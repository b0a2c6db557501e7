// Stand-in for the app's backend (its maker's server, not to be had): accounts, sign-in, SMS codes, profile and devices.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.LocalIm;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;

/** Paths of the account area, with the JSON shapes of model.UserBean, MineInfo and BasicInfo. */
final class Accounts {
    private Accounts() {
    }

    static void install(Backend b) {
        Store s = b.store;
        b.route("passport/phoneLogin", false, c -> {
            Store.Account a = s.byLogin(c.get("phone", ""));
            if (a == null) {
                throw fail("账号不存在");
            }
            if (a.password.isEmpty() || !a.password.equals(c.get("password"))) {
                throw fail("密码错误");
            }
            return login(b, a, c, "登录成功");
        });
        b.route("passport/thirdRegister", false, c -> {
            String openId = c.get("openId", "");
            if (openId.isEmpty()) {
                throw fail("授权失败");
            }
            String key = c.get("type", "") + ":" + openId;
            Store.Account a = s.byOpenId.get(key);
            if (a == null) {
                a = s.newAccount(null, key);
                a.nickname = c.get("nickname", "用户" + a.uid);
                LocalIm.setUserInfo(a.uid, a.nickname, a.avatar);
            }
            return login(b, a, c, "登录成功");
        });
        b.route("sms/register", false, c -> {
            String phone = c.get("phone", "");
            if (s.byPhone.containsKey(phone)) {
                throw fail("该手机号已注册");
            }
            b.sendSms(phone);
            return done("验证码已发送");
        });
        b.route("passport/register", false, c -> {
            String phone = c.get("phone", "");
            if (s.byPhone.containsKey(phone)) {
                throw fail("该手机号已注册");
            }
            b.checkSms(phone, c.get("code"));
            Store.Account a = s.newAccount(phone, null);
            a.password = c.get("password", "");
            a.nickname = c.get("nickname", "用户" + a.uid);
            a.genderId = c.getInt("genderId", 0);
            a.age = c.getInt("age", 0);
            a.inviter = c.get("inviteCode", "");
            LocalIm.setUserInfo(a.uid, a.nickname, a.avatar);
            return login(b, a, c, "注册成功");
        });
        b.route("sms/forgetCode", false, c -> {
            String phone = c.get("phone", "");
            if (!s.byPhone.containsKey(phone)) {
                throw fail("该手机号未注册");
            }
            b.sendSms(phone);
            return done("验证码已发送");
        });
        b.route("passport/findPwd", false, c -> {
            Store.Account a = s.byPhone.get(c.get("phone", ""));
            if (a == null) {
                throw fail("该手机号未注册");
            }
            b.checkSms(a.phone, c.get("code"));
            a.password = c.get("password", "");
            return done("密码修改成功");
        });
        b.route("user/editInfo", true, c -> {
            Store.Account a = c.me;
            JSONObject common = b.data.getJSONObject("commonInfo");
            a.nickname = c.get("nickname", a.nickname);
            a.genderId = c.getInt("genderId", a.genderId);
            a.age = c.getInt("age", a.age);
            a.autograph = c.get("autograph", a.autograph);
            a.inviter = c.get("inviteCode", a.inviter);
            a.constellation = c.get("constellation") == null ? a.constellation : names(common.getJSONArray("constellation"), c.get("constellation"));
            a.job = c.get("job") == null ? a.job : names(common.getJSONArray("job"), c.get("job"));
            a.interest = c.get("interest") == null ? a.interest : names(common.getJSONArray("interest"), c.get("interest"));
            LocalIm.setUserInfo(a.uid, a.nickname, a.avatar);
            return done("修改成功");
        });
        b.route("action/registerGift", true, c -> {
            if (c.me.registerGiftTaken) {
                throw fail("您已领取过注册礼包");
            }
            JSONObject gift = b.data.getJSONObject("registerGift");
            c.me.registerGiftTaken = true;
            c.me.diamond += gift.getIntValue("diamond");
            JSONObject d = new JSONObject();
            d.put("text", gift.getString("text"));
            return ok("领取成功", d);
        });
        b.route("action/saveDevice", false, c -> {
            s.addDevice(c.get("uid", ""), c.get("deviceType"), c.get("deviceToken"), c.get("sys"));
            return done("保存成功");
        });
        b.route("record/install", false, c -> {
            if (!s.installs.contains(c.get("uuid"))) {
                s.installs.add(c.get("uuid"));
            }
            return done("成功");
        });
        b.route("action/push", true, c -> {
            s.pushes.add(new Store.Push(c.me.uid, c.get("otheruid"), c.get("type")));
            return done("推送成功");
        });
        b.route("config/user", false, c -> b.data.getJSONObject("commonInfo"));
        b.route("passport/my", true, c -> mineInfo(b, c.me));
        b.route("user/basicInfo", true, c -> {
            Store.Account a = s.account(c.get("otheruid", c.me.uid));
            if (a == null) {
                throw fail("用户不存在");
            }
            return basicInfo(b, a);
        });
    }

    /** Starts a session for the account; the answer is its UserBean (with the token that signs later requests). */
    static Backend.Answer login(Backend b, Store.Account a, Backend.Call c, String message) {
        a.device = c.get("device", a.device);
        a.channel = c.get("channel", a.channel);
        a.client = c.getInt("client", a.client);
        a.verCode = c.getInt("verCode", a.verCode);
        b.store.login(a);
        return ok(message, userBean(b, a));
    }

    /** Keys both user models and UserBean share. */
    static JSONObject profile(Backend b, Store.Account a) {
        JSONObject u = new JSONObject(true);
        u.put("uid", a.uid);
        u.put("nickname", a.nickname);
        u.put("avatar", a.avatar);
        u.put("genderId", a.genderId);
        u.put("age", a.age);
        u.put("autograph", a.autograph);
        u.put("constellation", a.constellation);
        u.put("job", a.job);
        u.put("interest", a.interest);
        u.put("phone", a.phone);
        u.put("isAudit", a.isAudit);
        u.put("isVip", a.isVip);
        u.put("vipExpireTime", String.valueOf(a.vipExpireTime));
        u.put("insertTime", String.valueOf(a.insertTime));
        u.put("lastWakeTime", String.valueOf(a.lastWakeTime));
        u.put("level", levelOf(b, "wealth", a.wealthScore).getIntValue("level"));
        return u;
    }

    static JSONObject userBean(Backend b, Store.Account a) {
        JSONObject u = profile(b, a);
        JSONObject wealth = level(b, "wealth", a.wealthScore);
        u.put("accid", a.uid);
        u.put("token", a.token);
        u.put("channel", a.channel);
        u.put("client", a.client);
        u.put("verCode", a.verCode);
        u.put("isDelete", a.isDelete);
        u.put("wealthLevel", wealth.getJSONObject("levelInfo").getIntValue("level"));
        u.put("starLevel", levelOf(b, "star", a.starScore).getIntValue("level"));
        u.put("icondomain", wealth.getString("icondomain"));
        u.put("toushi", RoomPlay.worn(b, a.uid, "11"));
        u.put("zuoqi", RoomPlay.worn(b, a.uid, "12"));
        return u;
    }

    static JSONObject mineInfo(Backend b, Store.Account a) {
        JSONObject u = profile(b, a);
        u.put("balance", a.balance);
        u.put("bonusPoints", a.bonusPoints);
        u.put("diamond", a.diamond);
        u.put("fans", b.store.fans(a.uid));
        u.put("follower", b.store.following(a.uid).size());
        u.put("albums", new JSONArray(new java.util.ArrayList<>(a.albums)));
        return u;
    }

    static JSONObject basicInfo(Backend b, Store.Account a) {
        JSONObject u = profile(b, a);
        u.put("fans", b.store.fans(a.uid));
        u.put("follower", b.store.following(a.uid).size());
        u.put("wealthLevel", level(b, "wealth", a.wealthScore));
        u.put("starLevel", level(b, "star", a.starScore));
        u.put("toushi", RoomPlay.worn(b, a.uid, "11"));
        u.put("zuoqi", RoomPlay.worn(b, a.uid, "12"));
        return u;
    }

    /** {icondomain, levelInfo{level, name, minScore, maxScore, myScore, rate}} for a score on a data.json level table. */
    static JSONObject level(Backend b, String kind, int score) {
        JSONObject info = (JSONObject) levelOf(b, kind, score).clone();
        int min = info.getIntValue("minScore"), max = info.getIntValue("maxScore");
        info.put("myScore", score);
        info.put("rate", String.valueOf(max > min ? Math.min(100, (score - min) * 100 / (max - min)) : 100));
        JSONObject r = new JSONObject(true);
        r.put("icondomain", b.url + b.data.getJSONObject("levels").getJSONObject(kind).getString("icondomain"));
        r.put("levelInfo", info);
        return r;
    }

    /** The highest level of the table whose minScore the score reaches. */
    static JSONObject levelOf(Backend b, String kind, int score) {
        JSONObject found = null;
        for (Object o : b.data.getJSONObject("levels").getJSONObject(kind).getJSONArray("list")) {
            JSONObject l = (JSONObject) o;
            if (found == null || score >= l.getIntValue("minScore")) {
                found = l;
            }
        }
        return found;
    }

    /** The names of comma-separated indexes into a data.json list ("0,3" -> "A,D"); unknown indexes are left out. */
    static String names(JSONArray list, String indexes) {
        StringBuilder sb = new StringBuilder();
        for (String i : indexes.split(",")) {
            try {
                int n = Integer.parseInt(i.trim());
                if (n >= 0 && n < list.size()) {
                    sb.append(sb.length() > 0 ? "," : "").append(list.getString(n));
                }
            } catch (NumberFormatException ignored) {
                // not an index
            }
        }
        return sb.toString();
    }
}
