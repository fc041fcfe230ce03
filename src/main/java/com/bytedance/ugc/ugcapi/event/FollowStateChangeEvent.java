/*
 * Posts a message-bus event carrying an id and its new followed state. notifyFollowStateChange
 * builds and posts it in one call.
 */
package com.bytedance.ugc.ugcapi.event;

import com.ss.android.messagebus.BusProvider;

public class FollowStateChangeEvent {

    public long mId;
    public boolean mIsFollowed;

    public static void notifyFollowStateChange(long id, boolean isFollowed) {
        FollowStateChangeEvent event = new FollowStateChangeEvent();
        event.mId = id;
        event.mIsFollowed = isFollowed;
        BusProvider.post(event);
    }
}
