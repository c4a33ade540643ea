/*
 * Decodes byte arrays into bitmaps shrunk by a sample size, and blurs bitmaps with a two-pass
 * stack blur. The blur runs along each row into separate red, green and blue arrays, then down
 * each column of those arrays, writing the result back into the pixel array. Both methods catch
 * their own failures: decoding yields null and blurring yields the bitmap that was passed in.
 */
package com.talvelor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.reflect.Array;

public final class BitmapUtils {
    /**
     * Returns null when data is null or cannot be decoded. Otherwise it probes the bounds with
     * ever larger sample sizes, then decodes once at the first size whose shorter side is at most
     * minSide.
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int minSide) {
        Bitmap bitmap = null;
        if (data != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // the loop below can probe sizes without building bitmaps.
                options.inJustDecodeBounds = true;
                options.inSampleSize = 1;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int sampleSize = 1;
                // raise the sample size until the shorter side fits
                while (Math.min(options.outWidth, options.outHeight) > minSide) {
                    // The sample size grows by one per pass, but the decoder rounds down to powers
                    // of two. For an 800 px shorter side and minSide 300, sizes 2 and 3 both give
                    // 400, so the loop stops at 4 with 200.
                    sampleSize++;
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                }
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                // This is the only call that decodes the pixels and allocates the returned bitmap.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Stack blur with a fixed radius of 25. Blurs the given bitmap itself when inPlace is set,
     * otherwise a mutable copy.
     */
    public static Bitmap fastBlur(Bitmap bitmap, boolean inPlace) {
        // Blurred pixels are staged in arrays and written to the target in one setPixels call at
        // the end. An exception before that point leaves the target's pixels as they were.
        try {
            Bitmap target;
            if (inPlace) {
                target = bitmap;
            } else {
                // The copy is mutable so that setPixels can write into it, and the caller's bitmap
                // stays unchanged.
                target = bitmap.copy(bitmap.getConfig(), true);
            }
            int width = target.getWidth();
            int height = target.getHeight();
            int[] pixels = new int[width * height];
            target.getPixels(pixels, 0, width, 0, 0, width, height);
            int maxX = width - 1;
            int maxY = height - 1;
            int size = width * height;
            // Per-pixel channel values after the row pass, read back by the column pass.
            int[] reds = new int[size];
            int[] greens = new int[size];
            int[] blues = new int[size];
            // Clamped source positions, indexed by column in the row pass and by row in the column
            // pass, so the array takes the larger of the two dimensions.
            int[] offsets = new int[Math.max(width, height)];
            // lookup table dividing a weighted sum by the total kernel weight (26 * 26)
            int[] divide = new int[173056];
            // 173056 is 256 * 676, so every weighted sum up to 255 * 676 = 172380 has an entry.
            for (int i = 0; i < 173056; i++) {
                divide[i] = i / 676;
            }
            int[] dimensions = {51, 3};
            // The 51 slots are 25 on each side plus the centre, each holding one pixel's red,
            // green and blue. They are used as a circular buffer over the sliding window.
            int[][] stack = (int[][]) Array.newInstance(int.class, dimensions);

            int y = 0;
            int rowStart = 0;
            int index = 0;
            while (y < height) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                // Seeds the window for the row's first pixel. Positions left of column 0 clamp to
                // it, so the edge pixel is repeated, and the weights 26 - |k| run from 1 at the
                // ends to 26 at the centre, totalling 676.
                for (int k = -25; k <= 25; k++) {
                    int pixel = pixels[Math.min(maxX, Math.max(k, 0)) + index];
                    int[] entry = stack[k + 25];
                    entry[0] = pixel >> 16 & 0xff;
                    entry[1] = pixel >> 8 & 0xff;
                    entry[2] = pixel & 0xff;
                    int weight = 26 - Math.abs(k);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += weight * entry[2];
                    // inSums cover the right half (k > 0) and outSums cover the left half together
                    // with the centre; each step moves pixels between them.
                    if (k > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }
                int stackPointer = 25;
                for (int x = 0; x < width; x++) {
                    reds[index] = divide[redSum];
                    greens[index] = divide[greenSum];
                    blues[index] = divide[blueSum];
                    // Subtracting outSums lowers each left-side pixel's weight by one, and adding
                    // inSums further down raises each right-side pixel's weight by one. Together
                    // they slide the triangle one column to the right.
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    // Slot pointer - 25 (mod 51) holds the window's leftmost pixel. It leaves
                    // outSums, and its slot is reused for the pixel entering on the right.
                    int[] entry = stack[(stackPointer - 25 + 51) % 51];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    if (y == 0) {
                        // Column offsets depend only on x, so they are filled on the first row and
                        // reused for every later row. Indexes past the last column clamp to it.
                        offsets[x] = Math.min(x + 25 + 1, maxX);
                    }
                    int pixel = pixels[offsets[x] + rowStart];
                    entry[0] = pixel >> 16 & 0xff;
                    entry[1] = pixel >> 8 & 0xff;
                    entry[2] = pixel & 0xff;
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer++;
                    stackPointer %= 51;
                    // The slot now at the pointer is the new centre, so its values move from
                    // inSums to outSums.
                    int[] next = stack[stackPointer % 51];
                    redOutSum += next[0];
                    greenOutSum += next[1];
                    blueOutSum += next[2];
                    redInSum -= next[0];
                    greenInSum -= next[1];
                    blueInSum -= next[2];
                    index++;
                }
                y++;
                rowStart += width;
            }

            // The column pass runs the same sliding window down each column over the row-pass
            // output, so the blur is applied horizontally first and then vertically.
            for (int x = 0; x < width; x++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                // rowOffset starts 25 rows above the top, and Math.max clamps those positions to
                // row 0. It stops advancing at maxY, so short images repeat their last row.
                int rowOffset = width * -25;
                for (int k = -25; k <= 25; k++) {
                    int position = Math.max(0, rowOffset) + x;
                    int[] entry = stack[k + 25];
                    entry[0] = reds[position];
                    entry[1] = greens[position];
                    entry[2] = blues[position];
                    int weight = 26 - Math.abs(k);
                    redSum += reds[position] * weight;
                    greenSum += greens[position] * weight;
                    blueSum += blues[position] * weight;
                    if (k > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    if (k < maxY) {
                        rowOffset += width;
                    }
                }
                int stackPointer = 25;
                int position = x;
                for (int row = 0; row < height; row++) {
                    // Keeps the original pixel's alpha byte and replaces red, green and blue with
                    // the blurred values.
                    pixels[position] = ~0xffffff & pixels[position] | divide[redSum] << 16 | divide[greenSum] << 8 | divide[blueSum];
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    int[] entry = stack[(stackPointer - 25 + 51) % 51];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    if (x == 0) {
                        // Stored already multiplied by width and clamped to the last row; the
                        // array is filled only while column 0 is processed.
                        offsets[row] = Math.min(row + 26, maxY) * width;
                    }
                    int source = offsets[row] + x;
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer++;
                    stackPointer %= 51;
                    int[] next = stack[stackPointer];
                    redOutSum += next[0];
                    greenOutSum += next[1];
                    blueOutSum += next[2];
                    redInSum -= next[0];
                    greenInSum -= next[1];
                    blueInSum -= next[2];
                    position += width;
                }
            }
            target.setPixels(pixels, 0, width, 0, 0, width, height);
            return target;
        } catch (Exception e) {
            // An Exception is logged and an OutOfMemoryError is not, but both return the input
            // bitmap. It is still unblurred, because setPixels had not yet run.
            e.printStackTrace();
            return bitmap;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }
}
