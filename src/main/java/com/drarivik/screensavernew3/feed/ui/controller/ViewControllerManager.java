/*
 * Keeps a stack of displayed controllers and a set of all registered ones, and routes lifecycle
 * changes through a Handler on the main looper to ControllerMessageHandler. Callers post a code
 * with postMessage. The handler then calls showController, hideController or findEntry, which edit
 * the stack and invoke controller transitions. Pushing saves the previous top's view translation
 * and pauses it. Hiding removes the entry, leaves the controller, resumes the new top and detaches
 * the view.
 */
package com.drarivik.screensavernew3.feed.ui.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

/**
 * 管理{@link BaseViewController}的类。内部用一个{@link Stack}保存显示中的controller，
 * 并通过主线程的{@link Handler}分发生命周期消息，自动管理子view的添加/删除。
 */

public final class ViewControllerManager {

    /**
     * {@link ViewControllerManager}监听的回调
     */
    public StackListener listener;

    /**
     * Views are detached from this container in hideController and by code 7. Nothing shown here
     * adds views to it.
     */
    ViewGroup container;

    /**
     * 当前的ViewController的Stack
     */
    public Stack<ControllerEntry> stack;

    /**
     * 所有注册到该manager的ViewController的集合
     */
    HashSet<BaseViewController> controllers;

    private Handler handler;

    public ViewControllerManager(ViewGroup container) {
        this.container = container;
        this.stack = new Stack<ControllerEntry>();
        this.controllers = new HashSet<BaseViewController>();
        // Using the main looper means messages posted from any thread run on the UI thread, one at
        // a time.
        this.handler = new Handler(Looper.getMainLooper(), new ControllerMessageHandler(this));
    }

    final void notifyTopChanged() {
        if((listener != null) && (stack.size() > 0)) {
            final ControllerEntry entry = stack.peek();
        }
    }

    /**
     * The message is queued rather than handled inline, so the effect is delayed even when called
     * on the main thread.
     */
    public final void postMessage(BaseViewController controller, int what) {
        Message msg = handler.obtainMessage(what);
        msg.obj = controller;
        handler.sendMessage(msg);
    }

    final void showController(BaseViewController controller, boolean inStack) {
        if(inStack) {
            if(stack.size() > 0) {
                final ControllerEntry last = stack.peek();
                final BaseViewController lastController = last.controller;

                // A fresh map replaces any earlier snapshot. If the top has no root view, the map
                // stays empty, and hideController treats that as nothing saved.
                HashMap<String, Object> trans = new HashMap<String, Object>();
                if(lastController.getRootView() != null) {
                    trans.put("VIEW_TRANSLATION_X", lastController.getRootView().getTranslationX());
                    trans.put("VIEW_TRANSLATION_y", lastController.getRootView().getTranslationY());
                }
                last.savedTranslation = trans;
                // The old top is paused before the push. The new controller only enters here, and
                // reaching RESUMED needs a separate code 2 message.
                last.controller.pause();
            }

            stack.push(new ControllerEntry(controller));
        }

        // With inStack false, the controller enters but gets no entry, so findEntry later returns
        // null for it.
        controller.enter();
    }

    final void hideController(BaseViewController controller) {
        final ControllerEntry outdated = findEntry(controller);

        boolean peekChanged = false;
        boolean callResume = false;

        if(outdated != null) {
            final int index = stack.indexOf(outdated);
            // The removed entry is the top only if its index was the last one; for example, index
            // 2 in a stack of size 3.
            peekChanged = (stack.size() > 0) && (index == stack.size() - 1); // 当前的ViewController被删除

            // A size above 1 before removal guarantees an entry remains to resume after the top is
            // removed.
            callResume = (stack.size() > 1) && peekChanged;

            stack.remove(outdated);
        }

        // Leave is called even when the controller had no stack entry, and it takes effect only
        // from PAUSED.
        controller.leave();

        if(callResume) {
            stack.peek().controller.resume();
        }

        final ControllerEntry prev = findEntry(controller);
        boolean restored = false;
        if((prev != null) && (prev.savedTranslation != null) && (prev.savedTranslation.size() > 0)) {
            BaseViewController ctrl = prev.controller;
            HashMap<String, Object> trans = prev.savedTranslation;
            // The state is INITIALED only while the root view is read, and afterwards is set to
            // PAUSED whatever it was before.
            ctrl.state = BaseViewController.State.INITIALED;
            View oldView = ctrl.getRootView();
            ctrl.state = BaseViewController.State.PAUSED;
            // The values are boxed Floats from getTranslationX and getTranslationY, so the type
            // checks also cover missing or foreign values.
            if((oldView != null) &&
                trans.containsKey("VIEW_TRANSLATION_X") &&
                trans.containsKey
                    ("VIEW_TRANSLATION_y") &&
                trans.get("VIEW_TRANSLATION_X") instanceof Float &&
                trans.get("VIEW_TRANSLATION_y") instanceof Float) {
                float tx = (Float) trans.get("VIEW_TRANSLATION_X");
                float ty = (Float) trans.get("VIEW_TRANSLATION_y");
                oldView.setTranslationX(tx);
                oldView.setTranslationY(ty);
            }
            int index = stack.indexOf(prev);
            if(index + 1 < stack.size()) {
                stack.get(index + 1).controller.getRootView();
                restored = true;
            }
        }

        // The view is detached unless the restore branch above set restored.
        if(!restored) {
            container.removeView(controller.getRootView());
        }

        if(peekChanged && (listener != null)) {
            notifyTopChanged();
        }
    }

    final ControllerEntry findEntry(BaseViewController controller) {
        // The search runs from the top down and compares by identity, so the most recent entry for
        // a controller is returned. It returns null if the controller is not on the stack.
        for(int i = stack.size() - 1; i >= 0; i--) {
            ControllerEntry entry = stack.get(i);
            if(entry.controller == controller) {
                return entry;
            }
        }

        return null;
    }
}
