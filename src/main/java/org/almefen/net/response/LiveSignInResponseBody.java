/*
 * Holds one string result that is empty until set and is returned unchanged; the setter returns
 * this so calls can be chained.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class LiveSignInResponseBody extends BaseResponse {

    private String result = "";

    public String getResult() {
        return result;
    }

    public LiveSignInResponseBody setResult(String result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "LiveSignInResponseBody{" +
                "result='" + result + '\'' +
                '}';
    }


}
