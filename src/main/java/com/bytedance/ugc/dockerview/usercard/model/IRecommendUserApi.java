package com.bytedance.ugc.dockerview.usercard.model;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;

import java.util.Map;

/**
 * Server calls of the recommended-user cards: drop a card the user dislikes, and fetch cards that
 * replace one the user has just followed.
 */
public interface IRecommendUserApi {
    @FormUrlEncoded
    @POST("/user/relation/user_recommend/v1/dislike/")
    Call<DislikeRecommendUserResponse> deleteRecommendUser(@FieldMap Map<String, String> params);

    @GET("/user/relation/user_recommend/v1/supplement_recommends/")
    Call<SupplementUserCardsResponse> fetchSupplementCards(@Query("extra") String extra, @Query("follow_user_id") long userId);
}
