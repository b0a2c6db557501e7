// Stand-in for ObjectBox's ObjectBoxLiveData (io.objectbox; the served objectbox-android has no Arm native library): LiveData of a query's results, refreshed on every change.
package io.objectbox.android;

import android.arch.lifecycle.LiveData;

import io.objectbox.query.Query;
import io.objectbox.reactive.DataSubscription;

import java.util.List;

public class ObjectBoxLiveData<T> extends LiveData<List<T>> {
    private final Query<T> query;
    private DataSubscription subscription;

    public ObjectBoxLiveData(Query<T> query) {
        this.query = query;
    }

    @Override
    protected void onActive() {
        if (subscription == null) {
            subscription = query.subscribe().observer(this::postValue);
        }
    }

    @Override
    protected void onInactive() {
        if (!hasObservers() && subscription != null) {
            subscription.cancel();
            subscription = null;
        }
    }
}
