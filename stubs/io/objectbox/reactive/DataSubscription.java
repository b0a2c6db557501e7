// Stand-in for ObjectBox's DataSubscription (io.objectbox; the served objectbox-java has no Arm native library): cancels an observer.
package io.objectbox.reactive;

public interface DataSubscription {
    void cancel();
}
