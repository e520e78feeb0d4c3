package org.almefen.net.response;

import org.almefen.net.Response;

/**
 * Reply to an SMS code check; on failure message carries the text to show.
 */
public class CheckSmsResponse extends Response {
    /**
     * May be null when the reply carries no message; msg itself defaults to "".
     */
    private Message message;

    public Message getMessage() {
        return message;
    }

    public static class Message {
        private String msg = "";

        public String getMsg() {
            return msg;
        }
    }
}
