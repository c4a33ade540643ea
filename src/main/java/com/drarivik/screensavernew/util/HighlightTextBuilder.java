/*
 * Keeps the colour and boldness settings, then formats the text and spans the count in one build
 * pass.
 */
package com.drarivik.screensavernew.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.IllegalFormatException;

/**
 * Puts a count into a text (the given string resource when the text is empty) and marks the count
 * with a colour, and bold when isBold is set.
 */
public final class HighlightTextBuilder {
    private final Context context;
    private final int defaultResId;
    private int color = Color.WHITE;
    public boolean isBold = false;

    public HighlightTextBuilder(Context context, int defaultResId) {
        this.context = context;
        this.defaultResId = defaultResId;
    }

    /**
     * Accepts forms that Color.parseColor knows, such as "#FF8800", and an unknown form throws
     * IllegalArgumentException. Returns the builder so calls can be chained.
     */
    public final HighlightTextBuilder setColor(String hex) {
        color = Color.parseColor(hex);
        return this;
    }

    public final CharSequence build(String text, int count) {
        String source = TextUtils.isEmpty(text) ? context.getString(defaultResId) : text;
        String number = String.valueOf(count);
        String result;
        // A text whose format does not fit one int argument, such as "%s %s", throws an
        // IllegalFormatException, and the unformatted text is used instead.
        try {
            result = String.format(source, count);
        } catch (IllegalFormatException e) {
            result = source;
        }
        SpannableString spannable = new SpannableString(result);
        // Only the first occurrence of the count's digits is marked. "Cleaned %d apps" with 12
        // becomes "Cleaned 12 apps", spanned from 8 to 10. If the digits do not appear, no span is
        // set.
        int start = result.indexOf(number);
        if (start >= 0) {
            int end = start + number.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isBold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
