/*
 * Runs lifecycle messages for a ViewControllerManager on the main looper, dispatching on msg.what
 * and acting on the controller in msg.obj. Show requests go to showController. Removal and leave
 * requests change the manager's stack directly or through hideController. Code 5 tears everything
 * down. Returning true marks a message as consumed. Because one looper handles everything,
 * messages posted in sequence run in that order, which code 4 relies on.
 */
package com.drarivik.screensavernew3.feed.ui.controller;

import android.os.Handler;
import android.os.Message;

/**
 * 处理{@link ViewControllerManager}消息的{@link Handler.Callback}
 */
final class ControllerMessageHandler implements Handler.Callback {

    private ViewControllerManager manager;

    ControllerMessageHandler(ViewControllerManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch(msg.what) {
            // 入栈并显示
            case 1: {
                // instanceof is false for null, so a message with a null or foreign obj falls
                // through and returns false. Code 5 is the exception, since it ignores obj.
                if(msg.obj instanceof BaseViewController) {
                    manager.showController((BaseViewController) msg.obj, true);
                    return true;
                }

                break;
            }

            // 直接移除
            case 7: {
                if(msg.obj instanceof BaseViewController) {
                    BaseViewController controller = (BaseViewController) msg.obj;
                    if(controller != null) {
                        final ControllerEntry entry = manager.findEntry(controller);
                        if(entry != null) {
                            // The top check must happen before removal. For example, with a stack
                            // of size 3 and the entry at index 2, isTop is true.
                            boolean isTop =
                                (manager.stack.size() > 0) && (manager.stack.indexOf(entry)
                                    == manager.stack.size() - 1);
                            manager.stack.remove(entry);

                            // A resumed controller is paused before it leaves; as with code 4, the
                            // entry beneath a removed top is resumed.
                            if(controller.state == BaseViewController.State.RESUMED) {
                                controller.pause();
                            }
                            // Leave runs after the possible pause because leave only acts from
                            // PAUSED. A controller left in ENTERED stays ENTERED.
                            controller.leave();
                            if(isTop && (manager.stack.size() > 0)) {
                                manager.stack.peek().controller.resume();
                            }
                            // The view is detached only after the entry beneath has been resumed.
                            if(controller.getRootView() != null) {
                                manager.container.removeView(controller.getRootView());
                            }

                            if(isTop) {
                                manager.notifyTopChanged();
                            }
                        }
                    }
                    return true;
                }

                break;
            }

            // 显示但不入栈
            case 6: {
                if(msg.obj instanceof BaseViewController) {
                    manager.showController((BaseViewController) msg.obj, false);
                    return true;
                }

                break;
            }

            // 暂停
            case 3: {
                if(msg.obj instanceof BaseViewController) {
                    BaseViewController controller = (BaseViewController) msg.obj;
                    if(controller != null) {
                        controller.pause();
                    }
                    return true;
                }

                break;
            }

            // 恢复
            case 2: {
                if(msg.obj instanceof BaseViewController) {
                    BaseViewController controller = (BaseViewController) msg.obj;
                    // Resume is skipped while the stack is empty. Even when it runs, resume itself
                    // ignores controllers not in ENTERED or PAUSED.
                    if(manager.stack.size() > 0) {
                        controller.resume();
                    }
                    return true;
                }

                break;
            }

            // 离开：已暂停则直接隐藏，否则先暂停再重试
            case 4: {
                if(msg.obj instanceof BaseViewController) {
                    BaseViewController controller = (BaseViewController) msg.obj;
                    if(controller != null) {
                        if(controller.state == BaseViewController.State.PAUSED) {
                            manager.hideController(controller);
                        } else if(controller.state == BaseViewController.State.RESUMED) {
                            // Both messages queue behind the current one, so the pause runs first
                            // and the re-posted code 4 then finds PAUSED and hides. Any other
                            // state, such as ENTERED, is ignored.
                            manager.postMessage(controller, 3);
                            manager.postMessage(controller, 4);
                        }
                    }
                    return true;
                }

                break;
            }

            // 销毁所有controller
            case 5: {
                // Every registered controller is destroyed, including ones shown outside the stack
                // or never shown.
                for(BaseViewController controller : manager.controllers) {
                    controller.destroy();
                }

                for(ControllerEntry item : manager.stack) {
                    if(item.savedTranslation != null) {
                        item.savedTranslation.clear();
                    }
                }
                // The collections are emptied only after both loops have finished iterating them.
                manager.controllers.clear();
                manager.stack.clear();

                return true;
            }

            default:
                break;
        }

        return false;
    }
}
