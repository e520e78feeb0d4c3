// Replacement of the SignalR Java client's SignalRFuture: a result that arrives later; done
// actions run once it is set (at once if it already is).
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub lacks the client's get, cancel and onError.
 */
public class SignalRFuture<V> {

    private final List<Action<V>> doneActions = new ArrayList<>();
    private boolean isDone;
    private V result;

    public SignalRFuture<V> done(Action<V> action) {
        boolean runNow;
        synchronized (this) {
            runNow = isDone;
            if (!runNow) doneActions.add(action);
        }
        if (runNow) run(action, result);
        return this;
    }

    public void setResult(V value) {
        List<Action<V>> actions;
        synchronized (this) {
            if (isDone) return;
            isDone = true;
            result = value;
            actions = new ArrayList<>(doneActions);
            doneActions.clear();
        }
        for (Action<V> action : actions) run(action, value);
    }

    private void run(Action<V> action, V value) {
        try {
            action.run(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
