// Stand-in for the vendor push SDK's third-party channel manager: no third-party channel is configured, so the check passes.
package com.bytedance.push.third;

import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager inst() {
        return INSTANCE;
    }

    public boolean checkThirdPushConfig(String tag, Context context) {
        return true;
    }
}
