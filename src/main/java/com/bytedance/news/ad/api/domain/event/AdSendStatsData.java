/*
 * Holds the inputs for sending ad tracking stats: target URLs, ad id, log extra, track label,
 * type, click and standard flags, and a Context. Values are set on the public fields or fluent
 * setters of the nested Builder, and build() passes the builder to the constructor, which copies
 * each field once. The resulting object exposes getters only, so it cannot be changed after it is
 * built.
 */
package com.bytedance.news.ad.api.domain.event;

import android.content.Context;

import java.util.List;

public class AdSendStatsData {

    /**
     * Candidate values for the track label; neither the builder nor the constructor checks that
     * mTrackLabel is one of them.
     */
    public static final String TRACK_LABEL_SHOW = "show";
    public static final String TRACK_LABEL_CLICK = "click";
    public static final String TRACK_LABEL_PLAY = "play";
    public static final String TRACK_LABEL_PLAY_OVER = "play_over";
    public static final String TRACK_LABEL_VALID = "play_valid";


    /**
     * Candidate values for mType; setType accepts any int, and a builder that never calls it
     * leaves 0, which reads as TYPE_AD_ULR.
     */
    public static final int TYPE_AD_ULR = 0;
    public static final int TYPE_CNTV = 1;

    public static final long NOTIFY_PROTECT_TIME = 7000L;


    private Context mContext;
    private List<String> mUrlList;
    private long mAdId;
    private String mLogExtra;
    private String mTrackLabel;
    private int mType;
    private boolean mClick;
    private boolean mIsStandard;

    /**
     * The URL list is assigned, not copied, so later changes the caller makes to that list show
     * through getUrlList().
     */
    public AdSendStatsData(Builder builder) {
        this.mUrlList = builder.mUrlList;
        this.mContext = builder.mContext;
        this.mAdId = builder.mAdId;
        this.mLogExtra = builder.mLogExtra;
        this.mTrackLabel = builder.mTrackLabel;
        this.mClick = builder.mClick;
        this.mType = builder.mType;
        this.mIsStandard = builder.mIsStandard;
    }

    public long getAdId() {
        return this.mAdId;
    }


    public Context getContext() {
        return this.mContext;
    }

    public String getLogExtra() {
        return this.mLogExtra;
    }


    public boolean isClick() {
        return this.mClick;
    }

    public boolean isStandard() {
        return this.mIsStandard;
    }

    public String getTrackLabel() {
        return this.mTrackLabel;
    }

    public int getType() {
        return this.mType;
    }


    public List<String> getUrlList() {
        return this.mUrlList;
    }

    public static class Builder {
        public Context mContext;
        public List<String> mUrlList;
        public long mAdId;
        public String mLogExtra;
        public String mTrackLabel;
        public int mType;
        public boolean mClick;
        /**
         * Defaults to true, so data built without calling setStandard reports isStandard() as
         * true, while every other unset field stays zero, false or null.
         */
        public boolean mIsStandard = true;

        public Builder setAdId(final long adId) {
            this.mAdId = adId;
            return this;
        }

        public Builder setClick(final boolean click) {
            this.mClick = click;
            return this;
        }

        public Builder setContext(final Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setLogExtra(final String logExtra) {
            this.mLogExtra = logExtra;
            return this;
        }

        public Builder setStandard(final boolean standard) {
            this.mIsStandard = standard;
            return this;
        }


        public Builder setTrackLabel(final String trackLabel) {
            this.mTrackLabel = trackLabel;
            return this;
        }

        public Builder setType(final int type) {
            this.mType = type;
            return this;
        }

        public Builder setUrlList(final List<String> urlList) {
            this.mUrlList = urlList;
            return this;
        }


        /**
         * No field is validated here; a null context, URL list or label passes straight into the
         * built object.
         */
        public AdSendStatsData build() {
            return new AdSendStatsData(this);
        }

    }

}
