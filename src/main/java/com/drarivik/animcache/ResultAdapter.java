package com.drarivik.animcache;

import com.drasator.bx;
import com.drasator.ck;

/**
 * Same as FileResultAdapter, but it always reports a null path.
 */
final class ResultAdapter implements ck {

    private LoadResultHandler handler;

    ResultAdapter(LoadResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void a(bx animation) {
        if (handler != null) {
            handler.onResponse(animation, null);
        }
    }
}
