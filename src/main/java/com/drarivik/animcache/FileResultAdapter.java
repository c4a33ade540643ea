/*
 * Connects Lottie's composition-loaded callback to a LoadResultHandler and supplies the absolute
 * path of the file the composition came from.
 */
package com.drarivik.animcache;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.io.File;

final class FileResultAdapter implements OnCompositionLoadedListener {

    private LoadResultHandler handler;
    private File file;

    FileResultAdapter(LoadResultHandler handler, File file) {
        this.handler = handler;
        this.file = file;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition animation) {
        // With a null handler the result is dropped.
        if (handler != null) {
            handler.onResponse(animation, file.getAbsolutePath());
        }
    }
}
