/*
 * Lets service methods return MyCall<T>. Retrofit asks each registered factory in turn; this one
 * answers only for MyCall. It builds an adapter whose response type is T and wraps each raw Call
 * together with Retrofit's callback executor.
 */
package org.almefen.net.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Adapts the service's MyCall&lt;T&gt; return types: each Retrofit call is wrapped in a MyCallAdapter.
 */
public class HttpHandlingCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to ask the next factory, so other return types pass
        // through untouched.
        if (getRawType(returnType) != MyCall.class) {
            return null;
        }
        // A raw MyCall carries no T, so there would be no type to convert the body to.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("MyCall must have a generic type, e.g. MyCall<String>");
        }
        // For MyCall<String> this yields String; for MyCall<? extends Foo> it yields the bound
        // Foo.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Read once per adapted method and shared by every call that adapter wraps.
        Executor callbackExecutor = retrofit.callbackExecutor();
        return new CallAdapter<Object, MyCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public MyCall<Object> adapt(Call<Object> call) {
                return new MyCallAdapter<>(call, callbackExecutor);
            }
        };
    }
}
