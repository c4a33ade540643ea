/*
 * A screen held in LauncherBaseActivity's page stack: it is attached, supplies a view, and gets
 * show, hide, remove, back and pause callbacks.
 */
package com.drarivik.launcher;

import android.view.View;

public interface LauncherPage {
    public void attach(LauncherBaseActivity activity);

    public View getContent();

    public boolean getPendingTransition();

    public void onShow();

    public void onHide();

    public void onRemove();

    // 返回键拦截
    // 如果返回ture，表示按back键的事件由自身处理，不交由外层页面处理
    public boolean consumeBack();

    public void onActivityPause();
}
