package com.bytedance.ugc.followrelation.extension.behavior.topicfollow;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

/**
 * Topic (concern) follow requests; each answers the JSON that TopicFollowResponse reads.
 */
public interface ITopicFollowApi {
    @FormUrlEncoded
    @POST("/ugc/topic/follow/v1/")
    Call<String> followTopic(@Field("concern_id") long topicId);

    @FormUrlEncoded
    @POST("/ugc/topic/unfollow/v1/")
    Call<String> unfollowTopic(@Field("concern_id") long topicId);
}
