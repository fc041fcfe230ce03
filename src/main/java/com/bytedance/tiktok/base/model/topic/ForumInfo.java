package com.bytedance.tiktok.base.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.tiktok.base.model.base.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic (forum) that a small video belongs to: its id, name, description, type and schema, its
 * vote state and the participant roles with their example videos. Field names match the JSON keys.
 */
@JsonType
public class ForumInfo implements Parcelable {

    public long forum_id;
    public String forum_name;
    public String forum_desc;
    public int forum_type;
    public String forum_schema;
    /** The side (role) a video of a vote topic stands for. */
    public String role_name;
    /** The role's number beside role_name; -1 when the topic gives none. */
    public int role_type = -1;
    public long concern_id;
    public VoteInfo vote_info;
    public List<VoteDetailInfo> forum_participate_info;
    public ShareInfo share_info;

    public ForumInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor's read order.
        out.writeLong(forum_id);
        out.writeString(forum_name);
        out.writeString(forum_desc);
        out.writeInt(forum_type);
        out.writeString(forum_schema);
        out.writeString(role_name);
        out.writeInt(role_type);
        out.writeLong(concern_id);
        out.writeParcelable(vote_info, flags);
        out.writeList(forum_participate_info);
        out.writeParcelable(share_info, flags);
    }

    public ForumInfo(Parcel in) {
        forum_id = in.readLong();
        forum_name = in.readString();
        forum_desc = in.readString();
        forum_type = in.readInt();
        forum_schema = in.readString();
        role_name = in.readString();
        role_type = in.readInt();
        concern_id = in.readLong();
        vote_info = in.readParcelable(VoteInfo.class.getClassLoader());
        forum_participate_info = new ArrayList<>();
        in.readList(forum_participate_info, VoteDetailInfo.class.getClassLoader());
        share_info = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ForumInfo> CREATOR = new Parcelable.Creator<ForumInfo>() {
        @Override
        public ForumInfo createFromParcel(Parcel source) {
            return new ForumInfo(source);
        }

        @Override
        public ForumInfo[] newArray(int size) {
            return new ForumInfo[size];
        }
    };
}
