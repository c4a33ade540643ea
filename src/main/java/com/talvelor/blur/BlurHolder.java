/*
 * Declares an empty final class with no fields or methods.
 */
package com.talvelor.blur;

public final class BlurHolder {
}
