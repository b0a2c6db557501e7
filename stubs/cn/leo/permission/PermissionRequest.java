// Stand-in for MagicPermission's @PermissionRequest (cn.leo.permission, not served by any registry): the permissions a method needs.
package cn.leo.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionRequest {
    String[] value();
}
