/*
 * Click handler that CustomDialog.setButton puts on the negative button. It calls the stored
 * listener, if any, with the dialog and button constant, then calls the dialog's dismiss(), which
 * also ends a tagged animator when the dialog is styled.
 */
package com.drarivik.launcher.widget;

import android.content.DialogInterface;
import android.view.View;

final class DismissingButtonListener implements View.OnClickListener
{

	/* strong */
    private DialogInterface.OnClickListener listener;

	/* back */
    private CustomDialog owner;

	/* value */private int which;

	DismissingButtonListener(final CustomDialog owner,
            final DialogInterface.OnClickListener wrapped, final int which)
	{
	    this.owner = owner;
	    this.listener = wrapped;
	    this.which = which;
	}

	@Override
	public final void onClick(View objButton)
	{
		if (listener != null)
			listener.onClick(owner, which);

		owner.dismiss();
	}
}
