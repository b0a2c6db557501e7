// Stand-in for MagicPermission's @PermissionRequestFailedCallback (cn.leo.permission, not served by any registry): method called when a permission is denied.
package cn.leo.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionRequestFailedCallback {
}
