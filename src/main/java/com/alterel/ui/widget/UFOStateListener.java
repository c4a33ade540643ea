/*
 * Hooks for the UFO animation's start, stop and cancel events; AnimationStarter calls onStart.
 */
package com.alterel.ui.widget;

public abstract interface UFOStateListener
{
    public abstract void onCancel();
    public abstract void onStart();
    public abstract void onStop();
}
