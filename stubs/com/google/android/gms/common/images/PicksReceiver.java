/*
 * Stand-in for the task of Play services' ImageManager (not served) that ImageReceiver hands a
 * received image file to: it decodes the file into a bitmap and, on the manager's handler, gives it
 * (or no image, if it can't be read) to the targets waiting for that uri.
 */
package com.google.android.gms.common.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;

final class PicksReceiver implements Runnable {
    private final ImageManager manager;
    private final Uri uri;
    private final ParcelFileDescriptor file;

    PicksReceiver(ImageManager manager, Uri uri, ParcelFileDescriptor file) {
        this.manager = manager;
        this.uri = uri;
        this.file = file;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        if (file != null) {
            bitmap = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
            try {
                file.close();
            } catch (IOException e) {
                // the bitmap is read already
            }
        }
        final Bitmap image = bitmap;
        manager.mHandler.post(new Runnable() {
            @Override
            public void run() {
                ImageManager.ImageReceiver receiver = manager.uriReceivers.remove(uri);
                if (receiver == null) {
                    return;
                }
                for (ImageTarget target : new ArrayList<>(receiver.targets)) {
                    if (image != null) {
                        target.deliverBitmap(manager.mContext, image);
                    } else {
                        target.deliverNoImage();
                    }
                }
            }
        });
    }
}
