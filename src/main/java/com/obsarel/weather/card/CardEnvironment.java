/*
 * Lazily creates one shared instance; getInstance is synchronized, so concurrent first calls still
 * make only one.
 */
package com.obsarel.weather.card;

/**
 * Shared environment of the card list, created once.
 */
final class CardEnvironment {
    private static CardEnvironment instance;

    static synchronized CardEnvironment getInstance() {
        if (instance == null) {
            instance = new CardEnvironment();
        }
        return instance;
    }
}
