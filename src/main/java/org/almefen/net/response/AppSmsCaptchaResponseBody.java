/*
 * Response subclass with a result of any type, an elapsed time and a message, each set through
 * setters that return this so calls chain; a nested Message type pairs a type string with message
 * text.
 */
package org.almefen.net.response;

import org.almefen.net.Response;

/**
 * 获取验证码接口
 */
public class AppSmsCaptchaResponseBody extends Response {
    /**
     * Typed Object, so a caller must check the runtime type before casting it.
     */
    private Object result;
    private int elapsedTime;
    private String message;

    /**
     * Leaves result and message null and elapsedTime 0, unlike Message, whose strings start empty.
     */
    public AppSmsCaptchaResponseBody() {
        super();
    }

    public String getMessage() {
        return message;
    }

    public AppSmsCaptchaResponseBody setMessage(String message) {
        this.message = message;
        return this;
    }

    public Object getResult() {
        return result;
    }

    public AppSmsCaptchaResponseBody setResult(Object result) {
        this.result = result;
        return this;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public AppSmsCaptchaResponseBody setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    @Override
    public String toString() {
        return "AppSmsCaptchaResponseBody{" +
                "result=" + result +
                ", elapsedTime=" + elapsedTime +
                ", message='" + message + '\'' +
                '}';
    }

    public static class Message {
        private String msgType;
        private String msg;

        /**
         * Both strings start empty, so the getters return non-null until a setter is handed null.
         */
        public Message() {
            this.msgType = "";
            this.msg = "";
        }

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
