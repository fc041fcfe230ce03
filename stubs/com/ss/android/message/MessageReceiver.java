// Stand-in for the push SDK's message receiver (com.ss.android.message): the broadcast receiver the
// push process registers; messages arrive through the app's own push service, so it ignores them.
package com.ss.android.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
