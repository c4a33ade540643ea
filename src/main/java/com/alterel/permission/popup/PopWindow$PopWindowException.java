package com.alterel.permission.popup;

/**
 * 异常
 */
public class PopWindow$PopWindowException extends RuntimeException {
    /**
     * Unchecked wrapper for a failure cause or a message raised by pop windows.
     */
    public PopWindow$PopWindowException(Throwable cause) {
        super(cause);
    }

    public PopWindow$PopWindowException(String msg) {
        super(msg);
    }
}
