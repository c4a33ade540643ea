/*
 * Each fixed error kind is a shared constant. Callers derive variants with withMessage or
 * withException, which always return a new instance and never change the receiver, so the
 * constants stay exactly as built. Only the code and the message can be read back; the cause is
 * carried from copy to copy.
 */
package com.cmcm.orion.adsdk;

/**
 * An Orion load error: a code with a message, and the exception that caused it if any.
 */
public final class InternalAdError {
    /**
     * Codes here run from 100 to 113; AdLoader uses 114 when a load fails with no reported code.
     */
    public static final InternalAdError UNKNOWN_ERROR = new InternalAdError(100, "unknown error");
    public static final InternalAdError EXCEPTION_ERROR = new InternalAdError(101, "exception");
    public static final InternalAdError NETWORK_URL_ERROR = new InternalAdError(102, "bad url");
    public static final InternalAdError NETWORK_OTHER_ERROR = new InternalAdError(103, "network error");
    public static final InternalAdError NETWORK_MAX_SIZE_ERROR = new InternalAdError(104, "file too large");
    public static final InternalAdError NETWORK_DISK_SPACE_ERROR = new InternalAdError(105, "no disk space");
    public static final InternalAdError NO_MEDIA_URL_ERROR = new InternalAdError(106, "no media url");
    public static final InternalAdError XML_NO_AD_DATA_ERROR = new InternalAdError(107, "no ad in vast xml");
    public static final InternalAdError WRAPPER_LIMIT_ERROR = new InternalAdError(108, "vast wrapper limit");
    public static final InternalAdError LRU_PUT_ERROR = new InternalAdError(109, "cache put failed");
    public static final InternalAdError LUR_INIT_ERROR = new InternalAdError(110, "cache init failed");
    public static final InternalAdError MEDIA_TYPE_ERROR = new InternalAdError(111, "unsupported media type");
    public static final InternalAdError NOT_WIFI_ERROR = new InternalAdError(112, "not on wifi");
    public static final InternalAdError APP_EXISTED_ERROR = new InternalAdError(113, "app installed");

    private final int errorCode;
    private final String errorMessage;
    /**
     * Not final, so the factory methods can set it on the fresh copy before returning it.
     */
    private Throwable exception;

    private InternalAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Keeps the code and any earlier cause, but replaces the old message entirely.
     */
    public InternalAdError withMessage(String message) {
        InternalAdError error = new InternalAdError(errorCode, message);
        error.exception = exception;
        return error;
    }

    public InternalAdError withException(Throwable e) {
        // Appends the throwable's toString to the current message: NETWORK_OTHER_ERROR with an
        // IOException gives "network error: java.io.IOException", and a null e gives "network
        // error: null".
        InternalAdError error = new InternalAdError(errorCode, errorMessage + ": " + e);
        error.exception = e;
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
