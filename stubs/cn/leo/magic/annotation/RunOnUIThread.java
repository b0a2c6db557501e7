// Stand-in for MagicAdapter's @RunOnUIThread (cn.leo.magic, not served by any registry): marks a method meant to run on the UI thread.
package cn.leo.magic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunOnUIThread {
}
