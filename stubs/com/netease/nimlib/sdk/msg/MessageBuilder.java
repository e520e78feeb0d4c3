// Stand-in for the NIM SDK's MessageBuilder: builds the forwarded copy of a message.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class MessageBuilder {

    private MessageBuilder() {
    }

    /**
     * Carries only the content into the new session; the SDK's forward copy keeps the whole
     * message, attachment included.
     */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        return new Message(sessionId, sessionType, message.getContent());
    }

    static final class Message implements IMMessage {

        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final String content;

        Message(String sessionId, SessionTypeEnum sessionType, String content) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.content = content;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getContent() {
            return content;
        }
    }
}
