/*
 * Computes the two on-screen clip frames and turns a picked image into clip bitmaps. The
 * constructor derives a full frame with the screen's aspect ratio and an inner frame with twice
 * the screen's width-to-height ratio, and fullMode picks which one the getters report. cropBitmap
 * reads the uri, rotation and rotated width that a successful loadBitmap stores, decodes the same
 * source again, and copies the chosen region into a screen-sized output.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.drarivik.launcher.device.BitmapRounder;
import com.drarivik.launcher.util.ScreenUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 壁纸裁剪效果辅助类
 * 
 */
public final class WallpaperClipHelper {

    private Context context;

    // 大矩形的尺寸
    private int areaWidth;
    private int areaHeight;
    private int areaLeft;
    private int areaTop;
    private Rect areaRect;
    // 小矩形的尺寸
    private int margin;
    private int innerWidth;
    private int innerHeight;
    private int innerTop;
    private Rect innerRect;

    // 当前状态：大还是小？
    // 默认是大的
    boolean fullMode = true;

    // 以下是原始图片的大小、旋转角度、Uri
    int imageHeight;
    /**
     * Set only by a successful loadBitmap; cropBitmap uses them to decode the same source again.
     */
    private int rotation;
    private Uri uri;

    public final int getLeft() {
        return fullMode ? areaLeft : margin;
    }

    public final int getTop() {
        return fullMode ? areaTop : innerTop;
    }

    public final Rect getRect() {
        return fullMode ? areaRect : innerRect;
    }

    /**
     * Unlike getRect, this picks the frame by the argument rather than by fullMode.
     */
    public final Rect selectRect(boolean full) {
        return full ? areaRect : innerRect;
    }

    /**
     * 构造函数，根据屏幕尺寸计算大、小两个矩形区域。
     * 
     *
     * @param context 上下文
     */
    public WallpaperClipHelper(Context context) {
        this.context = context;
        final float density = ScreenUtils.getDensity();

        // 屏幕宽高
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        // 大矩形的高度等于[屏幕高度 - 270dp]
        areaHeight = screenHeight - (int) (270 * density);
        // 大矩形和屏幕长宽比相同，以此得到宽度
        areaWidth = areaHeight * screenWidth / screenHeight;
        // Centers the frame horizontally. With density 3 on a 1080x1920 screen: height 1920-810 =
        // 1110, width 1110*1080/1920 = 624 after integer division, left (1080-624)/2 = 228 and top
        // 159, giving (228,159)-(852,1269).
        areaLeft = (screenWidth - areaWidth) / 2;
        // 顶部偏移53dp
        areaTop = (int) (53 * density);
        // 大矩形区域
        areaRect = new Rect(areaLeft, areaTop, areaLeft + areaWidth, areaTop
                + areaHeight);

        // One dp of side margin, truncated to whole pixels.
        margin = (int) density;
        innerWidth = screenWidth - margin * 2;
        // 小矩形的宽高比等于两倍屏幕宽度与屏幕高度之比，以此得到高度
        innerHeight = screenHeight * innerWidth / (screenWidth * 2);
        // Centers the inner frame vertically within the full frame's span; on the same screen the
        // width is 1074, the height 1920*1074/2160 = 954 and the top 159+78 = 237.
        innerTop = (int) (53 * density) + (areaHeight - innerHeight) / 2;

        // 小矩形区域
        innerRect = new Rect(margin, innerTop, margin + innerWidth, innerTop
                + innerHeight);
    }

    /**
     * 得到当前矩形区域的宽度。
     * 
     *
     * @return 当前矩形区域的宽度
     */
    public final int getWidth() {
        return fullMode ? areaWidth : innerWidth;
    }

    /**
     * 得到当前矩形区域的高度。
     * 
     *
     * @return 当前矩形区域的高度
     */
    public final int getHeight() {
        return fullMode ? areaHeight : innerHeight;
    }

    /**
     * 设置壁纸uri（原始图片），并且进行适当缩放。
     * 
     *
     * @param uri 壁纸的uri
     * @return 缩放的图片
     * @throws FileNotFoundException 无法打开uri时抛出
     */
    public final Bitmap loadBitmap(Uri uri) throws FileNotFoundException {
        int rotation = BitmapRounder.getExifRotation(context, uri);
        // Only odd multiples of 90 degrees swap width and height, so 90 or 270 does but 180 does
        // not.
        boolean flip = rotation != 0 && (rotation / 90 % 2 != 0);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds, without decoding pixels.
        options.inJustDecodeBounds = true;
        InputStream input = null;
        Bitmap original = null;
        try {
            input = context.getContentResolver().openInputStream(uri);
        } catch (Exception ignored) {
        }
        // An unopenable uri returns null here, whereas the second open below lets
        // FileNotFoundException propagate.
        if (input == null) {
            return null;
        }

        BitmapFactory.decodeStream(input, null, options);
        try {
            input.close();
        } catch (IOException ignored) {
        }

        // 根据旋转角度得到图片的宽度和高度
        int srcWidth = flip ? options.outHeight : options.outWidth;
        int srcHeight = flip ? options.outWidth : options.outHeight;
        // 原始图片宽高比
        float imageRatio = (float) srcWidth / srcHeight;
        // 屏幕宽高比
        float screenRatio = (float) ScreenUtils.getScreenWidth(context)
                / ScreenUtils.getScreenHeight(context);

        int width;
        int height;
        // 如果原始图片宽高比大，则以大矩形高度为基准，将图片缩放到大矩形大小
        if (imageRatio > screenRatio) {
            height = areaHeight;
            width = srcWidth * height / srcHeight;
        } else { // 以大矩形宽度为基准将图片缩放到大矩形大小
            width = areaWidth;
            height = srcHeight * width / srcWidth;
        }

        int sampleSize = BitmapRounder.calculateSampleSize(options, width,
                height);

        BitmapFactory.Options decodeOutOptions = new BitmapFactory.Options();
        decodeOutOptions.inSampleSize = sampleSize;
        decodeOutOptions.inJustDecodeBounds = false;
        // A fresh stream is needed because the bounds pass consumed and closed the first one.
        input = context.getContentResolver().openInputStream(uri);
        original = BitmapFactory.decodeStream(input, null, decodeOutOptions);
        try {
            input.close();
        } catch (IOException ignored) {
        }

        if (original == null) {
            return null;
        }
        Bitmap transformed = BitmapRounder.transformBitmap(original, width,
                height, rotation);
        // State changes only when the transform succeeds, so a failed load keeps the previous
        // source for cropBitmap.
        if (transformed != null) {
            this.uri = uri;
            this.rotation = rotation;
            // 旋转后的宽度，翻转时即原始图片的高度
            this.imageHeight = srcWidth;
        }
        return transformed;
    }

    /**
     * 从原始大图片中截取小图片。
     * 
     *
     * @param bound 裁剪框
     * @param half 非大矩形状态下是否只截取左半部分
     * @return 截取的图片
     * @throws FileNotFoundException 无法打开uri时抛出
     */
    public final Bitmap cropBitmap(RectF bound, boolean half) 
            throws FileNotFoundException {
        int rotation = this.rotation;
        boolean flip = rotation != 0 && (rotation / 90 % 2 != 0);

        // The output is screen-sized, or twice the screen width for the inner frame unless only
        // its left half is wanted.
        int cx = fullMode || half ? ScreenUtils.getScreenWidth(context)
                : ScreenUtils.getScreenWidth(context) * 2;
        int cy = ScreenUtils.getScreenHeight(context);

        // Truncated ratio of bound height to screen height, at least 1: a 4000-pixel-tall bound on
        // a 1920 screen gives 2, and a 1500-pixel one gives 1.
        int sampleSize = (int) ((bound.bottom - bound.top) / cy);
        if (sampleSize == 0) {
            sampleSize = 1;
        }

        RectF rect = new RectF(bound);
        if (half && !fullMode) {
            // Keeps the left half: left 100 and right 900 become left 100 and right 500.
            rect.right = (rect.right - rect.left) / 2 + rect.left;
        }

        // 对翻转情况进行处理
        if (flip) {
            // Maps the box from rotated-image coordinates back to the stored image, swapping the
            // axes and mirroring against imageHeight.
            rect.set(rect.top, imageHeight - rect.right, rect.bottom,
                    imageHeight - rect.left);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap origin = null;
        InputStream input = context.getContentResolver().openInputStream(uri);
        try {
            origin = BitmapFactory.decodeStream(input, null, options);
        } catch (OutOfMemoryError e) {
            // When memory runs out, the stream is closed and decoding is retried once at double
            // the sample size; a second OutOfMemoryError is not caught.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            // 修改decode比例，再次尝试
            sampleSize <<= 1;
            options.inSampleSize = sampleSize;
            try {
                input = context.getContentResolver().openInputStream(uri);
                origin = BitmapFactory.decodeStream(input, null, options);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (origin == null) {
            return null;
        }

        // 如果缩放比例大于1，则把裁剪框进行同比例的缩小
        if (sampleSize > 1) {
            rect.left /= sampleSize;
            rect.top /= sampleSize;
            rect.right /= sampleSize;
            rect.bottom /= sampleSize;
        }
        // 最终要截取的小图
        Bitmap transformed = Bitmap
                .createBitmap(cx, cy, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transformed);

        // Rotates the canvas by the EXIF angle, then translates so the rotated drawing lands
        // inside the 0..cx by 0..cy output; other angles, including 0, draw unrotated.
        switch (rotation) {
        case 270:
        case -90:
            canvas.rotate(rotation);
            canvas.translate(-cy, 0);
            break;
        case 180:
        case -180:
            canvas.rotate(rotation);
            canvas.translate(-cx, -cy);
            break;
        case 90:
        case -270:
            canvas.rotate(rotation);
            canvas.translate(0, -cx);
            break;
        default:
            break;
        }

        // 对翻转情况进行处理
        if (flip) {
            // XOR swap of cx and cy: for a quarter turn the destination is laid out in the
            // canvas's rotated axes, so a 1080x1920 output takes a 1920x1080 target rect.
            cx = cx ^ cy;
            cy = cx ^ cy;
            cx = cx ^ cy;
        }
        Rect to = new Rect(0, 0, cx, cy);
        Rect from = new Rect((int) rect.left, (int) rect.top, (int) rect.right,
                (int) rect.bottom);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Scales the source box onto the whole target with filtering, so a box of any size fills
        // the output.
        canvas.drawBitmap(origin, from, to, paint);

        // The decoded source is no longer needed once drawn; only the new output is returned.
        if (transformed != origin && !origin.isRecycled()) {
            origin.recycle();
        }
        return transformed;
    }
}
