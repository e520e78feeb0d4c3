/*
 * Callback interface whose single run method receives one string.
 */
package microsoft.aspnet.signalr.client.hubs;

public interface MessageReceiverSubscriptionHandler {
    void run(String arg1);
}
