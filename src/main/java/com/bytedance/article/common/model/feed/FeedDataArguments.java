/*
 * Holds the parameters for one feed data request, built by chaining setters that each assign one
 * field and return the same instance. Fields are public and mutable, with defaults set where they
 * are declared. generateQueryParams is the entry point that adds a category-city value for the
 * "__all__" category. readRefer chooses between the two refer-type fields, and clone copies a
 * request so it can be varied without changing the original.
 */
package com.bytedance.article.common.model.feed;

import androidx.annotation.Nullable;

import concern.Concern;

import java.util.EnumSet;
import java.util.Map;

/**
 * 拉取Feed数据的参数类。
 */

public class FeedDataArguments extends Concern implements Cloneable {

    public static final int ACTIVITY_TYPE_MAIN = 1;
    /**
     * Derives as 1 + 1 = 2; neither constant equals the default 0 that mActivityType holds.
     */
    public static final int ACTIVITY_TYPE_CONCERN = ACTIVITY_TYPE_MAIN + 1;

    /**
     * Final and assigned only in the constructor, so the category cannot change after
     * construction; the same string is also handed to the superclass constructor.
     */
    public final String mCategoryName;
    /**
     * 调度请求的标志。
     */
    public EnumSet<CtrlFlag> mCtrlFlags;
    public String keyWord;
    public String mUid;

    /**
     * Stays 0 until activityType is called, and 0 matches neither ACTIVITY_TYPE constant.
     */
    public int mActivityType = 0;
    public String mApiParam;

    public long mMediaId;
    public long mMovieId;
    @Nullable
    public String mCity;
    public String mCityChannelId;
    public String mCategoryCity;

    @Deprecated
    public boolean mOnVideoTab;
    public boolean mOnStreamTab;
    public String extra; // 服务器端透传参数
    public String clientExtraParams; // 客户端透传参数
    public String businessData;
    public int mReferType = 1;
    /**
     * -1 means unset; while it stays -1, readRefer falls back to mReferType.
     */
    public int mWendaReferType = -1;
    public boolean mLastReadLocalEnable = true;
    public boolean mIgnoreLocal = false;
    public boolean mShouldSaveData = true;
    public Map<String, Object> mVideoExtraParams;
    
    public String mConcernDetailVideoQueryDict;
    public boolean mIsFromConcernDetailVideo;

    /**
     * Empty-string defaults keep these three fields non-null unless a setter is given null.
     */
    public String mPositionName = "";

    /**
     * 用户进入视频类型的入口类型
     */
    public String mEntranceSource = "";
    public String mPublishTime = "";

    public FeedDataArguments(String category) {
        super(category);
        mCategoryName = category;
    }

    /**
     * Only the exact string "__all__" gets extra setup, with categoryCity set to that same value;
     * any other category, for example "video", gets a plain instance whose mCategoryCity stays
     * null. A null category throws NullPointerException, because a switch on a String dereferences
     * it.
     */
    public static FeedDataArguments generateQueryParams(String category) {
        switch (category) {
            case "__all__":
                FeedDataArguments arguments = new FeedDataArguments("__all__");
                arguments.categoryCity("__all__");
                return arguments;
            default:
                return new FeedDataArguments(category);
        }
    }

    public FeedDataArguments uid(String v) {
        mUid = v;
        return this;
    }

    public FeedDataArguments apiParam(String v) {
        mApiParam = v;
        return this;
    }

    /**
     * Returns false instead of throwing when either flag or mCtrlFlags is null, so callers need
     * not check whether ctrlFlags was ever called.
     */
    public boolean hasFlag(CtrlFlag flag) {
        return flag != null && mCtrlFlags != null && mCtrlFlags.contains(flag);
    }

    /**
     * Stores the given set itself rather than a copy, so later changes to the caller's set show up
     * in hasFlag.
     */
    public FeedDataArguments ctrlFlags(EnumSet<CtrlFlag> ctrlFlags) {
        mCtrlFlags = ctrlFlags;
        return this;
    }

    public FeedDataArguments city(@Nullable String city) {
        mCity = city;
        return this;
    }

    public FeedDataArguments cityChannelId(String cityChannelId) {
        mCityChannelId = cityChannelId;
        return this;
    }

    public FeedDataArguments categoryCity(String categoryCity) {
        mCategoryCity = categoryCity;
        return this;
    }

    /**
     * 设置activity类型
     */
    public FeedDataArguments activityType(int v) {
        mActivityType = v;
        return this;
    }

    public FeedDataArguments movieId(long movieId) {
        mMovieId = movieId;
        return this;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed into
     * the primitive field.
     */
    public FeedDataArguments onStreamTab(Boolean onStreamTab) {
        this.mOnStreamTab = onStreamTab;
        return this;
    }

    public FeedDataArguments publishTime(String publishTime){
        this.mPublishTime = publishTime;
        return this;
    }

    @Deprecated
    public FeedDataArguments onVideoTab(boolean onVideoTab) {
        this.mOnVideoTab = onVideoTab;
        return this;
    }

    public FeedDataArguments extra(String extra) {
        this.extra = extra;
        return this;
    }

    public FeedDataArguments clientExtraParams(String clientExtraParams) {
        this.clientExtraParams = clientExtraParams;
        return this;
    }

    public FeedDataArguments businessData(String businessData) {
        this.businessData = businessData;
        return this;
    }

    public FeedDataArguments referType(int referType) {
        mReferType = referType;
        return this;
    }

    public FeedDataArguments wendaReferType(int referType) {
        mWendaReferType = referType;
        return this;
    }

    public FeedDataArguments lastReadLocalEnable(boolean enable) {
        mLastReadLocalEnable = enable;
        return this;
    }

    public FeedDataArguments ignoreLocal(boolean ignoreLocal) {
        mIgnoreLocal = ignoreLocal;
        return this;
    }

    public FeedDataArguments shouldSaveData(boolean shouldSaveData) {
        mShouldSaveData = shouldSaveData;
        return this;
    }

    public FeedDataArguments concernDetailVideoQueryDict(String queryDict) {
        mConcernDetailVideoQueryDict = queryDict;
        return this;
    }

    public FeedDataArguments isFromConcernDetailVideo(boolean isFromConcernDetailVideo) {
        mIsFromConcernDetailVideo = isFromConcernDetailVideo;
        return this;
    }

    public FeedDataArguments videoExtraParams(Map<String, Object> videoExtraParams) {
        this.mVideoExtraParams = videoExtraParams;
        return this;
    }

    public FeedDataArguments positionName(String positionName) {
        this.mPositionName = positionName;
        return this;
    }

    public FeedDataArguments entranceSource(String entranceSource){
        this.mEntranceSource = entranceSource;
        return this;
    }

    /**
     * With the defaults (-1 and 1) the result is 1; after wendaReferType(3) it is 3, whatever
     * mReferType holds.
     */
    public int readRefer() {
        if (mWendaReferType != -1) {
            return mWendaReferType;
        }

        return mReferType;
    }

    @Override
    public FeedDataArguments clone() throws CloneNotSupportedException {
        // The result of super.clone() is cast to FeedDataArguments, so the superclass clone must
        // return an instance of the runtime class, as Object.clone does.
        return (FeedDataArguments) super.clone();
    }
}
