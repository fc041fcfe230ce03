/*
 * Holds one vote option's details. The SerializedName annotations give Gson the snake_case JSON
 * keys, and Parcelable support lets the option be passed between Android components. writeToParcel
 * and the Parcel constructor must stay in the same field order.
 */
package com.bytedance.tiktok.base.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.google.gson.annotations.SerializedName;

@JsonType
public class VoteDetailInfo implements Parcelable {
    @SerializedName("vote_num")
    public String voteNum;//参与人数
    /**
     * A boxed Long, so it can be null. It is written with writeValue rather than writeLong so that
     * null survives parceling.
     */
    @SerializedName("group_id")
    public Long groupId;
    @SerializedName("role_name")
    public String roleName;//参与角色
    /**
     * A float that is never null; a missing key leaves it at 0f.
     */
    @SerializedName("vote_ratio")
    public float voteRatio;
    @SerializedName("role_type")
    public int roleType;
    @SerializedName("example_video")
    public UGCVideoEntity.UGCVideo exampleVideo;

    public VoteDetailInfo() {
    }

    public UGCVideoEntity.UGCVideo getExampleVideo() {
        return exampleVideo;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getVoteNum() {
        return voteNum;
    }

    public float getVoteRatio() {
        return voteRatio;
    }

    public void setExampleVideo(UGCVideoEntity.UGCVideo exampleVideo) {
        this.exampleVideo = exampleVideo;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setVoteNum(String voteNum) {
        this.voteNum = voteNum;
    }

    public void setVoteRatio(float voteRatio) {
        this.voteRatio = voteRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order (roleType, roleName, voteNum, voteRatio, groupId, exampleVideo) must
        // match the reads in the Parcel constructor exactly; reordering either side scrambles the
        // fields.
        out.writeInt(this.roleType);
        out.writeString(this.roleName);
        out.writeString(this.voteNum);
        out.writeFloat(this.voteRatio);
        out.writeValue(this.groupId);
        out.writeParcelable(this.exampleVideo, flags);
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    public VoteDetailInfo(Parcel in) {
        this.roleType = in.readInt();
        this.roleName = in.readString();
        this.voteNum = in.readString();
        this.voteRatio = in.readFloat();
        this.groupId = (Long) in.readValue(Long.class.getClassLoader());
        // UGCVideo's class loader is passed so readParcelable can find that type's creator.
        this.exampleVideo = in.readParcelable(UGCVideoEntity.UGCVideo.class.getClassLoader());
    }

    /**
     * The Parcelable framework looks up this static CREATOR field by name to rebuild instances.
     */
    public static final Parcelable.Creator<VoteDetailInfo> CREATOR = new Parcelable.Creator<VoteDetailInfo>() {
        @Override
        public VoteDetailInfo createFromParcel(Parcel source) {
            return new VoteDetailInfo(source);
        }

        @Override
        public VoteDetailInfo[] newArray(int size) {
            return new VoteDetailInfo[size];
        }
    };
}
