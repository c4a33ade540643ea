/*
 * Draws a round lottery-wheel entrance on a square canvas: an outer disc, ten alternating sectors,
 * a center ring, a triangular pointer, and either twelve radial rays or twelve blinking lights.
 * Which layers onDraw paints is decided by the enabledModules bits, which start empty, so nothing
 * draws until a listener or reset sets them. onMeasure must run before drawing, since it derives
 * every radius and the light positions from the content size. Helper listeners and runnables write
 * the animated fields and then invalidate; startAnimations builds the animation sequence once, and
 * reset returns to the static lit wheel with blinking stopped.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.BitSet;
import java.util.concurrent.atomic.AtomicInteger;

public class LotteryEntranceView extends View {

    /**
     * Degrees added to the sectors' fixed 234-degree base rotation; the spin listeners set it to
     * (int)(1080*v).
     */
    final RotationHolder sectorRotation = new RotationHolder((byte) 0);

    /**
     * Degrees the pointer is turned about the center; the spin listeners set it to (int)(-360*v).
     */
    final RotationHolder pointerRotation = new RotationHolder((byte) 0);
    /**
     * Multiplier on the radii of the outer disc, sectors and center discs; it starts at 0, so
     * those layers have zero size until animated or until reset sets 1.
     */
    float outerScale;
    /**
     * Multiplier on the pointer length; 1 gives 1.8 times innerRadius.
     */
    float pointerScale;
    /**
     * 0 to 1 progress of the rays, read by drawRayOrLights.
     */
    float rayProgress;
    /**
     * Starts at 3; reset writes 2 while it works and 3 when done, and the cycle listener compares
     * it with 1.
     */
    AtomicInteger state = new AtomicInteger(3);
    // One bit per Module that is currently drawn
    final BitSet enabledModules = new BitSet(Module.MAX.ordinal());
    /**
     * Null until startAnimations builds it; reset checks for null before cancelling.
     */
    public AnimatorSet mainAnimator;
    public AnimatorSet endAnimator;
    /**
     * Pointer length the cached pointerPath was built for; -1 matches no real length, so it forces
     * a rebuild.
     */
    private float lastPointerLength;
    private int radius;
    private int innerRadius;
    private int outerCenterRadius;
    /**
     * Radius of each light dot, set in onMeasure.
     */
    private float lightDotRadius;
    /**
     * Guards startAnimations so the animators and their listeners are built once per view.
     */
    private boolean animationsCreated = false;
    private Paint outerPaint = new Paint();
    /**
     * Sector paints, picked by sector index parity so neighbouring sectors differ.
     */
    private final Paint[] sectorPaints = new Paint[]{new Paint(), new Paint()};
    private final Paint pointerPaint = new Paint();
    private final Paint rayPaint = new Paint();
    private Paint centerPaint = new Paint();
    private Paint lightPaint = new Paint();
    /**
     * Square centered on the origin with half-side 0.78 times radius; only its width is read, as
     * the sector diameter.
     */
    private final RectF bounds = new RectF();
    /**
     * Base corners of the pointer triangle, both on the inner circle.
     */
    private PointF pointerLeft = new PointF();
    private PointF pointerRight = new PointF();
    private Path pointerPath = new Path();
    /**
     * Light centers; entries stay null until onMeasure fills them.
     */
    private PointF[] lightPositions = new PointF[12];
    /**
     * Two packed ARGB colors alternated around the ring of lights.
     */
    private int[] lightColors = new int[]{-413089, -102};
    /**
     * Flipped by BlinkRunnable; shifts which color each light takes.
     */
    boolean lightPhase = false;
    private final Rect contentRect = new Rect();
    /**
     * One shared instance, so removeCallbacks can cancel the pending blink.
     */
    Runnable blinkTask = new BlinkRunnable(this);
    /**
     * Attached to both mainAnimator and endAnimator.
     */
    private final AnimatorListenerAdapter cycleListener = new AnimationCycleListener(this);

    public LotteryEntranceView(Context context) {
        super(context);
        initPaints();
    }

    public LotteryEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Configures every paint; only rayPaint gets a stroke width, because rays are drawn as lines.
     */
    private void initPaints() {
        state.set(3);
        centerPaint.setAntiAlias(true);
        centerPaint.setDither(true);
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(-1);
        outerPaint.setAntiAlias(true);
        outerPaint.setDither(true);
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(-826076);
        sectorPaints[0].setAntiAlias(true);
        sectorPaints[0].setDither(true);
        sectorPaints[0].setAntiAlias(true);
        sectorPaints[0].setStyle(Paint.Style.FILL);
        sectorPaints[0].setColor(-4221);
        sectorPaints[1].setAntiAlias(true);
        sectorPaints[1].setDither(true);
        sectorPaints[1].setAntiAlias(true);
        sectorPaints[1].setStyle(Paint.Style.FILL);
        sectorPaints[1].setColor(-14502);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setDither(true);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(-2410981);
        lightPaint.setAntiAlias(true);
        lightPaint.setDither(true);
        lightPaint.setAntiAlias(true);
        rayPaint.setAntiAlias(true);
        rayPaint.setDither(true);
        rayPaint.setAntiAlias(true);
        rayPaint.setStrokeWidth(5.0F);
        rayPaint.setColor(-413089);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is forced square on its smaller side; e.g. 300x400 with 10 px padding gives
        // size 300, contentRect 10..290 and radius 140.
        int size = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
        this.contentRect.set(this.getPaddingLeft(), this.getPaddingTop(), size - this.getPaddingRight(), size - this.getPaddingBottom());
        this.radius = this.contentRect.width() / 2;
        this.setMeasuredDimension(size, size);
        // With radius 140: sector half-size 109, innerRadius 39 and outerCenterRadius 46, each
        // truncated to int.
        int halfContentSize = (int) (this.radius * 0.78F);
        this.bounds.set((float) (-halfContentSize), (float) (-halfContentSize), (float) halfContentSize, (float) halfContentSize);
        this.innerRadius = (int) (this.radius * 0.28F);
        this.outerCenterRadius = (int) (this.radius * 0.33F);
        // 0.628 rad is 36 degrees and 2.513 rad is 144 degrees, so the two base corners sit below
        // the center (positive y points down), at (±31.6, 22.9) for innerRadius 39.
        float x = (float) this.innerRadius * (float) Math.cos(0.6283185482025146D);
        float y = (float) this.innerRadius * (float) Math.sin(0.6283185482025146D);
        this.pointerLeft.set(x, y);
        x = (float) this.innerRadius * (float) Math.cos(2.5132741928100586D);
        y = (float) this.innerRadius * (float) Math.sin(2.5132741928100586D);
        this.pointerRight.set(x, y);
        // The radius may have changed, so the next draw must rebuild the pointer path.
        this.lastPointerLength = -1.0F;
        // Lights sit midway between the sector ring and the outer edge
        float averageRadius = ((float) this.radius * 0.78F + (float) this.radius) / 2.0F;
        int i = 0;

        // Twelve lights at 30-degree steps starting on the right-hand side; with radius 140 they
        // sit 124.6 px from the center.
        while (i < this.lightPositions.length) {
            float lightX = (float) this.contentRect.centerX() + (float) Math.cos((double) ((float) i * 6.2831855F / (float) this.lightPositions.length)) * averageRadius;
            float lightY = (float) this.contentRect.centerY() + (float) Math.sin((double) ((float) i * 6.2831855F / (float) this.lightPositions.length)) * averageRadius;
            this.lightPositions[i] = new PointF(lightX, lightY);
            ++i;
        }

        // The dot radius is 45% of half the band width: radius 140 gives a band of 30.8 and a dot
        // of 6.93.
        float lightWidth = (float) this.radius - (float) this.radius * 0.78F;
        this.lightDotRadius = lightWidth / 2.0F * 0.45F;
    }


    /**
     * Rays take precedence: while the RAY bit is set, the lights are not drawn.
     */
    private void drawRayOrLights(Canvas canvas) {
        if (this.isEnabled(Module.RAY)) {
            canvas.save();
            canvas.translate((float) this.contentRect.centerX(), (float) this.contentRect.centerY());
            // Starting at -30 cancels the first 30-degree step in the loop, so the first ray
            // points straight down and the rest follow every 30 degrees.
            int i = -30;
            canvas.rotate((float) i);
            // The ray tip is at rayProgress*radius and its tail trails by fadeProgress*radius:
            // with radius 140, progress 0.5 draws 0 to 70, while progress 0.9 uses fade 0.1 and
            // draws 112 to 126, a short dash near the rim.
            float fadeProgress = this.rayProgress > 0.7F ? 1.0F - this.rayProgress : this.rayProgress;
            float offset = fadeProgress * (float) this.radius;
            float startY = this.rayProgress * (float) this.radius - offset;
            // Keeps the tail from starting behind the center.
            if (startY < 0.0F) {
                startY = 0.0F;
            }

            int j = 0;

            while (j < 12) {
                canvas.rotate(30.0F);
                canvas.drawLine(0.0F, startY, 0.0F, this.rayProgress * (float) this.radius, this.rayPaint);
                ++j;
            }

            canvas.restore();
        } else if (this.isEnabled(Module.LIGHT)) {
            // Adjacent lights alternate colors, and flipping lightPhase shifts every index by one,
            // so each light swaps color on each blink.
            int pos = this.lightPhase ? 1 : 0;
            int i = 0;

            while (i < this.lightPositions.length) {
                this.lightPaint.setColor(this.lightColors[(i + pos) % this.lightColors.length]);
                canvas.drawCircle(this.lightPositions[i].x, this.lightPositions[i].y, this.lightDotRadius, this.lightPaint);
                ++i;
            }
        }

    }

    private boolean isEnabled(Module module) {
        return this.enabledModules.get(module.ordinal());
    }

    /**
     * Layers paint in the order outer disc, sectors, center, pointer, then rays or lights, each
     * later layer over the earlier ones.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            try {
                if (this.isEnabled(Module.OUTSIDE)) {
                    canvas.drawCircle((float) this.contentRect.centerX(), (float) this.contentRect.centerY(), (float) this.radius * this.outerScale, this.outerPaint);
                }

                int i;
                if (this.isEnabled(Module.SECTOR)) {
                    canvas.save();
                    canvas.translate((float) this.contentRect.centerX(), (float) this.contentRect.centerY());
                    // Each loop step first adds 36 degrees and each arc starts 18 degrees into its
                    // step, so ten 36-degree wedges close the full circle.
                    canvas.rotate(234.0F + (float) this.sectorRotation.angle);
                    RectF rectF = new RectF();
                    // The sector radius follows outerScale, e.g. 109 at full size for radius 140.
                    float ovalRadius = this.bounds.width() / 2.0F * this.outerScale;
                    rectF.set(-ovalRadius, -ovalRadius, ovalRadius, ovalRadius);

                    for (i = 0; i < 10; ++i) {
                        canvas.rotate(36.0F);
                        canvas.drawArc(rectF, 18.0F, 36.0F, true, this.sectorPaints[i % 2]);
                    }

                    canvas.restore();
                }

                if (this.isEnabled(Module.CENTER)) {
                    // The larger disc in centerPaint is covered by a smaller disc in pointerPaint,
                    // leaving a ring 7 px wide for radius 140 (46 minus 39).
                    canvas.drawCircle((float) this.contentRect.centerX(), (float) this.contentRect.centerY(), (float) this.outerCenterRadius * this.outerScale, this.centerPaint);
                    canvas.drawCircle((float) this.contentRect.centerX(), (float) this.contentRect.centerY(), (float) this.innerRadius * this.outerScale, this.pointerPaint);
                }

                if (this.isEnabled(Module.POINTER)) {
                    canvas.save();
                    canvas.translate((float) this.contentRect.centerX(), (float) this.contentRect.centerY());
                    canvas.rotate((float) this.pointerRotation.angle);
                    // The tip is 1.8 times innerRadius from the center, 70.2 px at scale 1 for
                    // innerRadius 39; the canvas applies the rotation, so the path depends only on
                    // the length.
                    float pointerLength = (float) this.innerRadius * 1.8F * this.pointerScale;
                    // Rebuild the pointer path only when its length changed
                    if (pointerLength != this.lastPointerLength) {
                        this.pointerPath.reset();
                        this.pointerPath.moveTo(this.pointerLeft.x, this.pointerLeft.y);
                        this.pointerPath.lineTo(0.0F, -pointerLength);
                        this.pointerPath.lineTo(this.pointerRight.x, this.pointerRight.y);
                        this.pointerPath.close();
                        this.lastPointerLength = pointerLength;
                    }

                    canvas.drawPath(this.pointerPath, this.pointerPaint);
                    canvas.restore();
                }

                this.drawRayOrLights(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns to the static wheel: full-size layers, lights instead of rays, and no blinking.
     */
    public final void reset() {
        this.state.set(2);
        if (this.mainAnimator != null && this.mainAnimator.isRunning()) {
            // Cancelling a running set makes it report its end to cycleListener, which posts a
            // ResetTask; that later reset finds the set already stopped.
            this.mainAnimator.cancel();
        }

        this.outerScale = this.pointerScale = 1.0F;
        this.enabledModules.clear(Module.RAY.ordinal());
        BitSet modules = this.enabledModules;
        int fromIndex = Module.LIGHT.ordinal();
        int toIndex = Module.MAX.ordinal();
        // Sets the bits from LIGHT up to but not including MAX, that is LIGHT, OUTSIDE, SECTOR,
        // CENTER and POINTER.
        modules.set(fromIndex, toIndex, true);
        this.invalidate();
        // Stops the blink, leaving the lights in their current colors.
        this.removeCallbacks(this.blinkTask);
        this.state.set(3);
    }

    /**
     * Only builds the animators and starts nothing, so callers must start mainAnimator;
     * synchronized plus the flag keep a second call from building a second set.
     */
    final synchronized void startAnimations() {
        if (!this.animationsCreated) {
            ValueAnimator rayAppearAnimator = new ValueAnimator();
            rayAppearAnimator.setFloatValues(new float[]{0.0F, 1.0F});
            rayAppearAnimator.setInterpolator(new LinearInterpolator());
            rayAppearAnimator.setDuration(500L);
            rayAppearAnimator.addUpdateListener(new RayProgressUpdateListener(this));
            rayAppearAnimator.addListener(new RayAnimationListener(this));
            ValueAnimator rayDisappearAnimator = new ValueAnimator();
            rayDisappearAnimator.setFloatValues(new float[]{0.0F, 1.0F});
            rayDisappearAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rayDisappearAnimator.setDuration(1000L);
            rayDisappearAnimator.setStartDelay(200L);
            rayDisappearAnimator.addUpdateListener(new OuterScaleUpdateListener(this));
            AnimatorSet rayAnimatorSet = new AnimatorSet();
            // Rays run for 500 ms while outerScale grows over 1000 ms after a 200 ms delay, so
            // this step lasts 1200 ms.
            rayAnimatorSet.play(rayAppearAnimator).with(rayDisappearAnimator);
            // The pointer grows over 800 ms with a slight overshoot; its start listener shows the
            // pointer and starts the blinking.
            ValueAnimator pointerAnimatorSet = new ValueAnimator();
            pointerAnimatorSet.setFloatValues(new float[]{0.0F, 1.0F});
            pointerAnimatorSet.setInterpolator(new OvershootInterpolator(0.8F));
            pointerAnimatorSet.setDuration(800L);
            pointerAnimatorSet.addUpdateListener(new PointerScaleUpdateListener(this));
            pointerAnimatorSet.addListener(new PointerStartListener(this));
            // A 3000 ms spin: the sectors turn up to three times and the pointer once backwards.
            ValueAnimator condenseAnimator = new ValueAnimator();
            condenseAnimator.setFloatValues(new float[]{0.0F, 1.0F});
            condenseAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.8F));
            condenseAnimator.setDuration(3000L);
            condenseAnimator.addUpdateListener(new SpinCycleUpdateListener(this));
            // The whole view shrinks from 1.1 to 1.0 scale over 1500 ms, alongside a second spin
            // that starts after 500 ms.
            ValueAnimator expandAnimator = new ValueAnimator();
            expandAnimator.setFloatValues(new float[]{1.1F, 1.0F});
            expandAnimator.setInterpolator(new OvershootInterpolator(0.5F));
            expandAnimator.setDuration(1500L);
            expandAnimator.addUpdateListener(new ScaleUpdateListener(this));
            ValueAnimator spinAnimator = new ValueAnimator();
            spinAnimator.setFloatValues(0.0F, 1.0F);
            spinAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.8F));
            spinAnimator.setDuration(3000L);
            spinAnimator.setStartDelay(500L);
            spinAnimator.addUpdateListener(new SpinUpdateListener(this));
            AnimatorSet condenseAnimatorSet = new AnimatorSet();
            condenseAnimatorSet.play(expandAnimator).with(spinAnimator);
            // endAnimator reuses condenseAnimatorSet, the same set that is placed last in
            // mainAnimator.
            this.endAnimator = new AnimatorSet();
            this.endAnimator.play(condenseAnimatorSet);
            this.endAnimator.addListener(this.cycleListener);
            this.mainAnimator = new AnimatorSet();
            // The steps run one after another: 1200 + 800 + 3000 + 3500 (500 ms delay plus 3000 ms
            // spin) = 8500 ms in total.
            this.mainAnimator.playSequentially(new Animator[]{rayAnimatorSet, pointerAnimatorSet, condenseAnimator, condenseAnimatorSet});
            this.mainAnimator.addListener(this.cycleListener);
            this.animationsCreated = true;
        }

    }

    public int getStyle() {
        return 0;
    }
}
