/*
 * Holds the state for loading images by Uri: a bitmap cache, maps linking Uris and targets to
 * receivers, per-Uri timestamps, and a static lock and set of pending Uris shared by every
 * instance. An ImageReceiver takes a file descriptor from a result bundle and passes it, with its
 * Uri, to a PicksReceiver run on the executor.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.ResultReceiver;

import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.internal.abd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager {
    static final Object sLock;
    static HashSet<Uri> pendingUris;
    BitmapLruCache bitmapCache;
    Context mContext;
    Handler mHandler;

    @KeepName
    final class ImageReceiver extends ResultReceiver {
        ArrayList<ImageTarget> targets;
        private Uri uri;

        @Override
        public final void onReceiveResult(int resultCode, Bundle resultData) {
            // The descriptor is read from the fileDescriptor extra; resultCode is not consulted.
            ParcelFileDescriptor parcelFile = (ParcelFileDescriptor) resultData.getParcelable("com.google.android.gms.extra.fileDescriptor");
            // The work is handed to the executor rather than done on the delivering thread.
            ImageManager.this.executor.execute(new PicksReceiver(ImageManager.this, this.uri, parcelFile));
        }

        protected ImageReceiver() {
            // With a null handler, onReceiveResult runs on whichever thread sends the result.
            super((Handler) null);
        }
    }

    abd imageStore;
    ExecutorService executor;

    static {
        sLock = new Object();
        pendingUris = new HashSet<>();
    }

    Map<Uri, ImageReceiver> uriReceivers;
    Map<ImageTarget, ImageReceiver> targetReceivers;
    Map<Uri, Long> uriTimestamps;
}
