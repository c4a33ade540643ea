package com.cmcm.adsdk.db;

import android.content.Context;

public class DatabaseManager {
    private static volatile DatabaseManager instance;
    public DatabaseHelper helper;

    private DatabaseManager(Context paramContext) {
        helper = new DatabaseHelper(paramContext);
    }

    /**
     * Double-checked locking on the volatile field builds a single instance; only the context from
     * the first call is kept.
     */
    public static DatabaseManager getInstance(Context paramContext) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null)
                    instance = new DatabaseManager(paramContext);
            }
        }
        return instance;
    }
}
