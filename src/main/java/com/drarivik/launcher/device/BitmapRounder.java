/*
 * Static helpers for wallpaper images. Decoding takes two passes, bounds only and then a sampled
 * decode, with calculateSampleSize choosing a power of two. compress ties these together: it
 * samples a picked image, writes it as a cache JPEG, and copies the source's EXIF rotation onto
 * the copy instead of rotating pixels. transformBitmap rotates and scales in one matrix and
 * recycles its input.
 */
package com.drarivik.launcher.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.drarivik.launcher.util.ScreenUtils;
import com.talvelor.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Decoding, sampling, rotating and blurring of wallpaper bitmaps. */
public final class BitmapRounder {

    public static Bitmap blur(Bitmap bitmap) {
        return BitmapUtils.fastBlur(bitmap, true);
    }

    /** Largest power-of-two sample size that keeps the image at least width x height. */
    public static int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        // A zero or negative target means no sampling and a full-size decode.
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        // Example: a 4000x3000 image with target 1000x700 passes at 2 (2000, 1500) and at 4 (1000,
        // 750), fails at 8 (500), and so decodes at 4 as 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Decodes a saved wallpaper file, sampled down to about the screen's size. */
    public static Bitmap round(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: options.outWidth and outHeight are filled and no bitmap is allocated.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Width comes from the launcher's ScreenUtils and height from the system Resources'
        // display metrics.
        options.inSampleSize = calculateSampleSize(options, ScreenUtils.getScreenWidth(),
                android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** The EXIF rotation of the image in degrees, 0 when it has none or can't be read. */
    public static int getExifRotation(Context context, Uri uri) {
        InputStream input = null;
        try {
            input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                return 0;
            }
            // Only the three pure rotations map to degrees; flips, transposes and the normal
            // orientation all give 0.
            int orientation = new ExifInterface(input).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Rotates the bitmap by rotation degrees and scales it to width x height. */
    public static Bitmap transformBitmap(Bitmap bitmap, int width, int height, int rotation) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // An odd number of quarter turns swaps the axes. The scale is then taken against the
        // rotated size, e.g. an 800x600 bitmap rotated 90 to 1080x1920 scales by 1080/600 = 1.8
        // and 1920/800 = 2.4.
        boolean flip = rotation / 90 % 2 != 0;
        int srcWidth = flip ? bitmap.getHeight() : bitmap.getWidth();
        int srcHeight = flip ? bitmap.getWidth() : bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postScale((float) width / srcWidth, (float) height / srcHeight);
        // createBitmap may return the same bitmap when the matrix changes nothing, so the input is
        // recycled only when a new bitmap came back.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Copies a picked image into the cache dir as a JPEG of at most twice the screen's width,
     * keeping its EXIF orientation, and returns the copy's uri (the given one if that fails).
     */
    public static Uri compress(Context context, Uri uri) {
        InputStream input = null;
        FileOutputStream out = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            input = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            // Both bounds are twice the screen width, e.g. 2160 for a 1080-wide screen. An
            // 8000x6000 image then samples at 2 to 4000x3000, because at 4 the height 1500 is
            // below 2160.
            int maxSize = ScreenUtils.getScreenWidth(context) * 2;
            options.inSampleSize = calculateSampleSize(options, maxSize, maxSize);
            options.inJustDecodeBounds = false;
            // A second stream is opened because the bounds pass has consumed the first.
            input = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            if (bitmap == null) {
                return uri;
            }
            // EXIF is read from the source uri, since the JPEG written by Bitmap.compress carries
            // no orientation tag of its own.
            int rotation = getExifRotation(context, uri);
            File file = new File(context.getCacheDir(), "wallpaper_clip.jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            bitmap.recycle();
            out.close();
            // Nulling it keeps finally from closing the stream a second time.
            out = null;
            if (rotation != 0) {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                // The tag is written after the file is closed and pixels stay unrotated, so
                // readers must apply the orientation themselves.
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(
                        rotation == 90 ? ExifInterface.ORIENTATION_ROTATE_90
                        : rotation == 180 ? ExifInterface.ORIENTATION_ROTATE_180
                        : ExifInterface.ORIENTATION_ROTATE_270));
                exif.saveAttributes();
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            // Any failure, e.g. an unreadable uri, returns the original uri, so the caller always
            // gets a usable uri back.
            return uri;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
