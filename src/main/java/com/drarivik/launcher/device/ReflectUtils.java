/*
 * Looks up a public method by name and parameter types on the target's runtime class and invokes
 * it, folding a null target and every lookup or invocation failure into null.
 */
package com.drarivik.launcher.device;

import java.lang.reflect.Method;

public final class ReflectUtils {
    /** Calls a (possibly hidden) method on target; any failure gives null. */
    public static Object invokeMethod(String name, Object target, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
