/*
 * A vertical picker with an up button, an editable field and a down button that holds mValue
 * inside minValue..maxValue. Button taps and long presses arrive through NumberPickerClickListener
 * and NumberPickerLongClickListener. changeValueByOne steps once, and startLongPressUpdate
 * schedules RepeatTask. Typed text passes NumberInputFilter, and focus changes go to
 * EditFocusListener. Every change of value ends in setValueInternal, which wraps out-of-range
 * values, refreshes the field text and notifies valueChangeListener. Lifting a finger anywhere in
 * the picker, or detaching it, cancels repeating.
 */
package com.drarivik.ss5.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;

import java.util.Locale;

/**
 * Number picker: an increment button (id R.id.j), an editable value and a decrement button.
 * Stepping past either end wraps around to the other end.
 */
public class KNumberPicker extends LinearLayout {
    static final char[] DIGIT_CHARACTERS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    public ValueChangeListener valueChangeListener;
    public int mValue;
    int minValue;
    int maxValue;
    String[] displayedValues;
    long repeatDelay = 300;
    boolean delayElapsed;
    boolean incrementPressed;
    boolean decrementPressed;
    /**
     * Refreshed on every layout: the top of the up button and the bottom of the down button, in
     * this view's coordinates.
     */
    int incrementAreaTop;
    int decrementAreaBottom;
    EditText inputText;
    private ImageButton incrementButton;
    private ImageButton decrementButton;
    private RepeatTask repeatTask;
    private ButtonRepeater buttonRepeater = new ButtonRepeater(this);

    public KNumberPicker(Context context) {
        this(context, null);
    }

    public KNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        NumberPickerClickListener clickListener = new NumberPickerClickListener(this);
        NumberPickerLongClickListener longClickListener = new NumberPickerLongClickListener(this);
        incrementButton = new ImageButton(context);
        incrementButton.setId(R.id.j);
        incrementButton.setImageResource(android.R.drawable.arrow_up_float);
        decrementButton = new ImageButton(context);
        decrementButton.setImageResource(android.R.drawable.arrow_down_float);
        for (ImageButton button : new ImageButton[] {incrementButton, decrementButton}) {
            button.setBackground(null);
            button.setOnClickListener(clickListener);
            button.setOnLongClickListener(longClickListener);
        }
        inputText = new EditText(context);
        inputText.setGravity(Gravity.CENTER);
        inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        inputText.setFilters(new InputFilter[] {new NumberInputFilter(this)});
        inputText.setOnFocusChangeListener(new EditFocusListener(this));
        addView(incrementButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(inputText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(decrementButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Minimum, maximum and value all start at 0, so the field first shows "00".
        updateInputTextView();
    }

    /**
     * Two digits, as the time fields show them: 5 gives "05".
     */
    public static String formatNumber(int value) {
        // Locale.US keeps ASCII digits whatever the device locale. Values above 99 print in full,
        // and -5 prints as "-5".
        return String.format(Locale.US, "%02d", value);
    }

    public void setMinValue(int value) {
        minValue = value;
        // Raises mValue to the new minimum if it is below it, without notifying. A value left
        // above maxValue wraps to minValue, as setValueInternal does.
        setValueInternal(Math.max(mValue, value), false);
    }

    public void setMaxValue(int value) {
        maxValue = value;
        // Lowers mValue to the new maximum if it is above it, without notifying.
        setValueInternal(Math.min(mValue, value), false);
    }

    public void setValue(int value) {
        // Out-of-range values wrap rather than clamp: in 0..23, 24 becomes 0 and -1 becomes 23.
        // The listener is not told.
        setValueInternal(value, false);
    }

    public int getValue() {
        return mValue;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        incrementAreaTop = incrementButton.getTop();
        decrementAreaBottom = decrementButton.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Only watches and never intercepts. Returning false leaves the gesture with the buttons,
        // while an up or cancel anywhere stops any repeat.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(repeatTask);
            buttonRepeater.cancel();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(repeatTask);
        buttonRepeater.cancel();
    }

    void updateInputTextView() {
        // With displayedValues set, the text is the entry at mValue - minValue, so the array needs
        // maxValue - minValue + 1 entries. Example: min 1 and value 3 show displayedValues[2].
        String text = displayedValues == null ? formatNumber(mValue) : displayedValues[mValue - minValue];
        // Text is replaced only when it differs, so a field already showing this value keeps its
        // text and cursor.
        if (!text.equals(String.valueOf(inputText.getText()))) {
            inputText.setText(text);
        }
    }

    /**
     * Wraps a value outside minValue..maxValue to the other end and tells the listener of a change
     * when notify is set.
     */
    void setValueInternal(int value, boolean notify) {
        // Wrap, not clamp: stepping up from maxValue lands on minValue. Any value past an end goes
        // to the opposite end, so 30 in 0..23 becomes 0.
        if (value > maxValue) {
            value = minValue;
        } else if (value < minValue) {
            value = maxValue;
        }
        int oldValue = mValue;
        mValue = value;
        updateInputTextView();
        // The listener hears only of real changes requested with notify, old value first.
        if (notify && oldValue != value && valueChangeListener != null) {
            valueChangeListener.onValueChange(this, oldValue, value);
        }
        invalidate();
    }

    int parseValue(String text) {
        // A case-insensitive prefix match against displayedValues wins, first by index. Example:
        // "fe" against {"Jan", "Feb"} with min 1 gives 2. Empty text matches the first entry.
        if (displayedValues != null) {
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].toLowerCase(Locale.US).startsWith(text.toLowerCase(Locale.US))) {
                    return minValue + i;
                }
            }
        }
        try {
            // Otherwise the text is parsed as an integer. Text that does not parse, or overflows
            // int, gives minValue, and the result is not range-checked here.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return minValue;
        }
    }

    void changeValueByOne(boolean increment) {
        // buttonRepeater learns which button was used before the step. The step notifies the
        // listener, unlike setValue.
        buttonRepeater.buttonTapped(increment ? 1 : 2);
        setValueInternal(increment ? mValue + 1 : mValue - 1, true);
    }

    /**
     * Keeps stepping every repeatDelay ms until the finger is lifted.
     */
    void startLongPressUpdate(boolean increment, long delay) {
        // One RepeatTask is reused, and any pending run is removed first, so two presses never run
        // two repeat chains.
        if (repeatTask == null) {
            repeatTask = new RepeatTask(this);
        } else {
            removeCallbacks(repeatTask);
        }
        repeatTask.increase = increment;
        // delayElapsed is cleared now. A ResetFlagTask is posted to run after the system
        // long-press timeout.
        delayElapsed = false;
        postDelayed(repeatTask, delay);
        postDelayed(new ResetFlagTask(this), ViewConfiguration.getLongPressTimeout());
    }
}
