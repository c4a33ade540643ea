/*
 * Callback that receives a result's value, untyped, once that result is resolved.
 */
package com.elderix.deferred;

public interface ResultHandler {
    void onResult(Object value);
}
