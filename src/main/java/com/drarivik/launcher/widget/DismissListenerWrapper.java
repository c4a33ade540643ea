/*
 * Dismiss listener that CustomDialog.setOnDismissListener installs in place of the caller's. It
 * passes each onDismiss on to the wrapped listener and does nothing when that listener is null, as
 * after DialogBuilder.create().
 */
package com.drarivik.launcher.widget;

import android.content.DialogInterface;

/**
 * Forwards dismiss events to the wrapped listener.
 */
final class DismissListenerWrapper implements DialogInterface.OnDismissListener
{
    /* strong */private DialogInterface.OnDismissListener listener;

	/* back */private CustomDialog owner;

	DismissListenerWrapper(final CustomDialog owner, final DialogInterface.OnDismissListener wrapped)
	{
	    this.owner = owner;
        listener = wrapped;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
	    final DialogInterface.OnDismissListener strong = listener;
        if (null != strong)
            strong.onDismiss(dialog);
	}
}
