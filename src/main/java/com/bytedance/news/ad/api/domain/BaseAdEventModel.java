/*
 * Carries the data of one ad event. The ad id, log extra and track URLs are fixed at construction,
 * and the extra JSON, referrer, tags and position are set later through setters. copy builds a new
 * instance from an existing one. appendPossibleDynamicAdJson and setAdExtraData merge keys into
 * the ad extra JSON instead of replacing it.
 */
package com.bytedance.news.ad.api.domain;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.news.ad.api.AdRefactor;
import com.bytedance.news.ad.api.domain.creatives.ICreativeAd;

import com.bytedance.article.common.utils.TTJSONUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAdEventModel {
    private final long mAdId;
    private final String mLogExtra;
    private final List<String> mTrackUrl;
    /**
     * Starts as an empty object rather than null, unlike mAdExtraData4Click, which stays null
     * until a setter or copy assigns it.
     */
    private JSONObject mAdExtraData = new JSONObject();
    private JSONObject mAdExtraData4Click;
    private String mRefer;
    private boolean mHasV3Event = false;
    private String mV3EventTag;
    private boolean mIsFromLandingPage;
    private int mPosition;
    private String mTag;
    private JSONObject mExtJson;
    private String mSource;
    private List<String> mClickTrackUrl;
    private String mApplinkSource;

    private BaseAdEventModel(Builder builder) {
        throw null;
    }

    /**
     * The three final fields are set only here or in the four-argument constructor, and
     * mApplinkSource stays null with this one.
     */
    public BaseAdEventModel(long adId, String logExtra, List<String> trackUrl) {
        mAdId = adId;
        mLogExtra = logExtra;
        mTrackUrl = trackUrl;
    }

    public BaseAdEventModel(long adId, String logExtra, List<String> trackUrl, String appLink) {
        mAdId = adId;
        mLogExtra = logExtra;
        mTrackUrl = trackUrl;
        mApplinkSource = appLink;
    }

    @AdRefactor
    public static class Builder {
        
    }

    /**
     * The copy takes the final fields and most mutable fields from bam. mIsFromLandingPage,
     * mSource and mApplinkSource are not carried over and keep their defaults of false, null and
     * null.
     */
    public static BaseAdEventModel copy(BaseAdEventModel bam) {
        BaseAdEventModel model = new BaseAdEventModel(bam.mAdId, bam.mLogExtra, bam.mTrackUrl);
        JSONObject extraData = bam.mAdExtraData;
        // Only a non-empty extra object is rebuilt key by key into a new JSONObject, so top-level
        // puts on the copy leave the source untouched, but nested values stay shared. An empty
        // source leaves the copy with its own fresh empty object.
        if (extraData != null && extraData.length() > 0) {
            JSONObject dst = new JSONObject();
            Iterator<String> keyIt = extraData.keys();
            while (keyIt.hasNext()) {
                String key = keyIt.next();
                JsonUtils.optPut(dst, key, extraData.opt(key));
            }
            model.mAdExtraData = dst;
        }
        JSONObject extraData4Click = bam.mAdExtraData4Click;
        // The click extras get the same per-key rebuild; when the source is null or empty, the
        // copy's field stays null.
        if (extraData4Click != null && extraData4Click.length() > 0) {
            JSONObject dst = new JSONObject();
            Iterator<String> keyIt = extraData4Click.keys();
            while (keyIt.hasNext()) {
                String key = keyIt.next();
                JsonUtils.optPut(dst, key, extraData4Click.opt(key));
            }
            model.mAdExtraData4Click = dst;
        }
        model.mRefer = bam.mRefer;
        model.mHasV3Event = bam.mHasV3Event;
        model.mV3EventTag = bam.mV3EventTag;
        model.mPosition = bam.mPosition;
        model.mTag = bam.mTag;
        // The ext JSON and the click track list are assigned by reference, so a change made
        // through either model shows in both.
        model.mExtJson = bam.mExtJson;
        model.mClickTrackUrl = bam.mClickTrackUrl;
        return model;
    }

    public void appendPossibleDynamicAdJson(ICreativeAd ad) {
        if (ad == null) {
            return;
        }
        // The dynamic_style flag is merged in only when the ad is dynamic and its dynamic load
        // succeeded; in every other case the extras stay unchanged.
        if (ad.isDynamicAd() && ad.getLoadDynamicSuccess()) {
            JSONObject dynamicJson = new JSONObject();
            try {
                dynamicJson.putOpt("dynamic_style", 1);
                mAdExtraData = TTJSONUtils.mergeJsonObject(mAdExtraData, dynamicJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject getAdExtraData() {
        return mAdExtraData;
    }

    public JSONObject getAdExtraData4Click() {
        return mAdExtraData4Click;
    }

    public long getAdId() {
        return mAdId;
    }

    public String getApplinkSource() {
        return this.mApplinkSource;
    }

    public List<String> getClickTrackUrl() {
        return mClickTrackUrl;
    }

    public JSONObject getExtraJson() {
        return mExtJson;
    }

    public String getLogExtra() {
        return mLogExtra;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getRefer() {
        return mRefer;
    }

    public String getSource() {
        return mSource;
    }

    public String getTag() {
        return mTag;
    }

    public List<String> getTrackUrl() {
        return mTrackUrl;
    }

    public String getV3EventTag() {
        return mV3EventTag;
    }

    public boolean isHasV3Event() {
        return mHasV3Event;
    }

    public boolean isIsFromLandingPage() {
        return mIsFromLandingPage;
    }

    public boolean isValid() {
        // Only a positive id counts as valid, so 0 or any negative id makes the model invalid.
        return mAdId > 0;
    }

    public void setAdExtraData(JSONObject adExtraData) {
        // Merges the given object into the existing extras through mergeJsonObject instead of
        // replacing them, whereas setAdExtraData4Click overwrites its field outright.
        mAdExtraData = TTJSONUtils.mergeJsonObject(mAdExtraData, adExtraData);
    }

    public void setAdExtraData4Click(JSONObject adExtraData) {
        mAdExtraData4Click = adExtraData;
    }

    public void setApplinkSource(String applinkSource) {
        this.mApplinkSource = applinkSource;
    }

    public void setClickTrackUrl(List<String> clickTrackUrl) {
        this.mClickTrackUrl = clickTrackUrl;
    }

    public void setExtraJson(JSONObject extJson) {
        this.mExtJson = extJson;
    }

    public void setHasV3Event(boolean hasV3Event) {
        this.mHasV3Event = hasV3Event;
    }

    public void setIsFromLandingPage(boolean isFromLandingPage) {
        this.mIsFromLandingPage = isFromLandingPage;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setRefer(String refer) {
        this.mRefer = refer;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public void setV3EventTag(String v3EventTag) {
        this.mV3EventTag = v3EventTag;
    }
}
