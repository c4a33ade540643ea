package com.talvelor.sideslip.sideslipwidget;

/**
 * Kinds of search-result row: normal entries plus no-network, empty and searching states.
 */
enum ItemType {
    NORMAL,
    NO_NETWORK,
    EMPTY_RESULT,
    SEARCHING
}
