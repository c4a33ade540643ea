/*
 * Abstract base for a view controller whose lifecycle is driven by a ViewControllerManager through
 * package-private transition methods. Each transition checks the current state, logs, calls the
 * matching abstract hook and then records the new state. A call from a state it does not accept is
 * silently ignored. The constructor registers the instance in the manager's controller set, and
 * destroy drops the manager reference.
 */
package com.drarivik.screensavernew3.feed.ui.controller;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带有生命周期管理的ViewController的基类。
 * 生命周期的流转顺序为：
 * <p/>
 * <pre>
 * INIT -> ENTER -> RESUME -> PAUSE -> LEAVE -> DESTROY
 *           ^        |         ^
 *           |        v         |
 *          LEAVE <- PAUSE <- RESUME
 * </pre>
 */

public abstract class BaseViewController {

    /**
     * The tag is the runtime subclass's simple name, so log lines show the concrete controller.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * ViewController的状态。
     */
    public enum State {
        /**
         * 初始状态
         */
        INITIALED,
        /**
         * 已进入
         */
        ENTERED,

        /**
         * 已可和用户交互 对应于{@link #onResume()}
         */
        RESUMED,

        /**
         * 已停止与用户交互 对应于{@link #onPause()}
         */
        PAUSED,

        /**
         * 已离开
         */
        LEFT,

        /**
         * 已销毁 对应于{@link #onDestroy()}
         */
        DESTROYED
    }

    /**
     * This field is written by the transitions below and also directly by
     * ViewControllerManager.hideController.
     */
    protected State state = State.INITIALED;

    /**
     * ViewController所在的父ViewGroup
     */
    protected final ViewGroup parent;

    protected final Context appContext;

    private ViewControllerManager manager;

    public BaseViewController(ViewGroup parent, ViewControllerManager manager) {
        this.parent = parent;
        this.appContext = parent.getContext().getApplicationContext();
        this.manager = manager;
        // Registering here means a code 5 message destroys this controller even if it was never
        // shown.
        manager.controllers.add(this);
    }

    /**
     * 由manager调用，显示时调用
     */
    final void enter() {
        // Entering is accepted from INITIALED or from LEFT, so a controller that left can enter
        // again. A second enter in a row does nothing.
        if((state == State.INITIALED) || (state == State.LEFT)) {
            Log.i(TAG, "enter");
            onEnter();
            // The state is updated only after the hook returns, so inside onEnter the field still
            // holds the previous state.
            state = State.ENTERED;
        }
    }

    /**
     * 由manager调用，准备和用户交互时调用
     */
    final void resume() {
        if((state == State.ENTERED) || (state == State.PAUSED)) {
            Log.i(TAG, "resume");
            onResume();
            state = State.RESUMED;
        }
    }

    /**
     * 由manager调用，另外一个controller进入时或者收到暂停消息时被调用
     */
    final void pause() {
        if(state == State.RESUMED) {
            Log.i(TAG, "pause");
            onPause();
            state = State.PAUSED;
        }
    }

    /**
     * 由manager调用，controller被移除时调用
     */
    final void leave() {
        // Only a PAUSED controller can leave, which is why callers pause a RESUMED controller
        // before calling leave.
        if(state == State.PAUSED) {
            Log.i(TAG, "leave");
            onLeave();
            state = State.LEFT;
        }
    }

    /**
     * 由manager调用，Controller内存释放时调用
     */
    final void destroy() {
        // There is no state check here, so onDestroy runs whatever the current state is.
        Log.i(TAG, "destroy");
        manager = null;
        onDestroy();
        state = State.DESTROYED;
    }

    /**
     * 重载进入
     */
    public abstract void onEnter();

    /**
     * 重载恢复
     */
    public abstract void onResume();

    /**
     * 重载暂停
     */
    public abstract void onPause();

    /**
     * 重载离开
     */
    public abstract void onLeave();

    /**
     * 重载销毁
     */
    public abstract void onDestroy();

    /**
     * 获得该Controller的view
     */
    public View getRootView() {
        // The default is no view, and the manager and handler check for null before touching
        // views.
        return null;
    }
}
