/*
 * Carries the outcome of a feed refresh: a refresh marker together with an empty flag or a fetch
 * count, or else an error message. Each static factory sets only its own fields and leaves the
 * rest at null, false or 0.
 */
package com.bytedance.article.common.model.feed;

import com.ss.android.common.app.AbsApplication;

import app.feed.refresh.api.FeedRefreshMarker;

public class NotifyData {
    public FeedRefreshMarker tips;
    public boolean mIsEmpty;
    public int mFetchNumber;
    public String mErrorString;

    public static NotifyData from(FeedRefreshMarker tips) {
        NotifyData data = new NotifyData();
        data.tips = tips;
        return data;
    }

    public static NotifyData from(FeedRefreshMarker tips, boolean isEmpty) {
        NotifyData data = new NotifyData();
        data.tips = tips;
        data.mIsEmpty = isEmpty;
        return data;
    }

    public static NotifyData from(FeedRefreshMarker tips, int num) {
        NotifyData data = new NotifyData();
        data.tips = tips;
        data.mFetchNumber = num;
        return data;
    }

    /**
     * Resolves the string resource through the application instance, so the application must
     * already be initialised and resId must be a valid string id, or getString throws.
     */
    public static NotifyData from(int resId) {
        NotifyData data = new NotifyData();
        data.mErrorString = AbsApplication.getInst().getString(resId);
        return data;
    }

    public static NotifyData from(String error) {
        NotifyData data = new NotifyData();
        data.mErrorString = error;
        return data;
    }
}
