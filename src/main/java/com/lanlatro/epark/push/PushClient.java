package com.lanlatro.epark.push;

import android.content.Context;
import android.util.Log;

/**
 * The push connection of the flavours that have push; this build's configure turns push off and
 * links no push channel, so it only logs what it was asked.
 */
public class PushClient {
    public void connect(Context context, String host, int port, String name) {
        Log.i("PushClient", "push channel " + name + " at " + host + ":" + port + " is not part of this build");
    }

    public static void bindUser(Context context, String userId) {
        Log.i("PushClient", "no push channel to bind " + userId + " to");
    }
}
