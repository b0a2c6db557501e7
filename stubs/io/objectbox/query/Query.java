// Stand-in for ObjectBox's Query (io.objectbox; the served objectbox-java has no Arm native library): runs a built query over a box's rows.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.reactive.SubscriptionBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query<T> {
    private final Box<T> box;
    private final List<QueryBuilder.Condition<T>> conditions;
    private final Comparator<T> order;

    Query(Box<T> box, List<QueryBuilder.Condition<T>> conditions, Comparator<T> order) {
        this.box = box;
        this.conditions = conditions;
        this.order = order;
    }

    private List<T> matches() {
        List<T> out = new ArrayList<>();
        for (T row : box.rows()) {
            boolean ok = true;
            for (QueryBuilder.Condition<T> c : conditions) {
                if (!c.matches(row)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(row);
            }
        }
        if (order != null) {
            Collections.sort(out, order);
        }
        return out;
    }

    public List<T> find() {
        return box.copies(matches());
    }

    public long count() {
        return matches().size();
    }

    /** Observers get the result now and again after every change to the box. */
    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(box, this::find);
    }
}
