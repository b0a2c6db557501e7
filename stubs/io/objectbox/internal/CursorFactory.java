// Stand-in for ObjectBox's CursorFactory (io.objectbox; the served objectbox-java has no Arm native library): makes the generated cursor of an entity.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.io.Serializable;

public interface CursorFactory<T> extends Serializable {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
