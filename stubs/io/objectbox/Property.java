// Stand-in for ObjectBox's Property (io.objectbox; the served objectbox-java has no Arm native library): one stored field of an entity.
package io.objectbox;

import java.io.Serializable;

public class Property<ENTITY> implements Serializable {
    public final int id;
    public final String name;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (ID: " + id + ")";
    }
}
