package com.bytedance.ugc.followrelation.extension.behavior.forumfollow;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

/**
 * Forum follow requests; each answers the JSON that ForumFollowResponse reads. The "New" forms
 * also carry where the action came from.
 */
public interface IForumFollowApi {
    @FormUrlEncoded
    @POST("/ugc/forum/follow/v1/")
    Call<String> followForumAction(@Field("forum_id") long forumId);

    @FormUrlEncoded
    @POST("/ugc/forum/unfollow/v1/")
    Call<String> unfollowForumAction(@Field("forum_id") long forumId);

    @FormUrlEncoded
    @POST("/ugc/forum/follow/v2/")
    Call<String> followForumActionNew(@Field("forum_id") long forumId, @Field("action_from") int actionFrom);

    @FormUrlEncoded
    @POST("/ugc/forum/unfollow/v2/")
    Call<String> unfollowForumActionNew(@Field("forum_id") long forumId, @Field("action_from") int actionFrom);
}
