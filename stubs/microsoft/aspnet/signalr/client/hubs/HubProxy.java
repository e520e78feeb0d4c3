// Replacement of the SignalR Java client's HubProxy: invokes hub methods through its HubConnection
// and hands the hub's events to the handlers subscribed by event name (matched ignoring case).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.SignalRFuture;

public class HubProxy {

    private interface EventHandler {
        void run(JsonArray args) throws Exception;
    }

    private final HubConnection connection;
    private final String hubName;
    private final Map<String, List<EventHandler>> subscriptions = new ConcurrentHashMap<>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    /**
     * Calls carry no hub state; the SignalR client's proxy sends its state as "S" and updates it
     * from each reply.
     */
    public SignalRFuture<Void> invoke(String method, Object... args) {
        return connection.invoke(hubName, method, args, Void.class);
    }

    public <E> SignalRFuture<E> invoke(Class<E> resultClass, String method, Object... args) {
        return connection.invoke(hubName, method, args, resultClass);
    }

    /** Every public method the handler's class declares handles the hub event of the same name. */
    public void subscribe(Object handler) {
        for (Method method : handler.getClass().getDeclaredMethods()) {
            if (!Modifier.isPublic(method.getModifiers())) continue;
            method.setAccessible(true);
            Class<?>[] types = method.getParameterTypes();
            add(method.getName(), args -> {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) values[i] = convert(args, i, types[i]);
                method.invoke(handler, values);
            });
        }
    }

    public void on(String eventName, SubscriptionHandler9 handler) {
        add(eventName, args -> handler.run(string(args, 0), string(args, 1), string(args, 2), string(args, 3),
                string(args, 4), string(args, 5), string(args, 6), string(args, 7), string(args, 8)));
    }

    public void on(String eventName, MessageReceiverSubscriptionHandler handler, Class<String> parameterType) {
        add(eventName, args -> handler.run(string(args, 0)));
    }

    public <E1, E2> void on(String eventName, SubscriptionHandler2<E1, E2> handler, Class<E1> type1, Class<E2> type2) {
        add(eventName, args -> handler.run(convert(args, 0, type1), convert(args, 1, type2)));
    }

    void dispatch(String eventName, JsonArray args) {
        List<EventHandler> handlers = subscriptions.get(eventName.toLowerCase(Locale.ROOT));
        if (handlers == null) return;
        for (EventHandler handler : handlers) {
            try {
                handler.run(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void add(String eventName, EventHandler handler) {
        subscriptions.computeIfAbsent(eventName.toLowerCase(Locale.ROOT), k -> new CopyOnWriteArrayList<>()).add(handler);
    }

    private static String string(JsonArray args, int index) {
        if (index >= args.size() || args.get(index).isJsonNull()) return null;
        JsonElement value = args.get(index);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static <T> T convert(JsonArray args, int index, Class<T> type) {
        if (index >= args.size()) return null;
        if (type == String.class) return type.cast(string(args, index));
        return HubConnection.gson.fromJson(args.get(index), type);
    }
}
