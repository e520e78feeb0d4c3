// Replacement of the SignalR Java client's Action: a callback with one value.
package microsoft.aspnet.signalr.client;

public interface Action<E> {
    void run(E obj) throws Exception;
}
