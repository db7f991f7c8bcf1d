package com.mimerio.esports.tournaments.app.retrofit;

/**
 * A failed call, posted on the bus: an error code and the failure's message.
 */
public class ErrorEvent {
    private int errorCode;
    private String errorMsg;

    public ErrorEvent(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
