package com.alterel.ui.onekeyfixpermissions;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that ignores every event its subclass does not override.
 */
abstract class BaseAnimatorListener extends AnimatorListenerAdapter {
}
