/*
 * Wraps a command in a guard. For example, hC("f()") yields a URL ending in {avidbridge.f()},
 * which does nothing while window.avidbridge is undefined.
 */
package com.aldevio.avid.library.torrobex.f;

/**
 * Builds the javascript: URL that calls a function of the script's avidbridge object, if the
 * script has defined it.
 */
public final class a {
    public static String hC(String command) {
        return "javascript: if(window.avidbridge!==undefined){avidbridge." + command + "}";
    }
}
