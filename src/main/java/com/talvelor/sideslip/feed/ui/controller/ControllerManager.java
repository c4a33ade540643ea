/*
 * Keeps a back stack of page controllers shown in one container and runs their lifecycle on the
 * main thread. Callers post numbered actions through postAction, and ManagerMessageCallback turns
 * them into show, pause, resume, animated or direct removal, or destroy-all. show saves and pauses
 * the old top before pushing. remove pops an entry, resumes the entry below and can put a restored
 * view back into the container. TopChangeListener is told when the top changes.
 */
package com.talvelor.sideslip.feed.ui.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

public final class ControllerManager {
    ViewGroup container;
    /**
     * Every constructed controller registers here, whether or not it is ever pushed; message 5
     * destroys all of them.
     */
    HashSet<BaseViewController> controllers;
    public TopChangeListener listener;
    private Handler handler;
    /**
     * The last entry is the visible page; each entry can hold the state saved when another page
     * was pushed over it.
     */
    public Stack<StackEntry> stack;

    public ControllerManager(ViewGroup viewGroup) {
        this.container = viewGroup;
        this.stack = new Stack<>();
        this.controllers = new HashSet<>();
        // Bound to the main looper, so lifecycle calls run on the UI thread in post order
        // whichever thread posts them.
        this.handler = new Handler(Looper.getMainLooper(), new ManagerMessageCallback(this));
    }

    final void dispatchTopChange() {
        if (this.listener != null) {
            // An empty stack is reported as null.
            if (this.stack.size() > 0) {
                this.listener.onTopChanged(this.stack.peek().controller);
            } else {
                this.listener.onTopChanged(null);
            }
        }
    }

    /**
     * what codes as handled by ManagerMessageCallback: 1 push and enter, 6 enter only, 3 pause, 2
     * resume, 4 leave with animation, 7 remove at once, 5 destroy all.
     */
    public final void postAction(BaseViewController controller, int what) {
        Message message = this.handler.obtainMessage(what);
        message.obj = controller;
        this.handler.sendMessage(message);
    }

    /**
     * With push, the old top's state and root translation are saved before it is paused. The new
     * controller is entered but not resumed; that needs a separate resume message.
     */
    final void show(BaseViewController controller, boolean push) {
        if (push) {
            if (this.stack.size() > 0) {
                StackEntry topEntry = this.stack.peek();
                BaseViewController topController = topEntry.controller;
                HashMap<String, Object> hashMap = new HashMap<>();
                topController.onSaveState(hashMap);
                if (topController.getRootView() != null) {
                    // Stored as boxed Float, which restore checks with instanceof.
                    hashMap.put("VIEW_TRANSLATION_X", topController.getRootView().getTranslationX());
                    hashMap.put("VIEW_TRANSLATION_y", topController.getRootView().getTranslationY());
                }

                topEntry.savedState = hashMap;
                topEntry.controller.pause();
            }
            this.stack.push(new StackEntry(controller));
            if (this.listener != null) {
                this.listener.onTopChanged(controller);
            }
        }
        controller.enter();
    }

    /**
     * Pops the controller's entry if present and leaves it, resuming the new top when the popped
     * entry was the top. If another entry for the same controller still holds saved state, that
     * controller is restored and its root view goes back into the container. Otherwise the removed
     * root view is taken out.
     */
    final void remove(BaseViewController controller) {
        boolean wasTop;
        StackEntry entry = findStackEntry(controller);
        boolean resumeNext = false;
        boolean notifyTop = false;
        if (entry != null) {
            int index = this.stack.indexOf(entry);
            // wasTop means the entry is the last element; for example, stack size 3 with index 2.
            if (this.stack.size() <= 0 || index != this.stack.size() - 1) {
                wasTop = false;
            } else {
                wasTop = true;
            }
            // Resume only when an entry remains below; popping the only entry leaves nothing to
            // resume.
            if (this.stack.size() > 1 && wasTop) {
                resumeNext = true;
            }
            this.stack.remove(entry);
            notifyTop = wasTop;
        }
        // Called even when the controller was not on the stack, but it acts only from PAUSED.
        controller.leave();
        if (resumeNext) {
            // After the pop, the top is the entry that sat under the removed one.
            this.stack.peek().controller.resume();
        }
        StackEntry previousEntry = findStackEntry(controller);
        boolean keepRootView = false;
        // restore needs a non-empty saved map; it re-initialises that controller and sets it to
        // PAUSED.
        if (previousEntry != null && previousEntry.savedState != null && previousEntry.savedState.size() > 0) {
            previousEntry.controller.restore(previousEntry.savedState);
            int nextIndex = this.stack.indexOf(previousEntry) + 1;
            if (nextIndex < this.stack.size()) {
                keepRootView = true;
                View rootView = (this.stack.get(nextIndex)).controller.getRootView();
                if (previousEntry.controller.hasRootView()) {
                    View previousRootView = previousEntry.controller.getRootView();
                    // Put the restored view back at the position of the view above it
                    for (int i = 0; i < this.container.getChildCount(); i++) {
                        // The restored root view is inserted at the index of the next entry's root
                        // view, so it draws beneath it. It is first detached from any old parent
                        // because a view can have only one parent.
                        if (this.container.getChildAt(i) == rootView) {
                            if (previousRootView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) previousRootView.getParent()).removeView(previousRootView);
                            }
                            this.container.addView(previousRootView, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            break;
                        }
                    }
                }
            }
        }
        // The removed controller's root view leaves the container only when no restored view took
        // its place.
        if (!keepRootView) {
            this.container.removeView(controller.getRootView());
        }
        // dispatchTopChange reports the new top, or null if the stack is now empty.
        if (notifyTop && this.listener != null) {
            dispatchTopChange();
        }
    }

    /**
     * Searches from the top down by identity, so the topmost entry for the controller is returned;
     * null if it is absent.
     */
    final StackEntry findStackEntry(BaseViewController controller) {
        for (int size = this.stack.size() - 1; size >= 0; size--) {
            StackEntry stackEntry = this.stack.get(size);
            if (stackEntry.controller == controller) {
                return stackEntry;
            }
        }
        return null;
    }

    /**
     * True while a page is pushed over the main feed: the panel's horizontal paging is blocked.
     */
    public final boolean isHorizontalScrollBlocked() {
        return this.stack.size() > 1;
    }

    /**
     * Delegates to the top controller; returns false when the stack is empty, leaving back
     * handling to the caller.
     */
    public final boolean onBackPressed() {
        if (this.stack.size() > 0) {
            return this.stack.peek().controller.handleBackPressed();
        }
        return false;
    }
}
