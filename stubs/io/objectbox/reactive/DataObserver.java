// Stand-in for ObjectBox's DataObserver (io.objectbox; the served objectbox-java has no Arm native library): receives query results.
package io.objectbox.reactive;

public interface DataObserver<T> {
    void onData(T data);
}
