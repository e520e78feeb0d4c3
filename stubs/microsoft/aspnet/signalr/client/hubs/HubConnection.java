// Replacement of the SignalR Java client's HubConnection. It talks a small JSON protocol over one
// WebSocket at <url>/connect?<query>: invocations go out as {"H":hub,"M":method,"A":[args],"I":id},
// the hub answers {"I":id} or {"I":id,"R":result} (or {"I":id,"E":error}) and pushes events as
// {"H":hub,"M":event,"A":[args]}.
// Like org.almefen.net.retrofit.Request, the system property "almefen.backend" (when set) replaces
// the scheme, host and port of the given URL.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.transport.WebsocketTransport;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class HubConnection {

    static final Gson gson = new Gson();

    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    private final Map<String, Consumer<JsonElement>> pending = new ConcurrentHashMap<>();
    private final AtomicInteger invocationId = new AtomicInteger();
    private final List<ErrorCallback> errorCallbacks = new CopyOnWriteArrayList<>();
    private final List<Runnable> connectedCallbacks = new CopyOnWriteArrayList<>();
    private final List<Runnable> closedCallbacks = new CopyOnWriteArrayList<>();
    private final List<MessageReceivedHandler> receivedHandlers = new CopyOnWriteArrayList<>();
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile WebSocket socket;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String base = redirect(url);
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        if (useDefaultUrl && !base.toLowerCase(Locale.ROOT).endsWith("/signalr")) base += "/signalr";
        this.url = base;
        this.queryString = queryString;
        this.logger = logger;
    }

    private static String redirect(String url) {
        String backend = System.getProperty("almefen.backend");
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        HttpUrl address = HttpUrl.get(backend);
        return HttpUrl.get(url).newBuilder().scheme(address.scheme()).host(address.host()).port(address.port()).build().toString();
    }

    /**
     * The credentials are dropped, whereas the SignalR client keeps them and lets them prepare
     * every request it sends.
     */
    public void setCredentials(Credentials credentials) {
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(this, hubName);
        proxies.put(hubName.toLowerCase(Locale.ROOT), proxy);
        return proxy;
    }

    public void error(ErrorCallback callback) {
        errorCallbacks.add(callback);
    }

    public void connected(Runnable callback) {
        connectedCallbacks.add(callback);
    }

    public void closed(Runnable callback) {
        closedCallbacks.add(callback);
    }

    public void received(MessageReceivedHandler handler) {
        receivedHandlers.add(handler);
    }

    public ConnectionState getState() {
        return state;
    }

    public SignalRFuture<Void> start(WebsocketTransport transport) {
        SignalRFuture<Void> future = new SignalRFuture<>();
        state = ConnectionState.Connecting;
        // The socket opens straight at url/connect with no negotiate request; the SignalR client
        // negotiates first and adds transport, connectionToken and connectionData to the connect
        // query.
        HttpUrl.Builder connectUrl = HttpUrl.get(url).newBuilder().addPathSegment("connect");
        if (queryString != null && !queryString.isEmpty()) connectUrl.encodedQuery(queryString);
        socket = transport.connect(connectUrl.build().toString(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                state = ConnectionState.Connected;
                logger.log("connected", LogLevel.Information);
                for (Runnable callback : connectedCallbacks) callback.run();
                future.setResult(null);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                logger.log("received: " + text, LogLevel.Verbose);
                try {
                    onFrame(JsonParser.parseString(text));
                } catch (RuntimeException e) {
                    onError(e);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                disconnected();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Any failure ends the connection here, while the SignalR client first moves to
                // Reconnecting and retries.
                onError(t);
                disconnected();
            }
        });
        return future;
    }

    <E> SignalRFuture<E> invoke(String hubName, String method, Object[] args, Class<E> resultClass) {
        SignalRFuture<E> future = new SignalRFuture<>();
        WebSocket ws = socket;
        if (state != ConnectionState.Connected || ws == null) {
            onError(new IllegalStateException("invoke " + method + ": the connection is not active"));
            return future;
        }
        String id = String.valueOf(invocationId.incrementAndGet());
        JsonObject message = new JsonObject();
        message.addProperty("H", hubName);
        message.addProperty("M", method);
        message.add("A", gson.toJsonTree(args == null ? new Object[0] : args));
        message.addProperty("I", id);
        pending.put(id, result -> future.setResult(result == null || result.isJsonNull() || resultClass == Void.class
                ? null : gson.fromJson(result, resultClass)));
        if (!ws.send(message.toString())) {
            pending.remove(id);
            onError(new IllegalStateException("invoke " + method + ": the message could not be sent"));
        }
        return future;
    }

    private void onFrame(JsonElement json) {
        for (MessageReceivedHandler handler : receivedHandlers) handler.onMessageReceived(json);
        if (!json.isJsonObject()) return;
        JsonObject message = json.getAsJsonObject();
        // Hub events are read at the top level of a frame; the SignalR client takes them from the
        // "M" array of a {"C":...,"M":[...]} envelope.
        if (message.has("M") && message.has("H")) {
            HubProxy proxy = proxies.get(message.get("H").getAsString().toLowerCase(Locale.ROOT));
            JsonArray args = message.has("A") && message.get("A").isJsonArray() ? message.getAsJsonArray("A") : new JsonArray();
            if (proxy != null) proxy.dispatch(message.get("M").getAsString(), args);
        } else if (message.has("I")) {
            Consumer<JsonElement> onResult = pending.remove(message.get("I").getAsString());
            // A hub error goes to the connection's error callbacks and the call's future never
            // completes; the SignalR client fails that future instead.
            if (message.has("E")) {
                onError(new IllegalStateException(message.get("E").getAsString()));
            } else if (onResult != null) {
                onResult.accept(message.get("R"));
            }
        }
    }

    private void onError(Throwable error) {
        logger.log("error: " + error, LogLevel.Critical);
        for (ErrorCallback callback : errorCallbacks) callback.onError(error);
    }

    private void disconnected() {
        if (state == ConnectionState.Disconnected) return;
        state = ConnectionState.Disconnected;
        socket = null;
        pending.clear();
        logger.log("disconnected", LogLevel.Information);
        for (Runnable callback : closedCallbacks) callback.run();
    }
}
