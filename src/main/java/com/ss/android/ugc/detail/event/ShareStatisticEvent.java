/*
 * Records one share statistics event by type code (click, cancel, action, direct), content and
 * panel id. It ties the event to an Activity through a weak reference, so the event can be matched
 * later without keeping that Activity alive.
 */
package com.ss.android.ugc.detail.event;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ShareStatisticEvent {
    public static final int TYPE_CLICK_SHARE = 1;
    public static final int TYPE_SHARE_ACTION = 3;
    public static final int TYPE_SHARE_CANCEL = 2;
    public static final int TYPE_SHARE_DIRECT = 4;
    public int type;
    public String content;
    public String panelId;
    public WeakReference<Activity> mTokenRef;


    public ShareStatisticEvent(int type, String content, String panelId, Activity context) {
        this.type = type;
        this.content = content;
        this.panelId = panelId;
        mTokenRef = new WeakReference<>(context);
    }

    /**
     * Compares by identity, not equals; once the Activity has been collected, get() yields null
     * and only a null argument matches.
     */
    public boolean match(Activity context) {
        return mTokenRef != null && mTokenRef.get() == context;
    }
}
