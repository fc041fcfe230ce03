/*
 * Handles the response to a request for more recommended users and ignores failures.
 */
package com.bytedance.ugc.dockerview.usercard;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ugc.dockerview.usercard.model.MoreRecommendUserResponse;

public class RecommendUserHelper$1 implements Callback<MoreRecommendUserResponse> {

    @Override
    public void onFailure(Call<MoreRecommendUserResponse> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<MoreRecommendUserResponse> call, SsResponse<MoreRecommendUserResponse> response) {
        // Only a successful response whose body holds at least one user card goes further. Empty
        // or missing bodies end here silently.
        if (response.isSuccessful()) {
            MoreRecommendUserResponse moreRecommendUserResponse = response.body();
            if (moreRecommendUserResponse != null && moreRecommendUserResponse.getUserCards() != null && moreRecommendUserResponse.getUserCards().size() > 0) {
                // no load callback is held here to receive the cards
                throw null;
            }
        }
    }
}
