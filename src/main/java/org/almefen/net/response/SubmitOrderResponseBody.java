/*
 * Adds a single string result to BaseResponse, with a chaining setter; until it is set, the field
 * is null and toString prints result='null'.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class SubmitOrderResponseBody extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public SubmitOrderResponseBody setResult(String result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "SubmitOrderResponseBody{" +
                "result='" + result + '\'' +
                '}';
    }
}
