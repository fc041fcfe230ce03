/*
 * Gathers the sharing, schema-opening, follow-relation, profile-navigation and event-reporting
 * calls that the small-video code makes into UGC features, all behind one service interface.
 * Several members take Any or Any? for panels, share parameters and repost models. The concrete
 * types are known only to the implementation, and callers pass them through unchecked. register
 * and unregister for action monitoring take the same context and client pair.
 */
package com.bytedance.smallvideo.depend

import android.content.Context
import android.view.View

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.news.common.service.manager.IService
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.video.model.MediaWrapper

import java.util.ArrayList

import org.json.JSONObject

interface ISmallVideoUGCDepend : IService {

    /**
     * panels is a nullable list of lists of Any, so the compiler checks neither the grouping into
     * rows nor the item types.
     */
    fun addItem2SharePanel(panels: List<List<Any>>?, media: Media?, extraInfo: JSONObject?)
    fun shareMediaToToutiaoquan(context: Context?, media: MediaWrapper?, jsonObject: JSONObject?)
    fun canOpenSchema(): Boolean
    fun doOpenSchema(context: Context, groupId: Long, itemId: Long, contentType: String, reportFrom: String, source: Int, enterFrom: String?, categoryName: String?, logPb: String?, position: String?, reportUserId: Long, extra: JSONObject?)
    fun updateUserRelationShip(userId: Long, isFollow: Boolean)
    fun unRegisterActionMonitor(context: Context?, client: ISpipeUserClient?)
    fun updateBackgroundColor(view: View?, context: Context?)
    fun registerActionMonitor(context: Context?, client: ISpipeUserClient?)
    fun liveSdkLiveShowEvent(media: Media?)
    fun updateTopicRelationShip(id: Long, isFollow: Boolean)
    fun addUGCEntranceGidAdder(jsonObject: JSONObject?, ugcVideoEntity: UGCVideoEntity?)
    fun registerEventObserverIfNeed()
    fun shareInnerLink(context: Context?, param: Any?, innerLinkModel: Any?, option: Any?, jsonObject: JSONObject?)
    fun getShareIconName(): String?
    fun makeRichContentItem(cellRef: CellRef)
    fun getShareBoardRepostUiStyle(): Int
    fun addUGCSomeExtra(ref: CellRef, apiExtraParams: String?)
    /**
     * Takes an ArrayList rather than a List and returns Unit. Any result must therefore come from
     * changes to dataList or from side effects in the implementation.
     */
    fun findRetweetUgcVideoPost(dataList: ArrayList<CellRef>, videoId: Long)
    fun addCommentStickID(data: CellRef?, urlBuilder: UrlBuilder)
    fun addApiExtraParams(jsonObject: JSONObject?, apiExtraParams: String?)
    fun canShowRepostInShareBoard(): Boolean
    fun isInMyActionAggr2(cellRef: CellRef?): Boolean
    fun commentManageClick(context: Context?, groupId: String?, enterFrom: String?, categoryName: String?, fromPage: String?, logPb: String?)
    fun dealSpanParam(cellRef: CellRef?, param: Any?)
    fun goToProfileActivity(context: Context?, userId: Long, fromPage: String?, refer: String?, profileUserId: String?, categoryName: String?, cardId: Long, enterFrom: String?, listEntrance: String?, order: Int)
    fun goToProfileActivityViaUID(context: Context?, userId: Long)
    fun postUGCDiggEvent(digg: Boolean, cellRef: CellRef?, cellId: Long, fromDetail: Boolean, categoryName: String?)
    fun toRepostModel(media: MediaWrapper?): Any?
}
