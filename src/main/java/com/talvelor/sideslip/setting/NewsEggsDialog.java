/*
 * Supplies dialog content for the cover dialog framework: a text field prefilled with the given
 * text, plus OK and cancel buttons. OK or the keyboard's done action hands the current text to the
 * optional TextCallback, then hides the keyboard and dismisses through the cover manager. Cancel
 * only hides the keyboard and dismisses.
 */
package com.talvelor.sideslip.setting;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.ui.cover.dialog.CoverDialog;
import com.talvelor.ui.cover.dialog.CoverManager;
import com.talvelor.util.SoftInputUtils;

public class NewsEggsDialog extends CoverDialog implements View.OnClickListener, TextView.OnEditorActionListener {
    public TextCallback listener;
    private View contentView;
    private EditText editText;
    private Button okButton;
    private Button cancelButton;

    @Override // com.talvelor.ui.cover.dialog.CoverDialog
    public final View onCreateView(ViewGroup parent) {
        // Returns the view inflated in the constructor, so every call gives the same view.
        return contentView;
    }

    public NewsEggsDialog(Context context, String text) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.ck, null);
        this.editText = (EditText) this.contentView.findViewById(R.id.ok);
        this.editText.setText(text);
        this.editText.setOnEditorActionListener(this);
        this.okButton = (Button) this.contentView.findViewById(R.id.om);
        this.okButton.setOnClickListener(this);
        this.cancelButton = (Button) this.contentView.findViewById(R.id.ol);
        this.cancelButton.setOnClickListener(this);
        context.getApplicationContext();
        this.okButton.setOnClickListener(this);
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Action id 6 is EditorInfo.IME_ACTION_DONE. Any other action returns false and is left to
        // the editor.
        if (actionId == 6) {
            submit();
            handled = true;
        }
        return handled;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // The ids are read from the two buttons themselves, so clicks on any other view do
        // nothing.
        if (this.okButton.getId() == id) {
            submit();
        } else if (this.cancelButton.getId() == id) {
            SoftInputUtils.setSoftInputVisible(false, this.editText);
            CoverManager.getInstance().dismiss();
        }
    }

    /**
     * The callback runs before the dismissal and receives the text even when it is empty.
     */
    private void submit() {
        String editContent = this.editText.getText().toString();
        if (this.listener != null) {
            this.listener.onText(editContent);
        }
        SoftInputUtils.setSoftInputVisible(false, this.editText);
        CoverManager.getInstance().dismiss();
    }
}
