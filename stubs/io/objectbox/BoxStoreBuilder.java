// Stand-in for ObjectBox's BoxStoreBuilder (io.objectbox; the served objectbox-java has no Arm native library): collects the entities of a store.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final List<EntityInfo<?>> entities = new ArrayList<>();

    /** The in-memory store needs no model bytes: entity() hands over each entity. */
    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
