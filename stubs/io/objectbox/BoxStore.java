// Stand-in for ObjectBox's BoxStore (io.objectbox; the served objectbox-java has no Arm native library): an in-memory store holding one Box per entity.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entities) {
            addBox(info);
        }
    }

    private <T> void addBox(EntityInfo<T> info) {
        boxes.put(info.getEntityClass(), new Box<>(this, info));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return box;
    }
}
