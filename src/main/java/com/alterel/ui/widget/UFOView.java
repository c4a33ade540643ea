/*
 * Plays a timed animation on a single clock. A UFO bitmap moves from iconBounds' centre, via
 * (startX, startY), to hover over bounds using Camera 3D transforms. A translucent beam shape with
 * moving rings appears, particle bitmaps slide toward the centre, and the UFO finally recedes.
 * Each onDraw reads elapsed time from getAnimedTime and picks a phase from the chained stage
 * fields; ufoRect is the one value edited in place from frame to frame. Nothing draws until
 * animating is true, by which point ufoRect, bounds and iconBounds must be set, and
 * callback.onStop fires once near the end.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.AppInitializer;
import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.util.FontCache;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UFOView extends View {

    public UFOStateListener callback;

    private int mHeight;
    int mWidth;
    /**
     * onSizeChanged sends message what 1 to this handler on every size change.
     */
    public Handler mHandler = new UFOInitHandler(this);

    RectF ufoRect;// ufo飞碟
    /**
     * Null slots are skipped, and each track's rect is rewritten every frame from its startTime
     * during the landing phase.
     */
    IconTrack[] segments = new IconTrack[6];// ufo飞碟的底部抖动拖的
    int ballOffset;
    int ballSize;
    public ArrayList<String> packageNames = new ArrayList<String>();
    List<IconParticle> particles = new ArrayList<IconParticle>();
    public boolean finished = false;

    UFOInvalidateAnimation state;
    boolean sizeReady = false;//界面加载完毕， 可以开始动画了
    /**
     * Gates all drawing in onDraw.
     */
    boolean animating;
    // 透明
    /**
     * ufo碎片笔刷，透明值
     */
    private int fillAlpha = 76;
    /**
     * ufo碎片轮廓笔刷，透明值
     */
    private int strokeAlpha = 179;
    /**
     * 抖动的圈的透明值
     */
    private int ringAlpha = 200;

    /**
     * Stage 1 carries the bitmap from iconBounds' centre to (startX, startY), and stage 2 carries
     * it from there to the centre of bounds.
     */
    int startX, startY;
    /**
     * The centre of bounds is the hover point; its top is the beam apex and the point the rings
     * move toward.
     */
    Rect bounds;

    /**
     * Half the view size; centerX also scales the Z push during flight and is the x position
     * particles slide toward.
     */
    int centerX, centerY;

    /**
     * These hold the offsets reached during stage 1 and are kept across frames so stage 2
     * continues from them.
     */
    private float iconOffsetX = 0.0f;
    private float iconOffsetY = 0.0f;
    private float iconOffsetZ = 0.0f;

    /**
     * 动画开始时间
     */
    long startTime;

    /**
     * ufoBitmap, camera, matrix and bitmapPaint are field initializers, which run after super()
     * and before this body even though they are declared lower down, so ufoBitmap is already
     * decoded here.
     */
    public UFOView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapWidth = ufoBitmap.getWidth();
        bitmapHeight = ufoBitmap.getHeight();
        particleCamera = new Camera();
        particleMatrix = new Matrix();
        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(2f);
        // The fill and stroke paints draw the beam shape and the ufoRect oval, and ringPaint
        // outlines the rings; onDraw overwrites their alphas per phase.
        fillPaint.setColor(getResources().getColor(R.color.uf));
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setColor(getResources().getColor(R.color.ug));
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(2f);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(getResources().getColor(R.color.uh));

        path = new Path();
        iconBounds = new Rect();
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TextUnitConverter.getTextSize(getContext()));
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(2);
        Typeface tfX = FontCache.getFont(getContext());
        textPaint.setTypeface(tfX);
    }

    /**
     * The clock starts at the first call, which is the first animated onDraw; 0 means not started,
     * so setting startTime back to 0 restarts the timeline. elapsedRealtime does not jump when the
     * wall clock changes.
     */
    private long getAnimedTime() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * 动画各阶段的时间点
     */
    private long stage1Duration = 200;
    /**
     * The phase boundaries, in ms from clock start, are chained: stage1Duration 200, stage2End
     * 450, stage3Start 450, stage4Start 750, particleStart 900, particleEnd 1600, landEnd 1900,
     * collapseEnd 2100, flyEnd 2300, pauseEnd 2400 and totalDuration 2600. Changing one shifts
     * every boundary after it.
     */
    private long stage2End = stage1Duration + 250;
    private long stage3Start = stage2End;
    long stage4Start = stage3Start + 300;
    long particleStart = stage4Start + 150;
    long particleEnd = particleStart + 700;
    long landEnd = particleEnd + 300;
    private long collapseEnd = landEnd + 200;
    private long flyEnd = collapseEnd + 200;
    private long pauseEnd = flyEnd + 100;
    private long totalDuration = pauseEnd + 200;

    private boolean callbackFired = false;
    /**
     * callbackTime is 2600 ms, and onDraw fires the callback once it is within 300 ms of it, that
     * is from 2300 ms.
     */
    long callbackTime = totalDuration;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        centerX = w / 2;
        centerY = h / 2;
        sizeReady = true;
        // The message is sent on every size change, not only the first.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animating) {
            // Falls back to the laid-out size if onSizeChanged has not recorded one yet.
            if (mHeight == 0) {
                mHeight = getHeight();
            }
            if (mWidth == 0) {
                mWidth = getWidth();
            }
            centerX = mWidth / 2;
            centerY = mHeight / 2;

            // Time is read again before each pass, so the passes in one frame may see slightly
            // different times.
            long t = getAnimedTime();

            // Beam drawing begins at stage3Start (450 ms); earlier frames draw only the flight.
            if (t >= stage3Start) {
                if (t >= stage3Start && t < stage4Start) {
                    // From 450 to 750 ms the beam fades in: at 600 ms p = 0.5, giving fill alpha
                    // 38 and stroke alpha 89. The shape joins a point 15 px below the top of
                    // bounds to both ends of ufoRect's horizontal midline, closed by a half arc
                    // starting at ufoRect's left end.
                    float p = (t - stage3Start) / Float.valueOf(stage4Start - stage3Start);
                    path.moveTo(bounds.centerX(), bounds.top + 15);
                    path.lineTo(ufoRect.left, ufoRect.centerY());
                    path.lineTo(ufoRect.right, ufoRect.centerY());
                    path.addArc(ufoRect, 180, 180);
                    path.close();
                    fillPaint.setAlpha((int) (fillAlpha * p));
                    strokePaint.setAlpha((int) (strokeAlpha * p));
                    canvas.drawPath(path, fillPaint);
                    canvas.drawOval(ufoRect, strokePaint);
                } else if (t < landEnd) {
                    // 飞碟下降 底部圆不断抖动
                    double ang = (t - stage4Start) / Float.valueOf(landEnd - stage4Start) * 360;
                    // ang makes one full sine cycle from 750 to 1900 ms. Each frame shifts ufoRect
                    // by that sine times 0.3 px, and these shifts add up across frames.
                    float shake = (float) Math.sin(ang * Math.PI / 180) * 0.3f;
                    ufoRect.left += shake;
                    ufoRect.right += shake;
                    ufoRect.top += shake;
                    ufoRect.bottom += shake;
                    path.reset();
                    path.moveTo(bounds.centerX(), bounds.top + 15);
                    path.lineTo(ufoRect.left, ufoRect.centerY());
                    path.lineTo(ufoRect.right, ufoRect.centerY());
                    path.addArc(ufoRect, 180, 180);
                    path.close();
                    canvas.drawPath(path, fillPaint);
                    canvas.drawOval(ufoRect, strokePaint);
                    for (int ii = 0; ii < segments.length; ii++) {
                        IconTrack seg = segments[ii];
                        if (seg == null) continue;
                        // Each ring's progress counts from its own startTime over the 1150 ms
                        // landing span, and a ring that has not started yet (p < 0) is skipped.
                        long timeDelt = t - seg.startTime;
                        float p = Float.valueOf(timeDelt) / Float.valueOf(landEnd - stage4Start);
                        if (p < 0) continue;
                        RectF rect = seg.rect;
                        // The ring's bottom moves from ufoRect.bottom toward bounds.top by that
                        // distance times p squared, and its height shrinks from ballSize to 0. Its
                        // half-width works out to half of ufoRect's width times (1 - p²). At p =
                        // 0.5 it has covered a quarter of the distance, with 75% of the half-width
                        // and half of ballSize.
                        float minus = (ufoRect.centerY() - bounds.top) * p * p;
                        rect.bottom = ufoRect.bottom - minus;
                        rect.top = rect.bottom - ballSize * (1 - p);
                        float minusX = ufoRect.width() / 2 - minus * (ufoRect.width() / 2) / (ufoRect.centerY() - bounds.top);
                        rect.left = ufoRect.centerX() - minusX;
                        rect.right = ufoRect.centerX() + minusX;
                        // Alpha runs from 255 at p = 0 down to 55 at p = 1, because 255 -
                        // ringAlpha adds a fixed floor of 55.
                        ringPaint.setAlpha((int) (ringAlpha * (1 - p)) + (255 - ringAlpha));
                        canvas.drawOval(rect, ringPaint);
                    }
                } else if (t < collapseEnd) {
                    // From 1900 to 2100 ms each edge moves inward by p times half of ufoRect's
                    // size at that moment, and fill and stroke fade by (1 - p).
                    float p = (t - landEnd) / Float.valueOf(collapseEnd - landEnd);
                    ufoRect.left += ufoRect.width() * p / 2;
                    ufoRect.right -= ufoRect.width() * p / 2;
                    ufoRect.top += ufoRect.height() * p / 2;
                    ufoRect.bottom -= ufoRect.height() * p / 2;
                    path.reset();
                    path.moveTo(bounds.centerX(), bounds.top + 15);
                    path.lineTo(ufoRect.left, ufoRect.centerY());
                    path.lineTo(ufoRect.right, ufoRect.centerY());
                    path.addArc(ufoRect, 180, 180);
                    path.close();
                    fillPaint.setAlpha((int) (fillAlpha * (1 - p)));
                    strokePaint.setAlpha((int) (strokeAlpha * (1 - p)));
                    canvas.drawPath(path, fillPaint);
                    canvas.drawOval(ufoRect, strokePaint);
                }
            }

            t = getAnimedTime();

            // The flight pass builds one Camera transform per frame, and save and restore keep
            // each frame's transform separate. Camera's y axis points up, so screen y differences
            // are negated.
            if (t >= 0L && t <= totalDuration) {
                // 飞碟飞行动画
                camera.save();
                float scale = 1;
                // Stage 1, from 0 to 200 ms, is linear: Z is pushed back to centerX, scale grows
                // from 0.5 to 1 and tilt grows to 15 degrees. At 100 ms, with startX 500 and an
                // iconBounds centre x of 200, p = 0.5 gives an x offset of 150, scale 0.75 and 7.5
                // degrees.
                if (t <= stage1Duration && t >= 0) {
                    float p = t / Float.valueOf(stage1Duration);
                    iconOffsetX = (startX - iconBounds.centerX()) * p;
                    iconOffsetY = (iconBounds.centerY() - startY) * p;
                    iconOffsetZ = centerX * p;
                    scale = 0.5f + 0.5f * p;
                    camera.translate(iconOffsetX, iconOffsetY, iconOffsetZ);
                    camera.rotateZ(p * 15);
                } else if (t <= stage2End) {
                    // Stage 2, from 200 to 450 ms, eases by p squared from the stage 1 end point
                    // to the centre of bounds while Z and tilt return to 0.
                    float p = (t - stage1Duration) / Float.valueOf(stage2End - stage1Duration);
                    float transX = iconOffsetX - (float) (startX - bounds.centerX()) * (float) Math.pow(p, 2);
                    float transY = iconOffsetY + (float) (startY - bounds.centerY()) * (float) Math.pow(p, 2);
                    float transZ = iconOffsetZ * (1 - (float) Math.pow(p, 2));
                    // transX is never allowed below the final hover offset, bounds.centerX() -
                    // iconBounds.centerX().
                    if ((bounds.centerX() - iconBounds.centerX()) > transX)
                        transX = bounds.centerX() - iconBounds.centerX();

                    camera.translate(transX, transY, transZ);
                    camera.rotateZ((1 - p) * 15);
                } else if (t <= flyEnd) {
                    // From 450 to 2300 ms the bitmap holds at the centre of bounds, with a tilt of
                    // up to 3 degrees that follows one sine cycle.
                    camera.translate(bounds.centerX() - iconBounds.centerX(),
                            iconBounds.centerY() - bounds.centerY(),
                            0);
                    double ang = (t - stage2End) / Float.valueOf(flyEnd - stage2End) * 360;
                    float tiltAngle = (float) Math.sin(ang * Math.PI / 180) * 3;
                    camera.rotateZ(tiltAngle);
                } else if (t <= totalDuration) {
                    // In the last 300 ms the x and y offsets fall as (1 - p)² back toward
                    // iconBounds' centre while Z rises to four times centerX, so the bitmap
                    // recedes and looks smaller.
                    float p = (t - flyEnd) / Float.valueOf(totalDuration - flyEnd);
                    float transX = (float) (bounds.centerX() - iconBounds.centerX()) * (float) Math.pow(1 - p, 2);
                    float transY = (float) (-bounds.centerY() + iconBounds.centerY()) * (float) Math.pow(1 - p, 2);
                    float transZ = (centerX * 4 * p);
                    camera.translate(transX, transY, transZ);
                }
                camera.getMatrix(matrix);
                camera.restore();
                // pre- and postTranslate move the rotation pivot to the origin and back. During
                // the hover the pivot is the bitmap's right-middle point and otherwise its centre;
                // scale is 1 in every phase except stage 1.
                if (t > stage2End && t <= flyEnd) {
                    matrix.preTranslate(-bitmapWidth * scale, -bitmapHeight * scale / 2);
                    matrix.postTranslate(bitmapWidth, bitmapHeight / 2f);
                } else {
                    matrix.preTranslate(-bitmapWidth * scale / 2, -bitmapHeight * scale / 2);
                    matrix.postTranslate(bitmapWidth * scale / 2, bitmapHeight * scale / 2);
                }
                if (scale != 1.0f) {
                    matrix.preScale(scale, scale);
                }
                // The canvas is shifted so the scaled bitmap centres on iconBounds' centre, then
                // shifted back so later passes keep the original origin.
                float dx = iconBounds.centerX() - bitmapWidth * scale / 2;
                float dy = iconBounds.centerY() - bitmapHeight * scale / 2;
                canvas.translate(dx, dy);
                canvas.drawBitmap(ufoBitmap, matrix, bitmapPaint);
                canvas.translate(-dx, -dy);
                matrix.reset();
            }

            t = getAnimedTime();

            // Particles draw from 900 to 2300 ms, each measured from its own startTime over the
            // 700 ms particle span.
            if (t >= particleStart && t < flyEnd) {
                for (int i = 0; i < particles.size(); i++) {
                    IconParticle particle = particles.get(i);
                    if (particle == null || particle.bitmap == null) continue;
                    int width = particle.bitmap.getWidth();
                    int height = particle.bitmap.getHeight();
                    long timeDelt = t - particle.startTime;
                    float p = Float.valueOf(timeDelt) / Float.valueOf(particleEnd - particleStart);
                    if (p < 0) continue;
                    // At p = 0.5 a particle has scale 0.55, alpha 155 and tilt 45 degrees times
                    // its speed. It has moved halfway toward being centred on centerX and shifted
                    // by a quarter of bounds.centerY() on the camera's y axis.
                    float scale = 0.8f - 0.5f * p;
                    float alpha = 200 * (1 - p) + 55;
                    float tiltAngle = 90 * particle.speed * p;
                    float transX = (centerX - width * scale / 2 - particle.x) * p;
                    float transY = p * p * bounds.centerY();
                    // A particle is drawn only while its offsetY is still greater than transY;
                    // once transY reaches it, that particle stops drawing.
                    if (!(particle.offsetY <= transY)) {
                        particleCamera.save();
                        particleCamera.translate(transX, transY, 0);
                        particleCamera.rotateZ(tiltAngle);
                        particleCamera.getMatrix(particleMatrix);
                        particleCamera.restore();
                        particleMatrix.preTranslate(-width * scale / 2, -height * scale / 2);
                        particleMatrix.postTranslate(width * scale / 2, height * scale / 2);
                        if (scale != 1.0f) {
                            particleMatrix.preScale(scale, scale);
                        }
                        particlePaint.setAlpha((int) alpha);
                        float dx = particle.x;
                        float dy = particle.y - height * scale / 2;
                        canvas.translate(dx, dy);
                        canvas.drawBitmap(particle.bitmap, particleMatrix, particlePaint);
                        canvas.translate(-dx, -dy);
                        particleMatrix.reset();
                    }
                }
            }
            // timeLeft drops to 300 at 2300 ms, the same moment as flyEnd, so the callback comes
            // as the final recede begins; with a null callback only the flag is set.
            long timeLeft = callbackTime - getAnimedTime();
            if (!callbackFired && timeLeft <= 300) {
                // onDraw会被多次调用，回调只触发一次
                callbackFired = true;
                if (callback != null) {
                    callback.onStop();
                }
            }
        }
    }

    private Path path;
    public Rect iconBounds;

    int bitmapWidth;
    int bitmapHeight;
    private TextPaint textPaint;

    private Bitmap ufoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k5);
    private Camera camera = new Camera();
    private Matrix matrix = new Matrix();
    private Paint bitmapPaint = new Paint();

    private Camera particleCamera;
    private Matrix particleMatrix;
    private Paint particlePaint;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint ringPaint;

    /**
     * Returns null if the loader throws an Exception. An OutOfMemoryError is rethrown as a new one
     * naming the package and its APK file size, or -1 if that lookup fails.
     */
    static Bitmap loadIcon(String packageName) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapLoader.getInstance().loadAppBitmap(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            long size = -1;
            try {
                ApplicationInfo app = AppInitializer.getContext().getPackageManager().getApplicationInfo(packageName, 0);
                File file = new File(app.publicSourceDir);
                size = file.length();
            } catch (Throwable ex) {
            }
            throw new OutOfMemoryError("Load Installed Icon: " + packageName + " - size:" + size);
        }
        return bitmap;
    }

    final Random random = new Random();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //开启了硬件加速时，改用软件层绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Any reflection failure is swallowed, so attaching still completes and the layer type
            // stays unchanged.
            try {
                Method invokeIhaMethod = null;
                invokeIhaMethod = View.class.getMethod("isHardwareAccelerated");
                boolean isHardwareAccelerated = (Boolean) invokeIhaMethod.invoke(this);
                if (isHardwareAccelerated) {
                    // The value 1 passed here is View.LAYER_TYPE_SOFTWARE, with no Paint for the
                    // layer.
                    Method invokeMethod = View.class.getMethod("setLayerType", new Class[]{int.class, Paint.class});
                    invokeMethod.invoke(this, new Object[]{1, null});
                }

            } catch (Exception e) {
            }
        }
    }
}
