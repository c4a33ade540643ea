/*
 * Creates a StringBuilder, a Formatter for the default locale that writes into it, and looks up
 * that locale's zero digit; only the builder is kept in a field.
 */
package com.drarivik.ss5.ui.widget;

import java.text.DecimalFormatSymbols;
import java.util.Formatter;
import java.util.Locale;

final class NumberFormatHolder {
    private StringBuilder builder;

    NumberFormatHolder() {
        this.builder = new StringBuilder();
        Locale locale = Locale.getDefault();
        new Formatter(this.builder, locale);
        new DecimalFormatSymbols(locale).getZeroDigit();
    }
}
