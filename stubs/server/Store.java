// Stand-in for the app's backend (its maker's server, not to be had): the in-memory store of what users create.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything users create through the app. Backend serves one request at a time under this object's lock. */
public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class Account {
        public String uid, phone = "", password = "", nickname = "", avatar = "", token, inviteCode, inviter = "";
        public String openId, device = "", channel = "", constellation = "", job = "", interest = "", autograph = "";
        public int genderId, age, client, verCode, isVip, isAudit, isDelete, balance, diamond, bonusPoints, wealthScore, starScore;
        public long insertTime = now(), lastWakeTime = insertTime, vipExpireTime;
        public boolean registerGiftTaken;
        public final List<Map<String, Object>> albums = new ArrayList<>();
    }

    public static class Device {
        public final String uid, type, token, sys;

        Device(String uid, String type, String token, String sys) {
            this.uid = uid;
            this.type = type;
            this.token = token;
            this.sys = sys;
        }
    }

    public static class Push {
        public final String uid, otheruid, type;
        public final long time = now();

        Push(String uid, String otheruid, String type) {
            this.uid = uid;
            this.otheruid = otheruid;
            this.type = type;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Account> byPhone = new HashMap<>();
    public final Map<String, Account> byOpenId = new HashMap<>();
    /** uid -> uids that user follows. */
    public final Map<String, Set<String>> follows = new HashMap<>();
    public final List<String> installs = new ArrayList<>();
    /** Push device tokens, also those sent before a login (uid ""). */
    public final List<Device> devices = new ArrayList<>();
    public final List<Push> pushes = new ArrayList<>();
    private int nextUid = 100001;

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public Account account(String uid) {
        return uid == null ? null : accounts.get(uid);
    }

    /** The account a login names: by phone number first, else by user id. */
    public Account byLogin(String phoneOrUid) {
        Account a = byPhone.get(phoneOrUid);
        return a != null ? a : account(phoneOrUid);
    }

    public Account newAccount(String phone, String openId) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        do {
            a.inviteCode = Integer.toString(100000 + RANDOM.nextInt(900000), 36).toUpperCase();
        } while (byInviteCode(a.inviteCode) != null);
        accounts.put(a.uid, a);
        if (phone != null && !phone.isEmpty()) {
            a.phone = phone;
            byPhone.put(phone, a);
        }
        if (openId != null) {
            a.openId = openId;
            byOpenId.put(openId, a);
        }
        return a;
    }

    public Account byInviteCode(String code) {
        for (Account a : accounts.values()) {
            if (code.equalsIgnoreCase(a.inviteCode)) {
                return a;
            }
        }
        return null;
    }

    /** Starts a new session: a fresh random token, which also signs the account's requests. */
    public String login(Account a) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        a.lastWakeTime = now();
        return a.token = sb.toString();
    }

    public void addDevice(String uid, String type, String token, String sys) {
        devices.removeIf(d -> d.token != null && d.token.equals(token));
        devices.add(new Device(uid, type, token, sys));
    }

    public Set<String> following(String uid) {
        return follows.computeIfAbsent(uid, k -> new HashSet<>());
    }

    public int fans(String uid) {
        int n = 0;
        for (Set<String> s : follows.values()) {
            n += s.contains(uid) ? 1 : 0;
        }
        return n;
    }
}
