/*
 * Mutable animation state made through create(): start, current and end positions, a callback, a
 * RunnableHandler for posted steps, a running flag, and a state that starts at DEFAULT_MODE.
 */
package com.drarivik.ss5.ui.widget;

public final class PickerState {
    static int DEFAULT_MODE = 7;
    static int DEFAULT_SIZE = 16;
    /**
     * The what code that RunnableHandler runs; messages with other codes are ignored.
     */
    static int MSG_RUN = 256;

    AnimationCallback callback;
    int currentPos;
    int endPos;
    RunnableHandler handler;
    int startPos;
    int state;
    boolean running;

    private PickerState() {
        this.running = false;
        this.state = DEFAULT_MODE;
        this.handler = new RunnableHandler();
    }

    static PickerState create() {
        return new PickerState();
    }
}
