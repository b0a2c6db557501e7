// Stand-in for the app's backend (its maker's server, not to be had): wallet, pay orders, VIP plans, store, dress-up,
// gift bag exchange, daily tasks and sign-in, invites, guilds, points and levels.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.done;
import static server.Backend.fail;
import static server.Backend.ok;

/** Paths of the wallet area. Billing answers unpaid: a pay order is stored unpaid and its H5 page never confirms it. */
public final class Wallet {
    private static final Map<Backend, Wallet> ALL = new HashMap<>();

    /** What one account holds besides Store.Account's balance, diamonds and points. */
    public static final class Purse {
        public int goldCoin, goldPoints;
        /** Bag gift id -> number held. */
        public final Map<String, Integer> bag = new LinkedHashMap<>();
        /** Ornament (mall product) id -> {expire (s), inUse}. */
        public final Map<String, long[]> ornaments = new LinkedHashMap<>();
        public final List<LocalDate> signDays = new ArrayList<>();
        /** Task id -> day it was done. */
        public final Map<String, LocalDate> tasksDone = new HashMap<>();
        public JSONObject guild;
        /** Points records: {des, cost, time (s)}. */
        public final List<JSONObject> points = new ArrayList<>();
    }

    /**
     * A recharge, VIP or booking (itemId 110, rechargeType 0, orderId the Skills order) payment made through a pay type's
     * path; it stays "unpaid" (no payment completes here).
     */
    public static final class Order {
        public final String id, uid;
        public final int itemId, rechargeType, money, number, payType;
        public String status = "unpaid", orderId = "";

        Order(String id, String uid, int itemId, int rechargeType, int money, int number, int payType) {
            this.id = id;
            this.uid = uid;
            this.itemId = itemId;
            this.rechargeType = rechargeType;
            this.money = money;
            this.number = number;
            this.payType = payType;
        }
    }

    public final List<Order> orders = new ArrayList<>();
    private final Map<String, Purse> purses = new HashMap<>();
    private final Backend b;

    private Wallet(Backend b) {
        this.b = b;
    }

    public static synchronized Wallet of(Backend b) {
        return ALL.get(b);
    }

    public Purse purse(String uid) {
        return purses.computeIfAbsent(uid, k -> new Purse());
    }

    static void install(Backend b) {
        Wallet w = new Wallet(b);
        synchronized (Wallet.class) {
            ALL.put(b, w);
        }
        b.route("passport/account", true, c -> {
            Purse p = w.purse(c.me.uid);
            JSONObject a = new JSONObject(true);
            a.put("balance", c.me.balance);
            a.put("bonusPoints", c.me.bonusPoints);
            a.put("diamond", c.me.diamond);
            a.put("goldCoin", p.goldCoin);
            a.put("goldPoints", p.goldPoints);
            return a;
        });
        b.route("config/pay", false, c -> {
            JSONArray list = b.data.getJSONObject("payOptions").getJSONArray(c.get("rechargeType", "1"));
            return list == null ? new JSONArray() : list;
        });
        b.route("config/paytype", true, c -> b.data.getJSONArray("payTypes"));
        b.handle("pay/h5", ex -> {
            String id = Backend.query(ex.getRequestURI().getRawQuery()).get("orderId");
            Order o;
            synchronized (b.store) {
                o = w.orders.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
            }
            if (o == null) {
                Backend.sendPage(ex, "订单不存在", "");
                return;
            }
            Backend.sendPage(ex, "收银台", "<p>订单号：" + o.id + "</p><p>金额：" + String.format("%.2f元", o.money / 100.0) + "</p><p>"
                    + ("unpaid".equals(o.status) ? "未支付" : "已支付") + "</p>");
        });
        b.handle("web/guize", ex -> {
            StringBuilder page = new StringBuilder("<p>每日签到可领金币，连续签到：");
            for (int day = 1; day <= b.data.getJSONArray("signIn").size(); day++) {
                page.append(day == 1 ? "" : "，").append("第").append(day).append("天金币").append(w.reward(day));
            }
            page.append("</p>");
            for (Object o : b.data.getJSONArray("dailyTasks")) {
                JSONObject t = (JSONObject) o;
                page.append("<p>").append(t.getString("title")).append("：").append(t.getString("desc")).append("，每日一次，奖励")
                        .append(t.getString("reward")).append("金币</p>");
            }
            Backend.sendPage(ex, "任务规则", page);
        });
        b.route("pay/recharge", true, c -> w.recharge(c));
        b.route("mall/malllist", false, c -> {
            JSONArray list = new JSONArray();
            for (Object o : b.data.getJSONArray("mall")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("cateId").equals(c.get("cateId")) && p.getString("priceUnit").equals(c.get("priceUnit"))) {
                    list.add(w.product(p));
                }
            }
            return list;
        });
        b.route("bag/buy", true, c -> w.buy(c));
        b.route("bag/ornamentList", true, c -> w.ornaments(c.me.uid));
        b.route("bag/useOrnament", true, c -> {
            Purse p = w.purse(c.me.uid);
            long[] o = p.ornaments.get(c.get("productId"));
            if (o == null || o[0] < Store.now()) {
                throw fail("装扮不存在或已过期");
            }
            boolean use = "1".equals(c.get("inuse"));
            String cate = find(b.data.getJSONArray("mall"), c.get("productId")).getString("cateId");
            for (Map.Entry<String, long[]> e : p.ornaments.entrySet()) {
                if (use && cate.equals(find(b.data.getJSONArray("mall"), e.getKey()).getString("cateId"))) {
                    e.getValue()[1] = 0;
                }
            }
            o[1] = use ? 1 : 0;
            return done(use ? "使用成功" : "已取消使用");
        });
        b.route("bag/exchangelist", true, c -> w.exchangeList(c.me));
        b.route("bag/exchange", true, c -> {
            Purse p = w.purse(c.me.uid);
            String id = c.get("productId", "");
            int n = c.getInt("number", 0), held = p.bag.getOrDefault(id, 0);
            if (n <= 0 || n > held) {
                throw fail("数量不足");
            }
            int diamond = Integer.parseInt(find(b.data.getJSONArray("bagGifts"), id).getString("price")) * n;
            p.bag.put(id, held - n);
            c.me.diamond += diamond;
            JSONObject d = new JSONObject();
            d.put("diamond", diamond);
            return ok("兑换成功", d);
        });
        b.route("other/signInfo", true, c -> w.signInfo(c.me.uid));
        b.route("other/signNotify", true, c -> w.sign(c.me.uid));
        b.route("other/taskList", true, c -> {
            Purse p = w.purse(c.me.uid);
            JSONArray list = new JSONArray();
            for (Object o : b.data.getJSONArray("dailyTasks")) {
                JSONObject t = (JSONObject) ((JSONObject) o).clone();
                boolean isDone = LocalDate.now().equals(p.tasksDone.get(t.getString("id")));
                t.put("isDone", isDone ? 1 : 0);
                t.put("status", isDone ? "1" : "0");
                t.put("taskInfo", b.data.getJSONObject("share").toJSONString());
                list.add(t);
            }
            return list;
        });
        b.route("other/taskNotify", true, c -> {
            Purse p = w.purse(c.me.uid);
            JSONObject t = find(b.data.getJSONArray("dailyTasks"), c.get("taskId"));
            if (t == null) {
                throw fail("任务不存在");
            }
            if (LocalDate.now().equals(p.tasksDone.get(t.getString("id")))) {
                throw fail("今天已经完成该任务了");
            }
            p.tasksDone.put(t.getString("id"), LocalDate.now());
            p.goldCoin += t.getIntValue("reward");
            return done("领取成功");
        });
        b.route("invite/info", true, c -> {
            JSONObject share = b.data.getJSONObject("share");
            JSONObject d = new JSONObject(true);
            d.put("inviteCode", c.me.inviteCode);
            d.put("shareTitle", share.getString("title"));
            d.put("shareContent", share.getString("contents"));
            d.put("shareUrl", share.getString("url"));
            d.put("allIncome", 0);
            return d;
        });
        b.route("invite/lists", true, c -> {
            List<JSONObject> all = new ArrayList<>();
            for (Store.Account a : b.store.accounts.values()) {
                if (c.me.inviteCode.equalsIgnoreCase(a.inviter)) {
                    JSONObject e = new JSONObject(true);
                    e.put("uid", a.uid);
                    e.put("avatar", a.avatar);
                    e.put("nickname", a.nickname);
                    e.put("incomes", 0);
                    all.add(e);
                }
            }
            int size = Math.max(1, c.getInt("number", 20)), from = (Math.max(1, c.getInt("page", 1)) - 1) * size;
            return new JSONArray(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        });
        b.route("user/isBindGroup", true, c -> {
            JSONObject g = w.purse(c.me.uid).guild;
            return g == null ? new JSONObject() : g;
        });
        b.route("user/bindInvite", true, c -> {
            Purse p = w.purse(c.me.uid);
            if (p.guild != null) {
                throw fail("已绑定工会");
            }
            for (Object o : b.data.getJSONArray("guilds")) {
                if (((JSONObject) o).getString("code").equalsIgnoreCase(c.get("code", "").trim())) {
                    p.guild = (JSONObject) o;
                    return done("绑定成功");
                }
            }
            throw fail("邀请码不存在");
        });
        b.route("user/getBonusPointsLog", true, c -> {
            JSONArray details = new JSONArray();
            int score = 0;
            for (JSONObject r : w.purse(c.me.uid).points) {
                String day = java.time.Instant.ofEpochSecond(r.getLongValue("time")).atZone(java.time.ZoneId.systemDefault())
                        .toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE);
                if (day.equals(c.get("date"))) {
                    details.add(r);
                    score += r.getIntValue("cost");
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("score", score);
            d.put("details", details);
            return d;
        });
        b.route("user/level", true, c -> {
            String kind = "star".equals(c.get("levelType")) ? "star" : "wealth";
            JSONObject d = Accounts.level(b, kind, kind.equals("star") ? c.me.starScore : c.me.wealthScore);
            d.put("config", b.data.getJSONObject("levels").getJSONObject(kind).getJSONArray("list"));
            return d;
        });
    }

    private Object recharge(Backend.Call c) {
        if (c.getInt("type", -1) == 110) {
            Skills.Order booked = Skills.of(b).orders.get(c.get("orderId", ""));
            if (booked == null || !booked.sendUid.equals(c.me.uid) || !"0".equals(booked.payStatus)) {
                throw fail("订单不存在");
            }
            if (booked.price != c.getInt("money", -1)) {
                throw fail("支付金额错误");
            }
            Order order = new Order("P" + System.currentTimeMillis() + orders.size(), c.me.uid, 110, 0, booked.price, booked.number,
                    c.getInt("payType", 0));
            order.orderId = booked.id;
            return payPage(order);
        }
        JSONObject options = b.data.getJSONObject("payOptions");
        for (String type : options.keySet()) {
            for (Object o : options.getJSONArray(type)) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("id") == c.getInt("type", -1)) {
                    if (m.getIntValue("money") != c.getInt("money", -1)) {
                        throw fail("支付金额错误");
                    }
                    return payPage(new Order("P" + System.currentTimeMillis() + orders.size(), c.me.uid, m.getIntValue("id"),
                            Integer.parseInt(type), m.getIntValue("money"), m.getIntValue("number"), c.getInt("payType", 0)));
                }
            }
        }
        throw fail("充值项不存在");
    }

    /** Stores the pay order (unpaid) and answers its H5 pay page. */
    private JSONObject payPage(Order order) {
        orders.add(order);
        JSONObject d = new JSONObject();
        d.put("url", b.url + "pay/h5?orderId=" + order.id);
        return d;
    }

    private JSONObject product(JSONObject p) {
        JSONObject r = (JSONObject) p.clone();
        r.put("url", b.url + p.getString("url"));
        r.put("svga", b.url + p.getString("svga"));
        return r;
    }

    private Object buy(Backend.Call c) {
        JSONObject p = find(b.data.getJSONArray("mall"), c.get("productId"));
        int n = c.getInt("number", 0);
        if (p == null || n <= 0) {
            throw fail("商品不存在");
        }
        String other = c.get("otheruid", "0");
        Store.Account to = "0".equals(other) ? c.me : b.store.account(other);
        if (to == null) {
            throw fail("用户不存在");
        }
        int cost = p.getIntValue("price") * n;
        Purse mine = purse(c.me.uid);
        if ("4".equals(p.getString("priceUnit"))) {
            if (mine.goldCoin < cost) {
                throw fail("金币不足");
            }
            mine.goldCoin -= cost;
        } else {
            if (c.me.diamond < cost) {
                throw fail("钻石不足");
            }
            c.me.diamond -= cost;
            c.me.wealthScore += cost;
        }
        long[] o = purse(to.uid).ornaments.computeIfAbsent(p.getString("id"), k -> new long[2]);
        o[0] = Math.max(o[0], Store.now()) + p.getLongValue("days") * n * 86400L;
        return done(to == c.me ? "购买成功" : "赠送成功");
    }

    private JSONArray ornaments(String uid) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, long[]> e : purse(uid).ornaments.entrySet()) {
            if (e.getValue()[0] >= Store.now()) {
                JSONObject p = product(find(b.data.getJSONArray("mall"), e.getKey()));
                JSONObject d = new JSONObject(true);
                d.put("id", e.getKey());
                d.put("title", p.getString("name"));
                d.put("url", p.getString("url"));
                d.put("svga", p.getString("svga"));
                d.put("cateId", p.getString("cateId"));
                d.put("inUse", e.getValue()[1]);
                d.put("expireTime", String.valueOf(e.getValue()[0]));
                list.add(d);
            }
        }
        return list;
    }

    private JSONObject exchangeList(Store.Account me) {
        JSONArray lists = new JSONArray();
        for (Map.Entry<String, Integer> e : purse(me.uid).bag.entrySet()) {
            if (e.getValue() > 0) {
                JSONObject g = (JSONObject) find(b.data.getJSONArray("bagGifts"), e.getKey()).clone();
                g.put("url", b.url + g.getString("url"));
                g.put("number", e.getValue());
                lists.add(g);
            }
        }
        JSONObject level = Accounts.level(b, "wealth", me.wealthScore).getJSONObject("levelInfo");
        JSONObject next = Accounts.levelOf(b, "wealth", level.getIntValue("maxScore") + 1);
        level.put("nextLevel", next);
        JSONObject user = new JSONObject(true);
        user.put("uid", me.uid);
        user.put("avatar", me.avatar);
        user.put("nickname", me.nickname);
        user.put("gapscore", Math.max(0, next.getIntValue("minScore") - me.wealthScore));
        user.put("levelInfo", level);
        JSONObject d = new JSONObject(true);
        d.put("userInfo", user);
        d.put("lists", lists);
        return d;
    }

    /** The days of the running streak (yesterday or today at its end), at most the length of the reward cycle. */
    private int streak(Purse p) {
        int n = 0, cycle = b.data.getJSONArray("signIn").size();
        LocalDate day = p.signDays.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        while (p.signDays.contains(day.minusDays(n))) {
            n++;
        }
        return n == 0 ? 0 : (n - 1) % cycle + 1;
    }

    private String reward(int day) {
        JSONObject r = b.data.getJSONArray("signIn").getJSONObject((day - 1) % b.data.getJSONArray("signIn").size());
        JSONObject g = r.containsKey("giftId") ? find(b.data.getJSONArray("bagGifts"), r.getString("giftId")) : null;
        return r.getIntValue("goldCoin") + (g == null ? "" : "+" + g.getString("name") + "x" + r.getIntValue("giftNumber"));
    }

    private JSONObject signInfo(String uid) {
        Purse p = purse(uid);
        boolean today = p.signDays.contains(LocalDate.now());
        int n = streak(p);
        JSONArray days = new JSONArray();
        for (int i = 1; i <= n; i++) {
            JSONObject d = new JSONObject(true);
            d.put("date", (today ? LocalDate.now() : LocalDate.now().minusDays(1)).minusDays(n - i).toString());
            d.put("flag", true);
            d.put("reward", reward(i));
            d.put("time", today && i == n ? 3 : 0);
            days.add(d);
        }
        int next = n % b.data.getJSONArray("signIn").size() + 1;
        JSONObject d = new JSONObject(true);
        d.put("isSignToday", today ? 1 : 0);
        d.put("nextReward", b.data.getJSONArray("signIn").getJSONObject(next - 1).getIntValue("goldCoin"));
        d.put("nextRewardType", today ? 1 : 2);
        d.put("signLists", days);
        d.put("signTime", p.signDays.size());
        return d;
    }

    private JSONObject sign(String uid) {
        Purse p = purse(uid);
        if (p.signDays.contains(LocalDate.now())) {
            throw fail("今天已经签到了");
        }
        p.signDays.add(LocalDate.now());
        int day = streak(p);
        JSONObject r = b.data.getJSONArray("signIn").getJSONObject(day - 1);
        p.goldCoin += r.getIntValue("goldCoin");
        JSONObject d = new JSONObject(true);
        d.put("goldCoin", r.getIntValue("goldCoin"));
        d.put("time", day);
        if (r.containsKey("giftId")) {
            p.bag.merge(r.getString("giftId"), r.getIntValue("giftNumber"), Integer::sum);
            d.put("goldGift", find(b.data.getJSONArray("bagGifts"), r.getString("giftId")).getString("name") + "x" + r.getIntValue("giftNumber"));
        }
        return d;
    }

    private static JSONObject find(JSONArray list, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
