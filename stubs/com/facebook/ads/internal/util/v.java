/*
 * Stand-in for Audience Network's throwable helper (not served): a() gives the stack trace as text.
 */
package com.facebook.ads.internal.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class v {
    private v() {
    }

    public static String a(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
