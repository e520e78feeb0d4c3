/*
 * Wraps a SignalR connection to the "chatHub" hub for one live room. The constructor builds the
 * connection and proxy, and init() registers server-event handlers, starts a WebSocket transport
 * and, once connected, requests the room's messages. Server events and call results go to optional
 * listeners held in fields, which the fluent setters can fill before or after init(). send,
 * getLiveMessages and setOnLine each invoke a hub method through the shared proxy.
 */
package com.cydalix;

import android.text.TextUtils;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler2;
import microsoft.aspnet.signalr.client.transport.WebsocketTransport;

import org.almefen.online.model.DisabledModel;

public class HubUtil {
    /**
     * Ignores the level and writes every client message to the Android log under "tag". The
     * connection and the transport share this logger.
     */
    private final Logger logger = (message, level) -> android.util.Log.i("tag", "signal: " + message);
    public final HubProxy proxy;
    public final HubConnection conn;

    public HubUtil(String Url, String liveid, String Token) {
        // Only a non-empty id is lowercased, so "ABC" becomes "abc"; null passes through
        // unchanged.
        if (liveid != null && !TextUtils.isEmpty(liveid)) {
            liveid = liveid.toLowerCase();
        }
        conn = new HubConnection(Url, Token, true, logger);
        conn.setCredentials(null);
        // Every subscription and invocation below goes through this proxy, so the hub name must
        // match the server's.
        proxy = conn.createHubProxy("chatHub");
        // Field initializers run before the constructor body, so this assignment replaces the ""
        // default, including with null.
        mLiveid = liveid;
    }

    private HubUtil.OnMessageReceiverListener onMessageReceiverListener;
    private HubUtil.OnNoticeListener onNoticeListener;
    private HubUtil.OnMessageSendListener onMessageSendListener;
    private HubUtil.OnMessagesReceivedListener onMessagesReceived;
    private HubUtil.OnDisabledListener onDisabledListener;
    private String mLiveid = "";

    //建立连接并注册监听
    public void init() {
        //监听广播
        proxy.subscribe(new Object() {
            public void messageReceived(String s, String p) {
                android.util.Log.i("tag", "message received: name=" + s + " ,message=" + p);
            }
        });
        conn.error(Throwable::printStackTrace);
        conn.connected(() -> System.out.println("CONNECTED"));
        conn.closed(() -> System.out.println("DISCONNECTED"));
        // The start is asynchronous; the done callback runs only after the transport connects.
        conn.start(new WebsocketTransport(logger) {
        }).done(aVoid -> {
            System.out.println("Done Connecting!");
            // A single String is not an Object[], so it is wrapped into a one-element argument
            // array, even when null.
            getLiveMessages(mLiveid);
        });
        conn.received(json -> System.out.println("RAW received message: " + json.toString()));
        // 广播 notice
        proxy.on("notice", (OaId, OaName, UserName, HeadUrl, OaStateName, AddTimeTxt, MessageId, SubId, MessageType) -> {

            android.util.Log.i("tag", "notice result: " + OaId + " , " + OaName + " , " + UserName + " , " + HeadUrl + " , ");
            // The listener field is read when each event arrives, so a listener set after init()
            // still receives later notices.
            if (onNoticeListener != null) {
                // The nine values are forwarded in the order the broadcast delivers them.
                onNoticeListener.onNotice(OaId, OaName, UserName, HeadUrl, OaStateName, AddTimeTxt, MessageId, SubId, MessageType);
            }
        });
        // 广播 onLineUserList
        proxy.on("onLineUserList", p1 -> android.util.Log.i("tag", "onLineUserList: " + p1), String.class);
        // 广播 messageReceiver
        proxy.on("messageReceiver", arg1 -> {
            android.util.Log.i("tag", "messageReceiver: " + arg1);
            // The raw string is passed on without parsing.
            if (onMessageReceiverListener != null) {
                onMessageReceiverListener.onReceived(arg1);
            }
        }, String.class);
        // The two broadcast arguments are deserialized into a DisabledModel and a Boolean.
        proxy.on("hasDisabled", new SubscriptionHandler2<DisabledModel, Boolean>() {
            @Override
            public void run(DisabledModel p1, Boolean p2) {
                // 禁言通知
                android.util.Log.i("tag", "hasDisabled= " + p1 + " , " + p2);
                if (onDisabledListener != null) {
                    // The Boolean is unboxed for the listener, so a null second argument would
                    // throw here.
                    onDisabledListener.onDisabled(p1, p2);
                }
            }
        }, DisabledModel.class, Boolean.class);
    }

    //发送信息
    public void send(String msg) {
        // The message goes out with two zero integer arguments; only a completed call reaches the
        // listener.
        proxy.invoke("send", msg, 0, 0).done(new Action<Void>() {
            @Override
            public void run(Void variable) throws Exception {
                android.util.Log.i("tag", "message sent");
                if (onMessageSendListener != null) {
                    onMessageSendListener.onMessageSentSuccess();
                }
            }
        });
    }

    //获取消息
    public void getLiveMessages(Object... args) {
        // The server result is read as a String and handed unparsed to the listener; args become
        // the hub method's arguments in order.
        proxy.invoke(String.class, "getLiveMessages", args).done(new Action<String>() {
            @Override
            public void run(String variable) throws Exception {
                android.util.Log.i("tag", "live messages result");
                if (onMessagesReceived != null) {
                    onMessagesReceived.onMessagedReceived(variable);
                }
            }
        });
    }

    //设置在线状态
    public void setOnLine() {
        // The result is only logged; no listener is notified.
        proxy.invoke("setOnline").done(new Action<Void>() {
            @Override
            public void run(Void variable) throws Exception {
                android.util.Log.i("tag", "set-online result");
            }
        });
    }

    /**
     * Each setter returns this, so calls chain, as in
     * hub.setOnNoticeListener(a).setOnDisabledListener(b).
     */
    public HubUtil setOnMessageReceiverListener(HubUtil.OnMessageReceiverListener onMessageReceiverListener) {
        this.onMessageReceiverListener = onMessageReceiverListener;
        return this;
    }

    //通知
    public HubUtil setOnNoticeListener(HubUtil.OnNoticeListener onNoticeListener) {
        this.onNoticeListener = onNoticeListener;
        return this;
    }

    //发送消息
    public HubUtil setOnMessageSendListener(HubUtil.OnMessageSendListener onMessageSendListener) {
        this.onMessageSendListener = onMessageSendListener;
        return this;
    }

    //接收消息
    public HubUtil setOnMessagesReceived(HubUtil.OnMessagesReceivedListener onMessagesReceived) {
        this.onMessagesReceived = onMessagesReceived;
        return this;
    }

    //禁言
    public HubUtil setOnDisabledListener(HubUtil.OnDisabledListener onDisabledListener) {
        this.onDisabledListener = onDisabledListener;
        return this;
    }

    /**
     * Receives the DisabledModel and the unboxed flag from a "hasDisabled" broadcast.
     */
    public interface OnDisabledListener {
        void onDisabled(DisabledModel model, boolean disabled);
    }

    /**
     * Receives the String result of a getLiveMessages call.
     */
    public interface OnMessagesReceivedListener {
        void onMessagedReceived(String s);
    }

    /**
     * Receives each "messageReceiver" broadcast string.
     */
    public interface OnMessageReceiverListener {
        void onReceived(String str);
    }

    /**
     * Receives the nine "notice" values in broadcast order.
     */
    public interface OnNoticeListener {
        void onNotice(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9);
    }

    /**
     * Called only after a send invocation completes.
     */
    public interface OnMessageSendListener {
        void onMessageSentSuccess();
    }

}
