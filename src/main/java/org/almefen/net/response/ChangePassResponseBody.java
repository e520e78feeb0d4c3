/*
 * Response subclass with an untyped result, an elapsed time and a message, each set by a setter
 * that returns this so calls chain.
 */
package org.almefen.net.response;

import org.almefen.net.Response;

public class ChangePassResponseBody extends Response {
    /**
     * Typed Object, so callers must check what was stored before casting.
     */
    private Object result;
    private int elapsedTime;
    private String message;

    /**
     * result starts as an empty String held in an Object field, so getResult is non-null by
     * default, while message stays null and elapsedTime 0.
     */
    public ChangePassResponseBody() {
        super();
        this.result = "";
    }

    public Object getResult() {
        return result;
    }

    public ChangePassResponseBody setResult(Object result) {
        this.result = result;
        return this;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public ChangePassResponseBody setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ChangePassResponseBody setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        return "ChangePassResponseBody{" +
                "result=" + result +
                ", elapsedTime=" + elapsedTime +
                ", message='" + message + '\'' +
                '}';
    }
}
