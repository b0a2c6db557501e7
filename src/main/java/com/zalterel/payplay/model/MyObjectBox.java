/*
 * Builds an ObjectBox store builder for three entities: BottleBean, CommentNotify and SysNotice.
 * builder() first gets the serialized model bytes from getModel() and passes them to
 * BoxStoreBuilder, then registers each entity's info object. The three entities described in
 * getModel are the ones registered in builder(), so both methods change together.
 */
package com.zalterel.payplay.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.model.ModelBuilder;

/**
 * 用来存储一些数据信息
 */
public class MyObjectBox {

    /**
     * Each call creates a new BoxStoreBuilder; the caller sets any further options and calls
     * build() on it to open the store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // BottleBean_, CommentNotify_ and SysNotice_ are the ObjectBox-generated info classes for
        // the entities that getModel describes.
        builder.entity(BottleBean_.__INSTANCE);
        builder.entity(CommentNotify_.__INSTANCE);
        builder.entity(SysNotice_.__INSTANCE);
        return builder;
    }

    // Serialized model: entity and property ids with their type and flag values
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // lastEntityId repeats BottleBean's id pair below, which is the highest entity id in use;
        // the entity ids here are 5, 3 and 2.
        modelBuilder.lastEntityId(5, 6947378244087623942L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);


        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BottleBean");
        // lastPropertyId matches the id pair of play, the highest-numbered property of this
        // entity.
        entityBuilder.id(5, 6947378244087623942L).lastPropertyId(10, 702706015630298877L);
        // flags(1) is set the same way on each of the three entities.
        entityBuilder.flags(1);
        // The id() pair on each property identifies it. Keep existing pairs unchanged when editing,
        // and give any new property a pair of its own.
        entityBuilder.property("id", 6).id(1, 3513747225811425050L).flags(5);
        entityBuilder.property("voiceId", 9).id(2, 1391138526714142615L);
        entityBuilder.property("uid", 9).id(3, 3525137276831340246L);
        entityBuilder.property("genderId", 9).id(4, 1215210804908989098L);
        entityBuilder.property("status", 9).id(5, 5977702997401998973L);
        entityBuilder.property("voiceurl", 9).id(6, 6083797752755714360L);
        entityBuilder.property("duration", 9).id(7, 2698215822289453988L);
        entityBuilder.property("updateTime", 9).id(8, 8917230078749505893L);
        entityBuilder.property("nickname", 9).id(9, 8456562594174296864L);
        entityBuilder.property("play", 1).id(10, 702706015630298877L).flags(4);
        // entityDone() closes this entity, and it must come before the next modelBuilder.entity()
        // call and before build().
        entityBuilder.entityDone();

        ModelBuilder.EntityBuilder entityBuilder1 = modelBuilder.entity("CommentNotify");
        // As with BottleBean, lastPropertyId equals the pair of the last property, time (17).
        entityBuilder1.id(3, 5943275931618777643L).lastPropertyId(17, 1695182581099274759L);
        entityBuilder1.flags(1);
        entityBuilder1.property("id", 6).id(1, 7451699193926323908L).flags(5);
        entityBuilder1.property("type", 5).id(2, 186127417712473913L).flags(4);
        entityBuilder1.property("momentId", 9).id(3, 1964924640618104915L);
        entityBuilder1.property("fromUid", 9).id(4, 4259690384486629527L);
        entityBuilder1.property("fromNickname", 9).id(5, 113161968671723443L);
        entityBuilder1.property("fromAvatar", 9).id(6, 2312084426851605287L);
        entityBuilder1.property("fromGenderId", 9).id(7, 10330414967304166L);
        entityBuilder1.property("fromAge", 9).id(8, 8179149770193623152L);
        entityBuilder1.property("toUid", 9).id(9, 6419442668909203005L);
        entityBuilder1.property("toNickname", 9).id(10, 8299960603305360685L);
        entityBuilder1.property("toAvatar", 9).id(11, 8005392543807030038L);
        entityBuilder1.property("toGenderId", 9).id(12, 5878702868834694391L);
        entityBuilder1.property("toAge", 9).id(13, 1590316628426570538L);
        entityBuilder1.property("content", 9).id(14, 5796757920211504896L);
        entityBuilder1.property("source", 9).id(15, 2632618420475713767L);
        entityBuilder1.property("isRead", 1).id(16, 396299234057483103L).flags(4);
        entityBuilder1.property("time", 6).id(17, 1695182581099274759L).flags(4);
        entityBuilder1.entityDone();

        ModelBuilder.EntityBuilder entityBuilder2 = modelBuilder.entity("SysNotice");
        // handleTime is listed first but has id 12, because ids, not listing order, identify
        // properties.
        entityBuilder2.id(2, 4342027645669326330L).lastPropertyId(15, 3594573248089833357L);
        entityBuilder2.flags(1);
        entityBuilder2.property("handleTime", 6).id(12, 4866946844061491994L).flags(133);
        entityBuilder2.property("type", 5).id(2, 8727695086622273612L).flags(4);
        entityBuilder2.property("title", 9).id(3, 8566127558959477463L);
        entityBuilder2.property("content", 9).id(4, 5859476765163907273L);
        entityBuilder2.property("img", 9).id(5, 3499783209919861519L);
        entityBuilder2.property("href", 9).id(6, 1466868611765123476L);
        entityBuilder2.property("hrefsrc", 9).id(7, 8340160231213324347L);
        entityBuilder2.property("ugroup", 9).id(8, 5583934950068265596L);
        entityBuilder2.property("client", 5).id(9, 3420698624965937728L).flags(4);
        entityBuilder2.property("gender", 9).id(10, 6073393309871839380L);
        entityBuilder2.property("status", 9).id(11, 5784911112163179222L);
        entityBuilder2.property("isRead", 1).id(14, 9023019632039840267L).flags(4);
        entityBuilder2.entityDone();

        // build() turns the accumulated model into the byte array that builder() hands to
        // BoxStoreBuilder, and it runs after all three entityDone() calls.
        return modelBuilder.build();
    }
}
