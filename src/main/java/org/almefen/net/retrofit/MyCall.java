/*
 * Minimal call contract: cancel it, start it asynchronously with a callback, or copy it.
 */
package org.almefen.net.retrofit;

public interface MyCall<T> {
    void cancel();

    void enqueue(MyCallback<T> callback);

    MyCall<T> clone();

}
