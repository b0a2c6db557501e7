/*
 * Describes the SysNotice entity to ObjectBox: its database name, its entity id, and each property
 * with its index, id, type and name. It also says which property is the id, how to read that id,
 * and which factory makes cursors. SysNoticeCursor reads its property ids from here, and queries
 * use the public Property fields.
 */
package com.zalterel.payplay.model;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "SysNotice".
 */
public final class SysNotice_ implements EntityInfo<SysNotice> {

    public static final String __DB_NAME = "SysNotice";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "SysNotice";

    public static final Class<SysNotice> __ENTITY_CLASS = SysNotice.class;

    public static final CursorFactory<SysNotice> __CURSOR_FACTORY = new SysNoticeCursor.CursorFactory();

    @Internal
    static final IdGetter __ID_GETTER = new IdGetter();

    /**
     * This line must come before the Property fields below, because each of them takes __INSTANCE
     * and Java runs static initializers in source order. Moving it lower would pass null to those
     * fields.
     */
    public static final SysNotice_ __INSTANCE = new SysNotice_();

    /**
     * The arguments are the property's index, its id, its Java type, its name, whether it is the
     * id property, and its database name. handleTime is the only property marked true.
     */
    public static final io.objectbox.Property<SysNotice> handleTime =
            new io.objectbox.Property<>(__INSTANCE, 0, 12, long.class, "handleTime", true, "handleTime");

    public static final io.objectbox.Property<SysNotice> type =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "type");

    public static final io.objectbox.Property<SysNotice> title =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "title");

    public static final io.objectbox.Property<SysNotice> content =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "content");

    public static final io.objectbox.Property<SysNotice> img =
            new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "img");

    public static final io.objectbox.Property<SysNotice> href =
            new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "href");

    public static final io.objectbox.Property<SysNotice> hrefsrc =
            new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "hrefsrc");

    public static final io.objectbox.Property<SysNotice> ugroup =
            new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "ugroup");

    public static final io.objectbox.Property<SysNotice> client =
            new io.objectbox.Property<>(__INSTANCE, 8, 9, int.class, "client");

    public static final io.objectbox.Property<SysNotice> gender =
            new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "gender");

    public static final io.objectbox.Property<SysNotice> status =
            new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "status");

    /**
     * Property ids are not consecutive (12 for handleTime, 14 here), while the indexes run from 0
     * to 11 without gaps.
     */
    public static final io.objectbox.Property<SysNotice> isRead =
            new io.objectbox.Property<>(__INSTANCE, 11, 14, boolean.class, "isRead");

    /**
     * The order here follows the indexes, so __ALL_PROPERTIES[i] is the property with index i.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<SysNotice>[] __ALL_PROPERTIES = new io.objectbox.Property[] {
            handleTime,
            type,
            title,
            content,
            img,
            href,
            hrefsrc,
            ugroup,
            client,
            gender,
            status,
            isRead
    };
    public static final io.objectbox.Property<SysNotice> __ID_PROPERTY = handleTime;

    @Override
    public String getDbName() {
        // Returns the literal rather than __DB_NAME, so the two must stay equal, just as the 2
        // returned below must equal __ENTITY_ID.
        return "SysNotice";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public String getEntityName() {
        return "SysNotice";
    }

    @Override
    public Class<SysNotice> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.Property<SysNotice>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<SysNotice> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<SysNotice> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SysNotice> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from handleTime, so an entity's id and its handle time are the same
     * number.
     */
    @Internal
    static final class IdGetter implements io.objectbox.internal.IdGetter<SysNotice> {
        @Override
        public long getId(SysNotice object) {
            return object.getHandleTime();
        }
    }
}
