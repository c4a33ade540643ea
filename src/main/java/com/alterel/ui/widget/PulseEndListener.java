package com.alterel.ui.widget;

final class PulseEndListener
implements com.nineoldandroids.a.b
{
    private PressFeedback owner;

    PulseEndListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    /**
     * Unless repeating is set, starts a shrink whose length is repeatDelay (1200), then forces a
     * redraw.
     */
    public final void a(com.nineoldandroids.a.a paramAnimator)
    {
        if (!this.owner.repeating)
            this.owner.startShrink(this.owner.repeatDelay);
        this.owner.invalidator.requestUpdate(true);
    }

    public final void ib()
    {
    }
}
