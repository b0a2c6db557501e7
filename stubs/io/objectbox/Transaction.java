// Stand-in for ObjectBox's Transaction (io.objectbox; the served objectbox-java has no Arm native library): the write scope of one put.
package io.objectbox;

import java.io.Closeable;

public class Transaction implements Closeable {
    private final BoxStore store;
    private boolean closed;

    Transaction(BoxStore store) {
        this.store = store;
    }

    @Override
    public void close() {
        closed = true;
    }
}
