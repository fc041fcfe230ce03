/*
 * Answers the small-video profile hooks with empty results. Adapter, color-filter and
 * impression-manager lookups return null, adding header or footer views and posting show events do
 * nothing, and getDisplayCount returns "0" whatever count it is given.
 */
package com.tt.videolib.impl

import android.content.Context
import android.graphics.ColorFilter
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.smallvideo.depend.ISmallVideoProfileDepend
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.article.base.feature.app.impression.TTImpressionManager
import com.ss.android.ugc.detail.detail.model.UGCVideoCell

import org.json.JSONObject

class SmallVideoProfileDependImpl : ISmallVideoProfileDepend {
      /**
       * Offers no wrapping adapter, so a caller has to handle null and keep using the adapter it
       * passed in.
       */
      override fun getHeaderAndFooterRecyclerViewAdapterDelegate(adapter:RecyclerView.Adapter<*>): RecyclerView.Adapter<*>? {
        return null
    }

    override fun getNightColorFilterIfNightMode(): ColorFilter? {
        return null
    }

    override fun getFeedImpressionManager(context:Context, maxCount:Int):TTImpressionManager? {
        return null
    }

    override fun addHeaderView(adapter: Any, headerView: View) {

    }


    override fun mocHuoshanVideoShowEvent(
        cellRef:UGCVideoCell,
        ugcVideoEntity:UGCVideoEntity?,
        listEntrance:String,
        extJson:JSONObject
    ) {
    }

    /**
     * The input is not formatted: a count of "1200" comes back as "0", just like any other count.
     */
    override fun getDisplayCount(count:String, context:Context):String {
        return "0"
    }

    override fun addFooterView(adapter: Any, footerView: View) {

    }
}
