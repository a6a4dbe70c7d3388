package com.star.app.rxjava;

/**
 * The common part of every server reply. A request succeeded when status is "_0000"; message
 * holds the server's text for the user.
 */
public class RxBaseResponse {
    /**
     * Compared as text; any other value, null included, is a failure.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
