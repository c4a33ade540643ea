/*
 * Reads field values by reflection, bypassing access checks, and returns null when lookup or
 * access fails.
 */
package com.drarivik.screensavernew4;

import java.lang.reflect.Field;

public final class ReflectUtils {

    /**
     * Only fields declared by the named class itself are found; for a static field fromObject is
     * ignored. Failures print a stack trace and return null.
     */
    public static Object getFieldValue(String className, String fieldName, Object fromObject) {
        Object value = null;
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.get(fromObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Searches from the runtime class upward and stops before Object; the first declaring class
     * wins, so a subclass field hides a parent field with the same name.
     */
    public static Object getInheritedFieldValue(String fieldName, Object fromObject) {
        Class<?> clazz = fromObject.getClass();
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(fromObject);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

}
