/*
 * Answers any broadcast routed to it by asking the keep-alive manager, built from the application
 * context, to keep the process alive.
 */
package com.ss.android.push.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import push.alive.AliveManager;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AliveManager.getInstance(context.getApplicationContext()).keepAlive();
    }

}
