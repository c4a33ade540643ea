/*
 * Cursor over an SVG path string: pos indexes the next unread character. nextFloat consumes one
 * number plus the separators after it, and callers step over single characters such as command
 * letters with advance.
 */
package com.talvelor.ui.cover.path;

/**
 * Reads an SVG path string for SvgPathParser: pos is the next character; separators are
 * spaces, commas and line breaks.
 */
final class EditorActionHandler {
    private final String path;
    /**
     * Package-visible and only ever moved forward, by advance, skipSeparators and nextFloat.
     */
    int pos;

    EditorActionHandler(String path) {
        this.path = path;
    }

    void advance() {
        pos++;
    }

    void skipSeparators() {
        while (pos < path.length()) {
            char c = path.charAt(pos);
            // Tab and carriage return also count as separators.
            if (c != ' ' && c != ',' && c != '\n' && c != '\t' && c != '\r') {
                break;
            }
            pos++;
        }
    }

    /**
     * The number at pos (sign, digits, one point, exponent), then the separators after it. A
     * missing number reads as 0.
     */
    float nextFloat() {
        int start = pos;
        if (pos < path.length() && (path.charAt(pos) == '-' || path.charAt(pos) == '+')) {
            pos++;
        }
        boolean point = false;
        while (pos < path.length()) {
            char c = path.charAt(pos);
            // A second point ends the number: "0.5.5" reads as 0.5 and leaves ".5" for the next
            // call.
            if (c == '.' && !point) {
                point = true;
            } else if ((c == 'e' || c == 'E') && pos + 1 < path.length()) {
                pos++;
                if (path.charAt(pos) == '-' || path.charAt(pos) == '+') {
                    pos++;
                }
                continue;
            } else if (!Character.isDigit(c)) {
                break;
            }
            pos++;
        }
        // An empty match, such as at a letter, gives 0; pos then moves only past any separators.
        float value = pos > start ? Float.parseFloat(path.substring(start, pos)) : 0f;
        skipSeparators();
        return value;
    }
}
