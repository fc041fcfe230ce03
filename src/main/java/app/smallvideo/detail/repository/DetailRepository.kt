/*
 * Fetches pages of small-video entries over Retrofit and hands each page, or a failure, to the
 * DetailFeedLoader through notifyResult(list, hasMore). Paging state lives in params.urlInfo. Each
 * successful response writes the next cursor, sort type, sequence or offset back into it, so the
 * next call with the same params continues where the last one stopped. Failures and unsuccessful
 * responses report a null list with hasMore true and leave the paging state untouched.
 */
package app.smallvideo.detail.repository

import app.detail.dislike.LoadMoreErrorResponse
import app.detail.dislike.LoadMoreResponse
import app.preload.DetailFeedLoader
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.ugc.detail.detail.api.DetailRequestApi
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import org.json.JSONObject
import video.playback.api.PlayApiUrls

class DetailRepository(@JvmField val loadMoreHelper: DetailFeedLoader) {
    val requestApi = RetrofitUtils.createOkService(PlayApiUrls.API_URL_PREFIX, DetailRequestApi::class.java)

    fun loadList(params: TikTokParams?) {
        // Missing params or fields fall back to 0 for the ids, sort type and seq, and to -1 for
        // both cursors.
        val forumId: Long = params?.urlInfo?.forumId ?: 0
        val sortType: Int = params?.urlInfo?.sortType ?: 0
        val cursor: Long = params?.urlInfo?.cursor ?: -1
        val subCursor: Long = params?.urlInfo?.topCursor ?: -1
        val rankItemId: Int = params?.urlInfo?.seq ?: 0


        val extraMap = JSONObject().toString()
        // Requests pages of 10 with an empty JSON object as extra data; the callbacks arrive
        // asynchronously.
        requestApi.requestList(forumId, sortType, cursor, subCursor, rankItemId, 10, extraMap).enqueue(object : Callback<LoadMoreResponse> {
            override fun onFailure(call: Call<LoadMoreResponse>?, t: Throwable?) {
                loadMoreHelper.notifyResult(null, true)
            }

            override fun onResponse(call: Call<LoadMoreResponse>?, resp: SsResponse<LoadMoreResponse>?) {
                var hasMore = true
                var list:List<UGCVideoEntity>? = null;

                resp?.let {
                    // Only a successful HTTP response whose body message is "success" counts;
                    // anything else reports null with hasMore true.
                    if (it.isSuccessful && "success" == it.body().message) {
                        val data = it.body().data
                        // Any nonzero hasMore value means more pages.
                        hasMore = data.hasMore != 0
                        list = data.videoList

                        params?.urlInfo?.sortType = data.sortType
                        params?.urlInfo?.seq = data.seq
                        list?.let {
                            if (it.isNotEmpty()) {
                                // The next request starts from the last item's cursor and top
                                // cursor; an empty page leaves both cursors unchanged.
                                params?.urlInfo?.cursor = it.last().cursor
                                params?.urlInfo?.topCursor = it.last().topCursor
                            }
                        }
                    }
                }
                loadMoreHelper.notifyResult(list, hasMore)
            }
        })
    }

    fun loadTopicList(params: TikTokParams?) {
        val forumId: Long = params?.urlInfo?.forumId ?: 0
        val forumType: Int = params?.urlInfo?.forumType ?: 0
        val sortType: Int = params?.urlInfo?.sortType ?: 0
        // Offset and limit default to -1, not 0, when absent.
        val offset: Int = params?.urlInfo?.searchOffset ?: -1
        val limit: Int = params?.urlInfo?.count ?: -1
        val roleType: Int = params?.urlInfo?.roleType ?: -1

        val extraMap = JSONObject().toString()

        // A missing role type throws only when the log service reports debug; otherwise it is
        // logged and sent as -1.
        if (roleType == -1) {
            if (ServiceManager.getService(ITLogService::class.java).debug()) {
                throw IllegalArgumentException("role_type_error")
            }
        }
        ServiceManager.getService(ITLogService::class.java).i("DetailRepository", "role_type:" + roleType)

        requestApi.requestTopicList(forumId, forumType, sortType, offset, limit, roleType, extraMap).enqueue(object : Callback<LoadMoreErrorResponse> {
            override fun onFailure(call: Call<LoadMoreErrorResponse>?, t: Throwable?) {
                loadMoreHelper.notifyResult(null, true)
            }

            override fun onResponse(call: Call<LoadMoreErrorResponse>?, resp: SsResponse<LoadMoreErrorResponse>?) {
                var hasMore = true
                var list:List<UGCVideoEntity>? = null

                resp?.let {
                    // Here success means errNo is 0, not a message string.
                    if (it.isSuccessful && it.body().errNo == 0) {
                        hasMore = it.body().data.hasMore != 0
                        list = it.body().data.videoList

                        params?.urlInfo?.sortType = it.body().data.sortType
                        // The offset advances by the page size plus extraOffset, e.g. 20 + 10
                        // items + 2 = 32; a missing offset counts as 0.
                        params?.urlInfo?.searchOffset = (params?.urlInfo?.searchOffset?:0) + (list?.size?:0) + it.body().data.extraOffset
                        // An empty page that still has more and moved the offset triggers the next
                        // request straight away, without notifying the loader. Nothing limits how
                        // many times this repeats.
                        if (hasMore && (list?.size?:0) == 0 && it.body().data.extraOffset != 0) {
                            //数据为空，直接继续下一页请求
                            loadTopicList(params)
                            return
                        }
                    }
                }
                loadMoreHelper.notifyResult(list, hasMore)
            }
        })
    }
}
