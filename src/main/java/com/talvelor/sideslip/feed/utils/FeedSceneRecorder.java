/*
 * Keeps one shared record of which scenes are registered, keyed by each Scene's ordinal, so adding
 * the same scene twice leaves a single entry. getInstance builds the instance lazily under the
 * class lock. addScene and removeScene lock on that instance, log the change alongside
 * currentScene, and ignore null.
 */
package com.talvelor.sideslip.feed.utils;

import android.util.Log;
import android.util.SparseArray;

public final class FeedSceneRecorder {
    private static FeedSceneRecorder instance;
    /**
     * Nothing in this class assigns this field; here it is only read into the log messages.
     */
    public Scene currentScene;
    private final SparseArray<Scene> registeredScenes = new SparseArray<Scene>();

    private FeedSceneRecorder() {
    }

    public static synchronized FeedSceneRecorder getInstance() {
        if (instance == null) {
            instance = new FeedSceneRecorder();
        }
        return instance;
    }

    public final synchronized void addScene(Scene scene) {
        Log.i("FeedSceneRecorder", "addScene " + scene + "@" + currentScene);
        if (scene != null) {
            registeredScenes.put(scene.ordinal(), scene);
        }
    }

    public final synchronized void removeScene(Scene scene) {
        Log.i("FeedSceneRecorder", "removeScene " + scene + "@" + currentScene);
        if (scene != null) {
            registeredScenes.remove(scene.ordinal());
        }
    }

    public enum Scene {
        LOCK_SCREEN,
        SCREENSAVER,
        ACTIVITY
    }
}
