package com.torrobex.sdk;

/**
 * The AdError class.
 */
public class AdError {
    /** ad error code for network exception */
    public static final int CODE_NETWORK_ERROR = 100;

    /** ad error code for server side exception */
    public static final int CODE_SERVER_ERROR = 101;

    /** ad error code for exception on client side */
    public static final int CODE_INTERNAL_ERROR = 102;

    /** ad error code for no ad for the placevement */
    public static final int CODE_NO_FILL_ERROR = 103;

    /** ad error code for sdk not initialized yet */
    public static final int CODE_SDK_INIT_NOT_READY_ERROR = 104;

    /** ad error code for request timeout */
    public static final int CODE_REQUEST_TIMEOUT_ERROR = 105;

    /** ad error code for serving a invalid placement */
    public static final int CODE_INVALID_PLACEMENT_ERROR = 106;

    /** ad error code for ad not being served */
    public static final int CODE_AD_NOT_SERVING_ERROR = 107;

    /** ad error code for sdk in hibernating mode */
    public static final int CODE_SDK_HIBERNATE = 108;

    /** ad error code for storage space not enough */
    public static final int CODE_STORAGE_SPACE_NOT_ENOUGH = 109;

    /** ad error code for general parameter error */
    public static final int CODE_PARAMETER_ERROR = 110;

    /** ad error code for ad rendering error */
    public static final int CODE_AD_RENDER_ERROR = 111;

    /** ad error for network exception */
    public final static AdError NETWORK_ERROR = new AdError(CODE_NETWORK_ERROR,
            "Network Error");

    /** ad error for server side exception */
    public final static AdError SERVER_ERROR = new AdError(CODE_SERVER_ERROR,
            "Server Error");

    /** ad error for exception on client side */
    public final static AdError INTERNAL_ERROR = new AdError(
            CODE_INTERNAL_ERROR, "Internal Error");

    /** ad error for no ad for the placevement */
    public final static AdError NO_FILL_ERROR = new AdError(CODE_NO_FILL_ERROR,
            "No Fill Error");

    /** ad error for sdk not ready yet */
    public final static AdError SDK_INIT_NOT_READY_ERROR = new AdError(
			CODE_SDK_INIT_NOT_READY_ERROR,
			"SDK Init Not Ready Error"
		);

    /**
     * Fixed by the constructor, and no setters exist.
     */
    private int errorCode;
    private String errorMessage;

    /**
     * Codes 105 to 111 have no shared instance, so build them here with any message.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Get user friendly error message. */
    public String getErrorMessage() {
        return errorMessage;
    }

    /** Get said error code. */
    public int getErrorCode() {
        // Compare this against the CODE_ constants rather than the shared instances, since the
        // constructor can give the same code another message.
        return errorCode;
    }

    @Override
    public String toString() {
        // For example, NO_FILL_ERROR prints as "[103] No Fill Error".
        return String.format("[%d] %s", errorCode, errorMessage);
    }

}
