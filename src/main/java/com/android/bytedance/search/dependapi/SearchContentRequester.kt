/*
 * Forwards every streaming search call and every server-rendered search retry to a delegate that
 * RetrofitUtils builds from the SearchContentApi interface class and its searchContentDomain. Each
 * override passes its arguments through unchanged. The overrides share one shape: a GET to the
 * full URL in path, with query parameters from a map plus either a header list or an extra-info
 * object. The priority variants differ only in the Priority value on their annotations.
 */
package com.android.bytedance.search.dependapi

import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.Priority
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Streaming
import com.bytedance.retrofit2.http.Url
import com.bytedance.ttnet.utils.RetrofitUtils

object SearchContentRequester : SearchContentApi {

    /**
     * Built once, when the object is first used. Every override below delegates to this one
     * instance.
     */
    private val searchApi: SearchContentApi = RetrofitUtils.createSsService(
        SearchContentApi.searchContentDomain,
        SearchContentApi::class.java
    )

    @GET
    @Streaming
    override fun streamSearchWithQuery(
        @QueryMap queryMap: MutableMap<String, String>,
        @HeaderList headerList: MutableList<Header>,
        @Url path: String
    ) = searchApi.streamSearchWithQuery(queryMap, headerList, path)

    /**
     * Same inputs as streamSearchWithQuery, routed to the delegate's high-priority method.
     * Priority 2 here and Priority 0 on the low-priority variant are the only annotation
     * differences.
     */
    @GET
    @Streaming
    @Priority(2)
    override fun streamSearchWithQueryHighPriority(
        @QueryMap queryMap: MutableMap<String, String>,
        @HeaderList headerList: MutableList<Header>,
        @Url path: String
    ) = searchApi.streamSearchWithQueryHighPriority(queryMap, headerList, path)

    @GET
    @Streaming
    @Priority(0)
    override fun streamSearchWithQueryLowPriority(
        @QueryMap queryMap: MutableMap<String, String>,
        @HeaderList headerList: MutableList<Header>,
        @Url path: String
    ) = searchApi.streamSearchWithQueryLowPriority(queryMap, headerList, path)

    /**
     * The retry calls accept a null query map and null keys or values, and hand requestContext
     * over as extra info. They have no Streaming annotation.
     */
    @GET
    override fun ssrSearchContentRetry(
        @QueryMap queryMap: Map<String?, String?>?,
        @ExtraInfo requestContext: Any?,
        @Url path: String
    ) = searchApi.ssrSearchContentRetry(queryMap, requestContext, path)

    @GET
    @Priority(2)
    override fun ssrSearchContentRetryHighPriority(
        @QueryMap queryMap: Map<String?, String?>?,
        @ExtraInfo requestContext: Any?,
        @Url path: String
    ) = searchApi.ssrSearchContentRetryHighPriority(queryMap, requestContext, path)
}
