// Stand-in for ObjectBox's IdGetter (io.objectbox; the served objectbox-java has no Arm native library): reads an entity's id.
package io.objectbox.internal;

import java.io.Serializable;

public interface IdGetter<T> extends Serializable {
    long getId(T object);
}
