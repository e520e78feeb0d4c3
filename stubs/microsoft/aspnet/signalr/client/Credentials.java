// Replacement of the SignalR Java client's Credentials (the app only clears them).
package microsoft.aspnet.signalr.client;

public interface Credentials {
}
