/*
 * Carries one ad event to be reported: category, tag, label, ad id, value, refer, log extra and an
 * extra JSON payload. The Builder merges log_extra, ad_extra_data, the event map, refer and
 * is_ad_event into that JSON, filling only keys that are still missing. The creation time is
 * stamped in the constructor. equals() treats two events as duplicates when their identity fields
 * match, they were created within 200 ms of each other and their extra JSON carries the same
 * log_extra and key count. isEffective() checks the fields required for reporting.
 */
package com.bytedance.news.ad.api.event;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.ad.api.domain.creatives.ICreativeAd;

import java.util.Map;

import org.json.JSONObject;

/**
 * 广告事件模型
 * 对外广告模块上报事件，事件值统一通过该模型
 */
public class AdEventModel {
    private final String mTag;
    private final String mLabel;
    private final long mAdId;
    private final long mExtValue;
    private final JSONObject mExtJson;
    /**
     * Set once at construction and used only by equals() for the 200 ms window; it has no getter.
     */
    private final long mTimeStamp;
    private final boolean mForceV1;
    private String mCategory;
    private String mRefer;
    private String mLogExtra;
    private JSONObject mAdExtraJson;


    public AdEventModel(String category, String tag, String label, long adId,
                         String refer, long value, JSONObject extValue, boolean forceV1,
                         String logExtra, JSONObject adExtraJson) {
        this.mCategory = category;
        this.mTag = tag;
        this.mLabel = label;
        this.mAdId = adId;
        this.mExtValue = value;
        this.mExtJson = extValue;
        this.mRefer = refer;
        this.mForceV1 = forceV1;
        this.mTimeStamp = System.currentTimeMillis();
        this.mLogExtra = logExtra;
        this.mAdExtraJson = adExtraJson;
    }

    /**
     * Only log_extra and the key count are compared, not other values: {"log_extra":"a","x":1}
     * matches {"log_extra":"a","y":2}. If either JSON is null the result is false, but build()
     * never leaves mExtJson null.
     */
    private boolean isSameExtJson(AdEventModel model) {
        if (model == null) {
            return false;
        }
        JSONObject modelJson = model.getExtJson();
        boolean res = false;
        if (mExtJson != null && modelJson != null) {
            if (mExtJson == modelJson) {
                res = true;
            } else if (mExtJson.optString("log_extra").equals(modelJson.optString("log_extra"))) {
                res = (mExtJson.length() == modelJson.length());
            }
        }
        return res;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AdEventModel)) {
            return false;
        }

        AdEventModel event = (AdEventModel) obj;
        // Example: two events with equal fields created 150 ms apart are equal; the same pair
        // created 250 ms apart is not. Category, log extra and ad extra JSON play no part.
        return StringUtils.equal(mTag, event.mTag)
                && StringUtils.equal(mLabel, event.mLabel)
                && mAdId == event.mAdId
                && mExtValue == event.mExtValue
                && StringUtils.equal(mRefer, event.mRefer)
                && (Math.abs(mTimeStamp - event.mTimeStamp) <= 200) // timestamp 之差不超过 200 毫秒
                && isSameExtJson(event);
    }

    public JSONObject getAdExtraJson() {
        return mAdExtraJson;
    }

    public long getAdId() {
        return mAdId;
    }

    public String getCategory() {
        return mCategory;
    }

    public JSONObject getExtJson() {
        return mExtJson;
    }

    public long getExtValue() {
        return mExtValue;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getLogExtra() {
        return mLogExtra;
    }

    public String getRefer() {
        return mRefer;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public int hashCode() {
        // The timestamp and extra JSON are left out, so events that equals() matches inside the
        // 200 ms window still hash alike; the int casts keep only the low 32 bits of each id.
        return mTag.hashCode() + mLabel.hashCode() + (int) mAdId + (int) mExtValue;
    }

    /**
     * Category and refer are not required. Example: an event built from a null ICreativeAd keeps
     * adId 0 and fails here unless setAdId and setLogExtra are called.
     */
    public boolean isEffective() {
        return !TextUtils.isEmpty(mTag) && !TextUtils.isEmpty(mLabel)
                && !TextUtils.isEmpty(mLogExtra)
                && mAdId > 0;
    }

    public boolean isForceV1() {
        return mForceV1;
    }


    public static class Builder {
        private String mCategory;
        private String mTag;
        private String mLabel;
        private long mAdId;
        private long mExtValue;
        private JSONObject mExtJson;
        private boolean mForceV1 = false;

        private String mRefer;
        private String mLogExtra;
        private JSONObject mAdExtraData;

        /**
         * Entries are merged into the extra JSON only in build(), and only under keys not already
         * present.
         */
        private Map<String, Object> mEventMap;

        public Builder() {
        }

        /**
         * With a null ad, mAdId stays 0 and mLogExtra stays null.
         */
        public Builder(ICreativeAd ad) {
            if (ad != null) {
                mAdId = ad.getId();
                mLogExtra = ad.getLogExtra();
            }
        }


        public Builder setAdExtraData(JSONObject adExtraData) {
            mAdExtraData = adExtraData;
            return this;
        }


        public Builder setAdId(long adId) {
            mAdId = adId;
            return this;
        }


        public Builder setCategory(String category) {
            mCategory = category;
            return this;
        }

        public Builder setEventMap(Map<String, Object> eventMap) {
            mEventMap = eventMap;
            return this;
        }

        public Builder setExtJson(JSONObject value) {
            mExtJson = value;
            return this;
        }

        public Builder setExtValue(long value) {
            mExtValue = value;
            return this;
        }

        public Builder setForceV1(boolean forceV1) {
            mForceV1 = forceV1;
            return this;
        }

        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            mLogExtra = logExtra;
            return this;
        }

        public Builder setRefer(String refer) {
            mRefer = refer;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * Keys already in the caller's JSON are never replaced, and each later step only fills
         * gaps, so an event-map entry named refer wins over setRefer for the JSON copy. A JSON
         * passed to setExtJson is the same object that gets mutated here.
         */
        public AdEventModel build() {
            if (StringUtils.isEmpty(mCategory)) {
                mCategory = "umeng";
            }

            if (mExtJson == null) {
                mExtJson = new JSONObject();
            }

            try {
                // 将各种数据都存到 extJson 中
                if (!mExtJson.has("log_extra")) {
                    // putOpt skips null values, so with no log extra the key stays absent, and
                    // optString then gives "" on both sides in isSameExtJson.
                    mExtJson.putOpt("log_extra", mLogExtra);
                }

                if (mAdExtraData != null && !mExtJson.has("ad_extra_data")) {
                    // Stored as a string, not as a nested object.
                    mExtJson.putOpt("ad_extra_data", mAdExtraData.toString());
                }

                if (mEventMap != null && !mEventMap.isEmpty()) {
                    for (Map.Entry<String, Object> entry : mEventMap.entrySet()) {
                        if (!mExtJson.has(entry.getKey())) {
                            mExtJson.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }


                if (!mExtJson.has("refer") && !TextUtils.isEmpty(mRefer)) {
                    mExtJson.putOpt("refer", mRefer);
                }

                if (!mExtJson.has("is_ad_event")) {
                    mExtJson.putOpt("is_ad_event", "1");
                }
            } catch (Exception ignored) {

            }
            return new AdEventModel(mCategory, mTag, mLabel, mAdId,
                    mRefer, mExtValue, mExtJson, mForceV1, mLogExtra, mAdExtraData);
        }


    }

}
