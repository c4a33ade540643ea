/*
 * Base for full-screen pages stacked by ControllerManager. The constructor builds the root view
 * and leave animator and registers the controller with the manager. Package-private steps move
 * state along INITIALED or LEFT, ENTERED, RESUMED, PAUSED, LEFT; each calls its subclass hook only
 * from an allowed state, and destroy ends the cycle. state starts as null, and restore sets it.
 * restore rebuilds a controller from a map saved by ControllerManager.show, including root view
 * translation.
 */
package com.talvelor.sideslip.feed.ui.controller;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.talvelor.sideslip.feed.ui.animation.BaseViewAnimator;

import java.util.HashMap;

public abstract class BaseViewController {
    protected final Context appContext;
    BaseViewAnimator animator;
    protected ControllerManager manager;
    protected final ViewGroup parent;
    protected final View rootView;
    /**
     * Uses the runtime subclass name, so log lines name the actual page.
     */
    protected final String TAG = getClass().getSimpleName();
    protected State state = null;

    public enum State {
        INITIALED,
        ENTERED,
        RESUMED,
        PAUSED,
        LEFT,
        DESTROYED
    }

    /**
     * parent must be non-null. hasRootView, createRootView and createAnimator run here, before
     * subclass field initialisers, so they cannot rely on subclass fields.
     */
    public BaseViewController(ViewGroup parent, ControllerManager manager) {
        this.parent = parent;
        this.appContext = parent.getContext().getApplicationContext();
        if (hasRootView()) {
            this.rootView = createRootView();
        } else {
            this.rootView = null;
        }
        this.animator = createAnimator();
        this.manager = manager;
        this.manager.controllers.add(this);
    }

    /**
     * Guarded transitions make repeated or out-of-order calls do nothing; for example, resume on a
     * LEFT controller is ignored.
     */
    final void enter() {
        if (this.state == State.INITIALED || this.state == State.LEFT) {
            Log.i(TAG, "enter");
            onEnter();
            this.state = State.ENTERED;
        }
    }

    final void resume() {
        if (this.state == State.ENTERED || this.state == State.PAUSED) {
            Log.i(TAG, "resume");
            onResume();
            this.state = State.RESUMED;
        }
    }

    final void pause() {
        if (this.state == State.RESUMED) {
            Log.i(TAG, "pause");
            onPause();
            this.state = State.PAUSED;
        }
    }

    /**
     * leave acts only from PAUSED, so a RESUMED controller must be paused first, which is why
     * message 4 posts a pause before retrying.
     */
    final void leave() {
        if (this.state == State.PAUSED) {
            Log.i(TAG, "leave");
            onLeave();
            this.state = State.LEFT;
        }
    }

    /**
     * Runs onInit, then sets PAUSED without calling onPause so that a later resume is allowed.
     * Translation is reapplied only when both keys, matched exactly as ControllerManager.show
     * writes them, hold Float values.
     */
    public final void restore(HashMap<String, Object> hashMap) {
        this.state = State.INITIALED;
        onInit();
        View rootView = getRootView();
        this.state = State.PAUSED;
        if (!(rootView == null || !hashMap.containsKey("VIEW_TRANSLATION_X") || !hashMap.containsKey("VIEW_TRANSLATION_y") || !(hashMap.get("VIEW_TRANSLATION_X") instanceof Float) || !(hashMap.get("VIEW_TRANSLATION_y") instanceof Float))) {
            float floatValue = ((Float) hashMap.get("VIEW_TRANSLATION_X")).floatValue();
            float floatValue2 = ((Float) hashMap.get("VIEW_TRANSLATION_y")).floatValue();
            rootView.setTranslationX(floatValue);
            rootView.setTranslationY(floatValue2);
        }
        // onRestoreState runs last, after the translation is applied.
        onRestoreState(hashMap);
    }

    public abstract void onInit();

    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void onEnter();

    public abstract void onLeave();

    public abstract void onPause();

    public abstract View createRootView();

    public abstract BaseViewAnimator createAnimator();

    public abstract void onSaveState(HashMap<String, Object> hashMap);

    public abstract void onRestoreState(HashMap<String, Object> hashMap);

    public abstract boolean isOverlay();

    public abstract boolean handleBackPressed();

    public abstract boolean hasRootView();

    public View getRootView() {
        return this.rootView;
    }

    /**
     * Clearing the animator's listener first means a leave animation still running cannot call
     * ControllerManager.remove after onDestroy. This runs whatever the current state is.
     */
    final void destroy() {
        Log.i(TAG, "destroy");
        this.manager = null;
        if (this.animator != null) {
            this.animator.listener = null;
        }
        onDestroy();
        this.state = State.DESTROYED;
    }
}
