/*
 * Gives the search code one Kotlin object to call for host services, so callers never look the
 * service up themselves. On first access the object asks ServiceManager for the registered
 * SearchHostApi implementation and keeps it in a private field. Each override then calls the
 * same-named method on that delegate with the same arguments in the same order, and returns its
 * result unchanged. No other state is kept, no argument is checked or converted and no result is
 * cached, so the behaviour, threading and nullability of every call are those of the registered
 * implementation. Because the lookup runs once, the implementation found at first access serves
 * every later call.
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
import com.bytedance.news.common.service.manager.ServiceManager

import search.log.api.SearchCallback
import search.log.api.SearchListener
import search.log.api.SearchEvent2
import search.log.api.SearchResult
import search.log.api.SearchRequest
import search.log.api.SearchConfig
import search.log.api.SearchState
import search.log.api.SearchFilter
import search.log.api.SearchLogger
import search.log.api.SearchLogBuffer
import search.log.api.SearchTask
import search.log.api.SearchSession
import search.log.api.SearchObserver
import search.log.api.model.SearchLogRecord
import search.log.api.model.SearchLogTag

import org.json.JSONObject

/**
 * Forwards every host call to the [SearchHostApi] implementation registered with [ServiceManager].
 */
object SearchHost : SearchHostApi {
    /**
     * Resolved during initialisation of the object, which Kotlin runs on first access under JVM
     * class initialisation. No method looks the service up again, so an implementation registered
     * or replaced afterwards is never picked up.
     */
    private val delegate: SearchHostApi =
            ServiceManager.getService(SearchHostApi::class.java)

    /**
     * Pure forwarding: the delegate's value is returned with no default and no caching, so two
     * calls can give different values if the delegate's answer changes between them.
     */
    override fun getFontMode(): String = delegate.getFontMode()

    /**
     * The url is passed on even when null, and any null handling belongs to the delegate. The map
     * the delegate returns reaches the caller without being copied here.
     */
    override fun getPpeHeaders(url: String?): HashMap<String, String> =
            delegate.getPpeHeaders(url)

    override fun getReferHeader(url: String?): HashMap<String, String> =
            delegate.getReferHeader(url)

    /**
     * The caller's builder object itself is handed over, so anything the delegate appends to it is
     * visible to the caller once this returns.
     */
    override fun appendCommonParams(sb: StringBuilder) {
        delegate.appendCommonParams(sb)
    }

    /**
     * The map reference and isApi are passed on untouched; nothing in this object branches on
     * isApi.
     */
    override fun putCommonParams(map: Map<String, String>, isApi: Boolean) {
        delegate.putCommonParams(map, isApi)
    }

    /**
     * type and limit are forwarded with no range check here, so the delegate alone decides what
     * zero, negative or unknown values yield.
     */
    override fun getHistoryRecordList(type: Int, limit: Int): List<String> =
            delegate.getHistoryRecordList(type, limit)

    override fun getHistoryRecordListWithTimestamp(type: Int, limit: Int): List<SearchLogRecord> =
            delegate.getHistoryRecordListWithTimestamp(type, limit)

    /**
     * The return type is inferred from the delegate call, and a null entity is forwarded rather
     * than filtered out.
     */
    override fun insertHistoryRecord(entity: SearchLogRecord?) =
            delegate.insertHistoryRecord(entity)

    override fun deleteHistoryRecord(type: Int, wordStr: String?) =
            delegate.deleteHistoryRecord(type, wordStr)

    override fun boostSetting() = delegate.boostSetting()

    override fun clearHistoryRecordByType(type: Int) =
            delegate.clearHistoryRecordByType(type)

    override fun addReadHistoryRecord(hashMap: HashMap<String, String>?) =
            delegate.addReadHistoryRecord(hashMap)

    override fun addSearchHistoryRecord(title: String, coverUrl: String, hostIcon: String, hostTitle: String, url: String) =
            delegate.addSearchHistoryRecord(title, coverUrl, hostIcon, hostTitle, url)

    override fun isYzApp(): Boolean = delegate.isYzApp()

    override fun isColdStart(): Boolean = delegate.isColdStart()

    override fun getAppSale(): Float = delegate.getAppSale()

    override fun getApplication(): Application = delegate.getApplication()

    override fun isMiui12(): Boolean = delegate.isMiui12()

    override fun getAppContext(): Context = delegate.getAppContext()

    override fun isNetworkOn(): Boolean = delegate.isNetworkOn()

    override fun isNightMode(): Boolean = delegate.isNightMode()

    /**
     * Factory methods like this one return whatever object the delegate builds. SearchHost keeps
     * no reference to it, so the caller holds the only handle this object gives out.
     */
    override fun createNativeRenderApi(fragment: AbsFragment): SearchConfig =
            delegate.createNativeRenderApi(fragment)

    override fun createQrScanApi(fragment: AbsFragment, webView: WebView): SearchFilter =
            delegate.createQrScanApi(fragment, webView)

    /**
     * The nullable result is passed straight through, so callers must handle a null themselves.
     */
    override fun createLynxViewApi(): SearchRequest? = delegate.createLynxViewApi()

    override fun onSearchFragmentCreate() = delegate.onSearchFragmentCreate()

    override fun onSearchFragmentDestroy(context: Context?) =
            delegate.onSearchFragmentDestroy(context)

    override fun tryAsyncInitEasterEggList() = delegate.tryAsyncInitEasterEggList()

    override fun onNightModeChange(isNightMode: Boolean, activity: Activity?) =
            delegate.onNightModeChange(isNightMode, activity)

    override fun getSearchBrowserWebTextZoom(): Int = delegate.getSearchBrowserWebTextZoom()

    /**
     * All four arguments are nullable and reach the delegate unchanged. That includes a null
     * lynxViewApi, such as one taken from createLynxViewApi when that call returned null.
     */
    override fun createSugView(context: Context?, listView: ListView?, lynxParent: FrameLayout?, lynxViewApi: SearchRequest?): SearchLogBuffer? =
            delegate.createSugView(context, listView, lynxParent, lynxViewApi)

    override fun openSchema(context: Context, schema: String) =
            delegate.openSchema(context, schema)

    override fun startMediaPlayActivity(context: Context?, videoUrl: String?, json: String?, refererUrl: String?, userAgent: String?, extras: Bundle?) =
            delegate.startMediaPlayActivity(context, videoUrl, json, refererUrl, userAgent, extras)

    override fun getHeaderImpressionGroup(): ImpressionGroup = delegate.getHeaderImpressionGroup()

    override fun getHintWordFromDisk(): List<Any> = delegate.getHintWordFromDisk()

    override fun insertHintWordToDisk(wordEntities: List<Any>?) =
            delegate.insertHintWordToDisk(wordEntities)

    override fun createAsyncImageView(context: Context, imageUrl: String): View =
            delegate.createAsyncImageView(context, imageUrl)

    override fun saveImpressionData(dataList: MutableList<Any>) = delegate.saveImpressionData(dataList)

    override fun getHintImpressionGroup(): ImpressionGroup = delegate.getHintImpressionGroup()

    override fun setCustomUserAgent(context: Context, webView: WebView): String =
            delegate.setCustomUserAgent(context, webView)

    override fun getDefaultUserAgent(context: Context?, webView: WebView): String =
            delegate.getDefaultUserAgent(context, webView)

    override fun isShortVideoAvailable(): Boolean = delegate.isShortVideoAvailable()

    /**
     * The possibly null handler and the ignoreSslError flag go straight to the delegate. Whether
     * the handler is told to proceed or cancel is decided there, not in this object.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?, ignoreSslError: Boolean, pageUrl: String?) =
            delegate.onReceivedSslError(view, handler, error, ignoreSslError, pageUrl)

    override fun boostSplitter() = delegate.boostSplitter()

    override fun isOnlySendEventV3(): Boolean = delegate.isOnlySendEventV3()

    override fun isSendEventV3(): Boolean = delegate.isSendEventV3()

    override fun reportLaunchLogEvent(gdLabel: String, entrance: String) =
            delegate.reportLaunchLogEvent(gdLabel, entrance)

    override fun isNetworkErrorOfTTNet(errorCode: Int): Boolean =
            delegate.isNetworkErrorOfTTNet(errorCode)

    override fun getPreCreateWebView(context: Context): WebView? =
            delegate.getPreCreateWebView(context)

    /**
     * The array's element type allows null entries, so code that iterates it must skip nulls.
     */
    override fun getActivityStack(): Array<Activity?> = delegate.getActivityStack()

    override fun getSessionValue(): String? = delegate.getSessionValue()

    override fun showGoldFloatDialog(rootView: ViewGroup?, activity: Activity?, gold: Int, dismissTime: Long) =
            delegate.showGoldFloatDialog(rootView, activity, gold, dismissTime)

    override fun reportAppLog(eventName: String?, data: JSONObject?) =
            delegate.reportAppLog(eventName, data)

    override fun doBlankDetect(view: View): List<Pair<String, String>> =
            delegate.doBlankDetect(view)

    override fun getTopActivity(): Activity? = delegate.getTopActivity()

    override fun getPreviousActivity(activity: Activity?): Activity? =
            delegate.getPreviousActivity(activity)

    override fun isEnableRemovePosInfo(): Boolean = delegate.isEnableRemovePosInfo()

    override fun reportSuccessForResultPage(duration: Int, extras: Map<String, Any>) =
            delegate.reportSuccessForResultPage(duration, extras)

    override fun reportSuccessForMiddlePage(duration: Int, isFirstEnter: Boolean?) =
            delegate.reportSuccessForMiddlePage(duration, isFirstEnter)

    /**
     * A null argument is forwarded as is, and the delegate decides which error code it maps to.
     */
    override fun getNetWorkErrorCode(t: Throwable?): Int = delegate.getNetWorkErrorCode(t)

    /**
     * The six arguments keep their order; extras is passed as a read-only map and desc may be
     * null.
     */
    override fun reportErrorForResultPage(duration: Int, isNetworkError: Boolean, errorType: String, errorCode: Int, extras: Map<String, Any>, desc: String?) = delegate.reportErrorForResultPage(duration, isNetworkError, errorType, errorCode, extras, desc)

    override fun adaptDecodeOnce(uri: Uri, url: String, scheme: String?): String =
            delegate.adaptDecodeOnce(uri, url, scheme)

    override fun createWebViewErrorLayoutApi(): SearchObserver =
            delegate.createWebViewErrorLayoutApi()

    override fun isTTWebView(): Boolean = delegate.isTTWebView()

    override fun createEntityLabelApi(): SearchListener = delegate.createEntityLabelApi()

    override fun createLottieViewApi(): SearchResult = delegate.createLottieViewApi()

    override fun createLoadingViewApi(): SearchEvent2 = delegate.createLoadingViewApi()

    override fun packSearchStateParam(param: JSONObject) = delegate.packSearchStateParam(param)

    /**
     * A null url and null headers are forwarded as given. This object does not merge in headers
     * from getPpeHeaders or getReferHeader; that happens only if the delegate does it.
     */
    override fun loadWebViewUrl(url: String?, webview: WebView, headers: Map<String, String>?) =
            delegate.loadWebViewUrl(url, webview, headers)

    override fun saveSearchData(searchId: String?, searchSource: String?, linkList: String?) =
            delegate.saveSearchData(searchId, searchSource, linkList)

    override fun reportBeforeClickSearch(uri: Uri?) =
            delegate.reportBeforeClickSearch(uri)

    /**
     * This method takes and returns Any?, as do sendAdClickEvent and getRawAdString. No type check
     * here ties the object returned by one call to the object passed to the others.
     */
    override fun constructSearchAd(extraObj: Any?): Any? = delegate.constructSearchAd(extraObj)

    override fun sendAdClickEvent(searchAdObj: Any?) = delegate.sendAdClickEvent(searchAdObj)

    override fun monitorDuration(serviceName: String?, duration: JSONObject?, logExtr: JSONObject?) =
            delegate.monitorDuration(serviceName, duration, logExtr)

    override fun resumeSearchPreCreate() = delegate.resumeSearchPreCreate()

    override fun pauseSearchPreCreate() = delegate.pauseSearchPreCreate()

    override fun preloadEasterEggDataFromSearch() = delegate.preloadEasterEggDataFromSearch()

    override fun preloadEasterEggDataFromAppLaunch(fromAppLaunch: Boolean) =
            delegate.preloadEasterEggDataFromAppLaunch(fromAppLaunch)

    override fun postSearchActionFinishEvent() = delegate.postSearchActionFinishEvent()

    override fun postMainResumeEvent() = delegate.postMainResumeEvent()

    override fun enableGold(): Boolean = delegate.enableGold()

    override fun reportSearchAd(isClear: Boolean) = delegate.reportSearchAd(isClear)

    override fun getHomepageLaunchTime(): Long = delegate.getHomepageLaunchTime()

    /**
     * Declared to return a non-null String; what comes back when no conversion applies is decided
     * by the delegate.
     */
    override fun tryConvertScheme(url: String): String =
            delegate.tryConvertScheme(url)

    override fun isAppForeground(): Boolean = delegate.isAppForeground()

    override fun getAttachBaseContextTime(): Long = delegate.getAttachBaseContextTime()

    override fun isShowSearchWord(): Boolean = delegate.isShowSearchWord()

    override fun isPrivateApiAccessEnable(): Boolean = delegate.isPrivateApiAccessEnable()

    override fun syncNoTraceSearchSwitch(isOpen: Boolean) = delegate.syncNoTraceSearchSwitch(isOpen)

    /**
     * The runnable and priority are handed over as given. Whether the runnable runs, and on which
     * thread, is up to the delegate.
     */
    override fun submitByPriority(runnable: Runnable, priority: Int) =
            delegate.submitByPriority(runnable, priority)

    override fun isNewUser(): Boolean = delegate.isNewUser()

    override fun getLastForegroundStamp(): Long = delegate.getLastForegroundStamp()

    override fun getCynelixApi(): CynelixApi? = delegate.getCynelixApi()

    override fun isThreadPoolMonitorEnable(): Boolean = delegate.isThreadPoolMonitorEnable()

    override fun isDebugMode(): Boolean = delegate.isDebugMode()

    override fun onThreadPoolTaskTimeOut() = delegate.onThreadPoolTaskTimeOut()

    override fun onSearchActivityBackPressed(): Boolean = delegate.onSearchActivityBackPressed()

    override fun onSearch(query: String?) = delegate.onSearch(query)

    override fun initWebViewSelectable(webView: WebView) = delegate.initWebViewSelectable(webView)

    override fun clearAndCancelWebPreload() = delegate.clearAndCancelWebPreload()

    override fun loadUrl(webView: WebView?, url: String?) = delegate.loadUrl(webView, url)

    override fun hasAIInit(): Boolean = delegate.hasAIInit()

    /**
     * Block-bodied overrides from here on forward exactly like the expression-bodied ones above.
     * The adapter object itself is passed, not a wrapper.
     */
    override fun createBridgeApi(fragment: AbsFragment, bridgeAdapter: SearchCallback): SearchState {
        return delegate.createBridgeApi(fragment, bridgeAdapter)
    }

    override fun tryLaunchPlugin(packageName: String): Boolean {
        return delegate.tryLaunchPlugin(packageName)
    }

    /**
     * The callback lambda is passed along unwrapped. Whether, when and on which thread it is
     * invoked is up to the delegate, and the Boolean result comes from the delegate alone.
     */
    override fun runPackageByBusinessName(businessName: String, paramJson: String, callback: (String, String) -> Unit): Boolean {
        return delegate.runPackageByBusinessName(businessName, paramJson, callback)
    }

    /**
     * Returns the delegate's nullable Address as is, with no fallback location.
     */
    override fun getAddress(): Address? {
        return delegate.getAddress()
    }

    override fun createTiktokLottieManagerApi(): SearchTask {
        return delegate.createTiktokLottieManagerApi()
    }

    override fun createWebOfflineApi(): SearchSession {
        return delegate.createWebOfflineApi()
    }

    override fun reportSearchAdWhenActivityInitForLite() {
        delegate.reportSearchAdWhenActivityInitForLite()
    }

    override fun isHuaWeiYzApp(): Boolean {
        return delegate.isHuaWeiYzApp()
    }

    override fun routeToMainForYZ(activity: Activity) {
        delegate.routeToMainForYZ(activity)
    }

    override fun needRouteToMainForYZ(): Boolean {
        return delegate.needRouteToMainForYZ()
    }

    override fun preloadIntervalWebView() {
        delegate.preloadIntervalWebView()
    }

    /**
     * socketCount is forwarded without any bounds check, and the nullable webView and url are
     * passed on as given.
     */
    override fun preconnectUrl(webView: WebView?, url: String?, socketCount: Int) {
        delegate.preconnectUrl(webView, url, socketCount)
    }

    override fun getLoadingStatusCode(webView: WebView): Long {
        return delegate.getLoadingStatusCode(webView)
    }

    override fun getRawAdString(searchAdObj: Any?): String {
        return delegate.getRawAdString(searchAdObj)
    }

    override fun getCustomScheme(): String {
        return delegate.getCustomScheme()
    }

    override fun uploadRecentALog() {
        delegate.uploadRecentALog()
    }

    override fun getVideoPlayExtraParams(): String? {
        return delegate.getVideoPlayExtraParams()
    }

    override fun getCustomUserAgent(): String {
        return delegate.getCustomUserAgent()
    }

    override fun needSpecialAdjustBackgroundColor(): Boolean {
        return delegate.needSpecialAdjustBackgroundColor()
    }

    override fun getSearchLogApi(): SearchLogger {
        return delegate.getSearchLogApi()
    }

    override fun searchLogHelperEnable(): Boolean {
        return delegate.searchLogHelperEnable()
    }

    /**
     * contentLength stays a Long all the way through, so sizes beyond Int range are kept. Every
     * other argument may be null and is forwarded unchanged.
     */
    override fun tryHandleDownload(activity: Activity?, url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        delegate.tryHandleDownload(activity, url, userAgent, contentDisposition, mimetype, contentLength)
    }

    override fun getCurrentConnectionType(): Int {
        return delegate.getCurrentConnectionType()
    }

    override fun isRecommendSwitchOpen(): Boolean {
        return delegate.isRecommendSwitchOpen()
    }

    override fun saveDetailAction(model: SearchLogTag) {
        delegate.saveDetailAction(model)
    }

    override fun updateSearchAdQuery(query: String?) {
        delegate.updateSearchAdQuery(query)
    }

    override fun isTestChannel(): Boolean {
        return delegate.isTestChannel()
    }

    override fun cynelixMinimalismSearchOptEnable(): Boolean {
        return delegate.cynelixMinimalismSearchOptEnable()
    }

    override fun register(@EventCallback.Type eventType: Int, callback: EventCallback) {
        delegate.register(eventType, callback)
    }

    /**
     * Takes the same arguments as register; any matching of this callback to an earlier
     * registration happens only in the delegate.
     */
    override fun unregister(@EventCallback.Type eventType: Int, callback: EventCallback) {
        delegate.unregister(eventType, callback)
    }
}
