/*
 * Draws a pull-to-refresh indicator in five stages, driven by four ValueAnimators that each run
 * from 0 to 1 and all report to this view. Each update stores the value in progress, sets state to
 * match the animator and invalidates, so onDraw picks the drawing for that stage. onAnimationEnd
 * starts the next animator in the chain: fill (600 ms), then shrink (200 ms), then expand (200
 * ms), then sunshine (500 ms). After that, state 5 spins the sun without end by advancing progress
 * itself and reposting a redraw every 15 ms. onDraw draws only while cleared is false;
 * clearAnimation sets it to true and cancels running animators, and the cancel flag stops the
 * chain from advancing.
 */
package com.obsarel.weather.impl.internal.ui.pulltorefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.R;
import com.obsarel.weather.card.SdkCompat;

/**
 * 下拉更新的自定义view.
 */
public class ArrowView extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    // 绘制中心点坐标
    private int centerX = 0;
    /**
     * Both centre coordinates are recomputed in onMeasure from the measure-spec size, e.g. 200x120
     * gives (100, 60). onDraw uses them as the pivot for rotating and scaling.
     */
    private int centerY = 0;
    // 当前动画状态
    private int state = 0; //1:圆圈填充与箭头旋转，2:圆形缩小，3:圆形扩大, 4:太阳展开动画, 5:太阳旋转动画
    // 箭头图片宽度的一半
    private int directionHalfWidth = 0;
    // 太阳图片宽度的一半
    private int sunshineHalfWidth = 0;
    // 圆形宽度的一半
    private int circleHalfWidth = 0;
    // 动画进度
    private float progress = 1.0f;
    // 太阳图片的垂直偏移
    private float shineDiff = 0.0f;
    // 弧线偏移量
    private float pullOffset = 0.0f;
    // SRC_IN 混合模式
    private PorterDuffXfermode srcInXfermode;
    /**
     * Starts true and is only ever set to true here, by clearAnimation. onDraw draws nothing until
     * something outside this class sets it to false.
     */
    public boolean cleared = true;

    // 图片Bitmap
    private Bitmap circleBitmap = null; // 圆圈
    private Bitmap directionBitmap = null; // 箭头
    private Bitmap sunshineBitmap = null; // 太阳
    private Bitmap lineBitmap = null; // 弧线

    // 画笔
    private Paint paint = new Paint();
    // 圆形图片矩形
    private Rect circleRect = new Rect();
    // 箭头图片矩形
    private Rect directionRect = new Rect();
    // 太阳图片矩形
    private Rect sunshineRect = new Rect();
    /**
     * Scratch destination rectangle shared by every stage. Stage 3 does not reset it and draws
     * into the centred circle rectangle left by the previous stage.
     */
    private RectF drawRect = new RectF();
    private Rect lineRect = new Rect(); // 线条矩形

    // 控件矩形范围
    private Rect bounds = new Rect();

    // 各种动画
    private ValueAnimator sunshineAnimator = null; // 太阳展开
    private ValueAnimator expandAnimator = null; // 圆形扩大
    private ValueAnimator shrinkAnimator = null; // 圆形缩小
    /**
     * Public so a caller can start the chain; its end starts shrinkAnimator through
     * onAnimationEnd.
     */
    public ValueAnimator fillAnimator = null; // 圆形填充动画
    // 动画被取消时置为 true，使随后的 onAnimationEnd 不再启动下一个动画
    private boolean chainCancelled = false;

    public ArrowView(Context context) {
        super(context);
        init(context);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // With a null context nothing is set up. The bitmaps stay null, which onDraw's guards turn
        // into an empty draw.
        if (context != null) {
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            SdkCompat.initCheck();
            pullOffset = 0.0f;
            shineDiff = getResources().getDimension(R.dimen.obsarel_weather_dimen_arrow_view_shine_diff);
            // SRC_IN keeps only the parts of a bitmap that fall where a mask shape was already
            // drawn in the same layer. This is how arcs and rectangles reveal the images step by
            // step.
            srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            // 解码图片资源
            Resources resources = context.getResources();
            circleBitmap = BitmapFactory.decodeResource(resources, R.drawable.obsarel_weather_pulltofresh_circle);
            directionBitmap = BitmapFactory.decodeResource(resources, R.drawable.obsarel_weather_pulltofresh_direction);
            sunshineBitmap = BitmapFactory.decodeResource(resources, R.drawable.obsarel_weather_pulltofresh_sunshine);
            lineBitmap = BitmapFactory.decodeResource(resources, R.drawable.obsarel_weather_pulltofresh_line);
            // 计算矩形宽度，用于后面绘制用
            circleRect.set(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight());
            directionRect.set(0, 0, directionBitmap.getWidth(), directionBitmap.getHeight());
            sunshineRect.set(0, 0, sunshineBitmap.getWidth(), sunshineBitmap.getHeight());
            drawRect.set(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight());
            lineRect.set(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight());
            // 初始化动画
            sunshineAnimator = ValueAnimator.ofFloat(0f, 1f);
            sunshineAnimator.setDuration(500);
            sunshineAnimator.addUpdateListener(this);
            sunshineAnimator.addListener(this);
            expandAnimator = ValueAnimator.ofFloat(0f, 1f);
            expandAnimator.setDuration(200);
            expandAnimator.addUpdateListener(this);
            expandAnimator.addListener(this);
            shrinkAnimator = ValueAnimator.ofFloat(0f, 1f);
            shrinkAnimator.setDuration(200);
            shrinkAnimator.addUpdateListener(this);
            shrinkAnimator.addListener(this);
            fillAnimator = ValueAnimator.ofFloat(0f, 1f);
            fillAnimator.setDuration(600);
            fillAnimator.addUpdateListener(this);
            fillAnimator.addListener(this);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 更新控件矩形范围
        bounds.set(0, 0, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // 更新控件中心坐标
        centerX = (bounds.left + bounds.right) >> 1; // centerX
        centerY = (bounds.top + bounds.bottom) >> 1; // centerY
        directionHalfWidth = (directionRect.right - directionRect.left) >> 1;
        sunshineHalfWidth = (sunshineRect.right - sunshineRect.left) >> 1;
        circleHalfWidth = (circleRect.right - circleRect.left) >> 1;
    }

    /**
     * 根据给定偏移量确定矩形中心点坐标（Y 坐标 = 控件中心 Y 坐标 + 垂直偏移量）
     *
     * @param rect
     * @param area
     * @param verticalOffset 垂直偏移量
     */
    private static void centerRect(RectF rect, Rect area, float verticalOffset) {
        // Keeps the rect's size, centres it horizontally in area and centres it vertically plus
        // verticalOffset. This assumes area starts at (0,0), as bounds does. Example: area
        // 200x120, rect 40x40, offset -10 gives (80, 30, 120, 70).
        rect.set((area.width() - rect.width()) / 2 + 0, (area.height() - rect.height()) / 2 + verticalOffset, (area.width() + rect.width()) / 2 + 0,
                (area.height() + rect.height()) / 2 + verticalOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cleared) {
            if (state == 1) {// 绘制圆圈填充和箭头
                if (circleBitmap == null || circleBitmap.isRecycled() || directionBitmap == null || directionBitmap.isRecycled()
                        || lineBitmap == null || lineBitmap.isRecycled())
                    return;

                // The line image is skipped for the first 5% of the fill.
                if (progress > 0.05f) {
                    // draw arc
                    drawRect.set(lineRect);
                    // The line is shifted up by one full line-bitmap height plus pullOffset, which
                    // stays 0 here. Its bottom edge therefore sits half its height above the view
                    // centre.
                    centerRect(drawRect, bounds, -lineRect.bottom - pullOffset);
                    // The offscreen layer is limited to drawRect, so the SRC_IN compositing only
                    // mixes the mask with the bitmap and not with what is already on screen.
                    int workingLayer = canvas.saveLayer(drawRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    // The mask runs from top + height*progress down to the bottom, so the visible
                    // line shrinks from the top as progress rises. At 0.25 the lower 75% shows,
                    // and at 1.0 nothing shows.
                    canvas.drawRect(drawRect.left, drawRect.top + drawRect.height() * progress, drawRect.right, drawRect.bottom, paint);
                    paint.setXfermode(srcInXfermode);
                    canvas.drawBitmap(lineBitmap, lineRect, drawRect, paint);
                    // Cleared so that later draws with the same paint blend normally.
                    paint.setXfermode(null);
                    canvas.restoreToCount(workingLayer);
                }
                // draw circle
                drawRect.set(circleRect);
                centerRect(drawRect, bounds, 0);
                int workingLayer = canvas.saveLayer(drawRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                // The wedge starts at 12 o'clock (-90°) and sweeps clockwise by 360*progress. At
                // 0.5 the left... the right half of the circle is revealed through SRC_IN.
                canvas.drawArc(drawRect, -90, 360 * progress, true, paint);
                paint.setXfermode(srcInXfermode);
                canvas.drawBitmap(circleBitmap, circleRect, drawRect, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(workingLayer);
                // draw direction
                canvas.save();
                // The arrow is drawn in coordinates relative to the centre and rotated by
                // progress. Its top sits circleHalfWidth + directionHalfWidth + 2 pixels above the
                // centre, so it makes one full turn around the circle's rim as progress goes from
                // 0 to 1.
                canvas.translate(centerX, centerY);
                canvas.rotate(360 * progress);
                canvas.drawBitmap(directionBitmap, 0 - directionHalfWidth, 0 - circleHalfWidth - directionHalfWidth - 2, null);
                canvas.restore();
            } else if (state == 2) { // 绘制圆形缩小
                if (circleBitmap == null || circleBitmap.isRecycled())
                    return;

                canvas.save();
                // 绘制圆形
                drawRect.set(circleRect);
                centerRect(drawRect, bounds, 0);
                // The circle is scaled about the view centre by 1 - progress, so it shrinks from
                // full size to nothing.
                canvas.scale(1 - progress, 1 - progress, centerX, centerY);
                canvas.drawBitmap(circleBitmap, circleRect, drawRect, paint);
                canvas.restore();
            } else if (state == 3) { // 绘制圆形扩大
                if (circleBitmap == null || circleBitmap.isRecycled())
                    return;

                canvas.save();
                // The mirror of stage 2: the circle grows from nothing to full size about the
                // centre.
                canvas.scale(progress, progress, centerX, centerY);
                canvas.drawBitmap(circleBitmap, circleRect, drawRect, paint);
                canvas.restore();
            } else if (state == 4) { // 太阳逐步展开
                if (circleBitmap == null || circleBitmap.isRecycled() || sunshineBitmap == null || sunshineBitmap.isRecycled())
                    return;

                // draw circle
                canvas.save();
                drawRect.set(circleRect);
                centerRect(drawRect, bounds, 0);
                canvas.drawBitmap(circleBitmap, circleRect, drawRect, null);
                canvas.restore();
                // draw sunshine
                canvas.translate(centerX, centerY);
                drawRect.set(0 - sunshineHalfWidth, 0 - sunshineHalfWidth, sunshineHalfWidth, sunshineHalfWidth);
                int workingLayer = canvas.saveLayer(drawRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                // The layer rotates by up to 180° while the wedge mask sweeps from -80° to a full
                // circle. The sun is therefore revealed and turned half a turn at the same time.
                canvas.rotate(180 * progress);
                canvas.drawArc(drawRect, -80, 360 * progress, true, paint);
                paint.setXfermode(srcInXfermode);
                canvas.drawBitmap(sunshineBitmap, sunshineRect, drawRect, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(workingLayer);
            } else if (state == 5) { // 太阳旋转
                if (circleBitmap == null || circleBitmap.isRecycled() || sunshineBitmap == null || sunshineBitmap.isRecycled())
                    return;

                // State 5 drives progress itself, adding 0.02 per frame and wrapping from 0.98
                // back to 0. That makes about 50 frames per turn, at least 750 ms with the 15 ms
                // repost.
                if (progress >= 0.98) {
                    progress = 0;
                } else {
                    // 动画速度控制
                    progress += 0.02f;
                }

                canvas.save();
                drawRect.set(circleRect);
                centerRect(drawRect, bounds, 0);
                canvas.drawBitmap(circleBitmap, circleRect, drawRect, paint);
                canvas.restore();
                // draw sunshine
                canvas.save();
                canvas.translate(centerX, centerY);
                canvas.rotate(360 * progress);
                // Unlike stage 4, the sun here is offset downward by shineDiff.
                canvas.drawBitmap(sunshineBitmap, 0 - sunshineHalfWidth, 0 - sunshineHalfWidth + shineDiff, paint);
                canvas.restore();
                // This loop ends only when onDraw stops reaching this branch, that is when cleared
                // becomes true or state changes.
                postInvalidateDelayed(15);
            }
        }
    }

    @Override
    public void clearAnimation() {
        // Set first so the next frame is empty, which also stops the state-5 loop. state and
        // progress keep their values.
        cleared = true;
        if (sunshineAnimator != null && sunshineAnimator.isRunning()) {
            sunshineAnimator.cancel();
        }

        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }

        if (shrinkAnimator != null && shrinkAnimator.isRunning()) {
            shrinkAnimator.cancel();
        }

        if (fillAnimator != null && fillAnimator.isRunning()) {
            fillAnimator.cancel();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled ValueAnimator also calls onAnimationEnd. This flag makes that call skip
        // starting the next stage.
        chainCancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is consumed here, so the next normal end advances the chain again.
        if (chainCancelled) {
            chainCancelled = false;
            return;
        }
        // When the sun unfolds and finishes, the view switches to the endless rotation drawn in
        // state 5.
        if (animation == sunshineAnimator) {
            state = 5; // 转到旋转太阳动画
            invalidate();
        } else if (animation == expandAnimator) { // 扩大之后，开始太阳展开动画
            sunshineAnimator.start();
        } else if (animation == shrinkAnimator) { // 缩小之后，开始扩大动画
            expandAnimator.start();
        } else if (animation == fillAnimator) { // 填充完成后，开始缩小动画
            shrinkAnimator.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation != null) {
            // progress is taken from the animator's 0–1 value, and state tells onDraw how to read
            // it.
            progress = (Float) animation.getAnimatedValue();
            if (animation == sunshineAnimator) {
                state = 4;
            } else if (animation == expandAnimator) {
                state = 3;
            } else if (animation == shrinkAnimator) {
                state = 2;
            } else if (animation == fillAnimator) {
                state = 1;
            }

            invalidate();
        }
    }
}
