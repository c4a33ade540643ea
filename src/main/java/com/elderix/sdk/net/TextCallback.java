/*
 * Result of a text request: the body string, or an integer error.
 */
package com.elderix.sdk.net;

public interface TextCallback {
    public void onSuccess(String result);
    public void onError(int error);
}
