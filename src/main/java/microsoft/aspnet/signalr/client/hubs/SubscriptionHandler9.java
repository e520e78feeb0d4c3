/*
 * Callback interface whose run method receives nine string arguments.
 */
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler9 {
    void run(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9);
}
