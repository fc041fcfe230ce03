package com.bytedance.ugc.ugcbase;

import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;

/**
 * Shared signal bumped whenever any user is unfollowed or blocked (see FollowInfoLiveData).
 */
public class UnfollowActionLiveData extends SimpleUGCLiveData {
    public static final UnfollowActionLiveData instance = new UnfollowActionLiveData();
}
