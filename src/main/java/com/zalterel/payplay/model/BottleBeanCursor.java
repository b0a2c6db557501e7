/*
 * Writes a BottleBean into ObjectBox by handing its properties to the native cursor in three
 * collect calls, and returns the stored id. Property ids come from BottleBean_. The nested factory
 * lets BottleBean_ create a cursor for each transaction.
 */
package com.zalterel.payplay.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BottleBeanCursor extends Cursor<BottleBean> {
    private static final BottleBean_.BottleBeanIdGetter ID_GETTER = BottleBean_.__ID_GETTER;
    private static final int __ID_voiceId = BottleBean_.voiceId.id;
    private static final int __ID_uid = BottleBean_.uid.id;
    private static final int __ID_genderId = BottleBean_.genderId.id;
    private static final int __ID_status = BottleBean_.status.id;
    private static final int __ID_voiceurl = BottleBean_.voiceurl.id;
    private static final int __ID_duration = BottleBean_.duration.id;
    private static final int __ID_updateTime = BottleBean_.updateTime.id;
    private static final int __ID_nickname = BottleBean_.nickname.id;
    private static final int __ID_play = BottleBean_.play.id;

    @Override
    public final long getId(BottleBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BottleBean entity) {
        // Each null string gets property id 0 instead of its real id, so the collect call leaves
        // that property out.
        String voiceId = entity.getVoiceId();
        int __id1 = voiceId != null ? __ID_voiceId : 0;
        String uid = entity.getUid();
        int __id2 = uid != null ? __ID_uid : 0;
        String genderId = entity.getGenderId();
        int __id3 = genderId != null ? __ID_genderId : 0;
        String status = entity.getStatus();
        int __id4 = status != null ? __ID_status : 0;
        // This first call passes flag 1 and id 0. The eight strings are split across two calls
        // because collect400000 takes four string slots each.
        collect400000(this.cursor, 0L, 1, __id1, voiceId, __id2, uid, __id3, genderId, __id4, status);
        String voiceurl = entity.getVoiceurl();
        int __id5 = voiceurl != null ? __ID_voiceurl : 0;
        String duration = entity.getDuration();
        int __id6 = duration != null ? __ID_duration : 0;
        String updateTime = entity.getUpdateTime();
        int __id7 = updateTime != null ? __ID_updateTime : 0;
        String nickname = entity.getNickname();
        int __id8 = nickname != null ? __ID_nickname : 0;
        collect400000(this.cursor, 0L, 0, __id5, voiceurl, __id6, duration, __id7, updateTime, __id8, nickname);
        // The last call passes flag 2 and entity.id, carries play as 1 or 0, and returns the id
        // the store used. That id is written back so a new entity with id 0 learns its assigned
        // key, which is why this call must stay last.
        entity.id = collect004000(this.cursor, entity.id, 2, __ID_play, entity.isPlay() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0L);
        return entity.id;
    }

    public BottleBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BottleBean_.__INSTANCE, boxStore);
    }
    /**
     * Called by ObjectBox through BottleBean_.__CURSOR_FACTORY for each cursor it opens on a
     * transaction.
     */
    @Internal
    static final class BottleBeanCursorFactory implements CursorFactory<BottleBean> {
        BottleBeanCursorFactory() {
        }

        @Override
        public Cursor<BottleBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BottleBeanCursor(tx, cursor, boxStore);
        }
    }
}
