package com.ss.android.ugc.detail.detail.utils;

import com.ss.android.account.model.BaseUser;
import com.ss.android.ugc.detail.detail.model.Media;

/**
 * Keeps a small video's author state in step with user actions done elsewhere.
 */
public final class ActionUtils {
    private ActionUtils() {
    }

    /**
     * After a follow or unfollow of a user, copies the new follow state into the media when the
     * media is by that user. Null media or user does nothing.
     */
    public static void syncFollowInfo(Media media, BaseUser user) {
        if (media == null || user == null || media.getUserId() != user.mUserId) {
            return;
        }
        media.setUserIsFollowing(user.isFollowing() ? 1 : 0);
    }
}
