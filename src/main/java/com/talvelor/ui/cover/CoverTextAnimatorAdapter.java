package com.talvelor.ui.cover;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.c;

/**
 * Listener passed to the text fade; its only override does nothing.
 */
final class CoverTextAnimatorAdapter extends c {
    @Override
    public final void a(a animator) {
    }
}
