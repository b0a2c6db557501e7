/*
 * Describes the BottleBean entity to ObjectBox through the EntityInfo methods: its names, entity
 * id 5, one Property per field, the id getter and the cursor factory. BottleBeanCursor reads its
 * property ids and its id getter from the static fields here.
 */
package com.zalterel.payplay.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BottleBean_ implements EntityInfo<BottleBean> {
    public static final String __DB_NAME = "BottleBean";
    public static final Class<BottleBean> __ENTITY_CLASS = BottleBean.class;
    public static final String __ENTITY_NAME = "BottleBean";
    /**
     * __ID_GETTER and __CURSOR_FACTORY are read by BottleBeanCursor's static fields.
     */
    @Internal
    static final BottleBeanIdGetter __ID_GETTER = new BottleBeanIdGetter();
    public static final CursorFactory<BottleBean> __CURSOR_FACTORY = new BottleBeanCursor.BottleBeanCursorFactory();
    public static final int __ENTITY_ID = 5;
    /**
     * Declared before the Property fields, which pass it to their constructors. Static fields
     * initialise in textual order, so moving this below them would hand them null.
     */
    public static final BottleBean_ __INSTANCE = new BottleBean_();
    /**
     * The arguments after the entity are ordinal, property id, type and name. The ordinal is the
     * position in __ALL_PROPERTIES (8 for nickname), and the property id is what the cursor writes
     * (9 for nickname).
     */
    public static final Property<BottleBean> nickname = new Property(__INSTANCE, 8, 9, String.class, "nickname");
    public static final Property<BottleBean> duration = new Property(__INSTANCE, 6, 7, String.class, "duration");
    public static final Property<BottleBean> play = new Property(__INSTANCE, 9, 10, Boolean.TYPE, "play");
    public static final Property<BottleBean> updateTime = new Property(__INSTANCE, 7, 8, String.class, "updateTime");
    public static final Property<BottleBean> voiceId = new Property(__INSTANCE, 1, 2, String.class, "voiceId");
    /**
     * The extra true and the name mark this as the id property.
     */
    public static final Property<BottleBean> id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<BottleBean> status = new Property(__INSTANCE, 4, 5, String.class, "status");
    public static final Property<BottleBean> genderId = new Property(__INSTANCE, 3, 4, String.class, "genderId");
    public static final Property<BottleBean> uid = new Property(__INSTANCE, 2, 3, String.class, "uid");
    public static final Property<BottleBean> voiceurl = new Property(__INSTANCE, 5, 6, String.class, "voiceurl");
    /**
     * Listed in ordinal order, so each Property's index here equals its ordinal.
     */
    public static final Property<BottleBean>[] __ALL_PROPERTIES = new Property[]{id, voiceId, uid, genderId, status, voiceurl, duration, updateTime, nickname, play};
    public static final Property<BottleBean> __ID_PROPERTY = id;

    @Override
    public Property<BottleBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<BottleBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Returns the literal again instead of __DB_NAME, so a rename must change both.
        return "BottleBean";
    }

    @Override
    public Class<BottleBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID as a literal, so the two must change together.
        return 5;
    }

    @Override
    public String getEntityName() {
        return "BottleBean";
    }

    @Override
    public IdGetter<BottleBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<BottleBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    static final class BottleBeanIdGetter implements IdGetter<BottleBean> {
        BottleBeanIdGetter() {
        }

        @Override
        public long getId(BottleBean object) {
            return object.id;
        }
    }
}
