/*
 * Implements the small-video plugin service on top of DetailCache. appendWikiStayPage gathers JSON
 * entries per detail type in listCache, and reportWikiStayPageLink removes that list and sends one
 * summary event. mocVideoPlayEvent creates a fresh play id in DetailCache.lastKey that
 * mocVideoOverEvent copies, so play must come before over for both to share an id. Collection
 * loading reads local entities first, then fetches remote pages from info.searchOffset through
 * MusicCollectionCallback. The other methods build a profile fragment, a collection intent or a
 * SolbeRiaPanel, or read cached params by group id.
 */
package com.bytedance.article.lite.plugin.smallvideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.detail.events.SolbeRiaPanel
import app.detail.cache.DetailCache
import app.feed.callback.CellFooterListener
import app.feed.callback.CellRefreshListener
import app.ugc.listener.FeedActionListener
import app.ugc.listener.FeedEventListener
import app.tiktok.presenter.CollectionCallbackWrapper
import app.detail.request.TiktokProfileFragment
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.services.tiktok.api.IProfileCloseHeaderCallback
import com.bytedance.smallvideo.plugin.collection.CollectionActivity
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.collection.api.MusicCollectionDataFetchManager
import com.ss.android.ugc.detail.detail.model.UrlInfo
import com.ss.android.ugc.detail.detail.utils.DetailDataTransferManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class SmallVideoPluginService : ISmallVideoPluginService {

    @Throws(JSONException::class)
    override fun reportWikiStayPageLink(detailType: Int, logPb: String?) {
        // Removing the list means each batch is reported once, and a second call with no new
        // appends sends nothing.
        val list = DetailCache.listCache.remove(detailType)
        if (list != null) {
            val params = JSONObject()
            params.put("group_id_first", list.first().optLong("group_id"))
            params.put("link_cnt", list.size)
            params.put("log_pb", logPb)
            var stayTimeAll = 0L
            val array = JSONArray()
            list.forEach {
                array.put(it)
                // stay_time_all sums each entry's duration: entries of 1200 and 800 give 2000, and
                // a missing duration counts as 0.
                stayTimeAll += it.optLong("duration")
            }
            params.put("stay_time_all", stayTimeAll)
            params.put("link_list", array)
            AppLogNewUtils.onEventV3("stay_page_link_baike", params)
        }
    }

    @Throws(JSONException::class)
    override fun appendWikiStayPage(detailType: Int, jsonObject: JSONObject?, duration: Long) {
        jsonObject?.also {
            // The first entry of a detail type starts a new list, and the put below stores it
            // either way.
            val list = DetailCache.listCache[detailType] ?: ArrayList()
            val logPb = jsonObject.optJSONObject("log_pb")
            // Copies each log_pb field onto the top level of the entry and overwrites same-named
            // keys, while log_pb itself stays.
            logPb?.also { log ->
                val keys = log.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    jsonObject.put(key, log.get(key))
                }
            }

            jsonObject.put("duration", duration)
            // The caller's JSONObject is stored by reference, so later changes to it show up in
            // the cached entry.
            list.add(jsonObject)
            DetailCache.listCache.put(detailType, list)
        }
    }

    override fun getTiktokUserProfileFragment(
            requestUrl: String,
            extra: String,
            callback: IProfileCloseHeaderCallback,
            profileTabFilterHead: View?
    ): Fragment? {
        val bundle = Bundle()
        bundle.putString("extra_request_url", requestUrl)
        bundle.putString("extra_common_params", extra)
        // The bundle carries the request url and common params, while the callback and header view
        // are set as properties.
        return TiktokProfileFragment().also {
            it.arguments = bundle
            it.closeHeaderCallback = callback
            it.headerView = profileTabFilterHead
        }
    }

    @Throws(JSONException::class)
    override fun mocVideoOverEvent(eventParams: JSONObject, groupID: Long) {
        // The cached params for groupID are dropped, so getParamsByGroupId returns null for it
        // unless they are stored again.
        eventParams.put("play_id", DetailCache.lastKey)
        DetailCache.detailCache.remove(groupID)
    }

    @Throws(JSONException::class)
    override fun mocVideoPlayEvent(eventParams: JSONObject) {
        DetailCache.lastKey = UUID.randomUUID().toString()
        eventParams.put("play_id", DetailCache.lastKey)
    }

    override fun newSmallVideoSolbeRiaView(
            root: ViewGroup,
            mCallback: FeedActionListener
    ): FeedEventListener? {
        return SolbeRiaPanel(root, mCallback)
    }

    @Throws(JSONException::class)
    override fun loadCollectionLocalData(info: UrlInfo, count: Int, callback: CellFooterListener) {
        // Passes the page create time, the click index and a fixed count of 4.
        val entityList = MusicCollectionDataFetchManager.instance.getLocalData(info.musicID.toString(),
                info.flutterPageCreateTime, info.flutterClickIndex, 4)
        if (!CollectionUtils.isEmpty(entityList)) {
            val videoList = MusicCollectionDataFetchManager.instance.transferDataToVideoEntityStr(entityList)
            // The callback must be a CollectionCallbackWrapper, or the cast throws
            // ClassCastException.
            DetailDataTransferManager.inst().transferUGCVideoEntity(videoList, (callback as CollectionCallbackWrapper).detailParams, true)
            // Remote paging resumes after the local rows: click index 5 with 4 local rows sets the
            // offset to 9.
            info.searchOffset = info.flutterClickIndex + entityList!!.size
        }
    }

    override fun musicCollectionLoadData(info: UrlInfo, count: Int, callback: CellRefreshListener) {
        MusicCollectionDataFetchManager.instance.getData(info.musicID.toString(),
                info.getFlutterPageCreateTime() ?: "",
                info.searchOffset,
                count,
                MusicCollectionCallback(info, callback))
    }

    override fun getCollectionIntent(activity: Activity, musicId: Long, json: String, groupId: Long): Intent {
        return Intent(activity, CollectionActivity::class.java).apply {
            putExtra("extra_music_id", musicId)
            putExtra("extra_json_str", json)
            putExtra("extra_from_group_id", groupId)
        }
    }

    @Throws(JSONException::class)
    override fun mocBottomInfoBarClick(lobPb: String?) {
        val params = JSONObject()
        params.put("page_name", "videopage")
        params.put("type", "video")
        val pb = DetailCache.detailCache
        params.put("log_pb", lobPb)
        AppLogNewUtils.onEventV3("more_click", params)
    }

    /**
     * Returns null when no params are cached for the group id.
     */
    override fun getParamsByGroupId(groupID: Long) = DetailCache.detailCache[groupID]
}
