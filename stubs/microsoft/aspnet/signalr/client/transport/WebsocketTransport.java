// Replacement of the SignalR Java client's WebsocketTransport: opens the connection's WebSocket
// with OkHttp and hands each text frame back to the connection.
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebsocketTransport {

    private static final OkHttpClient client = new OkHttpClient();
    private final Logger logger;

    public WebsocketTransport(Logger logger) {
        this.logger = logger;
    }

    public WebSocket connect(String url, WebSocketListener listener) {
        logger.log("websocket connect: " + url, LogLevel.Information);
        return client.newWebSocket(new Request.Builder().url(url).build(), listener);
    }
}
