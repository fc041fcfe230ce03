/*
 * Holds a topic response's error code, error text and forum info, and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the int, then the string, then the nested
 * ForumInfo, and the Parcel constructor reads them back in exactly that order. Any field added
 * must be written and read at the same position in both, or every later field is misread. CREATOR
 * rebuilds instances through that constructor.
 */
package com.ss.android.ugc.detail.topic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.tiktok.base.model.topic.ForumInfo;

/**
 * 抖音话题解析类
 */
public class TikTokTopicResponse implements Parcelable {

    private int err_no;
    private String err_tips;
    private ForumInfo forum_info;

    public TikTokTopicResponse() {
    }

    public int getErr_no() {
        return err_no;
    }

    public String getErr_tips() {
        return err_tips;
    }

    public ForumInfo getForum_info() {
        return forum_info;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public void setErr_tips(String err_tips) {
        this.err_tips = err_tips;
    }

    public void setForum_info(ForumInfo forum_info) {
        this.forum_info = forum_info;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.err_no);
        dest.writeString(this.err_tips);
        // A null forum_info is allowed; writeParcelable records a null marker, and readParcelable
        // then returns null.
        dest.writeParcelable(this.forum_info, flags);
    }

    public static final Creator<TikTokTopicResponse> CREATOR = new Creator<TikTokTopicResponse>() {
        @Override
        public TikTokTopicResponse createFromParcel(Parcel source) {
            return new TikTokTopicResponse(source);
        }

        @Override
        public TikTokTopicResponse[] newArray(int size) {
            return new TikTokTopicResponse[size];
        }
    };

    public TikTokTopicResponse(Parcel in) {
        this.err_no = in.readInt();
        this.err_tips = in.readString();
        // ForumInfo's class loader is passed so that the nested type can be found and instantiated
        // when the parcel is read.
        this.forum_info = in.readParcelable(ForumInfo.class.getClassLoader());
    }
}
