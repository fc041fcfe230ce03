/*
 * Holds a vote's status and its list of follow-shoot parameters, with Parcelable support. The
 * parcel holds vote_status first and then the list, and the Parcel constructor reads them back in
 * that order.
 */
package com.bytedance.tiktok.base.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;

import java.util.ArrayList;
import java.util.List;

@JsonType
public class VoteInfo implements Parcelable {

    public String vote_status;
    /**
     * There are no SerializedName annotations here, so the field names themselves are the JSON
     * keys.
     */
    public List<FollowShootParams> follow_shoot_params;

    public VoteInfo() {
    }

    public List<FollowShootParams> getFollow_shoot_params() {
        return follow_shoot_params;
    }

    public String getVote_status() {
        return vote_status;
    }

    public void setFollow_shoot_params(
            List<FollowShootParams> follow_shoot_params) {
        this.follow_shoot_params = follow_shoot_params;
    }

    public void setVote_status(String vote_status) {
        this.vote_status = vote_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.vote_status);
        // The list is written after the string, and the Parcel constructor depends on that order.
        out.writeList(this.follow_shoot_params);
    }

    public VoteInfo(Parcel in) {
        this.vote_status = in.readString();
        // The constructor always creates a list, so follow_shoot_params is not null after
        // unparceling.
        this.follow_shoot_params = new ArrayList<>();
        // The FollowShootParams class loader is passed so readList can rebuild the elements.
        in.readList(this.follow_shoot_params, FollowShootParams.class.getClassLoader());
    }

    public static final Parcelable.Creator<VoteInfo> CREATOR = new Parcelable.Creator<VoteInfo>() {
        @Override
        public VoteInfo createFromParcel(Parcel source) {
            return new VoteInfo(source);
        }

        @Override
        public VoteInfo[] newArray(int size) {
            return new VoteInfo[size];
        }
    };
}
