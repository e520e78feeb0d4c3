/*
 * An error reply extending BaseResponse. Its nested Result declares no fields, and getResult
 * returns null until it is set.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class ErrorResponseBody extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public ErrorResponseBody setResult(Result result) {
        this.result = result;
        return this;
    }

    public static class Result {

    }
}
