/*
 * Caches one follow and block state object per user id through weak references and refreshes it
 * from an InfoHolder, skipping fields marked dirty. Each setter acts only on a real change and
 * then bumps the timestamp; losing a follow or starting a block also bumps the shared
 * UnfollowActionLiveData timestamp. getCached only reads the cache, while getOrUpdate creates
 * entries and fills them.
 */
package com.bytedance.ugc.ugcbase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.bytedance.ugc.glue.UGCTools;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;

import java.lang.ref.WeakReference;

public class FollowInfoLiveData extends SimpleUGCLiveData {
    public interface InfoHolder {

        long getUserId();

        boolean isFollowed();

        boolean isFollowing();

        boolean isBlocked();

        boolean isBlocking();
    }

    static {
        new FollowInfoLiveData(0L);
    }

    /**
     * User id to weakly held instance; an entry can yield null after collection, and getOrUpdate
     * then puts a fresh instance in its place.
     */
    public static final LongSparseArray<WeakReference<FollowInfoLiveData>> instances = new LongSparseArray<>();

    public final long userId;
    public boolean followed;
    public boolean following;
    public boolean blocked;
    public boolean blocking;

    public FollowInfoLiveData(long userId) {
        this.userId = userId;
    }

    @Nullable
    public static synchronized FollowInfoLiveData getCached(long userId) {
        WeakReference<FollowInfoLiveData> reference = instances.get(userId);
        if(reference != null){
            return reference.get();
        }
        return null;
    }

    @NonNull
    public static synchronized FollowInfoLiveData getOrUpdate(@NonNull InfoHolder holder, int... dirties) {
        long userId = holder.getUserId();
        FollowInfoLiveData liveData = null;
        WeakReference<FollowInfoLiveData> reference = instances.get(userId);
        if (reference != null) {
            liveData = reference.get();
        }
        if (liveData == null) {
            liveData = new FollowInfoLiveData(userId);
            instances.put(userId, new WeakReference<>(liveData));
        }
        // A set bit keeps the cached field: bit 3 blocked, bit 2 blocking, bit 1 followed, bit 0
        // following. E.g. flag 5 (bits 2 and 0) copies only blocked and followed from the holder.
        int dirtyFlag = UGCTools.mergeFlag(dirties);
        //skip all follow and block updates
        if(liveData.getValue() > 0 && ((dirtyFlag & 1 << 30) == (1 << 30)) ){
            // -1 has every bit set, so none of the four fields below is copied; bit 30 has this
            // effect only while getValue() is above 0.
            dirtyFlag = -1;
        }
        if((dirtyFlag & (1 << 3)) == 0){
            liveData.setBlocked(holder.isBlocked());
        }
        if((dirtyFlag & (1 << 2)) == 0){
            liveData.setBlocking(holder.isBlocking());
        }
        if((dirtyFlag & (1 << 1)) == 0){
            liveData.setFollowed(holder.isFollowed());
        }
        if((dirtyFlag & 1) == 0){
            liveData.setFollowing(holder.isFollowing());
        }
        return liveData;
    }

    public void setFollowed(boolean followed) {
        if (this.followed != followed) {
            this.followed = followed;
            this.updateTimeStamp();
        }
    }
    public void setFollowing(boolean following) {
        if (this.following != following) {
            this.following = following;
            // Only the change to not following signals UnfollowActionLiveData, and it does so
            // before this instance's own timestamp moves.
            if(!following) {
                UnfollowActionLiveData.instance.updateTimeStamp();
            }
            this.updateTimeStamp();
        }
    }

    public void setBlocked(boolean blocked) {
        if (this.blocked != blocked) {
            this.blocked = blocked;
            this.updateTimeStamp();
        }
    }

    public void setBlocking(boolean blocking) {
        if (this.blocking != blocking) {
            this.blocking = blocking;
            // Starting to block also bumps UnfollowActionLiveData, the same as losing a follow
            // does.
            if(blocking) {
                UnfollowActionLiveData.instance.updateTimeStamp();
            }
            this.updateTimeStamp();
        }
    }
}
