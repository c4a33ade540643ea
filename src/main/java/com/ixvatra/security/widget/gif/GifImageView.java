/*
 * An ImageView that plays a GIF decoded by GifDecoder. loadGif decodes a file once and shows its
 * first frame. run steps through the frames while running is true, storing each in currentFrame
 * and posting frameUpdater to the main-looper handler, which sets it as the image. Because run
 * sleeps between frames, it belongs on a worker thread. Callers drive playback through the public
 * running and animationThread fields, and canStartAnimation reports when a new thread may be
 * started.
 */
package com.ixvatra.security.widget.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class GifImageView extends ImageView implements Runnable {
    public GifDecoder decoder;
    /**
     * Bound to the main looper, so frame updates reach the view on the UI thread whichever thread
     * posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;
    public Thread animationThread;
    private boolean ready;
    /**
     * Written by the animation thread and read by GifFrameUpdateRunnable on the main thread.
     */
    Bitmap currentFrame;
    private final Runnable frameUpdater;

    public GifImageView(Context context) {
        super(context);
        new GifFirstFrameRunnable(this);
        frameUpdater = new GifFrameUpdateRunnable(this);
        new GifResetRunnable(this);
        ready = true;
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new GifFirstFrameRunnable(this);
        frameUpdater = new GifFrameUpdateRunnable(this);
        new GifResetRunnable(this);
        ready = true;
    }

    /**
     * Decodes only when no decoder exists yet, so later calls reuse the decoded frames. Success
     * means that frame 0 exists. A missing file or running out of memory leaves decoder null, and
     * the method returns false.
     */
    public final boolean loadGif(String pathToGif) {
        boolean gifLoadded = false;
        if (decoder == null) {
            try {
                decoder = new GifDecoder();
                decoder.decode(new FileInputStream(new File(pathToGif)));
            } catch (OutOfMemoryError e) {
                decoder = null;
                Log.e("GifDecoderView", e.getMessage(), e);
            } catch (FileNotFoundException e) {
                decoder = null;
                Log.e("GifDecoderView", e.getMessage(), e);
            }
        }

        if (decoder != null) {
            final Bitmap firstFrame = decoder.getFrame(0);
            if (firstFrame != null) {
                setImageBitmap(firstFrame);
                gifLoadded = true;
            }
        }
        return gifLoadded;
    }

    /**
     * True when playback is requested, a decoder exists and no animation thread is recorded.
     */
    public final boolean canStartAnimation() {
        return running && (decoder != null) && (animationThread == null);
    }

    /**
     * Loops over all frames for as long as running stays true. It waits each frame's delay, or 300
     * ms when the delay is zero or unknown. Clearing running or decoder ends the inner loop.
     */
    public void run() {
        if (decoder != null) {
            final int frameCount = decoder.frameCount;
            int position = 0;
            if (frameCount > 0) {
                do {
                    if (ready) {
                        for (int i = 0; i < frameCount && running && decoder != null; i++) {
                            position = i;
                            currentFrame = decoder.getFrame(position);
                            int t = decoder.getDelay(position);
                            long delay = 300L;
                            handler.post(frameUpdater);
                            if (t > 0) {
                                delay = t;
                            }
                            try {
                                Thread.sleep(delay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } while (running);
            }
        }
    }
}
