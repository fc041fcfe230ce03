/*
 * Declares the HTTP endpoints for search as annotated interface methods for a Retrofit-style
 * client, which builds the implementation. Each method returns a Call that the caller executes or
 * enqueues. Most responses stay raw strings for the caller to parse, except the gold-task info,
 * which is converted into BaseResponse<SearchGoldInfo>, and the streaming request, which hands
 * back the unread body. The methods share no state and need no call order; query values come from
 * @Query arguments or whole @QueryMap maps.
 */
package com.android.bytedance.search.dependapi;

import com.android.bytedance.search.dependapi.model.BaseResponse;
import com.android.bytedance.search.dependapi.model.SearchGoldInfo;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface SearchRequestApi {

  @GET("/search/suggest/homepage_suggest/")
  Call<String> getSearchHint();

  /**
   * Hits the same path as the no-argument overload, adding the from and sug_category query
   * parameters.
   */
  @GET("/search/suggest/homepage_suggest/")
  Call<String> getSearchHint(@Query("from") String from, @Query("sug_category") String sugCategory);

  @GET("/search/suggest/initial_page/")
  Call<String> getSuggestWords(@Query("homepage_search_suggest") String searchSuggestions);

  /**
   * The business id and every entry of contextParams end up together in the query string.
   */
  @GET("/api/suggest_words/")
  Call<String> getSuggestWords(@Query("business_id") String businessId, @QueryMap Map<String, String> contextParams);

  @GET("/api/2/wap/search_content/")
  Call<String> getSearchContentByClient(@QueryMap Map<String, String> params);

  /**
   * Uses the same path as the GET overload above, but sends a request body and keeps the base
   * parameters in the query.
   */
  @POST("/api/suggest_words/")
  Call<String> postSuggestWords(@Query("business_id") String businessId, @QueryMap Map<String, String> baseParams,
                                @Body RequestBody body);

  @GET("/search/suggest/middle_page/")
  Call<String> getSuggestWordsNew(@QueryMap Map<String, String> params);

  /**
   * Shares its path with getSuggestWords(String). Overload resolution picks this one only when a
   * Map is passed.
   */
  @GET("/search/suggest/initial_page/")
  @Deprecated
  Call<String> getSuggestWords(@QueryMap Map<String, String> urlParams);

  /**
   * The int page count becomes the recom_cnt query value.
   */
  @GET("/search/suggest/homepage_suggest/")
  Call<String> getOuterSearchHint(@Query("suggest_params") String suggestParam, @Query("recom_cnt") int pageCount);

  @GET("/search/suggest/remove_frequent_word/")
  Call<String> deleteFrequentSearchWords(@Query("frequent_search_word") String wordId);

  @GET("/search/api/explore/")
  Call<String> searchNetworkDetect();

  @GET
  Call<String> fetchTemplate(@AddCommonParam boolean addCommonParam, @Url String url, @QueryMap(encode = true) Map<String, String> params, @HeaderList List<Header> headerList);

  @GET("/api/search/ack/")
  Call<String> sendAckForSsrRetry(@QueryMap Map<String, String> params, @ExtraInfo Object extra);

  @GET("/2/wap/search/extra/site_check")
  Call<String> checkIfDangerousUrl(@Query("site") String urlStr);

  @GET("/2/wap/search/extra/related_search/")
  Call<String> geSuggestWordsForH5Detail(@QueryMap Map<String, String> queryMap);

  @GET("/search/suggest/dislike_bubble/")
  Call<String> dislikeBubble(@Query("word_id") String baseParams);

  @GET("/api/trending/check_topic_word/")
  Call<String> checkTopic(@Query("keyword") String keyword);

  @GET
  @Streaming
  Call<TypedInput> streamRequest(@Url String url, @HeaderList List<Header> headerList);

  @GET("/api/search_activity/gold_task_info/")
  Call<BaseResponse<SearchGoldInfo>> getSearchGoldInfo(@Query("from")String from);

  /**
   * The map values are Objects and are turned into query strings by the client.
   */
  @GET("/2/wap/search/extra/search_gold_task_ack")
  Call<String> getGoldReward(@QueryMap Map<String, Object> params);

  @GET("/2/wap/search/extra/search_gold_signtask_ack")
  Call<String> checkGoldTask();

  @GET("/2/wap/search/extra/kg_entity_info")
  Call<String> queryEntityLabelData(@Query("groupid") String groupId, @Query("gid") String entityId);
}
