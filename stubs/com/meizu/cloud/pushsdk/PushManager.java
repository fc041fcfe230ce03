// Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk): no Meizu push service here, so registering gives no push id.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {
    private PushManager() {}

    public static void register(Context context, String appId, String appKey) {}

    public static void unRegister(Context context, String appId, String appKey) {}

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {}

    /** The push id the service gave on register; none here. */
    public static String getPushId(Context context) {
        return null;
    }
}
