package shared.common.ad.api.data.base;

/**
 * What the ad and small-video code reads from a feed item (Media): its ids, the viewer's actions on
 * it, its counts and its video.
 */
public interface AdModelBase {
    long getGroupId();

    long getUserId();

    String getGroupIdMapStr();

    boolean isFollowing();

    boolean isFollowed();

    boolean isDigg();

    boolean isBury();

    boolean isRepin();

    boolean isDelete();

    boolean isBlocking();

    boolean isBlocked();

    int getDiggNum();

    int getReadNum();

    int getCommentNum();

    int getRepostNum();

    String getVideoTitle();

    double getVideoDuration();

    void setHasBeenLandScape(boolean hasBeenLandScape);
}
