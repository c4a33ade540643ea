package com.drarivik.animcache;

import com.drasator.bx;

public interface ResourceListener {

    void onResource(ResourceInfo info);

    /**
     * Called by LoadCompleteListener after the animation has been cached by name.
     */
    void onNamedResource(String name, bx animation);
}
