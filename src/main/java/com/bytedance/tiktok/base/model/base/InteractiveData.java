/*
 * Carries a list of Comment under the JSON name comment_list and supports Parcelable and Java
 * serialization; its parcel form is that typed list alone.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.Keepable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@JsonType
public class InteractiveData implements Serializable, Keepable, Parcelable {
    public static final Creator<InteractiveData> CREATOR = new Creator<InteractiveData>() {
        @Override
        public InteractiveData createFromParcel(Parcel parcel) {
            return new InteractiveData(parcel);
        }

        @Override
        public InteractiveData[] newArray(int i) {
            return new InteractiveData[i];
        }
    };

    @SerializedName("comment_list")
    public List<Comment> commentList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each Comment is written through its own writeToParcel. A null list is recorded as null,
        // so createTypedArrayList in the constructor returns null rather than an empty list.
        parcel.writeTypedList(this.commentList);
    }

    public InteractiveData() {
    }

    public InteractiveData(Parcel parcel) {
        this.commentList = parcel.createTypedArrayList(Comment.CREATOR);
    }
}
