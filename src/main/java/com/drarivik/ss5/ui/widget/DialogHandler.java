/*
 * Dispatches dialog events on the handler's thread. what -1, -2 and -3 (DialogInterface
 * BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL) call the OnClickListener in obj with the
 * dialog and that button code. what 1 dismisses the DialogInterface in obj. The dialog is held
 * through a WeakReference, so queued messages do not keep it alive; once it has been collected,
 * button messages are dropped.
 */
package com.drarivik.ss5.ui.widget;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DialogHandler extends Handler {
    private WeakReference<DialogInterface> dialogRef;

    public DialogHandler(DialogInterface dialogInterface) {
        this.dialogRef = new WeakReference<>(dialogInterface);
    }

    @Override
    public final void handleMessage(Message message) {
        DialogInterface dialogInterface;
        // Messages without obj are ignored, so a button message that carries no listener does
        // nothing.
        if (message == null || message.obj == null) {
            return;
        }
        switch (message.what) {
            case -3:
            case -2:
            case -1:
                if (this.dialogRef != null) {
                    dialogInterface = this.dialogRef.get();
                    if (dialogInterface != null) {
                        ((DialogInterface.OnClickListener) message.obj).onClick(dialogInterface, message.what);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // An exception from dismiss is printed and swallowed, so one failed dismiss does
                // not break the message loop.
                try {
                    ((DialogInterface) message.obj).dismiss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
