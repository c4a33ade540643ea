/*
 * Binds one card image to its ImageView for the bitmap cache: the cache asks for the key and
 * stored file path, then calls showBitmap with the decoded image. The view's tag marks its current
 * owner, so a bitmap arriving after the view was reused for another key is dropped. Drawing is
 * posted to the given handler, so the view is touched only on that handler's thread.
 */
package com.elderix.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

/**
 * A card image's request to the bitmap cache: the decoded file is shown on the view (on the
 * card's handler), unless the view has been given to another image since (its tag is the key).
 */
public final class ImageRequest implements com.elderix.sdk.ui.ImageRequest {
    private final ImageView view;
    private final Context context;
    private final String key;
    private final Handler handler;
    private final String filePath;

    public ImageRequest(ImageView view, Context context, String key, Handler handler, String filePath) {
        this.view = view;
        this.context = context;
        this.key = key;
        this.handler = handler;
        this.filePath = filePath;
    }

    /**
     * Nothing is shown while loading; the view keeps its current drawable.
     */
    @Override
    public void showPlaceholder() {
    }

    @Override
    public void showBitmap(final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted task, so a tag change between post and run still drops
                // the bitmap.
                if (key.equals(view.getTag())) {
                    view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                }
            }
        });
    }

    @Override
    public String getUrl() {
        return key;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    /**
     * A missing file is only logged at debug level; no download starts here.
     */
    @Override
    public void requestDownload(String fileName) {
        Logger.debug("image %s is not stored", fileName);
    }
}
