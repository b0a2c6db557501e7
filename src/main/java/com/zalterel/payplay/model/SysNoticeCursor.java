/*
 * Writes SysNotice objects into an ObjectBox store through the native cursor API. put sends one
 * entity in three collect calls. The first opens the write with PUT_FLAG_FIRST, the second adds
 * four more strings, and the third adds the id and the numeric fields with PUT_FLAG_COMPLETE and
 * returns the stored id. The property ids come from SysNotice_, so both classes must agree on
 * them.
 */
package com.zalterel.payplay.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

/**
 * Cursor for "SysNotice".
 */
public final class SysNoticeCursor extends Cursor<SysNotice> {
    /**
     * Reads the id from handleTime, which SysNotice_ declares as the id property.
     */
    private static final SysNotice_.IdGetter ID_GETTER = SysNotice_.__ID_GETTER;

    private final static int __ID_type = SysNotice_.type.id;
    private final static int __ID_title = SysNotice_.title.id;
    private final static int __ID_content = SysNotice_.content.id;
    private final static int __ID_img = SysNotice_.img.id;
    private final static int __ID_href = SysNotice_.href.id;
    private final static int __ID_hrefsrc = SysNotice_.hrefsrc.id;
    private final static int __ID_ugroup = SysNotice_.ugroup.id;
    private final static int __ID_client = SysNotice_.client.id;
    private final static int __ID_gender = SysNotice_.gender.id;
    private final static int __ID_status = SysNotice_.status.id;
    private final static int __ID_isRead = SysNotice_.isRead.id;

    public SysNoticeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SysNotice_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SysNotice entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SysNotice entity) {
        String title = entity.getTitle();
        // A null string gets slot id 0, which tells the collect call to skip that slot, so a null
        // title is left out of the stored record.
        int __id3 = title != null ? __ID_title : 0;
        String content = entity.getContent();
        int __id4 = content != null ? __ID_content : 0;
        String img = entity.getImg();
        int __id5 = img != null ? __ID_img : 0;
        String href = entity.getHref();
        int __id6 = href != null ? __ID_href : 0;

        // Each collect400000 call carries up to four strings, so the eight string properties need
        // two calls, and the first of them must carry PUT_FLAG_FIRST.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, title, __id4, content, __id5, img, __id6, href);

        String hrefsrc = entity.getHrefsrc();
        int __id7 = hrefsrc != null ? __ID_hrefsrc : 0;
        String ugroup = entity.getUgroup();
        int __id8 = ugroup != null ? __ID_ugroup : 0;
        String gender = entity.getGender();
        int __id10 = gender != null ? __ID_gender : 0;
        String status = entity.getStatus();
        int __id11 = status != null ? __ID_status : 0;

        collect400000(cursor, 0, 0,
                __id7, hrefsrc, __id8, ugroup, __id10, gender, __id11, status);

        // handleTime goes in as the id, and booleans are passed as 1 or 0. The unused fourth
        // numeric slot gets id 0. The returned id is written back, so the entity then holds the id
        // it was stored under.
        long __assignedId2 = collect004000(cursor, entity.getHandleTime(), PUT_FLAG_COMPLETE,
                __ID_type, entity.getType(), __ID_client, entity.getClient(),
                __ID_isRead, entity.isRead() ? 1 : 0, 0, 0);
        entity.setHandleTime(__assignedId2);
        return __assignedId2;
    }

    /**
     * Lets the store create this cursor type; SysNotice_ hands out an instance of this factory
     * from getCursorFactory.
     */
    @Internal
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<SysNotice> {
        @Override
        public Cursor<SysNotice> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SysNoticeCursor(tx, cursor, boxStore);
        }
    }
}
