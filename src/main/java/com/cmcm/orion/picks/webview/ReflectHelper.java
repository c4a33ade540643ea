/*
 * Invokes a public no-argument method on an object by its name through reflection.
 */
package com.cmcm.orion.picks.webview;

import java.lang.reflect.Method;

/**
 * Calls a public no-argument method by name, for methods older platforms hide.
 */
public final class ReflectHelper {

    public static Object invoke(Object target, String methodName) throws Exception {
        // getMethod also finds inherited public methods. It throws NoSuchMethodException when none
        // matches, and invoke rethrows what the method throws.
        Method method = target.getClass().getMethod(methodName);
        return method.invoke(target);
    }
}
