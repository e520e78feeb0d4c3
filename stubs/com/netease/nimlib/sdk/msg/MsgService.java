// Stand-in for the NIM SDK's MsgService: sent messages are kept in memory, in order.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgService {

    private final List<IMMessage> sent = Collections.synchronizedList(new ArrayList<>());

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        sent.add(message);
        return InvocationFuture.success(null);
    }

    /** The messages sent so far (this stand-in's local store). */
    public List<IMMessage> getSentMessages() {
        return new ArrayList<>(sent);
    }
}
