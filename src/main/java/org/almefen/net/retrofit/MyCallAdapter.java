/*
 * Wraps a Retrofit Call so that its asynchronous outcome reaches a MyCallback split into finer
 * cases. enqueue hands a Retrofit Callback to the wrapped call. On an HTTP response it logs the
 * URL, headers, status and body, then routes by status code. On a transport failure it routes by
 * exception type. cancel and clone delegate to the wrapped call, and clone produces an independent
 * adapter around a fresh copy.
 */
package org.almefen.net.retrofit;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCallAdapter<T> implements MyCall<T> {
    /**
     * Kept so that clone can pass it to the new adapter.
     */
    private final Executor callbackExecutor;
    private final Call<T> call;

    /**
     * Package-private, so instances come from code in this package.
     */
    MyCallAdapter(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }


    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public void enqueue(MyCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                String requestWatch = "//response--------------------------------";
                Log.i("tag", requestWatch);
                Log.i("tag", "Url: " + response.raw().networkResponse().request().url());
                Log.i("tag", "Url Headers: " + response.headers());

                Log.i("tag", "状态：" + response.code() + " ,结果: " + response.body());
                Log.i("tag", requestWatch);



                // onResponse runs first for every HTTP response, whatever the status, and then at
                // most one status callback below; 1xx, 3xx and codes of 600 or above get only
                // onResponse.
                callback.onResponse(response.body());
                int code = response.code();
                if (code >= HttpURLConnection.HTTP_OK &&
                        code < HttpURLConnection.HTTP_MULT_CHOICE) {
                    callback.success(response.body());

                } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // 401 is tested before the 400–499 range, so it reaches unauthenticated and
                    // never clientError; Retrofit leaves body() null for non-2xx codes, so null is
                    // passed.
                    callback.unauthenticated(response.body());

                } else if (code >= HttpURLConnection.HTTP_BAD_REQUEST &&
                        code < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    // Client errors pass only the status; for example 404 lands here.
                    callback.clientError(code);

                } else if (code >= HttpURLConnection.HTTP_INTERNAL_ERROR &&
                        code < 600) {
                    // Covers 500 through 599; as with 401, body() is null here because Retrofit
                    // converts a body only for 2xx codes.
                    callback.serverError(response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                t.printStackTrace();
                // Failures also call onResponse, with null, before the typed callback, so
                // onResponse fires once for every outcome.
                callback.onResponse(null);

                // The first four checks compare exact classes, so subclasses of those exceptions
                // skip them and fall to the instanceof checks; this also keeps
                // SocketTimeoutException, a subclass of InterruptedIOException, apart from its
                // parent.
                Class<? extends Throwable> errorCodeClass = t.getClass();
                if (errorCodeClass.equals(ConnectException.class)) {
                    callback.connectException((ConnectException) t);

                } else if (errorCodeClass.equals(SocketTimeoutException.class)) {
                    callback.socketTimeoutException((SocketTimeoutException) t);

                } else if (errorCodeClass.equals(InterruptedIOException.class)) {
                    callback.interruptedIOException((InterruptedIOException) t);

                } else if (errorCodeClass.equals(UnknownHostException.class)) {
                    callback.unknownHostException((UnknownHostException) t);

                } else if (t instanceof FileNotFoundException) {
                    // missing files get no callback

                } else if (t instanceof JsonProcessingException) {
                    // JsonProcessingException extends IOException, so this test must stay ahead of
                    // the IOException branch or JSON errors would be reported as network errors.
                    callback.jsonProcessingException((JsonProcessingException) t);

                } else if (t instanceof IOException) {
                    // Any other IOException, including subclasses of the four exact-match types
                    // above.
                    callback.networkError((IOException) t);

                } else {
                    // Non-IO throwables, such as runtime exceptions.
                    callback.unexpectedError(t);
                }
            }
        });
    }

    @Override
    public MyCall<T> clone() {
        // A Retrofit call runs only once; cloning gives a new, unexecuted call for retries.
        return new MyCallAdapter<>(call.clone(), callbackExecutor);
    }



}
