package com.dralavia.rate;

import java.lang.reflect.Field;

public class ReflectUtils {

    /**
     * Finds a field of the given name and type declared by the class or one of its superclasses;
     * null if there is none.
     */
    public static Field findField(Class<?> cls, String name, Class<?> type) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && type.isAssignableFrom(field.getType())) {
                    return field;
                }
            }
        }
        return null;
    }
}
