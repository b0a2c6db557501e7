/*
 * Keeps one shared in-memory lookup of User objects keyed by uid. Lookups only succeed after
 * savaFriendsToMap has filled the map; before that, getUser returns null and isFriend returns
 * false. The map is a public field, so any caller can read or replace it.
 */
package com.netease.nim.uikit.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum FriendsManager {
    INSTANCE;

    public Map<String, User> friendsMap;

    public boolean isFriend(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        User user = getUser(uid);
        return user != null;
    }

    public User getUser(String uid) {
        if (friendsMap == null) {
            return null;
        }
        return friendsMap.get(uid);
    }

    public void savaFriendsToMap(List<User> friendsList) {
        if (friendsMap == null) {
            friendsMap = new HashMap<>();
        } else {
            // Clearing and reusing the existing map means each call fully replaces the old
            // entries. When two users share a uid, the later one in the list wins.
            friendsMap.clear();
        }
        for (User user : friendsList) {
            friendsMap.put(user.getUid(), user);
        }
    }
}
