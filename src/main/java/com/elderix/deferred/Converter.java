/*
 * One step of a chain built with ConversionResult.then: maps a settled value to the next pending
 * result.
 */
package com.elderix.deferred;

/**
 * Turns a resolved value into the next step's result.
 */
public interface Converter {
    ConversionResult convert(Object value);
}
