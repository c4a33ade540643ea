/*
 * A two-state switch drawn from three drawables: a bottom background, a top background whose alpha
 * follows the thumb, and the thumb itself. Styled attributes fill a BackgroundConfig.
 * onSizeChanged derives the background bounds, the thumb's travel range and its midpoint.
 * thumbRect then moves by drag, by setChecked, or by a FeedStateHolder animation ticked through
 * ThumbRunnable and AnimTarget. When a drag or animation ends, the checked state comes from which
 * side of the midpoint the thumb's left edge lies on. Setting touchDispatch hands touches to
 * CompoundButton and makes toggle inert.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;

import com.cmcm.chargemaster.R;

/**
 * 开关按钮
 */
public class SideSwitchButton extends CompoundButton {

    /**
     * 整个控件的范围
     */
    private RectF viewRect;

    /**
     * 按钮滑块区域
     */
    Rect thumbRange;

    /**
     * 按钮的滑块
     */

    Rect thumbRect;

    /**
     * 按钮背景范围
     */
    private Rect backgroundBounds;

    /**
     * 按钮的点击事件
     */
    OnClickListener mOnClickListener;

    /**
     * 判断开关状态的滑块位置分界线
     */
    private float thumbCenterX;

    /**
     * 按钮的状态
     */

    private boolean checked = false;

    /**
     * 滑块动画
     */
    private FeedStateHolder animator;

    /**
     * 动画监听器
     */
    private AnimTarget animTarget = new AnimTarget(this);

    /**
     * 是否在执行动画
     */
    boolean animating = false;

    /**
     * 按下时的位置，上一次的位置
     */
    private float downX, downY, lastX;

    /**
     * 脏区
     */
    private Rect mBounds = null;

    /**
     * Called from setCheckedInClass to pass state changes on to the click listener; see
     * shouldNotify for when that happens.
     */
    private CheckedListener checkedListener = new CheckedListener(this);

    /**
     * 是否由父控件分发事件
     */
    private boolean touchDispatch = false;

    /**
     * 使用切换方法后是否通知外部监听器
     */
    private boolean shouldNotify = false;

    /**
     * Holds margins, padding, radius and the three drawables. As a field initializer it runs only
     * after the superclass constructor returns, so config is null while that constructor executes.
     */
    private BackgroundConfig config = BackgroundConfig.create(getContext().getResources().getDisplayMetrics().density);
    /**
     * A release counts as a tap only when both offsets from the down point are below this slop and
     * the press lasted less than tapDuration milliseconds.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private int tapDuration = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();

    /**
     * When true, onTouchEvent defers to CompoundButton and toggle does nothing, so the checked
     * state then changes through setChecked.
     */
    public void setTouchDispath(boolean isDispath){
        touchDispatch = isDispath;
    }

    public SideSwitchButton(Context context) {
        this(context, null);
    }

    public SideSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public SideSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // animTarget is already assigned here, because field initializers run right after the
        // superclass constructor.
        FeedStateHolder animator = FeedStateHolder.create();
        if (animTarget != null){
            animator.adapter = animTarget;
            this.animator = animator;
        } else {
            throw new IllegalArgumentException("onAnimateListener can not be null");
        }
        mBounds = new Rect();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.common_switchbutton_styleable);
        // Attributes are read by index. Index 3 sets a uniform margin first, then indexes 4 to 7
        // override single sides, each defaulting to the value just applied.
        int margin = a.getDimensionPixelSize(3, config.getDefaultMargin());
        config.setUniformMargin(margin);
        config.setMargins(a.getDimensionPixelSize(4, config.marginLeft),
                a.getDimensionPixelSize(5, config.marginTop),
                a.getDimensionPixelSize(6, config.marginRight),
                a.getDimensionPixelSize(7, config.marginBottom));
        config.mRadius = a.getInt(15, WidgetDefaults.maxRadius);
        config.visible = a.getBoolean(16, WidgetDefaults.enabledFlag);
        // The -1 default marks an absent attribute; only positive sizes replace config's width and
        // height.
        int drawableWidth = a.getDimensionPixelSize(8, -1);
        int drawableHeight = a.getDimensionPixelSize(9, -1);
        if (drawableWidth > 0) {
            config.width = drawableWidth;
        }
        if (drawableHeight > 0) {
            config.height = drawableHeight;
        }
        // Elevation multiplies the drawable width in onMeasure, so a value of zero or below falls
        // back to WidgetDefaults.strokeWidth.
        float elevation = a.getFloat(17, -1.0F);
        if (elevation <= 0.0F) {
            elevation = WidgetDefaults.strokeWidth;
        }
        config.elevation = elevation;
        //阴影边距统一取负值
        int paddingLeft = a.getDimensionPixelSize(18, 0);
        int paddingTop = a.getDimensionPixelSize(20, 0);
        int paddingRight = a.getDimensionPixelSize(19, 0);
        int paddingBottom = a.getDimensionPixelSize(21, 0);
        // Positive shadow paddings are negated, so config.padding holds only zero or negative
        // values. onMeasure adds them to the size and onDraw translates by them.
        config.padding.left = paddingLeft > 0 ? -paddingLeft : paddingLeft;
        config.padding.top = paddingTop > 0 ? -paddingTop : paddingTop;
        config.padding.right = paddingRight > 0 ? -paddingRight : paddingRight;
        config.padding.bottom = paddingBottom > 0 ? -paddingBottom : paddingBottom;
        // The value becomes the signed per-tick pixel step in animateToState. Zero or below uses
        // FeedStateHolder.defaultState.
        int interval = a.getInteger(14, -1);
        int defaultState = FeedStateHolder.defaultState;
        if (interval <= 0) {
            animator.currentState = defaultState;
        } else {
            animator.currentState = interval;
        }
        // The initial state comes from config.visible. thumbRect is still null, so only the flag
        // changes, and no listener fires because shouldNotify starts false. The resulting
        // refreshDrawableState runs before the drawables exist, which updateDrawableState skips.
        setChecked(config.visible);
        if (config != null) {
            // The drawable at index 1 becomes pressedDrawable, drawn first as the bottom layer.
            // The one at index 0 becomes normalDrawable, drawn on top with an alpha tied to the
            // thumb.
            Drawable offDrawable = createDrawable(a, 1, 11, WidgetDefaults.borderColor);
            if (offDrawable == null) {
                throw new IllegalArgumentException("off drawable can not be null");
            }
            config.pressedDrawable = offDrawable;
            Drawable onDrawable = createDrawable(a, 0, 10, WidgetDefaults.accentColor);
            if (onDrawable == null) {
                throw new IllegalArgumentException("on drawable can not be null");
            }
            config.normalDrawable = onDrawable;
            config.drawable = createThumbDrawable(a);
        }
        a.recycle();

        // setLayerType exists from API 11 on; older versions skip it, newer ones render this view
        // into a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * When no drawable is set at the given index, builds a GradientDrawable with config's corner
     * radius, filled with the color at colorIndex or with defaultColor if that is absent.
     */
    private Drawable createDrawable(TypedArray typedArray, int drawableConstant, int colorIndex, int defaultColor) {
        Drawable drawable = typedArray.getDrawable(drawableConstant);
        if (drawable == null) {
            int color = typedArray.getColor(colorIndex, defaultColor);
            GradientDrawable gradient = new GradientDrawable();
            gradient.setCornerRadius(config.getRadius());
            gradient.setColor(color);
            drawable = gradient;
        }
        return drawable;
    }

    private Drawable createThumbDrawable(TypedArray typedArray) {
        Drawable drawable = typedArray.getDrawable(2);
        if (drawable == null) {
            int color = typedArray.getColor(12, WidgetDefaults.backgroundColor);
            int color2 = typedArray.getColor(13, WidgetDefaults.cardColor);
            StateListDrawable stateListDrawable = new StateListDrawable();
            drawable = stateListDrawable;
            GradientDrawable gradient = new GradientDrawable();
            gradient.setCornerRadius(config.getRadius());
            gradient.setColor(color);
            GradientDrawable gradientPressed = new GradientDrawable();
            gradientPressed.setCornerRadius(config.getRadius());
            gradientPressed.setColor(color2);
            // The pressed-and-enabled entry is added before the empty state set because a
            // StateListDrawable uses the first matching entry, and an empty set matches every
            // state.
            stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, gradientPressed);
            stateListDrawable.addState(new int[0], gradient);
        }
        if (drawable == null) {
            throw new IllegalArgumentException("thumb drawable can not be null");
        }
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        float drawableWidth = config.getDrawableWidth();
        if (config.elevation <= 0.0F) {
            config.elevation = WidgetDefaults.strokeWidth;
        }
        // Minimum width is the drawable width times elevation plus the view's padding, e.g. 40 *
        // 2.0 + 0 = 80. A positive marginRight + marginBottom is then added, so 5 and 5 give 90.
        int minWidth = (int) (drawableWidth * config.elevation + getPaddingLeft() + getPaddingRight());
        int horizontalMargin = config.marginRight + config.marginBottom;
        if (horizontalMargin > 0) {
            minWidth += horizontalMargin;
        }
        int measuredWidth;
        // EXACTLY keeps the larger of the given size and the minimum, so the view can exceed an
        // exact size. AT_MOST keeps the smaller, and UNSPECIFIED takes the minimum.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = Math.max(widthSize, minWidth);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(widthSize, minWidth);
        } else {
            measuredWidth = minWidth;
        }
        // config.padding is zero or negative, so this shrinks the width, e.g. 90 with -4 on each
        // side becomes 82.
        int measuredWidth2 = measuredWidth + config.padding.left + config.padding.right;
        // minHeight holds the height mode, not a size. The height follows the same rules, using
        // marginLeft + marginTop as its margin.
        int minHeight = MeasureSpec.getMode(heightMeasureSpec);
        int vMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        int h = config.getDrawableHeight() + getPaddingTop() + getPaddingBottom();
        int verticalMargin = config.marginLeft + config.marginTop;
        if (verticalMargin > 0) {
            h += verticalMargin;
        }
        int measureHeight;
        if (minHeight == MeasureSpec.EXACTLY) {
            measureHeight = Math.max(vMeasureSpec, h);
        } else if (minHeight == MeasureSpec.AT_MOST) {
            measureHeight = Math.min(vMeasureSpec, h);
        } else {
            measureHeight = h;
        }

        measureHeight = measureHeight + config.padding.top + config.padding.bottom;
        setMeasuredDimension(measuredWidth2, measureHeight);
    }


    /**
     * 按钮尺寸改变后
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //重新计算按钮背景的范围
        int backgroundWidth = getMeasuredWidth();
        int backgroundHeight = getMeasuredHeight();

        if (backgroundWidth > 0 && backgroundHeight > 0) {
            if (backgroundBounds == null) {
                backgroundBounds = new Rect();
            }
            //只处理负数边距
            int marginLeft = getPaddingLeft() + (config.marginRight > 0 ? 0 : -config.marginRight);
            int marginRight = backgroundWidth - getPaddingRight() - (config.marginBottom > 0 ? 0 : -config.marginBottom);
            marginRight = marginRight - config.getHorizontalPadding();
            int marginTop = getPaddingTop() + (config.marginLeft > 0 ? 0 : -config.marginLeft);
            int marginBottom = backgroundHeight - getPaddingBottom() - (config.marginTop > 0 ? 0 : -config.marginTop);
            marginBottom = marginBottom - config.getVerticalPadding();
            backgroundBounds.set(marginLeft, marginTop, marginRight, marginBottom);
        } else {
            backgroundBounds = null;
        }

        //重新计算滑块的范围
        int thumbWidth = getMeasuredWidth();
        int thumbHeight = getMeasuredHeight();

        if (thumbWidth > 0 && thumbHeight > 0) {
            if (thumbRange == null) {
                thumbRange = new Rect();
            }
            // The thumb range uses only the positive margins, the opposite of the background
            // bounds above.
            int marginLeft = getPaddingLeft() + (config.marginRight > 0 ? config.marginRight : 0);
            int marginRight = thumbWidth - getPaddingRight() - (config.marginBottom > 0 ? config.marginBottom : 0);
            marginRight = marginRight - config.getHorizontalPadding();
            int marginTop = getPaddingTop() + (config.marginLeft > 0 ? config.marginLeft : 0);
            int marginBottom = thumbHeight - getPaddingBottom() - (config.marginTop > 0 ? config.marginTop : 0);
            marginBottom = marginBottom - config.getVerticalPadding();

            thumbRange.set(marginLeft, marginTop, marginRight, marginBottom);
            // This is the midpoint of the left edge's travel. With range 10..110 and drawable
            // width 40 the left edge moves over 10..70, so the midpoint is 10 + (100 - 40) / 2 =
            // 40, using integer division.
            thumbCenterX = thumbRange.left + (thumbRange.right - thumbRange.left - config.getDrawableWidth()) / 2;
        } else {
            thumbRange = null;
        }

        //重新计算滑块
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (width > 0 && height > 0) {
            if (thumbRect == null) {
                thumbRect = new Rect();
            }

            // thumbRange was set under the same size condition, so it is non-null here. The thumb
            // starts at the right end when checked and the left end otherwise, aligned to the
            // range top.
            int left = checked ? thumbRange.right - config.getDrawableWidth() : thumbRange.left;
            int right = left + config.getDrawableWidth();
            int top = thumbRange.top;
            int bottom = top + config.getDrawableHeight();
            thumbRect.set(left, top, right, bottom);
        } else {
            thumbRect = null;
        }

        if (backgroundBounds != null){
            // Both background layers share one rectangle; the drawables draw at whatever bounds
            // they were last given.
            config.normalDrawable.setBounds(backgroundBounds);
            config.pressedDrawable.setBounds(backgroundBounds);
        }

        if (thumbRect != null){
            config.drawable.setBounds(thumbRect);
        }

        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            // viewRect bounds the half-transparent layer used for disabled drawing in onDraw.
            viewRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }

        //手动把父控件clipChildren属性设置为false
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null){
            // Clearing clipChildren on the parent lets this view draw outside its own bounds.
            parent.setClipChildren(false);
        }

    }

    /**
     * 重绘
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //如果设置了阴影大小，重新设置canvas的显示范围大小
        canvas.getClipBounds(mBounds);
        if (mBounds != null && config.hasPadding()) {
            mBounds.inset(config.getHorizontalPadding() / 2, config.getVerticalPadding() / 2);
            canvas.clipRect(mBounds, Region.Op.REPLACE);
            canvas.translate(config.padding.left, config.padding.top);
        }

        boolean saveCount = false;

        if (!isEnabled()) {
            //检查是否全部背景都是状态表，如果有一个背景不是状态表就saveLayerAlpha
            saveCount = !(config.drawable instanceof StateListDrawable && config.normalDrawable instanceof StateListDrawable &&
                    config.pressedDrawable instanceof StateListDrawable);
            if (saveCount) {
                canvas.saveLayerAlpha(viewRect, 127, Canvas.ALL_SAVE_FLAG);
            }
        }

        config.pressedDrawable.draw(canvas);
        // The top background fades in as the thumb moves right. dis is the left edge's travel,
        // e.g. 110 - 40 - 10 = 60, and a left edge at 40 gives (40 - 10) * 255 / 60 = 127. A
        // zero-width range or no travel leaves it fully opaque.
        int alpha = 255;
        if (thumbRange != null && thumbRange.right != thumbRange.left) {
            int dis = thumbRange.right - config.getDrawableWidth() - thumbRange.left;
            if(dis > 0){
                alpha = (thumbRect.left - thumbRange.left) * 255/ dis;
            }
        }
        config.normalDrawable.setAlpha(alpha);
        config.normalDrawable.draw(canvas);
        // The thumb is drawn last so it sits over both backgrounds.
        config.drawable.draw(canvas);

        if (saveCount) {
            canvas.restore();
        }

    }

    /**
     * 点击时事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDispatch) {
            // CompoundButton's click path calls toggle, which is inert in this mode, so only the
            // click listener reacts.
            return super.onTouchEvent(event);
        }
        if( animating || !isEnabled()){
            // Touches are refused during an animation or while disabled, so a drag cannot fight a
            // running slide.
            return false;
        }
        float currentX = 0f;
        // 获取触摸事件的类型
        int eventAction = event.getAction();
        // 获取触摸点相对按下位置的偏移
        float offX = event.getX() - downX;
        float offY = event.getY() - downY;
        //手指触摸事件
        switch (eventAction) {
            //点击
            case MotionEvent.ACTION_DOWN:
                //按钮在ScrollView中时非激活事件中断事件的分发和传递
                ViewParent parent = getParent();
                if (parent != null){
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                setPressed(true);
                break;
            //松开
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                boolean currentState = getStatusBasedOnPos();
                float time = event.getEventTime() - event.getDownTime();
                //点击距离太近和时间太小，判断为是单击事件
                if (offX < touchSlop && offY < touchSlop && time < tapDuration) {
                    performClick();
                } else {
                    animateToState(currentState, true);
                }
                break;

            //移动
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                // 获得移动的距离
                moveThumb((int)(currentX - lastX));
                lastX = currentX;
                break;
            default:
                break;
        }
        // Every handled event redraws through the overridden invalidate and returns true, so the
        // view keeps receiving the gesture.
        invalidate();
        return true;
    }

    /**
     * The thumb counts as checked when its left edge lies right of the midpoint; exactly on the
     * midpoint counts as unchecked. Requires thumbRect from onSizeChanged.
     */
    boolean getStatusBasedOnPos() {
        return thumbRect.left > thumbCenterX;
    }

    @Override
    public void invalidate() {
        //有阴影时只刷新裁剪后的区域
        if (mBounds != null && config.hasPadding()) {
            invalidate(mBounds);
        } else {
            super.invalidate();
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setChecked(boolean newValue) {
        setChecked(newValue, true);
    }

    public void setChecked(boolean newValue, boolean notifyListener) {
        //在onSizeChanged之前thumbRect还没有赋值，这里进行特殊处理
        if (thumbRect != null) {
            // The thumb is pushed by the full measured width toward the new side, and moveThumb
            // clamps it at that end, e.g. 120 right from left edge 10 in range 10..110 stops at
            // 70.
            int moveX = newValue ? getMeasuredWidth() : -getMeasuredWidth();
            moveThumb(moveX);
        }

        // Even with notifyListener true, the listener fires only if shouldNotify is still set from
        // the last animateToState.
        setCheckedInClass(newValue, notifyListener);
    }

    void setCheckedInClass(boolean newValue) {
        // Used when an animation ends and when animateToState finds no thumbRect; notification
        // still depends on shouldNotify.
        setCheckedInClass(newValue, true);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        if (!touchDispatch) {
            //外部点击切换状态不通知外部点击监听器
            animateToState(!checked, false);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // config is null while the superclass constructor runs, and its drawables stay null until
        // the constructor body builds them; both cases are skipped.
        if (config != null) {
            updateDrawableState(config.drawable);
            updateDrawableState(config.normalDrawable);
            updateDrawableState(config.pressedDrawable);
        }
    }

    private void updateDrawableState(Drawable drawable) {
        if (drawable != null) {
            drawable.setState(getDrawableState());

            invalidate();
        }
    }

    /**
     * 设置Checked状态
     *
     * @param isChecked
     * @param notifyListener true-通知外部点击监听器 false-不通知
     */
    private void setCheckedInClass(boolean isChecked, boolean notifyListener) {
        // Only a real change updates the flag and the drawable state. The listener fires only when
        // both notifyListener and shouldNotify are true; shouldNotify starts false and is set only
        // by animateToState.
        if (checked != isChecked) {
            checked = isChecked;
            refreshDrawableState();
            if (checkedListener != null && notifyListener && shouldNotify) {
                checkedListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Kept so that CheckedListener can report state changes, such as those ending a drag, to
        // the same listener.
        this.mOnClickListener = l;
    }

    /**
     * 使按钮滑块慢慢到达指定位置
     */
    private void animateToState(boolean check, boolean notify) {
        // Requests made while an animation runs are ignored, so the first one wins.
        if (!animating) {
            // shouldNotify keeps this value after the animation, so it also governs later
            // setChecked calls.
            shouldNotify = notify;
            if (thumbRect == null) {
                Log.e("SideSwitchButton","mThumbZone为空了");
                setCheckedInClass(check);
            } else {
                // startY and stopY are horizontal left-edge positions. The target is the range's
                // right end minus the thumb width when checking, or the range's left end
                // otherwise.
                int startY = thumbRect.left;
                int stopY = check ? thumbRange.right - config.getDrawableWidth() : thumbRange.left;
                FeedStateHolder animator = this.animator;
                animator.refreshing = true;
                animator.scrollState = startY;
                animator.offsetY = stopY;
                animator.offsetX = animator.currentState;
                int target = animator.offsetY;
                int current = animator.scrollState;
                // The step's sign follows the direction of travel. A thumb already at the target
                // finishes at once, which still sets the checked state from its position.
                if (target > current) {
                    //向右移动
                    animator.offsetX = Math.abs(animator.currentState);
                } else if (target >= current) {
                    //已在目标位置
                    animator.refreshing = false;
                    animator.adapter.onFinished();
                    return;
                } else {
                    animator.offsetX = -Math.abs(animator.currentState);
                }
                animator.adapter.onAnimationStart();
                // The first tick runs synchronously; ThumbRunnable posts later ticks as messages
                // on the animator's handler.
                new ThumbRunnable(animator).run();
            }
        }
    }

    /**
     * 手指滑动时事件
     */
    final void moveThumb(int moveX) {
        // Shifts both edges, then clamps to thumbRange while keeping the drawable width. From
        // 60..100 in range 10..110, a move of +20 gives 80..120, clamped to 70..110. Requires
        // thumbRect and thumbRange to be set.
        int startY = thumbRect.left + moveX;
        int stopY = thumbRect.right + moveX;
        int size = config.getDrawableWidth();
        if (startY < thumbRange.left) {
            startY = thumbRange.left;
            stopY = startY + size;
        }
        if (stopY > thumbRange.right) {
            stopY = thumbRange.right;
            startY = stopY - size;
        }
        thumbRect.set(startY, thumbRect.top, stopY, thumbRect.bottom);
        // The thumb drawable draws from its own bounds, so it must be re-bounded whenever
        // thumbRect moves.
        config.drawable.setBounds(thumbRect);
    }
}
