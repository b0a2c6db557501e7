// Stand-in for the NetEase IM SDK (not served by any registry): the stand-in's SERVER SIDE. It holds the in-process
// IM store (users, P2P history and recent contacts per account, system messages, blacklists, offline custom
// notifications, chat rooms with members, mutes, extensions and the mic-seat queue). Its public static methods are the
// hook other stand-ins (e.g. the backend) and tests call to act as the IM server or as another account; events for the
// logged-in account (Client.current) reach the app's observers on the main thread.
package com.netease.nimlib;

import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent.ChatRoomKickOutReason;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalIm {
    private static long nextId;
    private static final Map<String, UserInfoImpl> users = new HashMap<>();
    private static final Map<String, Map<String, List<MessageImpl>>> history = new HashMap<>();
    private static final Map<String, Map<String, RecentContactImpl>> recents = new HashMap<>();
    private static final Map<String, List<SystemMessage>> systemMessages = new HashMap<>();
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static final Map<String, List<CustomNotification>> offline = new HashMap<>();
    private static final Map<String, Room> rooms = new HashMap<>();
    static volatile MsgAttachmentParser parser;

    private LocalIm() {
    }

    // ---------------------------------------------------------------- public hook (server side)

    /** Name and avatar the IM server keeps for an account (message nicks, UserService). */
    public static synchronized void setUserInfo(String account, String name, String avatar) {
        users.put(account, new UserInfoImpl(name, avatar));
    }

    /** A P2P text message from one account to another, stored and delivered as if sent from a device of fromAccount. */
    public static void sendText(String fromAccount, String toAccount, String text) {
        MessageImpl m = new MessageImpl(toAccount, SessionTypeEnum.P2P, MsgTypeEnum.text, null, fromAccount);
        m.setContent(text);
        sendP2P(m, fromAccount);
    }

    /** A custom notification from the server to an account; kept until it logs in if it is not the logged-in one. */
    public static void pushCustomNotification(String toAccount, String content) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(toAccount);
        n.setContent(content);
        deliverNotification(n);
    }

    /** A broadcast to every online account. */
    public static synchronized void broadcast(String content) {
        if (Client.current != null) {
            Client.emit(Client.BROADCAST, new BroadcastMessage(content));
        }
    }

    /** Stores an unread system message for toAccount. */
    public static synchronized void pushSystemMessage(String fromAccount, String toAccount, SystemMessageType type, String content) {
        SystemMessage m = new SystemMessage(++nextId, type, fromAccount, content);
        systemMessages.computeIfAbsent(toAccount, k -> new ArrayList<>()).add(m);
        emitSystemUnread(toAccount);
    }

    /** Another account enters a chat room (with its member extension), as its own device would. */
    public static void enterRoomAs(String roomId, String account, Map<String, Object> extension) {
        enter(roomId, account, extension);
    }

    /** The room the account is in now (the backend answers user/isInRoom with it), or null. */
    public static synchronized String roomOf(String account) {
        for (Room r : rooms.values()) {
            if (r.members.containsKey(account)) {
                return r.id;
            }
        }
        return null;
    }

    /** Another account, in the room, sends a room text message. */
    public static void sendRoomTextAs(String roomId, String account, String text) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.text, null, account);
        m.setContent(text);
        sendRoomMessage(m, account);
    }

    /**
     * A custom room message (content and remote extension, e.g. a command) from another account in the room, or from
     * the server when account is null.
     */
    public static synchronized void sendRoomCustomAs(String roomId, String account, String content, Map<String, Object> ext) {
        Room r = room(roomId);
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.custom, null, account);
        m.setContent(content);
        m.setRemoteExtension(ext);
        m.time = System.currentTimeMillis();
        Member me = account == null ? null : member(r, account);
        toRoom(r, me == null ? m.received(null, null, null) : m.received(me.nick, me.avatar, me.extension));
    }

    /** Another account, in the room, puts itself in the room's mic queue (key e.g. "mic1", value its seat JSON). */
    public static void offerQueueAs(String roomId, String account, String key, String value) {
        offerQueue(roomId, account, key, value, true);
    }

    /** The custom notifications kept for an account that is not the logged-in one. */
    public static synchronized List<CustomNotification> waiting(String account) {
        return new ArrayList<>(offline.getOrDefault(account, Collections.emptyList()));
    }

    // ---------------------------------------------------------------- accounts and users

    static synchronized String nick(String account) {
        UserInfoImpl u = users.get(account);
        return u != null && u.name != null ? u.name : account;
    }

    static synchronized NimUserInfo userInfo(String account) {
        return users.get(account);
    }

    static synchronized void loggedIn(String account) {
        List<CustomNotification> waiting = offline.remove(account);
        if (waiting != null) {
            for (CustomNotification n : waiting) {
                Client.emitLater(Client.CUSTOM, n);
            }
        }
        Client.emitLater(Client.SYS_UNREAD, unreadSystemCount(account, null));
    }

    // ---------------------------------------------------------------- P2P messages, history, recent contacts

    static synchronized int sendP2P(MessageImpl m, String from) {
        String to = m.getSessionId();
        m.setSender(from);
        m.time = System.currentTimeMillis();
        session(from, to).add(m);
        touchRecent(from, to, m, false);
        if (to.equals(from)) {
            return Client.OK;
        }
        if (blacklist(to).contains(from)) {
            return Client.IN_BLACKLIST;
        }
        MessageImpl in = m.copyInto(new MessageImpl(from, m.getSessionType(), m.getMsgType(), null, null), parser);
        session(to, from).add(in);
        boolean onScreen = to.equals(Client.current) && from.equals(Client.chatting);
        touchRecent(to, from, in, !onScreen);
        if (to.equals(Client.current)) {
            Client.emit(Client.RECEIVE, new ArrayList<IMMessage>(Collections.singletonList(in)));
            if (!onScreen) {
                Client.post(() -> Client.showNotice(in));
            }
        }
        return Client.OK;
    }

    private static List<MessageImpl> session(String account, String sessionId) {
        return history.computeIfAbsent(account, k -> new HashMap<>()).computeIfAbsent(sessionId, k -> new ArrayList<>());
    }

    private static void touchRecent(String account, String contact, MessageImpl m, boolean unread) {
        RecentContactImpl r = recents.computeIfAbsent(account, k -> new HashMap<>())
                .computeIfAbsent(contact, k -> new RecentContactImpl(contact, m, 0));
        r.last = m;
        if (unread) {
            r.unread++;
        }
        emitRecent(account, r);
    }

    private static void emitRecent(String account, RecentContactImpl r) {
        if (account.equals(Client.current)) {
            Client.emit(Client.RECENT, new ArrayList<RecentContact>(Collections.singletonList(r.copy())));
        }
    }

    public static synchronized List<RecentContact> recentContacts(String account) {
        List<RecentContact> list = new ArrayList<>();
        for (RecentContactImpl r : recents.getOrDefault(account, Collections.emptyMap()).values()) {
            list.add(r.copy());
        }
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    static synchronized void clearUnread(String account, String contact) {
        RecentContactImpl r = recents.getOrDefault(account, Collections.emptyMap()).get(contact);
        if (r != null && r.unread != 0) {
            r.unread = 0;
            emitRecent(account, r);
        }
    }

    static synchronized int totalUnread(String account) {
        int n = 0;
        for (RecentContactImpl r : recents.getOrDefault(account, Collections.emptyMap()).values()) {
            n += r.unread;
        }
        return n;
    }

    /** Chronological history of one session; the range is set by the anchor (a stored message, or a time; 0 = now). */
    static synchronized List<IMMessage> query(String account, IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<MessageImpl> all = session(account, anchor.getSessionId());
        int at = -1;
        for (int i = 0; anchor.getUuid() != null && i < all.size(); i++) {
            if (anchor.getUuid().equals(all.get(i).getUuid())) {
                at = i;
            }
        }
        long t = anchor.getTime();
        int from, to;
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            to = at;
            if (to < 0) {
                to = 0;
                while (to < all.size() && (t == 0 || all.get(to).time <= t)) to++;
            }
            from = Math.max(0, to - limit);
        } else {
            from = at + 1;
            if (at < 0) {
                from = 0;
                while (from < all.size() && all.get(from).time < t) from++;
            }
            to = Math.min(all.size(), from + limit);
        }
        List<IMMessage> list = new ArrayList<>(all.subList(from, to));
        if (!asc) {
            Collections.reverse(list);
        }
        return list;
    }

    // ---------------------------------------------------------------- custom notifications, system messages, blacklist

    static synchronized void deliverNotification(CustomNotification n) {
        String to = n.getSessionId();
        if (to.equals(Client.current)) {
            Client.emit(Client.CUSTOM, n);
        } else {
            offline.computeIfAbsent(to, k -> new ArrayList<>()).add(n);
        }
    }

    public static synchronized List<SystemMessage> systemMessages(String account, Collection<SystemMessageType> types, int offset, int limit) {
        List<SystemMessage> list = new ArrayList<>();
        for (SystemMessage m : systemMessages.getOrDefault(account, Collections.emptyList())) {
            if (types == null || types.contains(m.getType())) {
                list.add(0, m);
            }
        }
        return new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())));
    }

    static synchronized int unreadSystemCount(String account, Collection<SystemMessageType> types) {
        int n = 0;
        for (SystemMessage m : systemMessages.getOrDefault(account, Collections.emptyList())) {
            if (types == null || types.contains(m.getType())) n++;
        }
        return n;
    }

    static synchronized void deleteSystemMessage(String account, long id) {
        if (systemMessages.getOrDefault(account, new ArrayList<>()).removeIf(m -> m.getMessageId() == id)) {
            emitSystemUnread(account);
        }
    }

    private static void emitSystemUnread(String account) {
        if (account.equals(Client.current)) {
            Client.emit(Client.SYS_UNREAD, unreadSystemCount(account, null));
        }
    }

    static synchronized Set<String> blacklist(String account) {
        return blacklists.computeIfAbsent(account, k -> new HashSet<>());
    }

    // ---------------------------------------------------------------- chat rooms

    private static final class Member {
        String nick;
        String avatar;
        Map<String, Object> extension;
    }

    private static final class Room {
        final String id;
        final String creator;
        final Map<String, Object> extension = new HashMap<>();
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
        final Map<String, Long> mutedUntil = new HashMap<>();
        final LinkedHashMap<String, String> queue = new LinkedHashMap<>();
        final Map<String, String> queueOwner = new HashMap<>();

        Room(String id, String creator) {
            this.id = id;
            this.creator = creator;
        }
    }

    private static Room room(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) throw new Client.Fail(Client.NOT_FOUND);
        return r;
    }

    private static Member member(Room r, String account) {
        Member m = r.members.get(account);
        if (m == null) throw new Client.Fail(Client.NOT_IN_ROOM);
        return m;
    }

    private static ChatRoomMember snapshot(Room r, String account) {
        Member m = r.members.get(account);
        Long until = r.mutedUntil.get(account);
        long left = until == null ? 0 : Math.max(0, (until - System.currentTimeMillis() + 999) / 1000);
        return new ChatRoomMember(account, m.avatar, m.extension, left);
    }

    private static ChatRoomInfo info(Room r) {
        return new ChatRoomInfo(r.extension.isEmpty() ? null : new HashMap<>(r.extension));
    }

    /** Delivers a room message to the logged-in account if it is in the room (its own messages only when they are notices). */
    private static void toRoom(Room r, ChatRoomMessageImpl m) {
        String me = Client.current;
        if (me != null && r.members.containsKey(me) && (m.getMsgType() == MsgTypeEnum.notification || !me.equals(m.getFromAccount()))) {
            Client.emitLater(Client.ROOM_MESSAGE, new ArrayList<ChatRoomMessage>(Collections.singletonList(m)));
        }
    }

    private static void notice(Room r, String operator, NotificationType type, Map<String, Object> extension) {
        Member op = r.members.get(operator);
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(r.id, MsgTypeEnum.notification, new ChatRoomNotificationAttachment(type, extension), operator);
        m.extension = new ChatRoomMessageExtension(op == null ? nick(operator) : op.nick,
                op == null ? avatarOf(operator) : op.avatar, op == null ? null : op.extension);
        toRoom(r, m);
    }

    private static String avatarOf(String account) {
        UserInfoImpl u = users.get(account);
        return u == null ? null : u.avatar;
    }

    private static void removeMember(Room r, String account) {
        r.members.remove(account);
        boolean queueChanged = false;
        for (Iterator<Map.Entry<String, String>> it = r.queueOwner.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(account)) {
                r.queue.remove(e.getKey());
                it.remove();
                queueChanged = true;
            }
        }
        if (queueChanged) {
            notice(r, account, NotificationType.ChatRoomQueueBatchChange, null);
        }
        notice(r, account, NotificationType.ChatRoomMemberExit, null);
    }

    /** Enters a room (created on first entry, the first entrant as creator) and tells its members. */
    static synchronized EnterChatRoomResultData enter(String roomId, String account, Map<String, Object> extension) {
        // A room that does not exist is made by its first entry, with the entrant as creator,
        // whereas the IM service lets accounts enter only rooms made beforehand through its server
        // API.
        Room r = rooms.computeIfAbsent(roomId, id -> new Room(id, account));
        Member m = new Member();
        m.nick = nick(account);
        m.avatar = avatarOf(account);
        m.extension = extension;
        r.members.remove(account);
        r.members.put(account, m);
        notice(r, account, NotificationType.ChatRoomMemberIn, null);
        return new EnterChatRoomResultData();
    }

    static synchronized void exit(String roomId, String account) {
        Room r = rooms.get(roomId);
        if (r != null && r.members.containsKey(account)) {
            removeMember(r, account);
        }
    }

    static synchronized void exitAll(String account) {
        for (Room r : rooms.values()) {
            if (r.members.containsKey(account)) {
                removeMember(r, account);
            }
        }
    }

    static synchronized void sendRoomMessage(ChatRoomMessageImpl m, String from) {
        Room r = room(m.getSessionId());
        Member me = member(r, from);
        Long until = r.mutedUntil.get(from);
        if (until != null && until > System.currentTimeMillis()) throw new Client.Fail(Client.MUTED);
        m.setSender(from);
        m.time = System.currentTimeMillis();
        toRoom(r, m.received(me.nick, me.avatar, me.extension));
    }

    static synchronized ChatRoomInfo roomInfo(String roomId) {
        return info(room(roomId));
    }

    static synchronized List<ChatRoomMember> members(String roomId, MemberQueryType type, int limit) {
        Room r = room(roomId);
        List<ChatRoomMember> list = new ArrayList<>();
        for (String account : r.members.keySet()) {
            if (list.size() < limit && (type == MemberQueryType.ONLINE_NORMAL) == account.equals(r.creator)) {
                list.add(snapshot(r, account));
            }
        }
        return list;
    }

    static synchronized List<ChatRoomMember> members(String roomId, List<String> accounts) {
        Room r = room(roomId);
        List<ChatRoomMember> list = new ArrayList<>();
        for (String account : accounts) {
            if (r.members.containsKey(account)) {
                list.add(snapshot(r, account));
            }
        }
        return list;
    }

    static synchronized void kick(String roomId, String account) {
        Room r = room(roomId);
        member(r, account);
        removeMember(r, account);
        if (account.equals(Client.current)) {
            Client.emitLater(Client.KICK_OUT, new ChatRoomKickOutEvent(ChatRoomKickOutReason.KICK_OUT_BY_MANAGER));
        }
    }

    static synchronized void mute(String roomId, String account, long seconds) {
        Room r = room(roomId);
        if (seconds > 0) {
            r.mutedUntil.put(account, System.currentTimeMillis() + seconds * 1000);
        } else {
            r.mutedUntil.remove(account);
        }
    }

    static synchronized void updateMember(String roomId, String account, Map<String, Object> extension) {
        Member m = member(room(roomId), account);
        if (extension != null) {
            m.extension = extension;
        }
    }

    /**
     * The operator need not be the creator, a manager or even a member here, whereas the SDK lets
     * only the creator and managers update room info.
     */
    static synchronized void updateRoom(String roomId, String operator, Map<String, Object> extension, boolean notify, Map<String, Object> notifyExtension) {
        Room r = room(roomId);
        if (extension != null) {
            r.extension.clear();
            r.extension.putAll(extension);
        }
        if (notify) {
            notice(r, operator, NotificationType.ChatRoomInfoUpdated, notifyExtension);
        }
    }

    static synchronized void offerQueue(String roomId, String account, String key, String value, boolean isTransient) {
        Room r = room(roomId);
        member(r, account);
        r.queue.put(key, value);
        if (isTransient) {
            r.queueOwner.put(key, account);
        } else {
            r.queueOwner.remove(key);
        }
        notice(r, account, NotificationType.ChatRoomQueueChange, null);
    }

    static synchronized Entry<String, String> pollQueue(String roomId, String account, String key) {
        Room r = room(roomId);
        member(r, account);
        if ((key == null || key.isEmpty()) && !r.queue.isEmpty()) {
            key = r.queue.keySet().iterator().next();
        }
        if (key == null || !r.queue.containsKey(key)) throw new Client.Fail(Client.NOT_FOUND);
        String value = r.queue.remove(key);
        r.queueOwner.remove(key);
        notice(r, account, NotificationType.ChatRoomQueueChange, null);
        return new Entry<>(key, value);
    }

    static synchronized List<Entry<String, String>> fetchQueue(String roomId) {
        List<Entry<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : room(roomId).queue.entrySet()) {
            list.add(new Entry<>(e.getKey(), e.getValue()));
        }
        return list;
    }

    static synchronized void dropQueue(String roomId, String account) {
        Room r = room(roomId);
        r.queue.clear();
        r.queueOwner.clear();
        notice(r, account, NotificationType.ChatRoomQueueBatchChange, null);
    }
}
