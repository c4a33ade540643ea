/*
 * Unchecked error for SVG parsing failures, carrying a message, a cause, or both.
 */
package com.drarivik.launcher.svgandroid;

public class SVGParseException extends RuntimeException {
    public SVGParseException(String msg) {
        super(msg);
    }

    public SVGParseException(String msg, Throwable t) {
        super(msg, t);
    }

    public SVGParseException(Throwable t) {
        super(t);
    }
}
