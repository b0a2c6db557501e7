package com.zalterel.payplay.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtils {

    /**
     * The type argument that cls (or a superclass of it) gives to the generic type target, e.g. RoomInfo for
     * an anonymous ResultCallback&lt;RoomInfo&gt;. Object when cls names none.
     */
    public static Class<?> getActualType(Class<?> cls, Class<?> target) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                Class<?> found = argumentOf(type, target);
                if (found != null) {
                    return found;
                }
            }
            Class<?> found = argumentOf(c.getGenericSuperclass(), target);
            if (found != null) {
                return found;
            }
        }
        return Object.class;
    }

    private static Class<?> argumentOf(Type type, Class<?> target) {
        if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != target) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (arg instanceof Class) {
            return (Class<?>) arg;
        }
        if (arg instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) arg).getRawType();
        }
        return Object.class;
    }
}
