/*
 * Stand-in for the maker's utility library (not to be had here): registers a subscriber on a bus.
 */
package urils.lanlatro.com.ecarutils.Utils;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class BusUtils {
    public static void register(RxBus bus, Object subscriber) {
        if (bus != null && subscriber != null) bus.register(subscriber);
    }
}
