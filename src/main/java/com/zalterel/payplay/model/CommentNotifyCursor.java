/*
 * Writes CommentNotify objects into an ObjectBox store. CommentNotify_ supplies the nested
 * CursorFactory, which builds this cursor for a transaction. put then reads every property through
 * the entity's getters and passes each value, keyed by property ids copied from CommentNotify_, to
 * the base Cursor in four collect calls that together form one record. The key returned by the
 * last call is written back into the entity.
 */
package com.zalterel.payplay.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

public final class CommentNotifyCursor extends Cursor<CommentNotify> {
    /**
     * Registered as CommentNotify_.__CURSOR_FACTORY, and given the transaction and the long cursor
     * handle to build each cursor.
     */
    @Internal
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<CommentNotify> {
        @Override
        public Cursor<CommentNotify> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CommentNotifyCursor(tx, cursor, boxStore);
        }
    }

    private static final CommentNotify_.IdGetter ID_GETTER = CommentNotify_.__ID_GETTER;

    /**
     * These are property ids, not ordinals, copied from CommentNotify_ once at class load. For
     * example, __ID_type is 2 and __ID_time is 17, so they must change together with the ids
     * declared there.
     */
    private static final int __ID_type = CommentNotify_.type.id;
    private static final int __ID_momentId = CommentNotify_.momentId.id;
    private static final int __ID_fromUid = CommentNotify_.fromUid.id;
    private static final int __ID_fromNickname = CommentNotify_.fromNickname.id;
    private static final int __ID_fromAvatar = CommentNotify_.fromAvatar.id;
    private static final int __ID_fromGenderId = CommentNotify_.fromGenderId.id;
    private static final int __ID_fromAge = CommentNotify_.fromAge.id;
    private static final int __ID_toUid = CommentNotify_.toUid.id;
    private static final int __ID_toNickname = CommentNotify_.toNickname.id;
    private static final int __ID_toAvatar = CommentNotify_.toAvatar.id;
    private static final int __ID_toGenderId = CommentNotify_.toGenderId.id;
    private static final int __ID_toAge = CommentNotify_.toAge.id;
    private static final int __ID_content = CommentNotify_.content.id;
    private static final int __ID_source = CommentNotify_.source.id;
    private static final int __ID_isRead = CommentNotify_.isRead.id;
    private static final int __ID_time = CommentNotify_.time.id;

    public CommentNotifyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CommentNotify_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to CommentNotify_.IdGetter, which returns the entity's id field as is.
     */
    @Override
    public final long getId(CommentNotify entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CommentNotify entity) {
        String momentId = entity.getMomentId();
        // A null string gets property id 0, which marks its slot as unused so nothing is written
        // for it. For example, a non-null momentId is sent under id 3 and a null one under 0.
        int __id2 = momentId != null ? __ID_momentId : 0;
        String fromUid = entity.getFromUid();
        int __id3 = fromUid != null ? __ID_fromUid : 0;
        String fromNickname = entity.getFromNickname();
        int __id4 = fromNickname != null ? __ID_fromNickname : 0;
        String fromAvatar = entity.getFromAvatar();
        int __id5 = fromAvatar != null ? __ID_fromAvatar : 0;

        // collect400000 takes four id/string pairs. The flag 1 on this first call and 2 on the
        // last mark the start and end of one put, with 0 on the calls between, so the four calls
        // must stay in this order.
        collect400000(cursor, 0, 1, __id2, momentId, __id3, fromUid,
                __id4, fromNickname, __id5, fromAvatar);

        String fromGenderId = entity.getFromGenderId();
        int __id6 = fromGenderId != null ? __ID_fromGenderId : 0;
        String fromAge = entity.getFromAge();
        int __id7 = fromAge != null ? __ID_fromAge : 0;
        String toUid = entity.getToUid();
        int __id8 = toUid != null ? __ID_toUid : 0;
        String toNickname = entity.getToNickname();
        int __id9 = toNickname != null ? __ID_toNickname : 0;

        collect400000(cursor, 0, 0, __id6, fromGenderId, __id7, fromAge, __id8, toUid,
                __id9, toNickname);

        String toAvatar = entity.getToAvatar();
        int __id10 = toAvatar != null ? __ID_toAvatar : 0;
        String toGenderId = entity.getToGenderId();
        int __id11 = toGenderId != null ? __ID_toGenderId : 0;
        String toAge = entity.getToAge();
        int __id12 = toAge != null ? __ID_toAge : 0;
        String content = entity.getContent();
        int __id13 = content != null ? __ID_content : 0;

        collect400000(cursor, 0, 0, __id10, toAvatar, __id11, toGenderId, __id12, toAge,
                __id13, content);

        String source = entity.getSource();
        int __id14 = source != null ? __ID_source : 0;

        // After source, the remaining string pairs and one further object pair are unused (id 0).
        // Three long pairs then carry time, type widened to long, and isRead as 1 or 0, and the
        // int, float and double slots are unused. The entity's current id goes in as the key, and
        // the returned key is stored back, so after put entity.id holds the stored object's key.
        return entity.id = collect313311(cursor, entity.id, 2, __id14, source, 0, null, 0, null, 0,
                null, __ID_time, entity.getTime(), __ID_type, entity.getType(), __ID_isRead,
                entity.isRead() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    }
}
