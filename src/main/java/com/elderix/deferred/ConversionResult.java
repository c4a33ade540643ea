/*
 * The read side of a value settled later. Callers attach ResultHandler callbacks, or chain a
 * Converter whose own result settles the next step. Values pass as Object whatever the type
 * parameters.
 */
package com.elderix.deferred;

/**
 * A result that arrives later: handlers run once it is resolved, converters chain a next step.
 */
public interface ConversionResult<D, F, P> {

    /**
     * A result settled with what the converter's own result settles with, once this one is
     * resolved.
     */
    ConversionResult<Object, Object, Object> then(Converter converter);

    ConversionResult<D, F, P> then(ResultHandler handler);

    /**
     * Calls the handler with the value once this result is resolved (at once if it is).
     */
    ConversionResult<D, F, P> observe(ResultHandler handler);
}
