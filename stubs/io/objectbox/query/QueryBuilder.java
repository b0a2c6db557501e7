// Stand-in for ObjectBox's QueryBuilder (io.objectbox; the served objectbox-java has no Arm native library): conditions and order of an in-memory query.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class QueryBuilder<T> {
    interface Condition<T> {
        boolean matches(T entity);
    }

    private final Box<T> box;
    private final List<Condition<T>> conditions = new ArrayList<>();
    private Comparator<T> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        conditions.add(e -> Boolean.valueOf(value).equals(box.valueOf(e, property)));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.add(e -> value != null && value.equals(box.valueOf(e, property)));
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return sort(property, 1);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return sort(property, -1);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private QueryBuilder<T> sort(Property<T> property, int sign) {
        Comparator<T> c = (a, b) -> {
            Object x = box.valueOf(a, property);
            Object y = box.valueOf(b, property);
            if (x == null || y == null) {
                return sign * (x == null ? (y == null ? 0 : -1) : 1);
            }
            return sign * ((Comparable) x).compareTo(y);
        };
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), order);
    }
}
