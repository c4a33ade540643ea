/*
 * Click handler that CustomDialog.setButton puts on the positive button. It hands the stored
 * listener and button constant to CustomDialog.invokeButton, which runs the listener if it is
 * non-null and then dismisses the dialog.
 */
package com.drarivik.launcher.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Passes a button click on to the dialog.
 */
final class ButtonClickListener implements View.OnClickListener
{
    /* strong */private DialogInterface.OnClickListener listener;

	/* back */private CustomDialog owner;

    /* value */private int which;

	ButtonClickListener(final CustomDialog owner,
            final DialogInterface.OnClickListener wrapped, final int which)
	{
	    this.owner = owner;
        this.listener = wrapped;
	    this.which = which;
	}

	@Override
	public final void onClick(View objButton)
	{
        owner.invokeButton(listener, which);
	}
}
