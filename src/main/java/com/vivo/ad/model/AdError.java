/*
 * Immutable error holding a code, a message and an optional request id. The two-argument
 * constructor leaves the id null, and AdBase.buildError adds one by making a new AdError. The
 * request id is readable only through toString.
 */
package com.vivo.ad.model;

public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;

    public AdError(int errorCode, String errorMsg) {
        this(errorCode, errorMsg, null);
    }

    public AdError(int errorCode, String errorMsg, String requestId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", msg=" + errorMsg + ", requestId=" + requestId + "}";
    }
}
