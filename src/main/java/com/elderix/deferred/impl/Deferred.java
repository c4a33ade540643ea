/*
 * A single-assignment result: the first resolve stores the value and runs the handlers collected
 * so far, and later resolves are ignored. observe queues a handler, or calls it at once on the
 * caller's thread if the value is already set. then with a Converter returns a new Deferred that
 * resolves when the converted result does. The monitor of this object guards resolved, value and
 * handlers. Handlers always run outside it, so a handler may call back into this object.
 */
package com.elderix.deferred.impl;

import com.elderix.deferred.ConversionResult;
import com.elderix.deferred.Converter;
import com.elderix.deferred.Promise;
import com.elderix.deferred.ResultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A promise resolved once; handlers added before run on resolve, handlers added after run at
 * once, in the resolving thread.
 */
public class Deferred<D, F, P> implements Promise<D, F, P> {

    private final List<ResultHandler> handlers = new ArrayList<ResultHandler>();

    private boolean resolved = false;

    private D value = null;

    @Override
    public Promise<D, F, P> start() {
        return this;
    }

    @Override
    public Promise<D, F, P> resolve(D resolvedValue) {
        List<ResultHandler> pending;
        synchronized (this) {
            if (this.resolved) {
                return this;
            }
            this.resolved = true;
            this.value = resolvedValue;
            // Handlers are copied and cleared under the lock and run outside it. A handler added
            // meanwhile sees resolved set and runs itself.
            pending = new ArrayList<ResultHandler>(this.handlers);
            this.handlers.clear();
        }
        for (ResultHandler handler : pending) {
            handler.onResult(resolvedValue);
        }
        return this;
    }

    @Override
    public ConversionResult<D, F, P> observe(ResultHandler handler) {
        boolean now;
        synchronized (this) {
            now = this.resolved;
            if (!now) {
                this.handlers.add(handler);
            }
        }
        if (now) {
            // value is read outside the lock. It was written in the same synchronized block that
            // set resolved, which this call read under the lock, so the write is visible.
            handler.onResult(this.value);
        }
        return this;
    }

    @Override
    public ConversionResult<D, F, P> then(ResultHandler handler) {
        return observe(handler);
    }

    @Override
    public ConversionResult<Object, Object, Object> then(final Converter converter) {
        final Deferred<Object, Object, Object> next = new Deferred<Object, Object, Object>();
        observe(new ResultHandler() {
            @Override
            public void onResult(Object resolvedValue) {
                // The converter runs only once this result resolves, on the resolving thread. next
                // settles with whatever the converter's result settles with.
                converter.convert(resolvedValue).observe(new ResultHandler() {
                    @Override
                    public void onResult(Object converted) {
                        next.resolve(converted);
                    }
                });
            }
        });
        return next;
    }
}
