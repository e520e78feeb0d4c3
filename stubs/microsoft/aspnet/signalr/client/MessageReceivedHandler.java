// Replacement of the SignalR Java client's MessageReceivedHandler: every raw message off the wire.
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonElement;

public interface MessageReceivedHandler {
    void onMessageReceived(JsonElement json);
}
