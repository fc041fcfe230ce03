/*
 * Carries one video's counts and viewer state as plain fields behind getters and setters: digg,
 * comment, play and follower counts, follow, digg and repin markers, list position and challenge
 * data. Every setter returns this, so several fields can be set in one chained expression. Most
 * int counters and videoID start at -1 rather than 0, so a field that was never set reads -1 and
 * can be told apart from a real zero.
 */
package com.bytedance.tiktok.base.model;

import com.bytedance.tiktok.base.model.base.ChallengeInfo;
import com.bytedance.tiktok.base.model.base.CheckChallenge;

public class ShortVideoDataSyncModel {
    private String category;
    private ChallengeInfo challengeInfo;
    private int challengedGameCount = -1;
    private CheckChallenge checkChallenge;
    private int commentCount = -1;
    /**
     * Starts at 0, unlike commentCount and the other counters that start at -1; detailType, userID
     * and the two booleans also start at Java's zero defaults.
     */
    private int commentPublishCount;
    private int curPosition = -1;
    private int detailType;
    private int diggActionCount = -1;
    private int diggCount = -1;
    private int followersCount = -1;
    private boolean isChallengedGame;
    private boolean isHotsoonTab;
    /**
     * An int rather than a boolean, so before anything is set it holds a third value, -1.
     */
    private int isFollow = -1;
    private int playCount = -1;
    private String subTabName;
    private int userDigg = -1;
    /**
     * Starts at 0 while videoID starts at -1, so an unset user reads 0.
     */
    private long userID;
    private int userRepin = -1;
    private long videoID = -1;

    public String getCategory() {
        return this.category;
    }

    public ChallengeInfo getChallengeInfo() {
        return this.challengeInfo;
    }

    public int getChallengedGameCount() {
        return this.challengedGameCount;
    }

    public CheckChallenge getCheckChallenge() {
        return this.checkChallenge;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public int getCommentPublishCount() {
        return this.commentPublishCount;
    }

    public int getCurPosition() {
        return this.curPosition;
    }

    /**
     * Returns long although the field and setDetailType use int, so the value is an int widened
     * and always lies within int range.
     */
    public long getDetailType() {
        return this.detailType;
    }

    public int getDiggActionCount() {
        return this.diggActionCount;
    }

    public int getDiggCount() {
        return this.diggCount;
    }

    public int getFollowersCount() {
        return this.followersCount;
    }

    public int getIsFollow() {
        return this.isFollow;
    }

    public int getPlayCount() {
        return this.playCount;
    }

    public String getSubTabName() {
        return this.subTabName;
    }

    public int getUserDigg() {
        return this.userDigg;
    }

    public long getUserID() {
        return this.userID;
    }

    public int getUserRepin() {
        return this.userRepin;
    }

    public long getVideoID() {
        return this.videoID;
    }

    public boolean isChallengedGame() {
        return this.isChallengedGame;
    }

    public boolean isHotsoonTab() {
        return this.isHotsoonTab;
    }

    /**
     * Returns this for chaining; for example, new
     * ShortVideoDataSyncModel().setVideoID(42L).setDiggCount(10) leaves commentCount, playCount
     * and the other -1 counters unchanged.
     */
    public ShortVideoDataSyncModel setCategory(String category) {
        this.category = category;
        return this;
    }

    public ShortVideoDataSyncModel setChallengeInfo(ChallengeInfo challengeInfo) {
        this.challengeInfo = challengeInfo;
        return this;
    }

    /**
     * Sets the field read by isChallengedGame; challengedGameCount is set separately, and neither
     * setter changes the other.
     */
    public ShortVideoDataSyncModel setChallengedGame(boolean isChallengedGame) {
        this.isChallengedGame = isChallengedGame;
        return this;
    }

    public ShortVideoDataSyncModel setChallengedGameCount(int challengedGameCount) {
        this.challengedGameCount = challengedGameCount;
        return this;
    }

    public ShortVideoDataSyncModel setCheckChallenge(CheckChallenge checkChallenge) {
        this.checkChallenge = checkChallenge;
        return this;
    }

    public ShortVideoDataSyncModel setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public ShortVideoDataSyncModel setCommentPublishCount(int commentPublishCount) {
        this.commentPublishCount = commentPublishCount;
        return this;
    }

    public ShortVideoDataSyncModel setCurPosition(int curPosition) {
        this.curPosition = curPosition;
        return this;
    }

    /**
     * Stores an int that getDetailType hands back as a long.
     */
    public ShortVideoDataSyncModel setDetailType(int detailType) {
        this.detailType = detailType;
        return this;
    }

    public ShortVideoDataSyncModel setDiggActionCount(int diggActionCount) {
        this.diggActionCount = diggActionCount;
        return this;
    }

    public ShortVideoDataSyncModel setDiggCount(int diggCount) {
        this.diggCount = diggCount;
        return this;
    }

    public ShortVideoDataSyncModel setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
        return this;
    }

    public ShortVideoDataSyncModel setHotsoonTab(boolean isHotsoonTab) {
        this.isHotsoonTab = isHotsoonTab;
        return this;
    }

    public ShortVideoDataSyncModel setIsFollow(int isFollow) {
        this.isFollow = isFollow;
        return this;
    }

    public ShortVideoDataSyncModel setPlayCount(int playCount) {
        this.playCount = playCount;
        return this;
    }

    public ShortVideoDataSyncModel setSubTabName(String subTabName) {
        this.subTabName = subTabName;
        return this;
    }

    public ShortVideoDataSyncModel setUserDigg(int userDigg) {
        this.userDigg = userDigg;
        return this;
    }

    public ShortVideoDataSyncModel setUserID(long userID) {
        this.userID = userID;
        return this;
    }

    public ShortVideoDataSyncModel setUserRepin(int userRepin) {
        this.userRepin = userRepin;
        return this;
    }

    /**
     * Stores any long, including -1, which equals the initial value, so reading -1 does not tell
     * whether this setter ran.
     */
    public ShortVideoDataSyncModel setVideoID(long videoID) {
        this.videoID = videoID;
        return this;
    }
}
