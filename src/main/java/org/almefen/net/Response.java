package org.almefen.net;

/**
 * Common part of the replies whose bodies hold their own message: only the status code.
 */
public class Response {
    /**
     * No setter: a reflective JSON reader fills this, and it stays 0 when the reply lacks it.
     */
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
