/*
 * Lazily created process-wide singleton; getInstance is synchronized so concurrent first calls
 * still create just one instance.
 */
package com.obsarel.weather.card;

public final class AppConfig {

    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() { }

}
