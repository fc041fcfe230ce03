/*
 * Declares the profile-list helpers that the small-video code calls through a service interface.
 * These cover header and footer insertion into an adapter, count formatting, impression and
 * night-mode helpers, and a show event.
 */
package com.bytedance.smallvideo.depend

import android.content.Context
import android.graphics.ColorFilter
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.news.common.service.manager.IService
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.article.base.feature.app.impression.TTImpressionManager
import com.ss.android.ugc.detail.detail.model.UGCVideoCell

import org.json.JSONObject

interface ISmallVideoProfileDepend : IService {
    /**
     * adapter is typed Any, so the compiler does not check it. A wrong adapter type is only
     * noticed inside the implementation.
     */
    fun addHeaderView(adapter: Any, headerView: View)
    fun addFooterView(adapter: Any, footerView: View)
    fun getHeaderAndFooterRecyclerViewAdapterDelegate(adapter: RecyclerView.Adapter<*>) : RecyclerView.Adapter<*>?
    fun getDisplayCount(count: String, context: Context): String
    fun getFeedImpressionManager(context: Context, maxCount: Int): TTImpressionManager?
    fun getNightColorFilterIfNightMode(): ColorFilter?
    fun mocHuoshanVideoShowEvent(cellRef: UGCVideoCell, ugcVideoEntity: UGCVideoEntity?, listEntrance: String, extJson: JSONObject)
}
