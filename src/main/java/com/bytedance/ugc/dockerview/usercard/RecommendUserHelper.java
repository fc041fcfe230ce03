/*
 * Creates the recommended-user API service through RetrofitUtils with a fixed base host and keeps
 * a private card list that nothing here fills.
 */
package com.bytedance.ugc.dockerview.usercard;

import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ugc.dockerview.usercard.model.IRecommendUserApi;
import com.bytedance.ugc.dockerview.usercard.model.RecommendUserCard;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserHelper {
    public IRecommendUserApi api;
    private List<RecommendUserCard> cards = new ArrayList<>();
    public RecommendUserHelper() {
        api = RetrofitUtils.createSsService("https://api.feed.example", IRecommendUserApi.class);
    }
    public interface RecommendUserLoadCallback {
    }
}
