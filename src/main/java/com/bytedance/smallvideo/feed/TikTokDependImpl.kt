/*
 * Implements ITikTokDepend by routing host calls to this module's feed fragments and services.
 * Most fragment methods check the runtime type of the fragment passed in and act only on
 * TiktokFeedFragment, ShortVideoCategoryFragment or RefreshActions, doing nothing for any other
 * type. Other methods look up services through ServiceManager each time they are called. They
 * build the detail page URL and report fields for UGC video cells, scan cell lists for video items
 * while holding the list's lock, and set up the TaskManager executor.
 */
package com.bytedance.smallvideo.feed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.smallvideo.api.ISmallVideoFeedService
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.smallvideo.feed.fragment.ShortVideoCategoryFragment
import com.bytedance.tiktok.base.model.ShortVideoDataSyncModel
import com.bytedance.tiktok.base.util.TaskManager
import com.ss.android.article.common.module.ITikTokDepend
import com.ss.android.article.common.view.SSTabHost
import com.ss.android.services.tiktok.api.ISmallVideoTTService
import com.ss.android.ugc.detail.detail.model.UGCVideoCell

import app.ugc.refresh.RefreshActions
import app.feed.tiktok2.TiktokFeedFragment
import app.shortvideo.category.ShortVideoDataSync
import app.detail.bundle.DetailReport
import app.eventlog.AppHelper
import app.threadpool.ThreadPool.NamedThreadFactory
import app.eventlog.openSmallVideoPage

import java.util.concurrent.Executors

import org.json.JSONException
import org.json.JSONObject

class TikTokDependImpl : ITikTokDepend {
    /**
     * Builds a new TiktokFeedFragment on every read, so callers never share an instance.
     */
    override val fragment: Fragment
        get() = TiktokFeedFragment()

    override val immerseFragment: Fragment?
        get() {
            // Null when ISmallVideoTTService is not registered or when it returns no fragment.
            val tiktokService = ServiceManager.getService(ISmallVideoTTService::class.java)
            return tiktokService?.getImmerseTikTokFragment()
        }

    /**
     * Any other fragment, including null, gives an empty string rather than null.
     */
    override fun getCategoryName(fragment: Fragment?): String? {
        return if (fragment is ShortVideoCategoryFragment) {
            fragment.getCategoryName()
        } else ""
    }

    /**
     * The type checks run in order, so a fragment that matches an earlier type never reaches the
     * RefreshActions branch. TiktokFeedFragment always gets 0, ShortVideoCategoryFragment keeps
     * only trigger type 4 (so 3 becomes 0), and RefreshActions gets triggerType unchanged.
     */
    override fun handleRefreshClick(fragment: Fragment?, triggerType: Int) {
        if (fragment is TiktokFeedFragment) {
            fragment.handleRefreshClick(0)
        } else if (fragment is ShortVideoCategoryFragment) {
            if (triggerType == 4) {
                fragment.handleRefreshClick(triggerType)
            } else {
                fragment.handleRefreshClick(0)
            }
        } else if (fragment is RefreshActions) {
            fragment.handleRefreshClick(triggerType)
        }
    }

    /**
     * Returns true only after a TiktokFeedFragment has started refreshing; every other fragment
     * gets false and nothing is done.
     */
    override fun doPullDownToRefresh(fragment: Fragment?): Boolean {
        if (fragment is TiktokFeedFragment) {
            fragment.startRefresh()
            return true
        }
        return false
    }

    /**
     * Does nothing unless tabHost is an SSTabHost; if tabSpec is of another type, the safe cast
     * passes null to addTab.
     */
    override fun addTabSubCategoryTikTok2MainActivity(tabHost: Any?, tabSpec: Any?, bundle: Bundle, position: Int) {
        if (tabHost is SSTabHost) {
            tabHost.addTab(tabSpec as? SSTabHost.SSTabSpec, ShortVideoCategoryFragment::class.java, bundle,
                position)
        }
    }

    override fun addTabTikTok2MainActivity(tabHost: Any?, tabSpec: Any?, bundle: Bundle, position: Int) {
        if (tabHost is SSTabHost) {
            tabHost.addTab(tabSpec as? SSTabHost.SSTabSpec, TiktokFeedFragment::class.java, bundle, position)
        }
    }

    /**
     * Both primary-page hooks pass a fixed argument of 1 to RefreshActions fragments and ignore
     * every other fragment.
     */
    override fun setAsPrimaryPage(fragment: Fragment?) {
        if (fragment is RefreshActions) {
            fragment.onItemShown(1)
        }
    }

    override fun unSetAsPrimaryPage(fragment: Fragment?) {
        if (fragment is RefreshActions) {
            fragment.onPageSelected(1)
        }
    }

    override fun addNativePlayPath(videoCache: TiktokVideoCache) {
        // Delegates to ISmallVideoFeedService, which is looked up on each call.
        ServiceManager.getService(ISmallVideoFeedService::class.java).addNativePlayPath(videoCache)
    }

    /**
     * Opens the small video detail page only for a UGCVideoCell whose detail_schema is non-empty.
     * For any other cell, or when no AppCommonContext or context is available, it returns without
     * doing anything.
     */
    override fun enterUgcVideoDetail(data: CellRef?, showComment: Boolean, addStickComment: Boolean) {
        if (data !is UGCVideoCell) {
            return
        }

        val service = ServiceManager.getService(AppCommonContext::class.java) ?: return
        val context: Context = service.context ?: return

        var url: String? = null
        if (!TextUtils.isEmpty(data.ugcVideoEntity?.raw_data?.detail_schema)) {
            url = data.ugcVideoEntity!!.raw_data.detail_schema
            // The schema gets fixed enter_type, source_from and decoupling_category_name
            // parameters before the page is opened.
            val builder = UrlBuilder(url)
            builder.addParam("enter_type", 2)
            builder.addParam("source_from", "video_feed")
            builder.addParam("decoupling_category_name", "hotsoon_video_detail_draw")
            val `object` = JSONObject()
            // DetailReport is filled inside this try, so a JSONException while adding the action
            // fields also skips setShowComment, addMutableField and addCategoryName, while the
            // page still opens.
            try {
                `object`.put("digg_count", data.ugcVideoEntity!!.raw_data.action.digg_count)
                `object`.put("user_digg", data.ugcVideoEntity!!.raw_data.action.user_digg)
                `object`.put("user_repin", data.ugcVideoEntity!!.raw_data.action.user_repin)
                `object`.put("group_id", data.ugcVideoEntity!!.raw_data.group_id)
                DetailReport.getInstance().setShowComment(if (showComment) 1 else 0)
                DetailReport.getInstance().addMutableField(`object`.toString())
                DetailReport.getInstance().addCategoryName(data.category)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The sticky comment id goes into the same builder, so this must happen before
            // builder.build() below.
            if (addStickComment) {
                ServiceManager.getService(ISmallVideoUGCDepend::class.java)
                        .addCommentStickID(data, builder)
            }
            AppHelper.openSmallVideoPage(
                    ServiceManager.getService(ISmallVideoBaseDepend::class.java),
                    context, builder.build(), null)
        }
    }

    /**
     * Returns the first cell of type 49 whose id equals videoId. It returns null for a null or
     * empty list, a non-positive id, or no match. The scan holds the list's monitor, so writers
     * that synchronize on the same list cannot change it mid-scan.
     */
    override fun getVideoItem(list: List<CellRef>?, videoId: Long): CellRef? {
        if (list != null && list.isNotEmpty() && videoId > 0) {
            synchronized(list) {
                for (cellRef in list) {
                    if (cellRef.cellType == 49 && cellRef.id == videoId) {
                        return cellRef
                    }
                }
            }
        }
        return null
    }

    /**
     * Collects every type-49 cell owned by userID, in list order. It returns null for a null or
     * empty list or a non-positive userID, but an empty list when nothing matches.
     */
    override fun getVideoItemsByUserID(list: List<CellRef>?, userID: Long): List<CellRef>? {
        if (list != null && list.isNotEmpty() && userID > 0) {
            val result = ArrayList<CellRef>()
            synchronized(list) {
                for (cellRef in list) {
                    if (cellRef.cellType == 49 && cellRef.userId > 0 && cellRef.userId == userID) {
                        result.add(cellRef)
                    }
                }
            }
            return result
        }
        return null
    }

    override fun jumpToAppointedCategory(fragment: Fragment?, categoryName: String?) {
        if (fragment is ShortVideoCategoryFragment) {
            fragment.jumpToAppointedCategory(categoryName)
        }
    }

    /**
     * Gives the detail_schema that enterUgcVideoDetail builds its URL from, or null for non-UGC
     * cells or missing entity data.
     */
    override fun getOpenUrl(cellRef: CellRef?): String? {
        return if (cellRef !is UGCVideoCell) {
            null
        } else cellRef.ugcVideoEntity?.raw_data?.detail_schema
    }

    override fun saveUGCDataIntoDB(context: Context, cellRef: CellRef, syncData: ShortVideoDataSyncModel) {
        // Delegates to ShortVideoDataSync.applySyncModelToCell, passing only the cell and the sync
        // model.
        ShortVideoDataSync.applySyncModelToCell(cellRef, syncData)
    }

    /**
     * Gives the TaskManager singleton a cached thread pool whose threads are created by
     * NamedThreadFactory, and then initializes it with that builder.
     */
    override fun initTaskManager() {
        val builder = TaskManager.Builder()
        builder.executor = Executors.newCachedThreadPool(NamedThreadFactory("application background threads")) ?: TaskManager.DEFAULT_EXECUTOR
        TaskManager.inst().init(builder)
    }

    /**
     * Hands the FeedComponentCreator singleton to ISmallVideoMainDepend so the feed can build
     * TikTokFeedComponent items from docker contexts.
     */
    override fun registerTikTokFeedComponentCreator() {
        ServiceManager
                .getService(ISmallVideoMainDepend::class.java)
                .registerFeedComponentCreator(FeedComponentCreator)
    }

    override fun sendFeedDislikeVideo(cardID: Long, context: Context?) {
    }
}
