/*
 * Serves search feature switches, delays, texts and counters by combining two settings objects
 * obtained from SettingsManager: appSettings, read from config models, and localSettings, which
 * the setters here write to. Some values are captured once when the object initializes, such as
 * commonConfig, the delay times, the loading type, mBrowserEnable, the URL pattern and the
 * test-channel flag. Other getters read the settings again on every call. Many browser-related
 * getters return false unless mBrowserEnable was on at startup. Callers may read or write any
 * property at any time, and the only state the object keeps is its cached fields.
 */
package com.android.bytedance.search.dependapi.model.settings

import android.text.TextUtils
import android.util.Patterns
import search.log.impl.SearchLogHelper
import app.search.config.SearchCommonConfig
import app.search.config.SearchOptionsConfigModel
import com.android.bytedance.search.hostapi.SearchHost
import com.bytedance.news.common.settings.SettingsManager
import java.util.Objects
import java.util.regex.Pattern

/**
 * As a Kotlin object, its property initializers and init block run once, in textual order, when it
 * is first accessed, so every captured value reflects the config at that moment.
 */
object SearchSettingsManager {
    private var mIsSearchBrowserInit = false
    /**
     * Settings store that every setter below writes to; its values outlive this object.
     */
    val localSettings: SearchLocalSettings = SettingsManager.obtain(SearchLocalSettings::class.java)
    val appSettings: SearchAppSettings = SettingsManager.obtain(SearchAppSettings::class.java)
    @JvmField
    val commonConfig: SearchCommonConfig = appSettings.searchCommonConfig
    /**
     * Read from appSettings on first access and then kept for the life of the process.
     */
    val searchOptionalConfig: SearchOptionsConfigModel by lazy { appSettings.searchOptionsConfig }
    /**
     * The getter always reads the stored count and mirrors it into the backing field. The setter
     * writes only when the value differs from that field: after a read returns 3, setting 3 skips
     * the write, while setting 4 stores it.
     */
    var searchTextRefreshCount = 0
        get() = localSettings.searchTextRefreshCount.also { field = it }
        set(count) {
            if (count != field) {
                field = count
                localSettings.searchTextRefreshCount = field
            }
        }
    /**
     * Fixed at initialization; the private setter means no outside code can change it.
     */
    var searchTextLoadMoreCount: Int = commonConfig.searchTextLoadMoreCount
        private set

    /**
     * Reads and writes go through localSettings, so the value survives restarts; the backing field
     * only mirrors the last value seen.
     */
    var isShowHintSearchWord = true
        get() {
            // On the first reopen the hint search word is shown again
            if (searchWordReopen() && localSettings.isFirstReopen) {
                // The flag is cleared before returning, so only the first read after a reopen
                // forces true; later reads fall through to the stored value.
                localSettings.isFirstReopen = false
                field = true
                localSettings.isShowHintSearchWord = field
                return field
            }
            return localSettings.isShowHintSearchWord.also { field = it }
        }
        set(show) {
            if (field != show) {
                field = show
                localSettings.isShowHintSearchWord = field
            }
        }
    /**
     * Captured at startup; isSearchGoldTaskEnabled also requires the host to allow gold features.
     */
    private var mEnableSearchGoldTask: Boolean = commonConfig.enableSearchGoldTask
    private val delayShowKeyBoardTime = commonConfig.delayShowKeyBoardTime
    /**
     * Starts from the config but can be changed at runtime; the setter only assigns the field and
     * nothing is persisted.
     */
    var enableNewSearchBrowser = commonConfig.enableNewSearchBrowser
        get() = field
        set(value) {
            field = value
        }
    private val delayWebViewLoadTime = commonConfig.delayWebViewLoadTime
    private val enableAnimHardWare = commonConfig.enableAnimHardWare

    fun enableShowSearchWord(): Boolean {
        return appSettings.searchCommonConfig.enableShowSearchWord
    }

    /**
     * Tri-state cache for needOpt(): -1 means not computed yet, 1 means true and 0 means false.
     */
    private var mNeedOpt = -1
    private var mLoadingType = commonConfig.loadingType
    /**
     * Gate for browser features such as directWebPage, dismissPageEnable, zoom support, the bottom
     * bar and the title bar flags; when false, those return false regardless of their own setting.
     */
    private var mBrowserEnable = appSettings.searchBrowserModel.browserEnable
    /**
     * Raw regex text from the config; isWebUrl uses Patterns.WEB_URL instead when it is empty.
     */
    private val mUrlReg = appSettings.searchBrowserModel.urlPattern
    private var mUrlPattern = Patterns.WEB_URL
    /**
     * 是否是测试频道
     */
    private var mIsTestChannel = SearchHost.isTestChannel()
    /**
     * Enabled only when historySearchRoute is exactly 1; any other value disables it.
     */
    private var enableSearchRoute: Boolean = appSettings.searchInitialConfig.historySearchRoute == 1

    init {
        // Fall back to the default web url pattern when the configured regex is invalid
        mUrlPattern = try {
            Pattern.compile(mUrlReg)
        } catch (e: Exception) {
            Patterns.WEB_URL
        }
        // The debug logging switch is set once from the config when this object first loads.
        SearchLogHelper.enabled = commonConfig.enableDebugLog
    }

    private fun searchWordReopen(): Boolean {
        return commonConfig.searchWordReopen
    }

    fun clearAsyncInflateTime(): Long {
        return commonConfig.clearAsyncInflateTime
    }

    fun delayShowKeyBoardTime(): Long {
        return delayShowKeyBoardTime
    }

    fun delayWebViewLoadTime(): Long {
        return delayWebViewLoadTime
    }

    val isFirstReopen: Boolean
        get() = localSettings.isFirstReopen

    fun setIsFirstReopen(value: Boolean) {
        localSettings.isFirstReopen = value
    }

    fun directWebPage(): Boolean {
        return if (mBrowserEnable) {
            appSettings.searchBrowserModel.directWebPageEnable
        } else {
            false
        }
    }

    fun enableAnimHardWare(): Boolean {
        return enableAnimHardWare
    }

    fun enableAsyncInflate(): Boolean {
        return commonConfig.enableAsyncInflate
    }

    fun enableBoldFont(): Boolean {
        // Only the value 1 enables bold font; 0 or any other number disables it.
        return appSettings.searchInitialConfig.boldFontEnable == 1
    }

    fun enableImmersedTitleBar(): Boolean {
        return commonConfig.immersedTitleBar
    }

    fun enableInputBarBlur(): Boolean {
        return appSettings.searchInitialConfig.enableInputBarBlur
    }

    fun enableInputBarTextAlignLeft(): Boolean {
        return appSettings.searchInitialConfig.enableInputBarTextAlignLeft
    }

    fun enableNewMiddlePage(): Boolean {
        // Unlike the bold and red font flags, any non-zero value enables the new style.
        return appSettings.searchInitialConfig.enableNewMiddlePageStyle != 0
    }

    fun enableOutSiteLink(): Boolean {
        return appSettings.searchBrowserModel.outSiteLinkEnable
    }

    fun enableRedFont(): Boolean {
        return appSettings.searchInitialConfig.redFontEnable == 1
    }

    fun enableSearchResult(): Boolean {
        return appSettings.searchBrowserModel.searchResultEnable
    }

    fun enableSearchRoute(): Boolean {
        return enableSearchRoute
    }

    val widgetSearchWordEnable: Boolean
        get() = localSettings.widgetSearchWordEnable

    fun setWidgetSearchWordEnable(enable: Boolean) {
        localSettings.widgetSearchWordEnable = enable
    }

    val widgetSearchWordWithoutLogoEnable: Boolean
        get() = localSettings.widgetSearchWordWithoutLogoEnable

    fun setWidgetSearchWordWithoutLogoEnable(enable: Boolean) {
        localSettings.widgetSearchWordWithoutLogoEnable = enable
    }

    val initiateCreateWidgetType: Int
        get() = appSettings.searchWidgetModel.initiateCreateType

    fun setWidgetCurrentGuideCount(count: Int) {
        localSettings.widgetGuideCount = count
    }

    val widgetCurrentGuideCount: Int
        get() = localSettings.widgetGuideCount

    val widgetGuideCount: Int
        get() = appSettings.searchWidgetModel.widgetGuideCount

    val widgetGuideGap: Int
        get() = appSettings.searchWidgetModel.widgetGuideGap

    fun setLastWidgetGuideTime(time: Long) {
        localSettings.widgetLastGuideTime = time
    }

    val lastWidgetGuideTime: Long
        get() = localSettings.widgetLastGuideTime

    fun setLastEnterFromTaskTabTime(time: Long) {
        localSettings.enterFromTaskTabTime = time
    }

    val lastEnterFromTaskTabTime: Long
        get() = localSettings.enterFromTaskTabTime

    val supportWidgetBrandNames: List<String>
        get() = appSettings.searchWidgetModel.supportWidgetBrandNames

    fun setWhiteWidgetSearchWordEnable(enable: Boolean) {
        localSettings.whiteWidgetSearchWordEnable = enable
    }

    val whiteWidgetSearchWordEnable: Boolean
        get() = localSettings.whiteWidgetSearchWordEnable

    fun setWhiteWidgetSearchWordWithoutLogoEnable(enable: Boolean) {
        localSettings.whiteWidgetSearchWordWithoutLogoEnable = enable
    }

    val whiteWidgetSearchWordWithoutLogoEnable: Boolean
        get() = localSettings.whiteWidgetSearchWordWithoutLogoEnable

    fun setLastTimeCompletedGoldTasksNumber(value: Int) {
        localSettings.lastTimeCompletedGoldTasksNumber = value
    }

    val lastTimeCompletedGoldTasksNumber: Int
        get() = localSettings.lastTimeCompletedGoldTasksNumber

    val hotContentRegex: String
        get() = appSettings.searchBrowserModel.hotContentRegex

    /**
     * True only when the loading type captured at startup is 0.
     */
    fun showLoadingView(): Boolean {
        return mLoadingType == 0
    }

    val isUseNewLoading: Boolean
        get() = appSettings.searchLoadingEvent.getUseNewLoading()

    fun needStopLoadingWhenTimeout(): Boolean {
        // Both the interrupt switch and the stop switch must be on.
        return appSettings.searchLoadingEvent.getEnableInterruptLoading() && appSettings.searchLoadingEvent.getStopLoading()
    }

    fun needInteruptLoading(): Boolean {
        return appSettings.searchLoadingEvent.getEnableInterruptLoading()
    }

    val forceStopMillis: Long
        get() = appSettings.searchLoadingEvent.getForceStopMillis()

    val isSearchGoldTaskEnabled: Boolean
        get() = mEnableSearchGoldTask && SearchHost.enableGold()
    val isSearchGoldTaskClickableEnabled: Boolean
        get() = commonConfig.enableSearchGoldTaskClickable
    val isSearchGoldTaskClickableUIEnabled: Boolean
        get() = commonConfig.enableSearchGoldTaskClickableUi
    val isJsCodeCacheEnable: Boolean
        get() = commonConfig.enableJsCodeCache
    val searchHintInputUrl: Boolean
        get() {
            // A selected no-trace browser forces true even when mBrowserEnable is false.
            if (noTraceBrowserSelected) {
                return true
            }
            return if (mBrowserEnable) {
                appSettings.searchBrowserModel.searchHintInputUrlEnable
            } else {
                false
            }
        }
    val dismissPageEnable: Boolean
        get() = if (mBrowserEnable) {
            appSettings.searchBrowserModel.dismissPageEnable
        } else {
            false
        }

    fun getJsSupportZoomCommand(): String {
        return appSettings.searchBrowserModel.jsSupportZoom
    }

    fun getSupportZoomEnable(url: String?): Boolean {
        if (url == null) {
            return false
        }
        if (mBrowserEnable) {
            for (blackUrl in appSettings.searchBrowserModel.noSupportZoomUrlList) {
                if (url.indexOf(blackUrl) >= 0) {
                    return false
                }
            }
            return appSettings.searchBrowserModel.supportZoomEnable
        }
        return false
    }

    val outsideBottomBarNew: Boolean
        get() = if (mBrowserEnable) {
            appSettings.searchBrowserModel.bottomBarOutsideNew
        } else false
    val isShowGoldTaskSection: Boolean
        get() = localSettings.isShowGoldTaskSection
    val noTraceTitleText: String
        get() = appSettings.searchBrowserModel.noTraceTitleText
    val noTraceDescText: String
        get() = appSettings.searchBrowserModel.noTraceDescText

    fun getIsFirstOpenWeakenStyleOfNoTraceBrowser(): Boolean {
        return localSettings.isFirstOpenWeakenStyleOfNoTraceBrowser
    }

    fun setIsFirstOpenWeakenStyleOfNoTraceBrowser(value: Boolean) {
        localSettings.setIsFirstOpenWeakenStyleOfNoTraceBrowser(value)
    }

    val isWeakenStyleOfNoTraceBrowserEnable: Boolean
        get() = commonConfig.enableWeakenStyleOfNoTraceBrowser

    fun setIsShowGoldTaskSection(show: Boolean) {
        localSettings.setIsShowGoldTaskSection(show)
    }

    val goldCheckHeaderUrl: String
        get() = appSettings.searchInitialConfig.goldTaskPics.getCheckBanner()
    val goldRewardBannerUrl: String
        get() = appSettings.searchInitialConfig.goldTaskPics.getRewardBanner()
    val goldBigBannerUrl: String
        get() = appSettings.searchInitialConfig.goldTaskPics.getBigBannerBg()
    val titleBarAnimationEnable: Boolean
        get() = if (mBrowserEnable) {
            appSettings.searchBrowserModel.titleBarScrollHidden
        } else false
    val titleBarChangeEnable: Boolean
        get() = if (mBrowserEnable) {
            appSettings.searchBrowserModel.titleBarChangeEnable
        } else false
    val titleBarSafariStyleEnable: Boolean
        get() = if (mBrowserEnable) {
            appSettings.searchBrowserModel.titleBarScrollSafari
        } else false

    fun needDelayWebView(): Boolean {
        return commonConfig.needDelayWebView
    }

    val showTipsMillis: Long
        get() = commonConfig.showSlowTipsMillis
    val hotSearchTopRecomThreshold: Int
        get() = 6
    // 获取输入小条
    val inputWords: List<String>
        get() = appSettings.searchBrowserModel.inputWords
    /**
     * The result depends only on the channel: it is 0 unless this is a test channel and the
     * locally stored inputAssistBarConfig is not -1. For example, a stored 2 gives 2, while -1
     * gives 0.
     */
    val inputAssistBarStyle: Int
        get() {
            if (mBrowserEnable) {
                if (appSettings.searchBrowserModel.inputWords.size <= 5 && appSettings.searchBrowserModel.inputWords.size >= 3) {
                    Objects.requireNonNull(appSettings.searchBrowserModel)
                }
            }
            var style = 0
            if (mIsTestChannel) {
                val config =
                    SettingsManager.obtain(SearchLocalSettings::class.java).inputAssistBarConfig
                if (config != -1) {
                    style = config
                }
            }
            return style
        }
    val searchHintText: String
        get() = appSettings.searchBrowserModel.searchHintText

    /**
     * Checks in order: an empty input is never a URL; an exact match in the allow list returns
     * true at once; otherwise the whole string must match the pattern; a pattern match is then
     * cancelled by an exact match in the block list. Because the allow list is checked first, a
     * string in both lists returns true.
     */
    fun isWebUrl(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val arr = appSettings.searchBrowserModel.whiteList
        for (i in 0 until arr.length()) {
            if (url == arr.get(i)) {
                return true
            }
        }
        var ret = false
        try {
            // Uses Patterns.WEB_URL when no regex is configured, and otherwise the pattern
            // compiled in init, which is itself Patterns.WEB_URL if compilation failed. Any
            // exception leaves ret false.
            ret = if (TextUtils.isEmpty(mUrlReg)) Patterns.WEB_URL.matcher(url)
                .matches() else mUrlPattern.matcher(url).matches()
        } catch (e: Exception) {
        }
        if (ret) {
            // Block-list entries must equal the whole URL; substrings are not matched here, unlike
            // the zoom block list.
            val excludeArr = appSettings.searchBrowserModel.blackList
            for (i in 0 until excludeArr.length()) {
                if (url == excludeArr.get(i)) {
                    ret = false
                }
            }
        }
        return ret
    }

    val sugLynxTemplateKey: String
        get() = commonConfig.sugLynxConfig.getKey()
    val historyWordCountsForRequestSug: Int
        get() = commonConfig.historyWordCountsForRequestSug

    fun preConnectInterval(): Int {
        return commonConfig.preConnectInterval
    }

    fun needHideLoadAnimWhenFMP(): Boolean {
        return commonConfig.hideLoadAnimWhenFmp
    }

    fun needForceLoadAnimInArticleWeb(): Boolean {
        return commonConfig.forceLoadAnimInArticleWeb
    }

    fun preloadSearchArticle(): Boolean {
        return commonConfig.preloadSearchArticle
    }

    fun needOpt(): Boolean {
        // The config is read on the first call only; later changes to commonConfig.needOpt are
        // ignored for the life of the process.
        if (mNeedOpt == -1) {
            mNeedOpt = if (commonConfig.needOpt) 1 else 0
        }
        return mNeedOpt == 1
    }

    val searchWordTitle: String
        get() = commonConfig.searchWordTitle
    val searchWordLineNum: Int
        get() = commonConfig.searchWordLineNum

    fun searchBarWordDelayTime(): Long {
        return appSettings.searchCommonConfig.searchBarWordDelayTime
    }

    val backgroundImageUrl: String
        get() = appSettings.searchWidgetModel.backgroundImageUrl
    val preDialogOKButtonHint: String
        get() = appSettings.searchWidgetModel.preDialogOkButtonHint
    val preDialogBoxHint: String
        get() = appSettings.searchWidgetModel.preDialogBoxHint
    val preDialogHintTitle: String
        get() = appSettings.searchWidgetModel.preDialogHintTitle
    val preDialogHintContent: String
        get() = appSettings.searchWidgetModel.preDialogHintContent
    val justForTest: Boolean
        get() = appSettings.searchWidgetModel.justForTest
    val enablePreDialog: Boolean
        get() = appSettings.searchWidgetModel.enablePreDialog
    val faviconJs: String
        get() = appSettings.searchBrowserModel.faviconJs
    val linkInfoString: String
        get() = appSettings.searchBrowserModel.linkInfoString
    val searchResultIcon: String
        get() = appSettings.searchBrowserModel.ttSearchIconUrl
    val noTraceBrowserSelected: Boolean
        get() = browserNoTraceEnable && localSettings.isNoTraceBrowserOpen
    val browserNoTraceEnable: Boolean
        get() = appSettings.searchBrowserModel.browserNoTraceEnableDefault

    fun setIsNoTraceBrowserSelected(selected: Boolean) {
        localSettings.isNoTraceBrowserOpen = selected
        // The host is told the new choice so that its own no-trace switch matches. Storing true
        // still has no effect on noTraceBrowserSelected while browserNoTraceEnable is false.
        SearchHost.syncNoTraceSearchSwitch(selected)
    }
}
