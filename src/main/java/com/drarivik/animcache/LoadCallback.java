package com.drarivik.animcache;

import com.drasator.bx;

public interface LoadCallback {

    /**
     * errorReason receives the tag string from the load callbacks shown here.
     */
    void onLoadComplete(int finalLoadType, bx animation, String imgPath,
            String errorReason);
}
