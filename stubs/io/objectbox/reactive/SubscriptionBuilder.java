// Stand-in for ObjectBox's SubscriptionBuilder (io.objectbox; the served objectbox-java has no Arm native library): attaches an observer to a box's changes.
package io.objectbox.reactive;

import io.objectbox.Box;

import java.util.concurrent.Callable;

public class SubscriptionBuilder<T> {
    private final Box<?> box;
    private final Callable<T> producer;

    public SubscriptionBuilder(Box<?> box, Callable<T> producer) {
        this.box = box;
        this.producer = producer;
    }

    public DataSubscription observer(final DataObserver<T> observer) {
        final boolean[] canceled = {false};
        final Runnable publish = () -> {
            if (!canceled[0]) {
                try {
                    observer.onData(producer.call());
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        box.addListener(publish);
        // This stub delivers the first result at once on the calling thread, while ObjectBox runs
        // the query and delivers results on a background thread unless a scheduler is set.
        publish.run();
        return new DataSubscription() {
            @Override
            public void cancel() {
                canceled[0] = true;
                box.removeListener(publish);
            }

        };
    }
}
