package com.drarivik.animcache;

import com.drasator.bx;
import com.drasator.ck;

import java.io.File;

/**
 * Passes the file's absolute path with the animation; a null handler drops the result.
 */
final class FileResultAdapter implements ck {

    private LoadResultHandler handler;
    private File file;

    FileResultAdapter(LoadResultHandler handler, File file) {
        this.handler = handler;
        this.file = file;
    }

    @Override
    public final void a(bx animation) {
        if (handler != null) {
            handler.onResponse(animation, file.getAbsolutePath());
        }
    }
}
