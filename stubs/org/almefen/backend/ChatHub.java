/*
 * Stand-in for the live chat hub ("chatHub") behind http://messaging.example/Signalr: the backend
 * stand-in routes every /signalr path here. A client opens a WebSocket at /signalr/connect?<query>
 * (the user and live fields LiveActivity puts in the query string, each value URL-encoded twice; the
 * hub keeps them as the URL layer decodes them once, so names reach the comment list still encoded
 * once, and LiveAdapter decodes them for display) and
 * invokes hub methods as {"H","M","A","I"}; the hub answers {"I"} and pushes events as {"H","M","A"}.
 * "send" turns the text into a comment of the sender's live and broadcasts it as "messageReceiver"
 * to every client of that live; "getLiveMessages" sends the live's comments so far to the caller.
 */
package org.almefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class ChatHub {

    private static final List<Client> clients = new CopyOnWriteArrayList<>();
    /** Comments per live id (lower case), oldest first. */
    private static final Map<String, List<JsonObject>> comments = new HashMap<>();

    public static MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (url == null || !url.encodedPath().toLowerCase(Locale.ROOT).equals("/signalr/connect")) {
            return new MockResponse().setResponseCode(404);
        }
        Map<String, String> user = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            user.put(name, url.queryParameter(name));
        }
        return new MockResponse().withWebSocketUpgrade(new Client(user));
    }

    private static String liveKey(String liveId) {
        return liveId == null ? "" : liveId.toLowerCase(Locale.ROOT);
    }

    private static final class Client extends WebSocketListener {
        private final Map<String, String> user;
        private volatile WebSocket socket;

        Client(Map<String, String> user) {
            this.user = user;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            clients.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject call = JsonParser.parseString(text).getAsJsonObject();
            String method = call.has("M") ? call.get("M").getAsString() : "";
            JsonArray args = call.has("A") ? call.getAsJsonArray("A") : new JsonArray();
            JsonObject result = new JsonObject();
            result.add("I", call.get("I"));
            switch (method.toLowerCase(Locale.ROOT)) {
                case "send":
                    send(args);
                    break;
                case "getlivemessages":
                    String liveId = args.size() > 0 && !args.get(0).isJsonNull() ? args.get(0).getAsString() : user.get("LiveId");
                    JsonArray list = new JsonArray();
                    synchronized (comments) {
                        List<JsonObject> live = comments.get(liveKey(liveId));
                        if (live != null) live.forEach(list::add);
                    }
                    push(this, "messageReceiver", list.toString());
                    break;
                case "setonline":
                    break;
                default:
                    result.addProperty("E", "unknown hub method: " + method);
            }
            webSocket.send(result.toString());
        }

        /** args: the text, the talk type (0 discussion, 1 question) and a third value the hub ignores. */
        private void send(JsonArray args) {
            String content = args.size() > 0 && !args.get(0).isJsonNull() ? args.get(0).getAsString() : "";
            int talkType = args.size() > 1 && args.get(1).isJsonPrimitive() ? args.get(1).getAsInt() : 0;
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            JsonObject comment = new JsonObject();
            comment.addProperty("Id", UUID.randomUUID().toString());
            comment.addProperty("LiveId", user.getOrDefault("LiveId", ""));
            comment.addProperty("Content", content);
            comment.addProperty("TalkType", talkType);
            comment.addProperty("IsDisable", !"0".equals(user.getOrDefault("IsDisable", "0")));
            comment.addProperty("CreatorId", user.getOrDefault("UserId", ""));
            comment.addProperty("CreatorDisplayName", user.getOrDefault("UserName", ""));
            comment.addProperty("CreateTime", now);
            comment.addProperty("ModifierId", user.getOrDefault("UserId", ""));
            comment.addProperty("ModifierDisplayName", user.getOrDefault("UserName", ""));
            comment.addProperty("ModifyTime", now);
            comment.addProperty("PhotoId", "");
            comment.addProperty("PhotoPath", user.getOrDefault("Photopath", ""));
            comment.addProperty("RoleId", user.getOrDefault("RoleId", ""));
            comment.addProperty("TeacherType", 0);
            String key = liveKey(user.get("LiveId"));
            synchronized (comments) {
                comments.computeIfAbsent(key, k -> new ArrayList<>()).add(comment);
            }
            JsonArray batch = new JsonArray();
            batch.add(comment);
            for (Client client : clients) {
                if (key.equals(liveKey(client.user.get("LiveId")))) push(client, "messageReceiver", batch.toString());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            clients.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            clients.remove(this);
        }
    }

    private static void push(Client client, String event, String arg) {
        JsonObject message = new JsonObject();
        message.addProperty("H", "chatHub");
        message.addProperty("M", event);
        JsonArray values = new JsonArray();
        values.add(arg);
        message.add("A", values);
        WebSocket socket = client.socket;
        if (socket != null) socket.send(message.toString());
    }
}
