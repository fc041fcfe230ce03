/*
 * Service contract for the two-line top area of feed cells: it answers whether the new feed UI and
 * text styles apply, supplies spacing values and config, builds view holders by type, and sends ad
 * and v3 events.
 */
package com.bytedance.ugc.ugcapi.view.top.services

import android.content.Context
import android.view.View
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.common.service.manager.IService
import com.bytedance.ugc.ugcapi.view.AbsU11TopTwoLineLayout
import com.bytedance.ugc.ugcapi.view.top.AbsUgcTopTwoLineViewViewHolder
import org.json.JSONObject

interface IUgcTopTwoService : IService {

    /**
     * Decides from a CellRef; the overload below takes category and cellLayoutStyle directly
     * instead.
     */
    fun isNewFeedWttUI(context: Context?, cellRef: CellRef?): Boolean

    // 传入直接本地的 Category 与 cellLayoutStyle 尝试是否符合使用UI;
    // 参数 isWttCase 表示是否是wtt聚合流
    fun isNewFeedWttUI(context: Context?, category: String?, cellLayoutStyle: Int, isWttCase: Boolean): Boolean

    fun isTextNewStyle(): Boolean

    fun isNewStyleWithoutPostOrFollowCategory(cellRef: CellRef?): Boolean

    fun enableX2C(): Boolean

    fun shouldSendV3Event(): Boolean

    fun disableRecommendUser(cellRef: CellRef?): Boolean

    /**
     * Both context and url are non-null here, unlike the nullable Context in the other methods.
     */
    fun openSchema(context: Context, url: String)

    fun sendAdEvent(tag: String?, label: String?, cellRef: CellRef?)

    /**
     * Returns AbsUgcTopTwoLineViewViewHolder?, so callers must handle null for any type no holder is built for.
     */
    fun createRealViewHolder(
        type: Int,
        it: AbsU11TopTwoLineLayout,
        recommendAble: Boolean
    ): AbsUgcTopTwoLineViewViewHolder?

    fun getOutLayerSpacing(): Int
    fun showCrowGeneralDislike(): Boolean
    fun enableChangeFollowBtnHeight(): Boolean

    fun hideRecommendUserListWhenBindUserIdChanged(): Boolean
    fun getNewFeedWttTopSpacing(): Int
    /**
     * Returns a non-null JSONObject, so callers need no null check.
     */
    fun getGroupRecReasonConfig(): JSONObject
    fun getNewStyleLeftRightSpacing(): Int

    /**
     * 是否在TopTwoLine中 relationship 文案和取关状态不展示
     */
    fun isTopTwoLineRelationShipTextShouldNotShowWhenFollowButtonFollowedShow(): Boolean
    /**
     * obj must be non-null, while context may be null.
     */
    fun appendEventParams(context: Context?, obj: JSONObject)

    /**
     * 走新feed wtt端 UI 的 头像区域广告点击
     */
    fun sendAvatarAdClickEvent(cellRef: CellRef?, anchor: View?)

    /**
     * 只需要上报v3埋点
     */
    fun isOnlySendEventV3(): Boolean
    fun getContentSpacing(): Int
}
