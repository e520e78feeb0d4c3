/*
 * Receiver for one request's outcome: onResponse for every outcome, then one method chosen by
 * status range or failure type.
 */
package org.almefen.net.retrofit;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public interface MyCallback<T> {

    /**
     * Gets the body, or null after a transport failure.
     */
    void onResponse(T t);

    void onError(T t);

    void success(T t);

    /**
     * Only HTTP 401.
     */
    void unauthenticated(T t);

    /**
     * Codes 400–499 other than 401.
     */
    void clientError(int code);

    void serverError(T t);

    /**
     * IO failures not matched by a more specific method.
     */
    void networkError(IOException e);

    void unexpectedError(Throwable t);

    //-------常见异常--------
    void connectException(ConnectException e);

    void socketTimeoutException(SocketTimeoutException e);

    void interruptedIOException(InterruptedIOException e);

    void unknownHostException(UnknownHostException e);

    void jsonProcessingException(JsonProcessingException e);
    //-------------------------

}
