// Stand-in for ObjectBox's @Internal API hint (io.objectbox; the served objectbox-java has no Arm native library).
package io.objectbox.annotation.apihint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
