/*
 * Holds interaction counters and flags for one content group. Once a UGCInfoLiveData is attached,
 * the count and state getters read from it instead of the raw fields. The raw fields then serve
 * only as initial values, or as the fallback when nothing is attached.
 */
package com.bytedance.ugc.ugcapi.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

public class ActionData implements SerializableCompat, UGCInfoLiveData.InfoHolder{

    public long groupId;
    public int forward_count;
    public int comment_count;
    public int read_count;
    public int digg_count;
    public int bury_count;
    /**
     * The user flags are ints where 1 means set. Any other value, including 0, reads as false in
     * isBury, isDigg and isRepin.
     */
    public int user_bury;
    public int user_digg;
    public int user_repin;
    public int play_count;
    public boolean delete;
    public boolean origin_delete;
    public long origin_gid;
    public String show_tip;
    private transient UGCInfoLiveData ugcInfoLiveData;   // Gson deserialize时不会调transient类型的构造函数

    public ActionData() {

    }

    public ActionData(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Attaches the given live data outright and replaces any earlier one. The overload below only
     * creates live data when none is attached yet.
     */
    public void buildUGCInfo(UGCInfoLiveData liveData) {
        ugcInfoLiveData = liveData;
    }

    @NonNull
    public UGCInfoLiveData buildUGCInfo(int... infoType) {
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.obtain(this, infoType);
        }
        return ugcInfoLiveData;
    }

    /**
     * Builds a new instance from the listed counters and flags. No live data is attached to the
     * copy, so its getters read the raw fields.
     */
    public ActionData copy(){
        ActionData newActionData = new ActionData();
        newActionData.groupId = groupId;
        newActionData.forward_count = forward_count;
        newActionData.comment_count = comment_count;
        newActionData.read_count = read_count;
        newActionData.digg_count = digg_count;
        newActionData.user_digg = user_digg;
        newActionData.user_bury = user_bury;
        newActionData.user_repin = user_repin;
        newActionData.play_count = play_count;
        newActionData.delete = delete;
        newActionData.origin_delete = origin_delete;
        newActionData.origin_gid = origin_gid;
        return newActionData;
    }

    @Override
    public int getCommentNum() {
        // Example: with attached live data showing 12 comments and comment_count at 10, this
        // returns 12. With nothing attached it returns 10.
        return ugcInfoLiveData != null ? ugcInfoLiveData.commentNum : comment_count;
    }

    @Override
    public int getDiggNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.diggNum : digg_count;
    }

    @Override
    public int getRepostNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.repostNum : forward_count;
    }

    @Override
    public int getReadNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.readNum : read_count;
    }

    @Override
    public boolean isBury() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.bury : (user_bury == 1);
    }

    @Override
    public boolean isDigg() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.digg : (user_digg == 1);
    }

    @Override
    public boolean isRepin() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.repin : (user_repin == 1);
    }

    @Override
    public boolean isDelete() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.delete : delete;
    }

    @Override
    public long getGroupId() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.groupId : groupId;
    }

    @Override
    public String getGroupIdMapStr() {
        return "";
    }

    @Nullable
    public UGCInfoLiveData getUGCInfoLiveData() {
        return ugcInfoLiveData;
    }

    @Override
    public boolean equals(Object o) {
        // A non-ActionData argument falls back to Object identity, which is false for it. Two
        // ActionData are equal when all twelve compared fields match. The live data, bury_count
        // and show_tip are not compared.
        if (!(o instanceof ActionData)) {
            return super.equals(o);
        }
        return groupId == ((ActionData) o).groupId
                && forward_count == ((ActionData) o).forward_count
                && comment_count == ((ActionData) o).comment_count
                && read_count == ((ActionData) o).read_count
                && digg_count == ((ActionData) o).digg_count
                && user_bury == ((ActionData) o).user_bury
                && user_digg == ((ActionData) o).user_digg
                && user_repin == ((ActionData) o).user_repin
                && play_count == ((ActionData) o).play_count
                && delete == ((ActionData) o).delete
                && origin_delete == ((ActionData) o).origin_delete
                && origin_gid == ((ActionData) o).origin_gid;
    }
}
