/*
 * Collects a message, button texts and listeners in a DialogParams. create() turns them into a
 * CustomDialog: it fills the message views, hides any button with no text, applies cancelability
 * and clears the listeners. The setters return the builder for chaining, and create() does not
 * show the dialog.
 */
package com.drarivik.launcher.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogBuilder {

    private DialogParams params;

    public DialogBuilder(Context context) {
        params = new DialogParams(context);
    }

    /** 设定对话框内容(Message) */
    public final DialogBuilder setMessage(int msgId) {
        // A failed lookup, such as an unknown id, is swallowed and leaves any earlier message in
        // place.
        try {
            params.message = params.mContext.getString(msgId);
        } catch (Exception e) {
        }
        return this;
    }

    /** 设定"确认(positive)"按钮，包括背后的事件处理。 */
    public final DialogBuilder setPositiveButton(int textId,
            DialogInterface.OnClickListener listener) {
        // getString drops text styling, while the negative button's getText keeps it.
        params.positiveText = params.mContext.getString(textId);
        params.positiveListener = listener;
        return this;
    }

    /**
     * 设定"取消(negative)"按钮，包括背后的事件处理。
     */
    public final DialogBuilder setNegativeButton(int textId,
            DialogInterface.OnClickListener listener) {
        params.negativeText = params.mContext.getText(textId);
        params.negativeListener = listener;
        return this;
    }

    /**
     * Create a {@link CustomDialog} with the arguments supplied to this
     * builder.
     * <p>
     * Calling this method does not display the dialog.
     */
    public final CustomDialog create() {
        final CustomDialog dialog = new CustomDialog(params.mContext);
        DialogParams p = params;
        
        if (p.message != null) {
            CharSequence message = p.message;
            dialog.messageContainer.setVisibility(View.VISIBLE);
            dialog.messageView.setText(message);
        }

        // A button with no text is hidden instead of being shown with layout defaults.
        if (p.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveText,
                    p.positiveListener);
        } else {
            dialog.hideButton(DialogInterface.BUTTON_POSITIVE);
        }

        if (p.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeText,
                    p.negativeListener);
        } else {
            dialog.hideButton(DialogInterface.BUTTON_NEGATIVE);
        }

        // mCancelable starts true in DialogParams, so by default both the back key and a touch
        // outside cancel the dialog.
        dialog.setCancelable(params.mCancelable);
        if (params.mCancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Passing null to CustomDialog.setOnDismissListener installs a DismissListenerWrapper
        // around null, which ignores dismiss events.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        dialog.setOnKeyListener(null);

        return dialog;
    }
}
