/*
 * Holds a response's result of any type, an int elapsed time and a string message, each with a
 * getter and a setter that returns this so calls can be chained, plus a toString that prints all
 * three. The nested static Message type is a separate pair of strings, msgType and msg, with the
 * same chaining setters and both defaulting to empty strings.
 */
package org.almefen.net.response;

import org.almefen.net.Response;

public class SmsLoginResponseBody extends Response {
    /**
     * result starts as an empty string rather than null, so getResult returns "" and toString
     * prints "result=" until setResult runs; being an Object, it may later hold a value of any
     * type.
     */
    private Object result = "";

    private int elapsedTime;
    private String message;

    public String getMessage() {
        return message;
    }

    public SmsLoginResponseBody setMessage(String message) {
        this.message = message;
        return this;
    }

    public Object getResult() {
        return result;
    }

    public SmsLoginResponseBody setResult(Object result) {
        this.result = result;
        return this;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public SmsLoginResponseBody setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    @Override
    public String toString() {
        return "SmsLoginResponseBody{" +
                "result=" + result +
                ", elapsedTime=" + elapsedTime +
                ", message='" + message + '\'' +
                '}';
    }

    public static class Message {
        private String msgType = "";
        private String msg = "";

        public String getMsgType() {
            return msgType;
        }

        public Message setMsgType(String msgType) {
            this.msgType = msgType;
            return this;
        }

        public String getMsg() {
            return msg;
        }

        public Message setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public String toString() {
            return "Message{" +
                    "msgType='" + msgType + '\'' +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }
}
