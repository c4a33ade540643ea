/*
 * Base for cover dialog cards: subclasses supply the message and two string ids, and onCreateView
 * builds a white card from them. The subclass's onClick tells the buttons apart by identity with
 * positiveButton. The host passed to attach is kept until onDetach, and dismiss() forwards to it,
 * so a card can only close itself while attached.
 */
package com.talvelor.ui.cover.dialog;

import android.animation.Animator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelor.ui.cover.api.CoverContent;
import com.talvelor.ui.cover.api.Dismissable;

/**
 * A cover dialog card: a message with a positive and an optional negative button. The host it is
 * attached to closes it on dismiss().
 */
public abstract class SuggestionItem implements CoverContent, View.OnClickListener {
    /**
     * Null before attach and again after onDetach.
     */
    private Dismissable host;
    /**
     * Both button fields are set by onCreateView and are null before it runs; negativeButton stays
     * null for cards whose getNegativeText is 0.
     */
    protected Button positiveButton;
    protected Button negativeButton;

    /** The message; the button texts are string ids, 0 for no negative button. */
    protected abstract CharSequence getMessage(ViewGroup parent);

    protected abstract int getPositiveText();

    protected abstract int getNegativeText();

    @Override
    public View onCreateView(ViewGroup parent) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xFFFFFFFF);
        // 16 dp converted to pixels and truncated: at density 2.625 it is 42.
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(parent.getContext());
        message.setTextColor(0xFF333333);
        message.setText(getMessage(parent));
        card.addView(message);
        LinearLayout buttons = new LinearLayout(parent.getContext());
        buttons.setGravity(Gravity.END);
        // With id 0 the negative button is skipped entirely. Otherwise it is added first, so in
        // the end-aligned row it comes before the positive one.
        if (getNegativeText() != 0) {
            negativeButton = new Button(parent.getContext());
            negativeButton.setText(getNegativeText());
            negativeButton.setOnClickListener(this);
            buttons.addView(negativeButton);
        }
        positiveButton = new Button(parent.getContext());
        positiveButton.setText(getPositiveText());
        positiveButton.setOnClickListener(this);
        buttons.addView(positiveButton);
        card.addView(buttons);
        // Full width and content height, centered by gravity when the parent is a FrameLayout.
        card.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return card;
    }

    @Override
    public void attach(Dismissable dismissable) {
        host = dismissable;
    }

    public boolean dismiss() {
        // False when no host is attached; otherwise the result of the host's dismiss.
        return host != null && host.dismiss();
    }

    @Override
    public Animator getEnterAnimator() {
        // Null means this card supplies no enter or exit animation of its own.
        return null;
    }

    @Override
    public Animator getExitAnimator() {
        return null;
    }

    @Override
    public void onDetach() {
        host = null;
    }
}
