/*
 * Declares a single service contract, extending IService, with no state and no bodies. Its members
 * take and return Android types such as WebView, Activity, Context, Uri and View, as well as
 * JSONObject and types from search.log.api. All behaviour lies with the implementing class,
 * including how it treats null arguments. Several members share parameter types and are meant to
 * be used side by side, such as register and unregister, or the two history-list readers.
 */
package com.android.bytedance.search.hostapi

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Address
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ListView

import com.android.bytedance.search.hostapi.model.EventCallback
import com.bytedance.android.gaia.fragment.AbsFragment
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.news.common.service.manager.IService

import search.log.api.SearchLogBuffer
import search.log.api.SearchRequest
import search.log.api.SearchLogger
import search.log.api.SearchCallback
import search.log.api.SearchListener
import search.log.api.SearchEvent2
import search.log.api.SearchResult
import search.log.api.SearchConfig
import search.log.api.SearchState
import search.log.api.SearchFilter
import search.log.api.SearchTask
import search.log.api.SearchSession
import search.log.api.SearchObserver
import search.log.api.model.SearchLogRecord
import search.log.api.model.SearchLogTag

import org.json.JSONObject

/**
 * No member has a body, so an implementing class must override every function here. Adding a
 * member breaks each existing implementation until the new member is implemented there too.
 */
interface SearchHostApi : IService {
    /**
     * The WebView is required and the Long result cannot be null, so an implementation must return
     * some value even when it has no status to report.
     */
    fun getLoadingStatusCode(webView: WebView): Long

    /**
     * All three arguments are nullable, so an implementation has to accept null for any of them.
     */
    fun saveSearchData(searchId: String?, searchSource: String?, linkList: String?)

    /**
     * The function returns Unit, so anything it produces can only reach the caller through changes
     * made to param itself.
     */
    fun packSearchStateParam(param: JSONObject)

    fun isNewUser(): Boolean

    fun getSessionValue(): String?

    fun isNetworkOn(): Boolean

    fun getAppSale(): Float

    fun isColdStart(): Boolean

    /**
     * Every parameter, the Context included, is nullable; the implementation decides what happens
     * when any of them is null.
     */
    fun startMediaPlayActivity(context: Context?, videoUrl: String?, json: String?, refererUrl: String?, userAgent: String?, extras: Bundle?)

    fun getAddress(): Address?

    fun getHintWordFromDisk(): List<Any>

    /**
     * The list is nullable and its elements are typed as Any, so their type is not checked at
     * compile time. getHintWordFromDisk returns the same List<Any> type, without the nullability.
     */
    fun insertHintWordToDisk(wordEntities: List<Any>?)

    fun isNightMode(): Boolean

    fun postSearchActionFinishEvent()

    fun postMainResumeEvent()

    fun uploadRecentALog()

    fun onNightModeChange(isNightMode: Boolean, activity: Activity?)

    /**
     * Takes a nullable Throwable yet returns a non-null Int, the same type as the errorCode that
     * isNetworkErrorOfTTNet expects.
     */
    fun getNetWorkErrorCode(t: Throwable?): Int

    fun isNetworkErrorOfTTNet(errorCode: Int): Boolean

    fun onSearch(query: String?)

    fun showGoldFloatDialog(rootView: ViewGroup?, activity: Activity?, gold: Int, dismissTime: Long)

    fun reportSuccessForMiddlePage(duration: Int, isFirstEnter: Boolean?)

    fun reportSuccessForResultPage(duration: Int, extras: Map<String, Any>)

    /**
     * The extras argument is a read-only Map<String, Any>, and desc is the only nullable argument.
     */
    fun reportErrorForResultPage(duration: Int, isNetworkError: Boolean, errorType: String, errorCode: Int, extras: Map<String, Any>, desc: String?)

    fun putCommonParams(map: Map<String, String>, isApi: Boolean)

    /**
     * Returns a HashMap rather than a read-only Map, so the caller can add entries to the result.
     */
    fun getReferHeader(url: String?): HashMap<String, String>

    fun getPpeHeaders(url: String?): java.util.HashMap<String, String>

    fun isMiui12(): Boolean

    fun isAppForeground(): Boolean

    fun hasAIInit(): Boolean

    fun getAppContext(): Context

    fun monitorDuration(serviceName: String?, duration: JSONObject?, logExtr: JSONObject?)

    fun getSearchLogApi(): SearchLogger

    fun createBridgeApi(fragment: AbsFragment, bridgeAdapter: SearchCallback): SearchState

    fun searchLogHelperEnable(): Boolean

    fun preconnectUrl(webView: WebView?, url: String?, socketCount: Int)

    fun getHomepageLaunchTime(): Long

    fun resumeSearchPreCreate()

    fun pauseSearchPreCreate()

    fun getApplication(): Application

    fun isDebugMode(): Boolean

    fun isTTWebView(): Boolean

    fun isYzApp(): Boolean

    fun isHuaWeiYzApp(): Boolean

    fun getAttachBaseContextTime(): Long

    /**
     * The return is nullable, so a caller needs its own fallback when no WebView is supplied.
     */
    fun getPreCreateWebView(context: Context): WebView?

    fun setCustomUserAgent(context: Context, webView: WebView): String

    /**
     * Only the Context may be null here; the WebView is required.
     */
    fun getDefaultUserAgent(context: Context?, webView: WebView): String

    fun getCustomUserAgent(): String

    fun getCustomScheme(): String

    /**
     * Returns Unit, so the only effect the caller sees is through sb, which is changed in place.
     */
    fun appendCommonParams(sb: StringBuilder)

    /**
     * Every argument and the result are nullable, so a caller must handle a null result.
     */
    fun createSugView(context: Context?, listView: ListView?, lynxParent: FrameLayout?, lynxViewApi: SearchRequest?): SearchLogBuffer?

    fun tryAsyncInitEasterEggList()

    fun preloadEasterEggDataFromSearch()

    fun preloadEasterEggDataFromAppLaunch(fromAppLaunch: Boolean)

    fun isShowSearchWord(): Boolean

    /**
     * eventType carries EventCallback.Type, which is kept at run time. unregister takes the same
     * pair of arguments as this function.
     */
    fun register(@EventCallback.Type eventType: Int, callback: EventCallback)

    fun unregister(@EventCallback.Type eventType: Int, callback: EventCallback)

    fun createLynxViewApi(): SearchRequest?

    fun tryLaunchPlugin(packageName: String): Boolean

    /**
     * The callback is typed (String, String) -> Unit, so it returns nothing to the implementation.
     */
    fun runPackageByBusinessName(businessName: String, paramJson: String, callback: (String, String) -> Unit): Boolean

    fun getRawAdString(searchAdObj: Any?): String

    fun getFontMode(): String

    fun onSearchActivityBackPressed(): Boolean

    fun getTopActivity(): Activity?

    fun getActivityStack(): Array<Activity?>

    fun openSchema(context: Context, schema: String)

    fun tryConvertScheme(url: String): String

    fun initWebViewSelectable(webView: WebView)

    fun isOnlySendEventV3(): Boolean

    fun isRecommendSwitchOpen(): Boolean

    fun getCurrentConnectionType(): Int

    fun syncNoTraceSearchSwitch(isOpen: Boolean)

    fun getSearchBrowserWebTextZoom(): Int

    fun isShortVideoAvailable(): Boolean

    fun doBlankDetect(view: View): List<Pair<String, String>>

    fun isEnableRemovePosInfo(): Boolean

    fun isTestChannel(): Boolean

    fun getVideoPlayExtraParams(): String?

    fun loadUrl(webView: WebView?, url: String?)

    /**
     * Unlike loadUrl, which takes a nullable WebView and url, this function requires the WebView
     * and takes a nullable header map.
     */
    fun loadWebViewUrl(url: String?, webview: WebView, headers: Map<String, String>?)

    fun getPreviousActivity(activity: Activity?): Activity?

    fun addSearchHistoryRecord(title: String, coverUrl: String, hostIcon: String, hostTitle: String, url: String)

    fun needRouteToMainForYZ(): Boolean

    fun reportLaunchLogEvent(gdLabel: String, entrance: String)

    fun routeToMainForYZ(activity: Activity)

    fun addReadHistoryRecord(hashMap: HashMap<String, String>?)

    fun reportBeforeClickSearch(uri: Uri?)

    fun preloadIntervalWebView()

    fun boostSplitter()

    fun boostSetting()

    fun getCynelixApi(): CynelixApi?

    fun onThreadPoolTaskTimeOut()

    fun isThreadPoolMonitorEnable(): Boolean

    fun isSendEventV3(): Boolean

    fun clearAndCancelWebPreload()

    fun submitByPriority(runnable: Runnable, priority: Int)

    fun reportAppLog(eventName: String?, data: JSONObject?)

    fun getHintImpressionGroup(): ImpressionGroup

    fun getHeaderImpressionGroup(): ImpressionGroup

    fun cynelixMinimalismSearchOptEnable(): Boolean

    fun isPrivateApiAccessEnable(): Boolean

    fun getLastForegroundStamp(): Long

    fun enableGold(): Boolean

    fun onSearchFragmentCreate()

    fun onSearchFragmentDestroy(context: Context?)

    fun createAsyncImageView(context: Context, imageUrl: String): View

    /**
     * Only handler and error are nullable; whether to ignore the error arrives from the caller as
     * ignoreSslError.
     */
    fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?, ignoreSslError: Boolean, pageUrl: String?)

    fun needSpecialAdjustBackgroundColor(): Boolean

    /**
     * The create functions from here on return types from search.log.api. Only createQrScanApi and
     * createNativeRenderApi take a fragment.
     */
    fun createQrScanApi(fragment: AbsFragment, webView: WebView): SearchFilter

    fun createWebViewErrorLayoutApi(): SearchObserver

    fun createNativeRenderApi(fragment: AbsFragment): SearchConfig

    fun tryHandleDownload(activity: Activity?, url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long)

    fun createEntityLabelApi(): SearchListener

    fun createLoadingViewApi(): SearchEvent2

    fun createTiktokLottieManagerApi(): SearchTask

    fun createWebOfflineApi(): SearchSession

    fun clearHistoryRecordByType(type: Int)

    fun deleteHistoryRecord(type: Int, wordStr: String?)

    /**
     * Shares the type and limit parameters with getHistoryRecordList, which returns Strings
     * instead of SearchLogRecord objects.
     */
    fun getHistoryRecordListWithTimestamp(type: Int, limit: Int): List<SearchLogRecord>

    fun getHistoryRecordList(type: Int, limit: Int): List<String>

    fun saveDetailAction(model: SearchLogTag)

    fun insertHistoryRecord(entity: SearchLogRecord?)

    fun createLottieViewApi(): SearchResult

    fun sendAdClickEvent(searchAdObj: Any?)

    /**
     * Takes and returns Any?, so the ad object's type is not checked at compile time.
     * getRawAdString and sendAdClickEvent take the same Any? type.
     */
    fun constructSearchAd(extraObj: Any?): Any?

    fun updateSearchAdQuery(query: String?)

    /**
     * The argument is a MutableList, so an implementation is able to change the caller's list.
     */
    fun saveImpressionData(dataList: MutableList<Any>)

    fun reportSearchAd(isClear: Boolean)

    fun reportSearchAdWhenActivityInitForLite()

    /**
     * Both uri and url are required while scheme may be null, and the String result cannot be
     * null.
     */
    fun adaptDecodeOnce(uri: Uri, url: String, scheme: String?): String
}
