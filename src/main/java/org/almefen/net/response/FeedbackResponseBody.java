/*
 * The reply to a feedback submission, whose result is a single String that is empty until set.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

/** 学生提交反馈意见 */
public class FeedbackResponseBody extends BaseResponse {
    private String result = "";

    /**
     * Never null unless setResult is given null.
     */
    public String getResult() {
        return result;
    }

    public FeedbackResponseBody setResult(String result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "FeedbackResponseBody{" +
                "result='" + result + '\'' +
                '}';
    }
}
