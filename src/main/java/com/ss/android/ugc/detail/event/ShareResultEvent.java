/*
 * Carries the result of one share: whether it succeeded, a type code (1 normal, 2 direct), the
 * platform string and the Activity it started from.
 */
package com.ss.android.ugc.detail.event;

import android.app.Activity;

public class ShareResultEvent {
    public static final int TYPE_SHARE_DIRECT = 2;
    public static final int TYPE_SHARE_NORMAL = 1;
    public boolean sucess;
    public int type;
    public String platform;
    public Activity mFromActivity;

    public ShareResultEvent(boolean sucess, int type, String platform, Activity fromActivity) {
        this.sucess = sucess;
        this.type = type;
        this.platform = platform;
        mFromActivity = fromActivity;
    }

}
