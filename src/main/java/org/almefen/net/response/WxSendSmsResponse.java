package org.almefen.net.response;

import org.almefen.net.Response;

/**
 * Reply to a request to send an SMS code; on failure message carries the text to show.
 */
public class WxSendSmsResponse extends Response {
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
