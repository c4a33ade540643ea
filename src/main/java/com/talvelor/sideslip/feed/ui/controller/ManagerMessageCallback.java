/*
 * Handles ControllerManager's main-thread messages: what picks the action, and obj must be a
 * BaseViewController for every code except 5. It returns true for recognised codes and false for
 * unknown codes or a wrong obj type, leaving the message to the Handler's own handling.
 */
package com.talvelor.sideslip.feed.ui.controller;

import android.os.Handler;
import android.os.Message;

import com.talvelor.sideslip.feed.ui.animation.BaseViewAnimator;

import java.util.Iterator;

final class ManagerMessageCallback implements Handler.Callback {
    private ControllerManager manager;

    ManagerMessageCallback(ControllerManager controllerManager) {
        this.manager = controllerManager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ControllerManager controllerManager = this.manager;
        switch (message.what) {
            // 1 pushes and enters; 6 only enters, without saving or pausing the current top.
            case 1:
                if (message.obj instanceof BaseViewController) {
                    controllerManager.show((BaseViewController) message.obj, true);
                    return true;
                }
                break;
            case 6:
                if (message.obj instanceof BaseViewController) {
                    controllerManager.show((BaseViewController) message.obj, false);
                    return true;
                }
                break;
            // 3 pauses, which acts only on a RESUMED controller.
            case 3:
                if (message.obj instanceof BaseViewController) {
                    BaseViewController baseViewController = (BaseViewController) message.obj;
                    if (baseViewController != null) {
                        baseViewController.pause();
                    }
                    return true;
                }
                break;
            case 2:
                if (message.obj instanceof BaseViewController) {
                    BaseViewController baseViewController = (BaseViewController) message.obj;
                    // Resume is skipped while the stack is empty, for example after destroy-all.
                    if (controllerManager.stack.size() > 0) {
                        baseViewController.resume();
                    }
                    return true;
                }
                break;
            case 4:
                if (message.obj instanceof BaseViewController) {
                    BaseViewController baseViewController = (BaseViewController) message.obj;
                    if (baseViewController != null) {
                        // A PAUSED controller animates out when it has an animator and is removed
                        // when the animation ends; without an animator it is removed at once.
                        if (baseViewController.state == BaseViewController.State.PAUSED) {
                            BaseViewAnimator animator = baseViewController.animator;
                            // Remove once the leave animation has finished
                            if (animator != null) {
                                // This replaces any earlier listener on the controller's animator.
                                animator.listener = new LeaveAnimationListener(controllerManager, baseViewController);
                                animator.runAnimation();
                                return true;
                            }
                            controllerManager.remove(baseViewController);
                            return true;
                        }
                        // Pause first, then try the removal again
                        if (baseViewController.state == BaseViewController.State.RESUMED) {
                            // Both messages queue behind any already posted, so the retry sees
                            // PAUSED. In other states, such as ENTERED, the request is dropped.
                            controllerManager.postAction(baseViewController, 3);
                            controllerManager.postAction(baseViewController, 4);
                            return true;
                        }
                    }
                    return true;
                }
                break;
            case 7:
                if (message.obj instanceof BaseViewController) {
                    BaseViewController controller = (BaseViewController) message.obj;
                    if (controller != null) {
                        StackEntry stackEntry = controllerManager.findStackEntry(controller);
                        if (stackEntry != null) {
                            // Unlike remove, this does no animation, resumes no lower entry and
                            // restores no saved state. leave still acts only from PAUSED, and
                            // listeners hear about it only if the entry was on top.
                            boolean wasTop = controllerManager.stack.size() > 0 && controllerManager.stack.indexOf(stackEntry) == controllerManager.stack.size() - 1;
                            controllerManager.stack.remove(stackEntry);
                            controller.leave();
                            if (controller.getRootView() != null) {
                                controllerManager.container.removeView(controller.getRootView());
                            }
                            if (wasTop) {
                                controllerManager.dispatchTopChange();
                            }
                            return true;
                        }
                    }
                    return true;
                }
                break;
            case 5:
                // 5 destroys every registered controller, including ones never pushed, then
                // empties both collections; obj is ignored.
                Iterator it = controllerManager.controllers.iterator();
                while (it.hasNext()) {
                    ((BaseViewController) it.next()).destroy();
                }

                Iterator entryIterator = controllerManager.stack.iterator();
                while (entryIterator.hasNext()) {
                    StackEntry entry = (StackEntry) entryIterator.next();
                    if (entry.savedState != null) {
                        // Saved maps are emptied so they stop holding saved values.
                        entry.savedState.clear();
                    }
                }
                controllerManager.controllers.clear();
                controllerManager.stack.clear();
                return true;
            default:
                break;
        }
        return false;
    }

}
