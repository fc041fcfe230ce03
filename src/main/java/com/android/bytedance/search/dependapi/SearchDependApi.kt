/*
 * Declares the contract the search module exposes through the IService mechanism. It covers
 * building intents that open search and fetching hint words, with or without the gold-coin
 * questions named in the comments. It also covers preloading easter eggs and result pages,
 * tracking cold start, and creating the search widget and its guide dialog. Most methods take a
 * nullable Context or Activity, so implementations must cope with a missing one.
 */
package com.android.bytedance.search.dependapi

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri

import com.android.bytedance.search.dependapi.model.settings.SearchAppSettings
import com.bytedance.news.common.service.manager.IService

import app.search.config.EntityLabelConfig
import search.log.impl.SearchLogHelper

import org.json.JSONObject

/**
 * ClassName: SearchDependApi
 * Description: 搜索对外api接口
 */
interface SearchDependApi : IService {

    fun getSearchIntent(context: Context?): Intent

    /**
     * Same result type as getSearchIntent, but also takes the search Uri that the pre-request
     * works from; the Uri may be null.
     */
    fun getSearchIntentWithPreRequest(context: Context?, searchUri : Uri?): Intent

    /**
     * 拉取搜索词（不含金币问题）
     */
    fun fetchSearchText(from: String?, sugCategory: String?)

    /**
     * @see showGuidedDialogForSearchWidget
     */
    fun closeGuidedDialogForSearchWidget()

    /**
     * 拉取搜索词（不含金币问题）
     */
    fun fetchSearchText(from: String?, sugCategory: String?, suggestPostion: String?, suggestGid: Long)

    /**
     * 拉取搜索词（不含金币问题）
     */
    fun fetchSearchText(
        from: String?,
        sugCategory: String?,
        refreshType: Int,
        suggestPostion: String?,
        suggestGid: Long,
    )

    /**
     * Counters read next to the refreshType overloads of fetchSearchText.
     */
    fun getSearchTextRefreshCount(): Int

    fun getSearchTextLoadMoreCount(): Int

    /**
     * 拉取搜索词（含金币问题）
     */
    fun fetchSearchTextWithGold(from: String?, sugCategory: String?)

    /**
     * 拉取搜索词（不含金币问题）
     */
    fun fetchSearchText(from: String?, sugCategory: String?, refreshType: Int)

    /**
     * This is the only fetchSearchText overload with a needCountGold flag, so one call can choose
     * between the plain fetch and the gold-counting fetch.
     */
    fun fetchSearchText(
        from: String?,
        sugCategory: String?,
        suggestPostion: String?,
        suggestGid: Long,
        needCountGold: Boolean
    )

    /**
     * 初始化彩蛋列表
     */
    fun tryAsyncInitEasterEggList()

    /**
     * 预加载彩蛋列表
     */
    fun tryPreloadEasterEggFromAppLaunch(isFromAppLaunch: Boolean)

    /**
     * 预加载搜索结果页
     */
    fun preSearch(searchSchema: String?, preSearchType: String)

    /**
     * 选取搜索热词
     */
    fun selectSearchWord(word: String?)

    /**
     * 设置应用启动类型
     */
    fun setColdStart(yes: Boolean)

    /**
     * 是否属于冷启动启动
     */
    fun isFromColdStart(): Boolean

    /**
     * Read-only queries about how hint words are shown in the search header.
     */
    fun showSearchHeaderWordCount(): Int

    fun isShowHintSearchWord(): Boolean

    /**
     * Takes an action name, optional JSON data and a sub-scene for JSB compliance handling.
     */
    fun addJsbComplianceObject(action : String, data: JSONObject?, subScene: String)

    /**
     * The Boolean result tells whether the widget was created; logging goes through the
     * SearchLogHelper that is passed in.
     */
    fun tryCreateSearchWidget(mContext: Context, listener : SearchLogHelper) : Boolean

    fun showGuidedDialogForSearchWidget()

    fun getSearchAppSettings(): SearchAppSettings

    fun getSearchTopHintText(): String?

    fun getCurrentPD(): String?

    fun getSearchBarDrawable(context: Context?): Drawable?

    /**
     * 是否有综合搜索
     */
    fun hasComprehensiveSearch(): Boolean

    /**
     * The return type is nullable, so callers must check for null before showing the dialog.
     */
    fun buildEntityLabelDialog(activity : Activity?, config: EntityLabelConfig?) : Dialog?

    fun boostSearchView(context : Context?)

    /**
     * Both take no result back; startWidgetService accepts a null context.
     */
    fun mayEnterSearch()

    fun startWidgetService(context : Context?)
}
