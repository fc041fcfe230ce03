/*
 * Represents an image attachment identified by img_id, with small and medium image strings and a
 * selection flag. It reports medium_img as its path and crosses process boundaries as a
 * Parcelable. The parcel constructor reads fields in the exact order writeToParcel writes them:
 * small, medium, id, then the flag as one byte.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.annotations.SerializedName;

public class IcImageAttachment extends ImageAttachment implements Parcelable {
    public static final Parcelable.Creator<IcImageAttachment> CREATOR = new Parcelable.Creator<IcImageAttachment>() {

        @Override // android.os.Parcelable.Creator
        public IcImageAttachment createFromParcel(Parcel parcel) {
            return new IcImageAttachment(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public IcImageAttachment[] newArray(int i) {
            return new IcImageAttachment[i];
        }
    };
    @SerializedName("img_id")
    public String img_id;
    @SerializedName("mIsSelect")
    public boolean mIsSelect;
    @SerializedName("medium_img")
    public String medium_img;
    @SerializedName("small_img")
    public String small_img;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void clearCache() {
    }

    @Override // com.bytedance.mediachooser.model.ImageAttachment
    public String getAttachmentPath(Context context) {
        // Returns medium_img as it is. The context is ignored, and the result is null when
        // medium_img was never set.
        return this.medium_img;
    }

    @Override // com.bytedance.mediachooser.model.ImageAttachment
    public int getAttachmentType() {
        return 1;
    }

    /**
     * Only these four fields cross a parcel. Inherited ImageAttachment fields such as width,
     * height and origin URI come back at their defaults.
     */
    public IcImageAttachment(Parcel parcel) {
        this.small_img = parcel.readString();
        this.medium_img = parcel.readString();
        this.img_id = parcel.readString();
        this.mIsSelect = parcel.readByte() != 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IcImageAttachment)) {
            return false;
        }
        IcImageAttachment icImageAttachment = (IcImageAttachment) obj;
        // Equality rests only on img_id. If either id is empty the result is false, even when an
        // object is compared with itself.
        if (StringUtils.isEmpty(this.img_id) || StringUtils.isEmpty(icImageAttachment.img_id) || !StringUtils.equal(this.img_id, icImageAttachment.img_id)) {
            return false;
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.small_img);
        parcel.writeString(this.medium_img);
        parcel.writeString(this.img_id);
        parcel.writeByte((byte) (this.mIsSelect ? 1 : 0));
    }
}
