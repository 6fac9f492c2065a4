package com.baoyz.pg;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PGUtils {

    /** Copies every field that the target's class declares from the source of the same name. */
    public static void clone(Object src, Object target) throws IllegalAccessException {
        for (Class<?> clz = target.getClass(); clz != null && clz != Object.class; clz = clz.getSuperclass()) {
            for (Field field : clz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Field srcField = findField(src.getClass(), field.getName());
                if (srcField == null) {
                    continue;
                }
                srcField.setAccessible(true);
                field.setAccessible(true);
                field.set(target, srcField.get(src));
            }
        }
    }

    private static Field findField(Class<?> clz, String name) {
        for (; clz != null && clz != Object.class; clz = clz.getSuperclass()) {
            try {
                return clz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

}
