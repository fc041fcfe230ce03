/*
 * Broadcast receiver that ignores the context and intent it gets and writes a single log line
 * under the "mira/receiver" tag.
 */
package com.bytedance.mira.stub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.mira.log.MiraLogger;

public class MiraDefaultBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Placeholder receiver; it only logs the call.
        MiraLogger.log("mira/receiver", "DefaultBroadcast onReceive...", null);
    }
}
