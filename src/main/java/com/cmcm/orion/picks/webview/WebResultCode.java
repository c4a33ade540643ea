/*
 * Plain mutable holder pairing a url with an integer error code.
 */
package com.cmcm.orion.picks.webview;

/**
 * The last url a web view reached and the result code it ended with.
 */
public final class WebResultCode {
    public String url;
    public int errorCode;

    public WebResultCode(String url, int errorCode) {
        this.url = url;
        this.errorCode = errorCode;
    }
}
