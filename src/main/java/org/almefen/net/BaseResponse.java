package org.almefen.net;

/**
 * Common part of the server's JSON replies: the status code and its message.
 */
public class BaseResponse {
    /**
     * There are no setters; a reflective JSON reader fills these, and statusCode stays 0 if the
     * reply has none.
     */
    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
