/*
 * Fixed list of five source ids that AdCache uses when a position has none registered.
 */
package com.drarivik.screensavernew.business;

import java.util.ArrayList;

final class DefaultSourceIds extends ArrayList<String> {
    DefaultSourceIds() {
        add("cm");
        add("ab");
        add("ab_l");
        add("ab_x");
        add("ab_xl");
    }
}
