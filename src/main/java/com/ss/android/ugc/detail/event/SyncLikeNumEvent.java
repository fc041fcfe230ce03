/*
 * Holds a like-state change for one media item: its id, whether it is liked, and optionally the
 * user id and like count.
 */
package com.ss.android.ugc.detail.event;

public class SyncLikeNumEvent {
    public long mediaId;
    public long userId;
    public int diggCount;
    public boolean isDigg;

    public SyncLikeNumEvent(long mediaId, long userId, int diggCount,boolean isDigg) {
        this.mediaId = mediaId;
        this.userId = userId;
        this.diggCount = diggCount;
        this.isDigg = isDigg;
    }

    /**
     * Leaves userId and diggCount at zero.
     */
    public SyncLikeNumEvent(long mediaId, boolean  isDigg) {
        this.mediaId = mediaId;
        this.isDigg = isDigg;
    }
}
