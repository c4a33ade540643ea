/*
 * Sink for strings whose write may throw IOException.
 */
package com.elderix.sdk.callback;

import java.io.IOException;

public interface Writer {
	void write(String s) throws IOException;
}
