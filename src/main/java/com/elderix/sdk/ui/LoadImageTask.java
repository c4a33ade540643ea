/*
 * Background worker for ImageCache that takes queued requests one at a time. It decodes each image
 * file into the shared memory cache and shows it, and asks for a download when the file does not
 * exist. It uses ImageCache's package-visible queue, cache and requestedIds set directly.
 */
package com.elderix.sdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

final class LoadImageTask implements Runnable {

    private ImageCache imageCache;

    LoadImageTask(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    @Override
    public final void run() {
        // Failed requests are skipped; the loop ends once the queue is empty
        while (true) {
            try {
                final ImageRequest imageRequest = imageCache.pendingRequests.poll();
                if (null == imageRequest) {
                    return;
                }

                final String id = imageRequest.getUrl();

                // Checks the cache again, because an earlier request for the same URL may have
                // filled it after this one was queued.
                Bitmap bitmap = imageCache.getCachedBitmap(id);

                if (null == bitmap) {
                    bitmap = BitmapFactory.decodeFile(imageRequest.getFilePath());
                    if (null != bitmap) {
                        imageCache.memoryCache.put(id, bitmap);
                    }
                }

                if (null != bitmap) {
                    imageRequest.showBitmap(bitmap);
                } else {
                    final File file = new File(imageRequest.getFilePath());
                    final boolean isExisted = file.exists() && file.isFile();
                    if (!isExisted) {
                        // The part before the first underscore must parse as an integer; for
                        // example, "42_banner" gives 42. Otherwise parseInt throws and the catch
                        // drops the request. Each id asks for at most one download until
                        // clearRequestedIds runs.
                        final int offerId = Integer.parseInt(id.split("_")[0]);
                        if (!ImageCache.requestedIds.contains(offerId)) {
                            ImageCache.requestedIds.add(offerId);
                            imageRequest.requestDownload(file.getName());
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
        }
    }
}
