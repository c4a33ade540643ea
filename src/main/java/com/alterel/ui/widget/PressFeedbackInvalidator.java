/*
 * Invalidator for PressFeedback. Each update that passes the throttle, or is forced, calls the
 * base hook and then invalidates the owner's view.
 */
package com.alterel.ui.widget;

final class PressFeedbackInvalidator extends ThrottledInvalidator
{
    private PressFeedback owner;

    PressFeedbackInvalidator(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void onInvalidate()
    {
        super.onInvalidate();
        this.owner.mView.invalidate();
    }
}
