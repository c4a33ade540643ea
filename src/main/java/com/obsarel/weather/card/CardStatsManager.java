/*
 * Lazily creates the single statistics holder; the synchronized getInstance keeps concurrent first
 * calls from making two.
 */
package com.obsarel.weather.card;

/**
 * Keeps the card list's show statistics, created once.
 */
final class CardStatsManager {
    private static CardStatsManager instance;

    static synchronized CardStatsManager getInstance() {
        if (instance == null) {
            instance = new CardStatsManager();
        }
        return instance;
    }
}
