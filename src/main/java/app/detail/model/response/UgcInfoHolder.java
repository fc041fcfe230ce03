/*
 * Supplies a video's counters and interaction state through both live-data holder interfaces. Each
 * getter first uses the attached live data and otherwise falls back to the Gson-parsed video,
 * giving 0 or false when the video or a nested object is null. Counts and item flags come from
 * infoLiveData, while user and relation state come from followLiveData. Both live-data fields are
 * transient, so Gson skips them and they must be attached after parsing.
 */
package app.detail.model.response;

import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.google.gson.annotations.SerializedName;

import app.ugc.info.util.GroupIdFormatter;

public class UgcInfoHolder implements UGCInfoLiveData.InfoHolder, FollowInfoLiveData.InfoHolder {

    @SerializedName("err_no")
    public int errNo;

    @SerializedName("err_tips")
    public String errTips;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public UGCVideoEntity.UGCVideo video;

    /**
     * Once attached, its values win even when they differ from the parsed video. For example, with
     * digg_count 10 in the video and diggNum 12 here, getDiggNum returns 12.
     */
    public transient UGCInfoLiveData infoLiveData;

    public transient FollowInfoLiveData followLiveData;

    @Override
    public long getGroupId() {
        if (null != infoLiveData) {
            return infoLiveData.groupId;
        }
        return null != video ? video.group_id : 0;
    }

    @Override
    public int getCommentNum() {
        if (null != infoLiveData) {
            return infoLiveData.commentNum;
        }
        // The fallback needs both video and action. A video whose action is null yields 0.
        return video == null || video.action == null ? 0 : video.action.comment_count;
    }

    @Override
    public int getReadNum() {
        if (null != infoLiveData) {
            return infoLiveData.readNum;
        }
        return video == null || video.action == null ? 0 : video.action.play_count;
    }

    @Override
    public int getRepostNum() {
        if (null != infoLiveData) {
            return infoLiveData.repostNum;
        }
        return video == null || video.action == null ? 0 : video.action.forward_count;
    }

    @Override
    public int getDiggNum() {
        if (null != infoLiveData) {
            return infoLiveData.diggNum;
        }
        return video == null || video.action == null ? 0 : video.action.digg_count;
    }

    @Override
    public boolean isDigg() {
        if (null != infoLiveData) {
            return infoLiveData.digg;
        }
        // Only the exact value 1 counts as true, so a user_digg of 2 gives false.
        return video != null && video.action != null && video.action.user_digg == 1;
    }

    @Override
    public boolean isBury() {
        if (null != infoLiveData) {
            return infoLiveData.bury;
        }
        return video != null && video.action != null && video.action.user_bury == 1;
    }

    @Override
    public boolean isRepin() {
        if (null != infoLiveData) {
            return infoLiveData.repin;
        }
        return video != null && video.action != null && video.action.user_repin == 1;
    }

    /**
     * No fallback to the parsed video: without info live data this is always false.
     */
    @Override
    public boolean isDelete() {
        if (null != infoLiveData) {
            return infoLiveData.delete;
        }
        return false;
    }

    @Override
    public String getGroupIdMapStr() {
        // The formatting is delegated to GroupIdFormatter, which is passed this holder itself.
        return GroupIdFormatter.format(this);
    }

    @Override
    public long getUserId() {
        if (null != followLiveData) {
            return followLiveData.userId;
        }
        // The fallback needs video, user and info all non-null; otherwise 0.
        return null != video && null != video.user && null != video.user.info ? video.user.info
                .user_id : 0;
    }

    @Override
    public boolean isFollowing() {
        if (null != followLiveData) {
            return followLiveData.following;
        }
        // Only is_following equal to 1 counts as following.
        return null != video && null != video.user && null != video.user.relation && video.user
                .relation.is_following == 1;
    }

    @Override
    public boolean isFollowed() {
        if (null != followLiveData) {
            return followLiveData.followed;
        }
        return null != video && null != video.user && null != video.user.relation && video.user
                .relation.is_followed == 1;
    }

    /**
     * Blocking and blocked have no fallback to the video, so both are false until follow live data
     * is attached.
     */
    @Override
    public boolean isBlocking() {
        return null != followLiveData && followLiveData.blocking;
    }

    @Override
    public boolean isBlocked() {
        return null != followLiveData && followLiveData.blocked;
    }

}
