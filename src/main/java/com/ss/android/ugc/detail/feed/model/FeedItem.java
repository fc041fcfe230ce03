/*
 * Wraps one feed entry: a Media object, a type code, tag strings and a request id, serializable
 * through SerializableCompat. Equality depends on the Media alone, so two items with different
 * type, tags or request id but equal Media count as the same. FeedDataManager relies on this for
 * its duplicate checks and list lookups.
 */
package com.ss.android.ugc.detail.feed.model;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.ss.android.ugc.detail.detail.model.Media;

import shared.common.ad.api.data.base.AdModelBase;

import java.util.List;

public class FeedItem implements SerializableCompat {
    private String requestID;
    private Media mObject;
    private List<String> mTags;
    private int mType;

    /**
     * Calls equals on this item's Media, so an item with none set throws NullPointerException.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeedItem)) {
            return false;
        }
        return getObject().equals(((FeedItem) o).getObject());
    }

    /**
     * Same Media as getObject_2, typed as AdModelBase.
     */
    public AdModelBase getObject() {
        return getObject_2();
    }

    public String getRequestID() {
        return requestID;
    }

    public List<String> getTags() {
        return mTags;
    }

    public int getType() {
        return mType;
    }

    /**
     * Casts to Media, so any other AdModelBase throws ClassCastException.
     */
    public void setObject(AdModelBase object) {
        mObject = (Media)object;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public void setType(int type) {
        mType = type;
    }

	/**
	 * Returns the stored Media, which is null until setObject runs.
	 */
	public Media getObject_2() {
		return mObject;
	}
}
