/*
 * A two-state switch that keeps its own checked flag instead of CompoundButton's and draws a
 * two-colour track under a square thumb. Dragging moves thumbRect through moveThumb. On release, a
 * short small gesture becomes performClick, while a drag settles to the nearer side through
 * animateToState, which hands the motion to PickerState and its SwitchAnimationListener. Every
 * state change ends in setCheckedInClass, which tells SwitchCheckChangeListener only when the call
 * that started it set notifyOnChange. The geometry exists only after onSizeChanged, so each path
 * checks thumbRect or trackRect for null.
 */
package com.drarivik.ss5.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

/**
 * Sliding on/off switch. The thumb moves inside trackRect; outside listeners learn of a change
 * only through the listener given to setOnClickListener.
 */
public class CommonSwitchButton extends CompoundButton {
    /**
     * Kept in this field instead of being handed to View, so View's own click dispatch never calls
     * it.
     */
    OnClickListener mOnClickListener;
    Rect thumbRect;
    Rect trackRect;
    boolean isAnimating;
    /**
     * The switch's real state. CompoundButton's checked state is never set here, because
     * setChecked and isChecked are overridden without calling super.
     */
    private boolean checked;
    /**
     * Written by whichever call starts a state change; setCheckedInClass reads it to decide
     * whether to notify checkedListener.
     */
    private boolean notifyOnChange;
    /**
     * downX is where the touch began and tells a tap from a drag. lastX is the previous move
     * position, so each move shifts the thumb only by the new delta.
     */
    private float downX;
    private float lastX;
    private ShapeParams params;
    private PickerState animator;
    private SwitchCheckChangeListener checkedListener;

    public CommonSwitchButton(Context context) {
        this(context, null);
    }

    public CommonSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        params = ShapeParams.create(getResources().getDisplayMetrics().density);
        params.elevation = WidgetDefaults.defaultStrokeWidth;
        // pressedDrawable is drawn as the track base, normalDrawable over it as the fading "on"
        // colour, and drawable as the thumb.
        params.pressedDrawable = roundRect(WidgetDefaults.borderColor);
        params.normalDrawable = roundRect(WidgetDefaults.primaryColor);
        params.drawable = roundRect(WidgetDefaults.backgroundColor);
        animator = PickerState.create();
        animator.callback = new SwitchAnimationListener(this);
        checkedListener = new SwitchCheckChangeListener(this);
        // With no background and no button drawable, only the track and thumb drawn in onDraw
        // show.
        setBackground(null);
        setButtonDrawable(null);
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(params.getRadius());
        drawable.setColor(color);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (params.resolveWidth() * params.elevation) + getPaddingLeft() + getPaddingRight();
        int height = params.resolveHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track fills the view inside its padding. The thumb is a square as tall as the track
        // but no wider than half of it, at the right end when checked. Example: a 100 by 40 track
        // with no padding gives a 40 px thumb at left 60 when checked, else at 0.
        trackRect = new Rect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        int size = Math.min(trackRect.height(), trackRect.width() / 2);
        int left = checked ? trackRect.right - size : trackRect.left;
        int top = trackRect.top + (trackRect.height() - size) / 2;
        thumbRect = new Rect(left, top, left + size, top + size);
        params.normalDrawable.setBounds(trackRect);
        params.pressedDrawable.setBounds(trackRect);
        params.drawable.setBounds(thumbRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing can be drawn before the first onSizeChanged has built the rectangles.
        if (trackRect == null) {
            return;
        }
        // A disabled switch draws every layer at about half opacity.
        int alpha = isEnabled() ? 255 : 127;
        params.pressedDrawable.setAlpha(alpha);
        params.pressedDrawable.draw(canvas);
        // The "on" colour fades in as the thumb travels to the right.
        int travel = trackRect.width() - thumbRect.width();
        // Example: track 100 and thumb 40 give travel 60, so a thumb at left 30 gives 30*255/60 =
        // 127, half on. Disabled, 127*127/255 = 63. No travel at all counts as fully on.
        int fraction = travel > 0 ? (thumbRect.left - trackRect.left) * 255 / travel : 255;
        params.normalDrawable.setAlpha(fraction * alpha / 255);
        params.normalDrawable.draw(canvas);
        params.drawable.setAlpha(alpha);
        params.drawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While animating or disabled the event is not consumed, so it goes on to the parent.
        if (isAnimating || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                lastX = downX;
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (thumbRect != null) {
                    // moveThumb shifts relatively, so only the distance since the last event is
                    // passed. Without updating lastX the thumb would run ahead of the finger.
                    moveThumb((int) (event.getX() - lastX));
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                long time = event.getEventTime() - event.getDownTime();
                // && binds tighter than ||. A missing thumb, or a movement under touch slop ended
                // within the long-press timeout, counts as a tap that flips the state. Anything
                // else settles to the side the thumb's centre is on, and CANCEL is handled like
                // UP.
                if (thumbRect == null || Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && time < ViewConfiguration.getLongPressTimeout()) {
                    performClick();
                } else {
                    // notify is true, so a drag that changes the state tells the listener.
                    animateToState(getStatusBasedOnPos(), true);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * A tap slides the thumb to the other side and notifies the click listener at the end.
     */
    @Override
    public boolean performClick() {
        // super is not called, so View plays no click sound and calls no View click listener;
        // notification happens through notifyOnChange instead.
        animateToState(!checked, true);
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Unlike performClick, toggle slides the thumb without notifying.
        animateToState(!checked, false);
    }

    @Override
    public void setChecked(boolean value) {
        setChecked(value, false);
    }

    /**
     * Places the thumb at once. notify tells the click listener when the state really changes.
     */
    public void setChecked(boolean value, boolean notify) {
        if (thumbRect != null) {
            // A shift by the full view width either way is clamped by moveThumb to the matching
            // end of the track.
            moveThumb(value ? getWidth() : -getWidth());
        }
        // Must be set before setCheckedInClass, which reads it.
        notifyOnChange = notify;
        setCheckedInClass(value);
        invalidate();
    }

    /**
     * Sets the state, sliding the thumb there when animate is true; the click listener is not told.
     */
    public void setCheckedState(boolean value, boolean animate) {
        if (animate) {
            animateToState(value, false);
        } else {
            setChecked(value, false);
        }
    }

    /**
     * Moves the thumb this far from the "off" end, for guide animations.
     */
    public void setThumbOffset(int offset) {
        if (thumbRect != null) {
            // Turns the absolute offset into the relative shift moveThumb takes. Offsets past the
            // travel stop at the end. The checked state is not changed.
            moveThumb(trackRect.left + offset - thumbRect.left);
        }
    }

    void setCheckedInClass(boolean value) {
        // Setting the same value again does nothing: no drawable refresh and no notification.
        if (checked != value) {
            checked = value;
            refreshDrawableState();
            if (notifyOnChange && checkedListener != null) {
                checkedListener.onCheckedChanged(this, value);
            }
        }
    }

    boolean getStatusBasedOnPos() {
        // A thumb centred exactly on the track centre counts as off.
        return thumbRect.centerX() > trackRect.centerX();
    }

    private void animateToState(boolean value, boolean notify) {
        // A request made while an animation runs is dropped, its notify flag with it.
        if (isAnimating) {
            return;
        }
        notifyOnChange = notify;
        // Before the first layout there is nothing to move, so the state changes at once without
        // animation.
        if (thumbRect == null) {
            setCheckedInClass(value);
            return;
        }
        int target = value ? trackRect.right - thumbRect.width() : trackRect.left;
        // When the thumb already sits at the target no animation starts; only the state is set.
        if (target == thumbRect.left) {
            setCheckedInClass(value);
            invalidate();
            return;
        }
        // The sign of animator.state is chosen by direction: positive toward on, negative toward
        // off.
        animator.startPos = target > thumbRect.left ? animator.state : -animator.state;
        animator.running = true;
        animator.callback.onAnimationStart();
        // The first tick runs here on the calling thread.
        new AnimationTicker(animator).run();
    }

    /**
     * Shifts the thumb by dx, kept inside the track.
     */
    final void moveThumb(int dx) {
        // Example: track 0..100 and a 40 px thumb at left 50. dx 30 would give 80, clamped to 60;
        // dx -70 would give -20, clamped to 0.
        int left = Math.max(trackRect.left, Math.min(thumbRect.left + dx, trackRect.right - thumbRect.width()));
        thumbRect.offsetTo(left, thumbRect.top);
        params.drawable.setBounds(thumbRect);
    }
}
