/*
 * Declares what a feed host must expose so feed logic can read and drive its list without knowing
 * the concrete view. This covers adapter and header counts, visible positions, full or indexed
 * refreshes, data-change notices, header and footer changes, scrolling, delayed actions, lifecycle
 * and validity checks, and the list's child views and geometry.
 */
package com.bytedance.android.feedayers.fragment

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner

interface BaseFeedController {

    fun getListContainer(): ViewGroup?
    val adapterItemCount: Int
    val headerViewsCount: Int

    /**
     * Intro: 获取在列表上 可见的position
     */
    fun getListVisiblePosition(isFirst: Boolean): Int
    fun refreshList()
    fun refreshList(index: Int, changed: Boolean): Int
    fun notifyDataChange()
    fun addHeaderView(v: View)
    fun feedSmoothScrollToPosition(position: Int)
    fun hideFooter()
    fun postDelayed(action: Runnable, delayMillis: Long): Boolean
    fun isFragmentActive(): Boolean
    fun showFooterLoading()

    fun getViewTreeObserver(): ViewTreeObserver?
    fun isViewValid(): Boolean

    fun getLifeCycleOwner(): LifecycleOwner?

    fun getGlobalVisibleRect(r: Rect): Boolean

    fun getChildAt(index: Int): View?

    fun getFirstVisiblePosition(): Int

    fun getLastVisiblePosition(): Int

    fun getChildCount(): Int

    fun getTop(): Int

    fun getBottom(): Int

    fun getHeight(): Int
}
