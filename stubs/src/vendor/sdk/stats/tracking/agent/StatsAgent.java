/*
 * Stand-in for a vendor's usage-statistics SDK (not to be had here). A plain stand-in: it sends
 * nothing. Only the branches of other flavours call it.
 */
package vendor.sdk.stats.tracking.agent;

import android.content.Context;

public class StatsAgent {
    public static void init(Context context, String userId, boolean debug) {
    }

    public static void setUserId(Context context, String userId) {
    }
}
