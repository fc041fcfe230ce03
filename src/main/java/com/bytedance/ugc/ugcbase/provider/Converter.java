/*
 * Copies the parsed ForumEntity and GroupEntity shapes into the Forum and Group models field by
 * field, deriving the followed flag and the media type along the way.
 */
package com.bytedance.ugc.ugcbase.provider;

import com.bytedance.ugc.ugcapi.model.ugc.Forum;
import com.bytedance.ugc.ugcapi.model.ugc.ForumEntity;
import com.bytedance.ugc.ugcapi.model.ugc.Group;
import com.bytedance.ugc.ugcapi.model.ugc.GroupEntity;
import com.bytedance.ugc.ugcapi.model.ugc.MediaType;

public class Converter {

    /**
     * The argument must be non-null, since its fields are read directly. Several fields move to a
     * differently named field, such as talk_count into mPostCount and host_info into presenter.
     */
    public static Forum convertForum(final ForumEntity forum) {
        Forum forumModel = new Forum();
        forumModel.mId = forum.forum_id;
        forumModel.mName = forum.forum_name;
        forumModel.mDesc = forum.desc;
        forumModel.mBannerUrl = forum.banner_url;
        forumModel.mAvatarUrl = forum.avatar_url;
        forumModel.mIntrodutionUrl = forum.introdution_url;
        forumModel.mFollowCount = forum.follower_count;
        forumModel.mPostCount = forum.talk_count;
        // Followed comes from the like time: a like_time of 0 or less gives false, and any
        // positive time gives true.
        forumModel.isFollowed = forum.like_time > 0;
        forumModel.mShareUrl = forum.share_url;
        forumModel.mShowEtStatus = forum.show_et_status;
        forumModel.mSchema = forum.schema;
        forumModel.mArticleCount = forum.article_count;
        forumModel.mReadCount = forum.read_count;
        forumModel.mFormTypeFlags = forum.forum_type_flags;
        forumModel.presenter = forum.host_info;
        forumModel.contentRichSpan = forum.content_rich_span;
        forumModel.subDescription = forum.sub_desc;
        forumModel.status = forum.status;
        forumModel.forumPack = forum.forum_pack;
        forumModel.decorate = forum.decorate;
        forumModel.isFollowing = forum.is_following;
        return forumModel;
    }


    public static Group convertGroup(final GroupEntity group) {
        Group groupModel = new Group();
        groupModel.mId = group.group_id;
        groupModel.mTitle = group.title;
        groupModel.mThumbUrl = group.thumb_url;
        groupModel.mOpenUrl = group.open_url;
        // Media type 1 maps to a normal article and 2 to a video article; any other code, such as
        // 0, falls back to a normal article.
        switch (group.media_type) {
            case 1:
                groupModel.mMediaType = MediaType.NORMAL_ARTICLE;
                break;
            case 2:
                groupModel.mMediaType = MediaType.VIDEO_ARTICLE;
                break;
            default:
                groupModel.mMediaType = MediaType.NORMAL_ARTICLE;
                break;
        }
        return groupModel;
    }


}
