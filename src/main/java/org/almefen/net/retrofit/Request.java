/*
 * Builds Retrofit services over one shared OkHttp builder with 20-second connect and read
 * timeouts, and can redirect base URLs to a backend set by a system property. It also serializes
 * request objects to JSON bodies with Jackson and starts MyCall requests. ResultCakllBack is a
 * base callback that shows toasts for common failures, so subclasses implement only onResponse and
 * success.
 */
package org.almefen.net.retrofit;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.almefen.commons.util.ToastUtils;
import org.almefen.net.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Request {
    /**
     * Shared by every Retrofit built here; settings changed on it, such as the proxy, carry over
     * to all later clients.
     */
    private static final OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS);

    public static <T> T create(String baseUrl, Class<T> clazz) throws Exception {
        return getRetrofit(baseUrl).create(clazz);
    }

    @Deprecated
    public static <T> T createByString(String baseUrl, Class<T> clazz) throws Exception{
        // Same as create but with the scalars converter, which reads String and primitive bodies
        // as plain text.
        return getRetrofitByString(baseUrl).create(clazz);
    }

    /**
     * The setting: when the system property "almefen.backend" holds an address (such as
     * http://localhost:8080), the scheme, host and port of every base URL are replaced with it.
     */
    private static String backendUrl(String baseUrl) {
        String backend = System.getProperty("almefen.backend");
        if (backend == null || backend.isEmpty()) {
            return baseUrl;
        }
        // HttpUrl.get throws IllegalArgumentException when the property or the base URL is not a
        // valid http or https URL.
        okhttp3.HttpUrl address = okhttp3.HttpUrl.get(backend);
        // Path and query of the base URL are kept and only scheme, host and port come from the
        // backend; a base with path /api/ and a backend on port 8080 yields the backend host, port
        // 8080 and path /api/.
        return okhttp3.HttpUrl.get(baseUrl).newBuilder().scheme(address.scheme()).host(address.host()).port(address.port()).build().toString();
    }

    public static Retrofit getRetrofit(String baseUrl) throws Exception {
        // The redirect is applied before the https test, so the proxy choice follows the
        // redirected scheme.
        baseUrl = backendUrl(baseUrl);
        if (baseUrl.startsWith("https")) {
            // Sets no proxy on the shared builder, and the setting stays for every later client,
            // including http ones.
            builder.proxy(Proxy.NO_PROXY)
                    .build();
        }

        // Retrofit.Builder.baseUrl throws IllegalArgumentException when the URL's path does not
        // end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(new HttpHandlingCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
    }

    public static Retrofit getRetrofitByString(String baseUrl) throws Exception {
        baseUrl = backendUrl(baseUrl);
        if (baseUrl.startsWith("https")) {
            builder.proxy(Proxy.NO_PROXY)
                    .build();
        }

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(new HttpHandlingCallAdapterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(builder.build())
                .build();
    }

    public static <T extends org.almefen.net.RequestBody> okhttp3.RequestBody createRequestBody(T requestBody) throws JsonProcessingException {
        // Serialized with Jackson, not the Gson used for responses, so Jackson annotations and
        // naming rules apply; a new ObjectMapper is made per call.
        ObjectMapper objectMapper = new ObjectMapper();
        String str = objectMapper.writeValueAsString(requestBody);
        Log.i("tag", "req body: " + str);
        // Sent as application/json with a UTF-8 charset.
        return okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
    }

    /**
     * Same serialization and media type as createRequestBody.
     */
    public static <T extends org.almefen.net.RequestBody> okhttp3.RequestBody createRequestBodys(T requestBody) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        String str = objectMapper.writeValueAsString(requestBody);
        Log.i("tag", "req body: " + str);
        return okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
    }

    /**
     * Returns false, with no callback fired, when call is null; otherwise returns true as soon as
     * the request is queued, before any result.
     */
    public static <T> boolean request(MyCall<T> call, ResultCakllBack<T> callBack) {
        if (call != null) {
            call.enqueue(callBack);
            return true;
        }
        return false;
    }

    /**
     * Subclasses must implement onResponse and success; every other outcome has a default that
     * either shows a toast or does nothing.
     */
    public static abstract class ResultCakllBack<T> implements MyCallback<T> {
        /**
         * May be null; each toast is then skipped.
         */
        private Context context;

        public ResultCakllBack(Context context) {
            this.context = context;
        }

        @Override
        public void onError(T t) {
        }

        @Override
        public abstract void onResponse(T t);

        @Override
        public abstract void success(T t);

        @Override
        public void unauthenticated(T t) {
            if (context != null) {
                ToastUtils.show(context, R.string.net_error_unauth);
            }
        }

        /**
         * Client errors other than 401 show nothing by default.
         */
        @Override
        public void clientError(int code) {
        }

        @Override
        public void serverError(T result) {
            if (context != null) {
                ToastUtils.show(context, R.string.net_error_server);
            }
        }

        @Override
        public void networkError(IOException e) {
            if (context != null) {
                ToastUtils.show(context, R.string.net_error_state);
            }
        }

        @Override
        public void unexpectedError(Throwable throwable) {
            if (context != null) {
                ToastUtils.show(context, R.string.net_error_app);
            }
        }

        /**
         * Connection failures, unknown hosts and JSON errors are silent by default, unlike
         * timeouts and interrupts.
         */
        @Override
        public void connectException(ConnectException e) {
        }

        @Override
        public void socketTimeoutException(SocketTimeoutException e) {
            if (context != null) {
                ToastUtils.show(context, R.string.net_error_socket_timeout);
            }
        }

        @Override
        public void interruptedIOException(InterruptedIOException e) {
            if (context != null) {
                ToastUtils.show(context, R.string.net_error_interrupted);
            }
        }

        @Override
        public void unknownHostException(UnknownHostException e) {
        }

        @Override
        public void jsonProcessingException(JsonProcessingException e) {
        }
    }
}
