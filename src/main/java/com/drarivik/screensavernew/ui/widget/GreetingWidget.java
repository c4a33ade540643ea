/*
 * A TextView that shows one of three greeting strings, chosen by the hour and minute of a given
 * date.
 */
package com.drarivik.screensavernew.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GreetingWidget extends TextView {
    public GreetingWidget(Context context) {
        super(context);
    }

    public GreetingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreetingWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void updateGreeting(Date date) {
        // ASCII digits are needed for the string comparisons below.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        String s = sdf.format(date);
        // Zero-padded HH:mm strings sort like times, so compareTo works: after 18:00 gives lv,
        // after 12:00 up to 18:00 gives lu, and otherwise lw. Example: exactly 18:00 compares
        // equal and gets lu, and 12:00 gets lw.
        if (s.compareTo("18:00") > 0) {
            setText(getResources().getString(R.string.lv));
        } else if (s.compareTo("12:00") > 0) {
            setText(getResources().getString(R.string.lu));
        } else {
            setText(getResources().getString(R.string.lw));
        }
    }
}
