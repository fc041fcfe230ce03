/*
 * Hot board widget contract: checks for a comprehensive hot board, tries creating the widget with
 * an optional callback, and shows or closes its guide dialog.
 */
package com.bytedance.ugc.ugcapi.widget

import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface TTHotBoardWidgetDependApi : IService {
    /**
     * 用户是否有综合热点
     */
    fun hasComprehensiveHotBoard(): Boolean

    /**
     * 是否需要展示引导浮窗
     */
    fun tryCreateHotBoardWidget(mContext: Context, listener: OnGuidedDialogCallBack?): Boolean

    fun showGuidedDialogForHotBoardWidget()

    fun closeGuidedDialogForHotBoardWidget()
}
