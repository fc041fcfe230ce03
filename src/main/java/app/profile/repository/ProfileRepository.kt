/*
 * Fetches one page of a profile's video list from a remote API and turns it into UGCVideoCell
 * items inside a LoadState2. fetchProfileData builds the request URL and extra JSON, checks the
 * request state's in-flight flag, runs the call synchronously, and passes every element of the
 * "data" array to parseVideoCell, which appends each usable cell to the response's items. Failures
 * are not thrown: they end up in response.error, or the bad item is dropped. cancelRequest
 * detaches a request state from the response and from the shared activeRequests set.
 */
package app.profile.repository

import com.bytedance.article.common.utils.TTJSONUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.serilization.JSONConverter
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonService
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.ugc.detail.detail.model.UGCVideoCell
import com.ss.android.ugc.detail.feed.api.IProfileApi

import app.detail.request.LoadState2
import app.detail.request.RequestState
import app.detail.util.LorveTraUtils

import java.util.ArrayList
import java.util.HashSet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 主页数据获取、组装
 */
class ProfileRepository(
    var requestApi: String,
    category: String,
    val apiExtraParams: String?
) {

    val logTag = "TiktokProfileRepository"
    /**
     * Set of request states shared by this repository; cancelRequest removes entries from it.
     */
    val activeRequests = HashSet<RequestState>()

    /**
     * 单个ugc 解析
     * @param jsonArray
     * @param i
     * @param list
     */
    fun parseVideoCell(
        jsonArray: JSONArray,
        i: Int,
        list: ArrayList<UGCVideoCell>
    ) {
        // Each guard below drops the item without adding anything, so the output list can end up
        // shorter than the JSON array.
        val jsonObject = jsonArray.optJSONObject(i) ?: return
        // A missing "content" comes back as an empty string; parsing that throws, so such items
        // end at the null check below.
        val contentStr = jsonObject.optString("content") ?: return
        val contentJsonObject = try {
            JSONObject(contentStr)
        } catch (e: JSONException) {
            null
        }
        contentJsonObject ?: return //解析失败
        // A default of -1 means the content has no cell_type, and the item is logged as a warning
        // and skipped.
        val cellType = contentJsonObject.optInt("cell_type", -1)
        if (cellType == -1) {
            ServiceManager.getService(ITLogService::class.java).w(logTag, "invalid cellType")
            return
        }
        contentJsonObject.optLong("behot_time")
        val cursor = contentJsonObject.optLong("cursor")

        var smallVideoCommonDepend =
            ServiceManager.getService(ISmallVideoUGCDepend::class.java)
        // Extra params are merged into the content JSON before conversion, so the resulting entity
        // is built with them.
        if (!apiExtraParams.isNullOrBlank()) {
            smallVideoCommonDepend.addApiExtraParams(contentJsonObject, apiExtraParams)
        }
        // The JSON is converted to a string and deserialized into the entity; a null result skips
        // the item.
        val entity = JSONConverter.fromJson(contentJsonObject.toString(), UGCVideoEntity::class.java)
            ?: return //解析失败
        val cell = UGCVideoCell(cellType).apply {
            this.ugcVideoEntity = entity
            this.cursor = cursor
            buildUGCInfo(if (isRepin) 0 else 32)
        }
        // Runs even when apiExtraParams is null or blank; only the content merge above is
        // conditional.
        smallVideoCommonDepend.addUGCSomeExtra(cell, apiExtraParams)
        list.add(cell)
    }


    /**
     * Blocking fetch of up to 20 items starting at cursor; it returns a LoadState2 that carries
     * the items, paging info, HTTP code or error.
     */
    fun fetchProfileData(
        cursor: Long,
        extraParams: JSONObject?,
        requestConfig: RequestState
    ): LoadState2 {
        ServiceManager.getService(ITLogService::class.java).d(logTag, "featchProfileData start:${0}")
        val start = System.currentTimeMillis()

        val commonDepend = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
        commonDepend.getAPI_URL_PREFIX_I()
        val apiInterface =
            RetrofitUtils.createSsService(
                commonDepend.getAPI_URL_PREFIX_I(),
                IProfileApi::class.java
            )

        val response = LoadState2().apply { this.request = requestConfig }
        // The extra params go into the URL as "app_extra_params". Any exception here is logged and
        // the plain requestApi is used instead.
        val url = try {
            if (!StringUtils.isEmpty(apiExtraParams))
                LorveTraUtils.updateUrlParam(requestApi, "app_extra_params", apiExtraParams)
            else requestApi
        } catch (e: Throwable) {
            ServiceManager.getService(ITLogService::class.java)
                .e(logTag, "requestApi:$requestApi apiExtraParams:$apiExtraParams", e)
            requestApi
        }

        val playExtraJson: JSONObject = JSONObject()
        var smallVideoCommonService =
            ServiceManager.getService(ISmallVideoCommonService::class.java)
        if (smallVideoCommonService != null) {
            smallVideoCommonService.appendPlayUrlParam(playExtraJson)
        }
        // If the merge yields null, only the play-URL params are sent.
        val mergedParams = TTJSONUtils.mergeJsonObject(extraParams, playExtraJson)
        val realExtraParams = mergedParams ?: playExtraJson

        // When the state's in-flight flag is already set, the request is detached via
        // cancelRequest and returned with no network call.
        if (requestConfig.inFlight.get()) {
            //请求被取消
            cancelRequest(response)
            return response
        }
        try {
            val version =
                ServiceManager.getService(ISmallVideoMainDepend::class.java)
                    .getFeedApiStreamVersion()
            //发起请求
            val call = apiInterface.getProfileList(
                url,
                version.toString(),
                20,
                cursor,
                realExtraParams.toString()
            )
            // Stores the call on the request state; cancelRequest later clears this reference.
            requestConfig.call = call

            // execute() is synchronous, so the calling thread waits here for the response.
            val result = call.execute()
            if (result != null && result.isSuccessful) {
                val json = JSONObject(result.body())
                response.apply {
                    this.refreshing = true
                    // A missing has_more counts as true, and a missing offset becomes -1.
                    this.hasMore = json.optBoolean("has_more", true)
                    //获取新offset
                    this.lastLoadTime = json.optLong("offset", -1L)
                    val tail = json.optString("tail", "")
                    val jsonArray: JSONArray? = json.optJSONArray("data")
                    // This returns from fetchProfileData itself, so lastPosition stays unset and
                    // the end log is skipped.
                    if (jsonArray == null) return response
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        parseVideoCell(jsonArray, i, this.items)
                    }
                }
            }
            // Set for unsuccessful responses too, so callers can read the HTTP status when items
            // are empty.
            response.lastPosition = result.code()
        } catch (e: Throwable) {
            response.error = e
        }

        ServiceManager.getService(ITLogService::class.java)
            .d(logTag, "featchProfileData end:${(System.currentTimeMillis() - start).toString()}")
        return response
    }

    /**
     * Removes the request from activeRequests, drops its call reference and unlinks it from the
     * response. With no request attached, it only sets the field to null.
     */
    fun cancelRequest(response: LoadState2) {
        response.apply {
            this.request?.apply {
                activeRequests.remove(this)
                this.call = null
            }
            this.request = null
        }

    }
}
