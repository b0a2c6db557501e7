/*
 * Describes the CommentNotify entity to ObjectBox. It holds one Property per field with its
 * ordinal and id, the id property, the names, the entity class, and the cursor factory and id
 * getter. CommentNotifyCursor reads its property ids from here, and queries can use the public
 * Property constants. All state is static and fixed at class load, and the instance methods only
 * return those static values.
 */
package com.zalterel.payplay.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CommentNotify_ implements EntityInfo<CommentNotify> {

    /**
     * Shared by getIdGetter and CommentNotifyCursor's ID_GETTER. It reads the package-private id
     * field directly.
     */
    @Internal
    static final IdGetter __ID_GETTER = new IdGetter();

    /**
     * Created before the Property constants because each of them is passed __INSTANCE. Java runs
     * static initializers in text order, so moving this line below them would hand them null.
     */
    public final static CommentNotify_ __INSTANCE = new CommentNotify_();

    /** Id */
    public final static Property<CommentNotify> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /** Type */
    public final static Property<CommentNotify> type = new Property<>(__INSTANCE, 1, 2, int.class, "type");

    /** MomentId */
    public final static Property<CommentNotify> momentId = new Property<>(__INSTANCE, 2, 3, String.class, "momentId");

    /** FromUid */
    public final static Property<CommentNotify> fromUid = new Property<>(__INSTANCE, 3, 4, String.class, "fromUid");

    /** FromNickname */
    public final static Property<CommentNotify> fromNickname = new Property<>(__INSTANCE, 4, 5, String.class, "fromNickname");

    /** FromAvatar */
    public final static Property<CommentNotify> fromAvatar = new Property<>(__INSTANCE, 5, 6, String.class, "fromAvatar");

    /** FromGenderId */
    public final static Property<CommentNotify> fromGenderId = new Property<>(__INSTANCE, 6, 7, String.class, "fromGenderId");

    /** FromAge */
    public final static Property<CommentNotify> fromAge = new Property<>(__INSTANCE, 7, 8, String.class, "fromAge");

    /** ToUid */
    public final static Property<CommentNotify> toUid = new Property<>(__INSTANCE, 8, 9, String.class, "toUid");

    /** ToNickname */
    public final static Property<CommentNotify> toNickname = new Property<>(__INSTANCE, 9, 10, String.class, "toNickname");

    /** ToAvatar */
    public final static Property<CommentNotify> toAvatar = new Property<>(__INSTANCE, 10, 11, String.class, "toAvatar");

    /** ToGenderId */
    public final static Property<CommentNotify> toGenderId = new Property<>(__INSTANCE, 11, 12, String.class, "toGenderId");

    /** ToAge */
    public final static Property<CommentNotify> toAge = new Property<>(__INSTANCE, 12, 13, String.class, "toAge");

    /** Content */
    public final static Property<CommentNotify> content = new Property<>(__INSTANCE, 13, 14, String.class, "content");

    /** Source */
    public final static Property<CommentNotify> source = new Property<>(__INSTANCE, 14, 15, String.class, "source");

    /** IsRead */
    public final static Property<CommentNotify> isRead = new Property<>(__INSTANCE, 15, 16, boolean.class, "isRead");

    /** Time */
    public final static Property<CommentNotify> time = new Property<>(__INSTANCE, 16, 17, long.class, "time");

    /**
     * Lists the properties in ordinal order 0 to 16, with id first, matching each Property's
     * second argument. The third argument is the property id, one more than the ordinal: for
     * example, momentId has ordinal 2 and id 3. Because this array is declared after the constants
     * it holds, its elements are non-null; moved above them, they would be null.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CommentNotify>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            momentId,
            fromUid,
            fromNickname,
            fromAvatar,
            fromGenderId,
            fromAge,
            toUid,
            toNickname,
            toAvatar,
            toGenderId,
            toAge,
            content,
            source,
            isRead,
            time
    };

    /**
     * id is the only Property built with the extra true flag and database name, which marks it as
     * the key.
     */
    public final static Property<CommentNotify> __ID_PROPERTY = id;

    /**
     * Returns the shared static array rather than a copy, so callers must not change its elements.
     */
    @Override
    public Property<CommentNotify>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CommentNotify> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<CommentNotify> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns the same name as getEntityName, both CommentNotify.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<CommentNotify> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.internal.IdGetter<CommentNotify> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * __DB_NAME, __ENTITY_ID and __ENTITY_NAME are compile-time constants, so they are set before
     * any other static field even though they are declared last.
     */
    public static final String __DB_NAME = "CommentNotify";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "CommentNotify";

    /**
     * __ENTITY_CLASS and __CURSOR_FACTORY are plain static fields initialized after the
     * properties. No initializer in the class reads them, so they are set by the time any getter
     * runs.
     */
    public static final Class<CommentNotify> __ENTITY_CLASS = CommentNotify.class;

    public static final CursorFactory<CommentNotify> __CURSOR_FACTORY = new CommentNotifyCursor.CursorFactory();

    @Internal
    static final class IdGetter implements io.objectbox.internal.IdGetter<CommentNotify> {
        @Override
        public long getId(CommentNotify object) {
            return object.id;
        }
    }
}
