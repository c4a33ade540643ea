/*
 * Listener told when the button layout's start animation begins, and on ticks with a time value.
 */
package com.alterel.ui.onekeyfixpermissions;

public abstract interface AnimationCallback {
    public abstract void onStartAnimation();

    public abstract void onTick(long time);
}
