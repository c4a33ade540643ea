/*
 * Combines pending results into one Deferred that resolves with a Response listing each value by
 * its argument position. Every input gets a handler that stores its value and counts down a shared
 * counter, both under a lock on the values array. The handler that brings the counter to zero
 * builds and resolves the Response.
 */
package com.elderix.deferred.impl;

import com.elderix.deferred.ConversionResult;
import com.elderix.deferred.ResultHandler;
import com.elderix.deferred.result.Response;

/**
 * Joins results: the joined one resolves with a Response once every one of them has resolved.
 */
public final class ChainBuilder {

    public ConversionResult<Object, Object, Object> all(ConversionResult... results) {
        final Deferred<Object, Object, Object> joined = new Deferred<Object, Object, Object>();
        final Object[] values = new Object[results.length];
        // The counter sits in a one-element array so the anonymous handlers can decrement it. With
        // no inputs the joined result resolves at once with an empty Response.
        final int[] left = { results.length };
        if (results.length == 0) {
            joined.resolve(new Response());
        }
        for (int i = 0; i < results.length; i++) {
            final int index = i;
            results[i].observe(new ResultHandler() {
                @Override
                public void onResult(Object value) {
                    boolean done;
                    synchronized (values) {
                        values[index] = value;
                        done = --left[0] == 0;
                    }
                    // Only the handler that reached zero sees done, so the Response is built once,
                    // outside the lock, on the thread that resolved the last input.
                    if (done) {
                        Response response = new Response();
                        for (int j = 0; j < values.length; j++) {
                            response.items.add(new Response.Item(j, values[j]));
                        }
                        joined.resolve(response);
                    }
                }
            });
        }
        return joined;
    }
}
