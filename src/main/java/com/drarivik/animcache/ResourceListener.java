/*
 * Receives either a resource description or a named composition once it has loaded.
 */
package com.drarivik.animcache;

import com.airbnb.lottie.LottieComposition;

public interface ResourceListener {

    void onResource(ResourceInfo info);

    void onNamedResource(String name, LottieComposition animation);
}
