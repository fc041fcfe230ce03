// Stand-in for the push SDK's notification service (com.ss.android.message): started to show a
// pushed notification; the stand-in push delivers none, so it has nothing to handle.
package com.ss.android.message;

import android.app.IntentService;
import android.content.Intent;

public class NotifyIntentService extends IntentService {
    public NotifyIntentService() {
        super("NotifyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
