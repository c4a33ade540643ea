package com.drarivik.screensavernew4;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.c;

final class HideAnimatorListener extends c {
    private ScreenSaverGuideLayout guideLayout;

    HideAnimatorListener(ScreenSaverGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void ib() {
    }

    /**
     * Reports to the layout's listener, if one is set. The other hook is empty.
     */
    @Override
    public final void a(a animation) {
        if (guideLayout.listener != null) {
            guideLayout.listener.onGuideHidden();
        }
    }
}
