/*
 * Response subclass carrying a single string result that starts as an empty string, so getResult
 * returns non-null until setResult is given null; the setter returns this so calls chain.
 */
package org.almefen.net.response;

import org.almefen.net.Response;

public class AppPaymentResponseBody extends Response {
    private String result;

    public AppPaymentResponseBody() {
        super();
        this.result = "";
    }

    public String getResult() {
        return result;
    }

    public AppPaymentResponseBody setResult(String result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "AppPaymentResponseBody{" +
                "result='" + result + '\'' +
                '}';
    }
}
