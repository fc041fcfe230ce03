package com.bytedance.ugc.dockerview.avatar;

/**
 * Posted on the bus after a polled list of live and stopped users was applied; subscribers read
 * the statuses again from UserAvatarLiveStatusManager.
 */
public class LiveStatusListEvent {
}
