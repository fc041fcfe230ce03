// Stand-in for the push SDK's screen receiver (com.ss.android.message.sswo): it would open
// SswoActivity when the screen goes off; the stand-in push keeps no such activity, so it ignores
// the broadcast.
package com.ss.android.message.sswo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SswoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
