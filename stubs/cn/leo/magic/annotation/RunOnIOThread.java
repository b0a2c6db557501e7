// Stand-in for MagicAdapter's @RunOnIOThread (cn.leo.magic, not served by any registry): marks a method that ThreadAspect runs on an IO thread.
package cn.leo.magic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunOnIOThread {
}
