/*
 * Runnable that loads or plays the header's lottery GIF view. With animated false it hands the
 * path to loadGif. With animated true it decodes the file into a new GifDecoder and starts an
 * animation thread when the view allows it. It then marks the view running and checks again
 * whether a thread can start. A null view ends the task at once, and any exception is logged
 * rather than thrown.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.ixvatra.security.widget.gif.GifDecoder;
import com.ixvatra.security.widget.gif.GifImageView;

import java.io.File;
import java.io.FileInputStream;

final class GifLoadTask implements Runnable {
    private FeedHeaderHolder    header;
    private boolean             animated;
    private String              path;

    GifLoadTask(FeedHeaderHolder holder, boolean animate, String pathName) {
        this.header = holder;
        this.animated = animate;
        this.path = pathName;
    }

    @Override
    public final void run() {
        try {
            if (header.lotteryGifView == null) {
                return;
            }
            if (animated) {
                // 解码文件并启动播放线程
                GifImageView gifView = header.lotteryGifView;
                String gifPath = this.path;
                if (!TextUtils.isEmpty(gifPath)) {
                    // A missing or unreadable file throws here and is caught at the end, which
                    // skips the running flag and thread start below.
                    FileInputStream stream = new FileInputStream(new File(gifPath));
                    gifView.decoder = new GifDecoder();
                    boolean decoded = true;
                    try {
                        gifView.decoder.decode(stream);
                    } catch (OutOfMemoryError e) {
                        gifView.decoder = null;
                        Log.e("GifDecoderView", e.getMessage(), e);
                        decoded = false;
                    }
                    if (decoded && gifView.canStartAnimation()) {
                        gifView.animationThread = new Thread(gifView);
                        gifView.animationThread.start();
                    }
                }
                GifImageView playView = header.lotteryGifView;
                // running is set even when the path was empty or decoding failed.
                playView.running = true;
                if (playView.canStartAnimation()) {
                    playView.animationThread = new Thread(playView);
                    playView.animationThread.start();
                }
            } else {
                header.lotteryGifView.loadGif(path);
            }
        } catch (Exception e) {
            Log.d("LotteryEnterView", "exp:" + e.getMessage());
        }
    }
}
