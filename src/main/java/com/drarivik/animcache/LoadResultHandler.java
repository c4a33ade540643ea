package com.drarivik.animcache;

import com.drasator.bx;

/**
 * The onError implementations shown here fall through to another load type rather than stop.
 */
public interface LoadResultHandler {

    void onResponse(bx animation, String path);

    void onError(String error);
}
