/*
 * Persisted ObjectBox entity holding an int type, a moment id, two sets of profile strings (from
 * and to), content, source, a read flag and a long time. Storage goes through CommentNotify_,
 * which describes each property, and CommentNotifyCursor, whose put reads these getters and writes
 * the assigned key back into id.
 */
package com.zalterel.payplay.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CommentNotify {
    /**
     * This is the ObjectBox key. It is 0 on a new object and is replaced by the key that put
     * returns. The fields are package-private so the generated CommentNotify_.IdGetter and
     * CommentNotifyCursor, in the same package, can read and write id directly, since id has no
     * getter or setter.
     */
    @Id
    long id;
    /**
     * The cursor's put passes type through a long slot, widened from int.
     */
    int type;
    String momentId;
    String fromUid;
    String fromNickname;
    String fromAvatar;
    String fromGenderId;
    String fromAge;
    String toUid;
    String toNickname;
    String toAvatar;
    String toGenderId;
    String toAge;
    String content;
    String source;
    /**
     * The cursor stores this as a long, 1 for true and 0 for false. The accessors isRead()/setRead
     * form a property named read, while CommentNotify_ names it isRead after the field.
     */
    boolean isRead;
    /**
     * Stored as given, through the same long slots as type and isRead.
     */
    long time;

    public String getContent() {
        return content;
    }

    public String getFromAge() {
        return fromAge;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromGenderId() {
        return fromGenderId;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getMomentId() {
        return momentId;
    }

    public String getSource() {
        return source;
    }

    public long getTime() {
        return time;
    }

    public String getToAge() {
        return toAge;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToGenderId() {
        return toGenderId;
    }

    public String getToNickname() {
        return toNickname;
    }

    public String getToUid() {
        return toUid;
    }

    public int getType() {
        return type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromAge(String fromAge) {
        this.fromAge = fromAge;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromGenderId(String fromGenderId) {
        this.fromGenderId = fromGenderId;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToAge(String toAge) {
        this.toAge = toAge;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setToGenderId(String toGenderId) {
        this.toGenderId = toGenderId;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
