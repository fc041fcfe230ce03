package com.ss.android.ugc.detail.detail.model;

import org.json.JSONObject;

/**
 * What a small-video detail schema url carries (see DetailSchemaTransferUtil.getUrlInfo).
 */
public class UrlInfo {
    private int appDownloadFlag;
    private long mediaID;
    private long userID;
    private long cardID;
    private long cardPosition;
    private int firstLoadCardSize;
    private int groupSource;
    public boolean networkAlert;
    public boolean canLoadmore;
    public boolean notShowDislke;
    private int cardSize;
    private int feedClickItemRemainingCount;
    public boolean showVirtualNavBar;
    private int loadmore;
    private int enterDetailType;
    private long forumId;
    private int sortType;
    private long cursor;
    private long topCursor;
    private int seq;
    private long musicID;
    private long tikTokPageId;
    private String sourceFrom;
    private String requestID;
    private String categoryName;
    private String rootCategoryName;
    private String enterFrom;
    private String logPb;
    private String listEntrance;
    private String searchPosition;
    private String decouplingCategoryName;
    private String videoLoadMoreOption;
    private String videoListEntrance;
    private String fromNotification;
    private int searchOffset;
    private int searchSize;
    private String searchKeyword;
    private long aggrId;
    private int forumType;
    private int count;
    private int roleType;
    private long zzids;
    private String fromReqId;
    private int fromType;
    private String araleReqUrl;
    private String araleTrack;
    private int hasCount;
    private String superiorPage;
    private int flutterClickIndex;
    private String flutterPageCreateTime;
    private String videoData;
    private JSONObject extJSON;
    private int feedQuikEnterType;

    public int getAppDownloadFlag() { return appDownloadFlag; }
    public void setAppDownloadFlag(int appDownloadFlag) { this.appDownloadFlag = appDownloadFlag; }
    public long getMediaID() { return mediaID; }
    public void setMediaID(long mediaID) { this.mediaID = mediaID; }
    public long getUserID() { return userID; }
    public void setUserID(long userID) { this.userID = userID; }
    public long getCardID() { return cardID; }
    public void setCardID(long cardID) { this.cardID = cardID; }
    public long getCardPosition() { return cardPosition; }
    public void setCardPosition(long cardPosition) { this.cardPosition = cardPosition; }
    public int getFirstLoadCardSize() { return firstLoadCardSize; }
    public void setFirstLoadCardSize(int firstLoadCardSize) { this.firstLoadCardSize = firstLoadCardSize; }
    public int getGroupSource() { return groupSource; }
    public void setGroupSource(int groupSource) { this.groupSource = groupSource; }
    public boolean isNetworkAlert() { return networkAlert; }
    public void setNetworkAlert(boolean networkAlert) { this.networkAlert = networkAlert; }
    public boolean isCanLoadmore() { return canLoadmore; }
    public void setCanLoadmore(boolean canLoadmore) { this.canLoadmore = canLoadmore; }
    public boolean isNotShowDislke() { return notShowDislke; }
    public void setNotShowDislke(boolean notShowDislke) { this.notShowDislke = notShowDislke; }
    public int getCardSize() { return cardSize; }
    public void setCardSize(int cardSize) { this.cardSize = cardSize; }
    public int getFeedClickItemRemainingCount() { return feedClickItemRemainingCount; }
    public void setFeedClickItemRemainingCount(int feedClickItemRemainingCount) { this.feedClickItemRemainingCount = feedClickItemRemainingCount; }
    public boolean isShowVirtualNavBar() { return showVirtualNavBar; }
    public void setShowVirtualNavBar(boolean showVirtualNavBar) { this.showVirtualNavBar = showVirtualNavBar; }
    public int getLoadmore() { return loadmore; }
    public void setLoadmore(int loadmore) { this.loadmore = loadmore; }
    public int getEnterDetailType() { return enterDetailType; }
    public void setEnterDetailType(int enterDetailType) { this.enterDetailType = enterDetailType; }
    public long getForumId() { return forumId; }
    public void setForumId(long forumId) { this.forumId = forumId; }
    public int getSortType() { return sortType; }
    public void setSortType(int sortType) { this.sortType = sortType; }
    public long getCursor() { return cursor; }
    public void setCursor(long cursor) { this.cursor = cursor; }
    public long getTopCursor() { return topCursor; }
    public void setTopCursor(long topCursor) { this.topCursor = topCursor; }
    public int getSeq() { return seq; }
    public void setSeq(int seq) { this.seq = seq; }
    public long getMusicID() { return musicID; }
    public void setMusicID(long musicID) { this.musicID = musicID; }
    public long getTikTokPageId() { return tikTokPageId; }
    public void setTikTokPageId(long tikTokPageId) { this.tikTokPageId = tikTokPageId; }
    public String getSourceFrom() { return sourceFrom; }
    public void setSourceFrom(String sourceFrom) { this.sourceFrom = sourceFrom; }
    public String getRequestID() { return requestID; }
    public void setRequestID(String requestID) { this.requestID = requestID; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public String getRootCategoryName() { return rootCategoryName; }
    public void setRootCategoryName(String rootCategoryName) { this.rootCategoryName = rootCategoryName; }
    public String getEnterFrom() { return enterFrom; }
    public void setEnterFrom(String enterFrom) { this.enterFrom = enterFrom; }
    public String getLogPb() { return logPb; }
    public void setLogPb(String logPb) { this.logPb = logPb; }
    public String getListEntrance() { return listEntrance; }
    public void setListEntrance(String listEntrance) { this.listEntrance = listEntrance; }
    public String getSearchPosition() { return searchPosition; }
    public void setSearchPosition(String searchPosition) { this.searchPosition = searchPosition; }
    public String getDecouplingCategoryName() { return decouplingCategoryName; }
    public void setDecouplingCategoryName(String decouplingCategoryName) { this.decouplingCategoryName = decouplingCategoryName; }
    public String getVideoLoadMoreOption() { return videoLoadMoreOption; }
    public void setVideoLoadMoreOption(String videoLoadMoreOption) { this.videoLoadMoreOption = videoLoadMoreOption; }
    public String getVideoListEntrance() { return videoListEntrance; }
    public void setVideoListEntrance(String videoListEntrance) { this.videoListEntrance = videoListEntrance; }
    public String getFromNotification() { return fromNotification; }
    public void setFromNotification(String fromNotification) { this.fromNotification = fromNotification; }
    public int getSearchOffset() { return searchOffset; }
    public void setSearchOffset(int searchOffset) { this.searchOffset = searchOffset; }
    public int getSearchSize() { return searchSize; }
    public void setSearchSize(int searchSize) { this.searchSize = searchSize; }
    public String getSearchKeyword() { return searchKeyword; }
    public void setSearchKeyword(String searchKeyword) { this.searchKeyword = searchKeyword; }
    public long getAggrId() { return aggrId; }
    public void setAggrId(long aggrId) { this.aggrId = aggrId; }
    public int getForumType() { return forumType; }
    public void setForumType(int forumType) { this.forumType = forumType; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getRoleType() { return roleType; }
    public void setRoleType(int roleType) { this.roleType = roleType; }
    public long getZzids() { return zzids; }
    public void setZzids(long zzids) { this.zzids = zzids; }
    public String getFromReqId() { return fromReqId; }
    public void setFromReqId(String fromReqId) { this.fromReqId = fromReqId; }
    public int getFromType() { return fromType; }
    public void setFromType(int fromType) { this.fromType = fromType; }
    public String getAraleReqUrl() { return araleReqUrl; }
    public void setAraleReqUrl(String araleReqUrl) { this.araleReqUrl = araleReqUrl; }
    public String getAraleTrack() { return araleTrack; }
    public void setAraleTrack(String araleTrack) { this.araleTrack = araleTrack; }
    public int getHasCount() { return hasCount; }
    public void setHasCount(int hasCount) { this.hasCount = hasCount; }
    public String getSuperiorPage() { return superiorPage; }
    public void setSuperiorPage(String superiorPage) { this.superiorPage = superiorPage; }
    public int getFlutterClickIndex() { return flutterClickIndex; }
    public void setFlutterClickIndex(int flutterClickIndex) { this.flutterClickIndex = flutterClickIndex; }
    public String getFlutterPageCreateTime() { return flutterPageCreateTime; }
    public void setFlutterPageCreateTime(String flutterPageCreateTime) { this.flutterPageCreateTime = flutterPageCreateTime; }
    public String getVideoData() { return videoData; }
    public void setVideoData(String videoData) { this.videoData = videoData; }
    public JSONObject getExtJSON() { return extJSON; }
    public void setExtJSON(JSONObject extJSON) { this.extJSON = extJSON; }
    public int getFeedQuikEnterType() { return feedQuikEnterType; }
    public void setFeedQuikEnterType(int feedQuikEnterType) { this.feedQuikEnterType = feedQuikEnterType; }
}
