/*
 * Declares the service the host reaches through IService for small-video features. These cover
 * wiki stay-page reporting, play and over event tagging, profile fragment creation, music
 * collection loading and collection intents. Several methods fill JSON event parameters and may
 * throw JSONException.
 */
package com.bytedance.article.lite.plugin.smallvideo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.feed.callback.CellFooterListener
import app.feed.callback.CellRefreshListener
import app.ugc.listener.FeedActionListener
import app.ugc.listener.FeedEventListener
import com.bytedance.news.common.service.manager.IService
import com.bytedance.services.tiktok.api.IProfileCloseHeaderCallback
import com.ss.android.ugc.detail.detail.model.UrlInfo
import org.json.JSONException
import org.json.JSONObject

interface ISmallVideoPluginService: IService {
    /**
     * In SmallVideoPluginService it sends and clears the entries gathered by appendWikiStayPage
     * for the same detailType.
     */
    @Throws(JSONException::class)
    fun reportWikiStayPageLink(detailType: Int, logPb: String?)
    @Throws(JSONException::class)
    fun appendWikiStayPage(detailType: Int, jsonObject: JSONObject?, duration: Long)
    fun getTiktokUserProfileFragment(requestUrl: String, extra: String, callback: IProfileCloseHeaderCallback,
                                     profileTabFilterHead: View?): Fragment?

    @Throws(JSONException::class)
    fun mocVideoPlayEvent(eventParams: JSONObject)
    /**
     * In the implementation it copies the play id that the latest mocVideoPlayEvent created.
     */
    @Throws(JSONException::class)
    fun mocVideoOverEvent(eventParams: JSONObject, groupID: Long)

    fun newSmallVideoSolbeRiaView(root: ViewGroup, mCallback: FeedActionListener): FeedEventListener?

    @Throws(JSONException::class)
    fun loadCollectionLocalData(info: UrlInfo, count: Int, callback: CellFooterListener)
    /**
     * Pages are requested from info.searchOffset, which advances as results arrive.
     */
    fun musicCollectionLoadData(info: UrlInfo, count: Int, callback: CellRefreshListener)
    fun getCollectionIntent(activity: Activity, musicId: Long, json: String, groupId: Long): Intent
    /**
     * Returns null when no params are stored for the group id.
     */
    fun getParamsByGroupId(groupID: Long): JSONObject?
    @Throws(JSONException::class)
    fun mocBottomInfoBarClick(lobPb: String?)
}
