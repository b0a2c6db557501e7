// Stand-in for ObjectBox's Box (io.objectbox; the served objectbox-java has no Arm native library): in-memory rows of one entity class, keyed by id.
package io.objectbox;

import io.objectbox.annotation.Transient;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, T> rows = new TreeMap<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Field> fields = new HashMap<>();
    private List<Field> stored;
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores a copy of the entity through its generated cursor, which writes a new id back into it. */
    public long put(T entity) {
        long id = putOne(entity);
        changed();
        return id;
    }

    public void put(Collection<T> entities) {
        for (T entity : entities) {
            // Each entity is stored on its own, so if one put throws, the ones before it stay
            // stored and no listener runs, whereas ObjectBox writes the whole collection in a
            // single transaction.
            putOne(entity);
        }
        changed();
    }

    private synchronized long putOne(T entity) {
        Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(), Cursor.open(this), store);
        long id;
        try {
            id = cursor.put(entity);
        } finally {
            cursor.close();
        }
        rows.put(id, copy(entity));
        return id;
    }

    synchronized long assignId(long key) {
        if (key == 0) {
            key = Math.max(lastId, rows.isEmpty() ? 0 : rows.lastKey()) + 1;
        }
        lastId = Math.max(lastId, key);
        return key;
    }

    public List<T> getAll() {
        return copies(rows());
    }

    public synchronized long count() {
        return rows.size();
    }

    public void remove(long id) {
        boolean removed;
        synchronized (this) {
            removed = rows.remove(id) != null;
        }
        if (removed) {
            changed();
        }
    }

    public void remove(T entity) {
        remove(info.getIdGetter().getId(entity));
    }

    public void removeAll() {
        synchronized (this) {
            rows.clear();
        }
        changed();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Snapshot of the stored rows in id order (internal: for queries). */
    public synchronized List<T> rows() {
        return new ArrayList<>(rows.values());
    }

    public List<T> copies(List<T> source) {
        List<T> out = new ArrayList<>(source.size());
        for (T row : source) {
            out.add(copy(row));
        }
        return out;
    }

    /** Value of a property in an entity (internal: for queries). */
    public Object valueOf(T entity, Property<T> property) {
        try {
            return field(property.name).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    private synchronized Field field(String name) {
        Field f = fields.get(name);
        if (f == null) {
            for (Class<?> c = info.getEntityClass(); c != null && f == null; c = c.getSuperclass()) {
                try {
                    f = c.getDeclaredField(name);
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (f == null) {
                throw new IllegalArgumentException("No field " + name + " in " + info.getEntityName());
            }
            f.setAccessible(true);
            fields.put(name, f);
        }
        return f;
    }

    /** A new instance holding the stored (non-transient) field values, as reading a row gives. */
    private T copy(T source) {
        try {
            if (stored == null) {
                List<Field> list = new ArrayList<>();
                for (Class<?> c = info.getEntityClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int mod = f.getModifiers();
                        if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isAnnotationPresent(Transient.class)) {
                            f.setAccessible(true);
                            list.add(f);
                        }
                    }
                }
                stored = list;
            }
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T target = constructor.newInstance();
            for (Field f : stored) {
                f.set(target, f.get(source));
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + info.getEntityName(), e);
        }
    }
}
