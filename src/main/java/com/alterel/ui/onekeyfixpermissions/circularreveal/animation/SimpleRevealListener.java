package com.alterel.ui.onekeyfixpermissions.circularreveal.animation;

/**
 * A reveal listener that ignores every event its subclass does not override.
 */
public abstract class SimpleRevealListener extends RevealAnimationListener {
}
