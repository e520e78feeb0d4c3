/*
 * Carries a single string result that starts empty rather than null and is returned as stored;
 * setResult returns this for chaining.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class LiveScoreResponseBody extends BaseResponse {

    private String result = "";

    public String getResult() {
        return result;
    }

    public LiveScoreResponseBody setResult(String result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "LiveScoreResponseBody{" +
                "result='" + result + '\'' +
                '}';
    }

}
