/*
 * Stand-in for an event-bus library (not served by a registry here): one shared bus that keeps
 * its registered subscribers. Only the branches of other flavours use it.
 */
package rxbus.ecaray.com.rxbuslib.rxbus;

import java.util.ArrayList;
import java.util.List;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object> subscribers = new ArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }
}
