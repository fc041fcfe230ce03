/*
 * Wraps plain follow and block flags for one user in an anonymous FollowInfoLiveData.InfoHolder
 * and passes it, with the given types, to FollowInfoLiveData.getOrUpdate, returning that result.
 * Each getter returns its captured argument unchanged.
 */
package com.bytedance.ugc.followrelation.utils;

import com.bytedance.ugc.ugcbase.FollowInfoLiveData;

public class FollowLiveDataUtil {
    /**
     * types is a varargs array, so calling with no types passes an empty array.
     */
    public static FollowInfoLiveData createLiveData(long userId, boolean isFollowing, boolean isFollowed, boolean isBlocking, boolean isBlocked, int... types) {
        return FollowInfoLiveData.getOrUpdate(new FollowInfoLiveData.InfoHolder() { 
            @Override 
            public long getUserId() {
                return userId;
            }

            @Override 
            public boolean isFollowing() {
                return isFollowing;
            }

            @Override 
            public boolean isFollowed() {
                return isFollowed;
            }

            @Override 
            public boolean isBlocking() {
                return isBlocking;
            }

            @Override 
            public boolean isBlocked() {
                return isBlocked;
            }
        }, types);
    }
}
