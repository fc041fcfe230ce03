package com.ss.android.article.common.module

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache
import com.bytedance.tiktok.base.model.ShortVideoDataSyncModel

/** What the app asks of the small-video (TikTok-style) feed module: its fragments, tabs, refresh and video lookups. */
interface ITikTokDepend {
    val fragment: Fragment
    val immerseFragment: Fragment?

    fun getCategoryName(fragment: Fragment?): String?
    fun handleRefreshClick(fragment: Fragment?, triggerType: Int)
    fun doPullDownToRefresh(fragment: Fragment?): Boolean
    fun addTabSubCategoryTikTok2MainActivity(tabHost: Any?, tabSpec: Any?, bundle: Bundle, position: Int)
    fun addTabTikTok2MainActivity(tabHost: Any?, tabSpec: Any?, bundle: Bundle, position: Int)
    fun setAsPrimaryPage(fragment: Fragment?)
    fun unSetAsPrimaryPage(fragment: Fragment?)
    fun addNativePlayPath(videoCache: TiktokVideoCache)
    fun enterUgcVideoDetail(data: CellRef?, showComment: Boolean, addStickComment: Boolean)
    fun getVideoItem(list: List<CellRef>?, videoId: Long): CellRef?
    fun getVideoItemsByUserID(list: List<CellRef>?, userID: Long): List<CellRef>?
    fun jumpToAppointedCategory(fragment: Fragment?, categoryName: String?)
    fun getOpenUrl(cellRef: CellRef?): String?
    fun saveUGCDataIntoDB(context: Context, cellRef: CellRef, syncData: ShortVideoDataSyncModel)
    fun initTaskManager()
    fun registerTikTokFeedComponentCreator()
    fun sendFeedDislikeVideo(cardID: Long, context: Context?)
}
