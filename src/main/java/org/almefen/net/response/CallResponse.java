/*
 * BaseResponse subclass wrapping one Call, a name and value pair of strings; setters return this
 * so they chain, and no field has a default, so getters return null until set.
 */
package org.almefen.net.response;

import org.almefen.net.BaseResponse;

public class CallResponse extends BaseResponse {
    private Call result;

    public Call getResult() {
        return result;
    }

    public CallResponse setResult(Call result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "CallResponse{" +
                "result=" + result +
                '}';
    }

    /**
     * A non-static inner class, so each Call needs an enclosing CallResponse instance to be
     * created, as in response.new Call().
     */
    public class Call {
        private String option_name;
        private String option_value;

        public String getOption_name() {
            return option_name;
        }

        public Call setOption_name(String option_name) {
            this.option_name = option_name;
            return this;
        }

        public String getOption_value() {
            return option_value;
        }

        public Call setOption_value(String option_value) {
            this.option_value = option_value;
            return this;
        }

        @Override
        public String toString() {
            return "Call{" +
                    "option_name='" + option_name + '\'' +
                    ", option_value='" + option_value + '\'' +
                    '}';
        }
    }
}
