/*
 * Loads template bytes for channel/name or URL requests and keeps the per-channel configuration
 * those requests are resolved against. doInit passes its checks once, then starts
 * LoadLocalTemplateConfigTask. That task collects channel configs from the provider's annotated
 * interceptors and from the settings JSON carried in the provider's sessionId, parses each
 * channel's config.json through its delegate, fills loadedChannels and warms bytesCache. Until the
 * task clears isLoading, getTemplateInner fails with status 1 after its earlier checks,
 * getLoadedChannel returns null and getTemplateContent returns an empty string. Requests without a
 * channel or name take the URL path, which serves MemoryCache hits or fetches through Retrofit,
 * and results reach the ProviderListener through LegacyTemplateRequest or UrlTemplateRequest on
 * the main thread.
 */
package app.template.loader

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.LruCache
import android.widget.Toast
import app.core.GlobalState
import app.core.ValbeRaEnv
import app.core.ToggleFlags
import app.eventlog.AppHelper
import app.lynx.report.reportInitMessage
import app.task.ExecutableTask
import app.template.loader.archive.MemoryCache
import app.template.loader.archive.TemplateArchiveManager
import app.template.loader.archive.TemplateNetCallback
import app.template.loader.network.TemplateNetConfig
import app.util2.StringLogUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.frameworks.core.thread.TTExecutor
import com.bytedance.sdk.ttlynx.api.template.TemplateApi
import com.bytedance.sdk.ttlynx.api.template.config.LynxConfig
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.Gson
import loader.ChannelItem
import loader.ChannelOptions
import loader.ChannelSettings
import loader.FailInfo
import loader.LoadOptions
import loader.SuccessInfo
import loader.extra.ResourceExtra
import loader.request.UrlRequest
import lynx.config.TemplateConfigParser
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import resource.ProviderListener
import resource.ResourceCallback
import resource.config.base.ResourceConfigBase

/**
 * 模板管理器
 * 管理自定义模板元信息config.json文件的读取
 * 模板内容从缓存中获取或者网络加载
 * 支持内置模板、GeckoX离线模板、URL模板
 */
object TemplateManager {

    /**
     * Holds a channel's minimum template version; only minVersion is kept as a property, while the
     * channel, description and lazyLoad arguments are accepted but not stored. preloadTemplates
     * loads a channel only when minVersion <= the delegate's parsed version, so the -1 given to an
     * unannotated delegate admits any version not below -1.
     */
    private class ChannelConfig
    constructor(channel: String, var minVersion: Long, description: String?, lazyLoad: Boolean)
    /**
     * Pairs a request with its options so onPostExecute can replay it through getTemplateInner
     * once configs are read; both fields are lateinit and must be assigned before the entry is
     * added to waitingInitSet.
     */
    private class PendingInitRequest {
        /**
         * 初始化之前的获取模板请求
         */
        lateinit var request: LegacyTemplateRequest
        /**
         * 获取模板的参数
         */
        lateinit var option: LoadOptions
    }

    /**
     * Performs the initial config load started by doInit2: it collects project and settings
     * channels, preloads, then logs, replays queued requests and updates the version JSON in
     * onPostExecute.
     */
    private class LoadLocalTemplateConfigTask : ExecutableTask<Context>() {

        /**
         * Returns false when no argument is given or on any exception. isLoading is cleared only
         * after preloadTemplates returns, so a failure before that point leaves isLoading true,
         * and every later getTemplateInner call that passes its first checks fails with status 1.
         */
        override fun doInBackground2(vararg params: Context?): Any? {
            return if (params.isEmpty()) {
                false
            } else {
                try {
                    AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager",
                        "[LoadLocalTemplateConfigTask] start")
                    // Project delegates are read first and settings channels second, so a settings
                    // channel with the same name replaces the project ChannelConfig, and also
                    // replaces its delegate unless its delegateFlag is positive.
                    readProjectChannelConfig(params[0] as Context)
                    //读取从配置中心获取的动态配置
                    readSettingsChannelConfig(params[0] as Context)
                    //收集配置中心多项目配置与内置工程配置完毕
                    AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager",
                        "[LoadLocalTemplateConfigTask] finishChannelCollect")
                    channelsCollected.set(true)
                    //预加载模板名称、模板内容到内存中
                    preloadTemplates()
                    // Cleared last, after preloading, so getLoadedChannel and getTemplateContent
                    // only expose loadedChannels once it has been filled.
                    isLoading.set(false)
                    true
                } catch (e: Exception) {
                    GlobalState.resourceFetcher.warn("TemplateManager", "[LoadLocalTemplateConfigTask] exception", e)
                    false
                }
            }
        }

        /**
         * Casts the result to Boolean, so it relies on doInBackground2 returning one. Queued
         * requests are replayed even when loading failed; each one then goes through
         * getTemplateInner's checks and receives a failure instead of waiting.
         */
        override fun onPostExecute(result: Any?) {
            val success = result as Boolean
            try {
                AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager",
                    "[LoadLocalTemplateConfigTask]success:" + success + ",config:" + loadedChannels.toString()
                            + ",channel:" + channelConfigs.toString()
                            + ",waitingInitSet:" + waitingInitSet.toString())
                //对于初始化之前来的多个请求，在线程loader执行完配置读取后，逐个进行回调
                for (request in waitingInitSet) {
                    getTemplateInner(request.option, request.request)
                }
                // Cleared after the replay so a later run of this callback does not answer the
                // same listeners a second time.
                waitingInitSet.clear()
                //更新currentVersionJson
                updateCurrentVersionJson()
                // A ready provider gets a ResetTask on the default executor; otherwise the
                // provider is only made visible.
                if (GlobalState.provider?.isReady == true) {
                    TTExecutor.getTTExecutor().executeDefaultTask(ResetTask())
                } else {
                    GlobalState.provider?.setVisible(true)
                }
            } catch (throwable: Throwable) {
                GlobalState.resourceFetcher.error("TemplateManager", "[LoadLocalTemplateConfigTask]", throwable)
            }
        }
    }

    /**
     * Re-reads only the settings channel config. It does not rerun preloadTemplates, so channels
     * added here get a ChannelConfig and possibly a delegate but do not enter loadedChannels in
     * this run.
     */
    class UpdateDynamicChannelConfigTask : ExecutableTask<Context>() {

        /**
         * Returns false without an argument or on an exception; the update flag from
         * readSettingsChannelConfig is discarded, so true only means that the read ran.
         */
        override fun doInBackground2(vararg params: Context?): Any? {
            return if (params.isEmpty()) {
                return false
            } else {
                try {
                    AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager",
                        "[UpdateDynamicChannelConfigTask] start")
                    //读取从配置中心获取的动态配置
                    readSettingsChannelConfig(params[0] as Context)
                    AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager",
                        "[UpdateDynamicChannelConfigTask] end")
                    true
                } catch (e: Exception) {
                    GlobalState.resourceFetcher.warn("TemplateManager", "[UpdateDynamicChannelConfigTask] exception", e)
                    false
                }
            }
        }
    }

    /**
     * 初始化：确保只执行一次
     */
    @Volatile
    private var initialized = AtomicBoolean(false)

    /**
     * 是否正在加载配置
     */
    @Volatile
    var isLoading = AtomicBoolean(true)

    /**
     * 标记是否收集完配置数据
     */
    @Volatile
    var channelsCollected = AtomicBoolean(false)

    /**
     * 预加载完的模板channel列表
     */
    private var loadedChannels = ConcurrentHashMap<String, ResourceConfigBase>()

    /**
     * 那些在Provider初始化之前调用了获取模板的地方的回调
     */
    private var waitingInitSet = HashSet<PendingInitRequest>()

    /**
     * channel预加载结束回调
     */
    private var channelCallbacks: MutableMap<String, HashSet<Any?>> = ConcurrentHashMap()

    /**
     * 配置文件的数据结构
     */
    private var channelConfigs: MutableMap<String, ChannelConfig> = ConcurrentHashMap()

    /**
     * 预加载最大容量
     */
    private var memoryCacheSize = 64

    /**
     * 预加载的模板路径及内容
     */
    private var bytesCache = LruCache<String, ByteArray>(memoryCacheSize)

    /**
     * 存储从url预加载的内容
     */
    private var urlTemplateCache = LruCache<String, SuccessInfo>(32)

    /**
     * Holds up to 32 SuccessInfo entries keyed by String, because LruCache's default sizeOf counts
     * each entry as one.
     */
    private var templateCache = LruCache<String, SuccessInfo>(32)

    /**
     * 是否启用Lynx模板
     */
    private var lynxInitEnable = true

    /**
     * 每个channel对应的配置解析类
     */
    private var channelDelegates = ConcurrentHashMap<String, ResourceConfigBase>()

    /**
     * 读取配置完成后每个channel的最新配置
     */
    var channelOptions = ConcurrentHashMap<String, ChannelOptions>()

    /**
     * 业务Bridge提供的channel名称列表
     */
    private var channelNames = CopyOnWriteArrayList<String>()

    /**
     * 已加载channel的版本信息，
     * 格式为json对,key为channel,value为版本号.
     */
    var currentVersionJson = ""
        /**
         * Within the shown code only updateCurrentVersionJson writes it, after each initial config
         * load.
         */
        private set

    /**
     * 预加载每个channel下所有的模版名称和模版的二进制
     */
    private fun preloadTemplates() {
        // Runs once for each collected channel, project and settings alike; a channel without a
        // delegate is still read from disk but is never loaded.
        for ((key, channelConfig) in channelConfigs) {
            var config: JSONObject? = null
            val configBase = channelDelegates[key]
            val application = GlobalState.application
            if (application != null) {
                // With a delegate the path points at the channel's config.json; without one the
                // file name is empty, and the outcome of that read does not matter because the
                // channel is skipped below.
                val configFile = File(
                    AppHelper.buildChannelFilePath(
                        application,
                        key,
                        if (configBase != null) "config.json" else ""
                    )
                )
                // A missing or unparsable file is swallowed and leaves config null, and
                // parseConfig then decides whether a null config is accepted.
                try {
                    config = JSONObject(
                        AppHelper.readAllText(
                            BufferedReader(
                                InputStreamReader(
                                    FileInputStream(
                                        configFile
                                    )
                                )
                            )
                        )
                    )
                } catch (ignored: Exception) {
                }
            }
            // A channel enters loadedChannels only when a delegate exists, parseConfig returns
            // true and minVersion <= the parsed version. For example, minVersion 5 against version
            // 4 skips the channel, and getTemplateInner then reports its templates with code 6.
            if (configBase != null && configBase.parseConfig(config, key) && channelConfig.minVersion <= configBase.version) {
                loadedChannels[key] = configBase
                configBase.loadResources(config, key)
            }
        }
        // Warms bytesCache with template bytes keyed by file path, channel by channel. The outer
        // while(true) runs once, and the labeled break leaves both loops as soon as the cache
        // holds memoryCacheSize entries. Empty files are not cached, so getTemplateInner reads
        // them from disk again.
        val lit: Iterator<*> = loadedChannels.entries.iterator()
        while (true) {
            find@ while (lit.hasNext()) {
                val entry = lit.next() as Map.Entry<String, ResourceConfigBase>
                val templateNames = entry.value.templateUrls
                val kit: Iterator<*> = templateNames.entries.iterator()
                while (kit.hasNext()) {
                    val templateEntry = kit.next() as Map.Entry<String, String>
                    val fileBytes = AppHelper.readFileBytes(templateEntry.value)
                    if (fileBytes.isNotEmpty()) {
                        bytesCache.put(templateEntry.value, fileBytes)
                    }
                    //如果内存缓存已满，则退出
                    if (bytesCache.size() >= memoryCacheSize) {
                        break@find
                    }
                }
            }
            break
        }

        // Drops pending completion callbacks for each channel name reported by the provider, under
        // the object's monitor; runCatching swallows any exception thrown by the removal.
        for (channel in channelNames) {
            synchronized(this) {
                // 释放该channel等待中的回调
                runCatching {
                    channelCallbacks.remove(channel)
                }
            }
        }
    }

    /**
     * 读取工程中Interceptors配置。
     *
     * @param context Context
     */
    private fun readProjectChannelConfig(context: Context) {
        // Exceptions are logged rather than thrown, so channels registered before the failure stay
        // registered.
        try {
            val configList = CopyOnWriteArrayList<ResourceConfigBase?>()
            // Hands an empty list to the provider; the delegates read below are whatever the list
            // holds after setInterceptors returns.
            GlobalState.provider?.setInterceptors(configList)
            AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager",
                "[LoadLocalTemplateConfigTask] readProjectChannelConfig configListSize: " + configList.size + "configList: " + configList.toString())

            val it: Iterator<*> = configList.iterator()
            while (it.hasNext()) {
                // Casts each element to a non-null ResourceConfigBase, so a null entry throws and
                // ends the loop through the catch below, while earlier entries stay registered.
                val delegate = it.next() as ResourceConfigBase
                // Channel metadata comes from the delegate class's LynxConfig annotation; without
                // the annotation the name is empty and the delegate is skipped, and minVersion
                // falls back to -1.
                val config = delegate.javaClass.getAnnotation(LynxConfig::class.java)
                val channelName = config?.channelName() ?: ""
                val desc = config?.description() ?: ""
                val minVersion = config?.minTemplateVersion() ?: -1L
                val lazyLoad = config?.lazyLoad() != false // 默认为true
                if (!StringUtils.isEmpty(channelName)) {
                    val channelConfig = ChannelConfig(channelName, minVersion, desc, lazyLoad)
                    channelConfigs[channelName] = channelConfig
                    channelDelegates[channelName] = delegate
                } else {
                    AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager", "[LoadLocalTemplateConfigTask] readProjectChannelConfig channel is empty")
                }
            }
        } catch (e: Exception) {
            AppHelper.logInfo(GlobalState.resourceFetcher,
                "TemplateManager",
                StringLogUtils.appendExceptionMessage(
                    e,
                    StringLogUtils.createBuilderWithString("readProjectChannelConfig : ")
                ))
        }
    }

    /**
     * 读取业务Bridge提供的动态channel配置。
     *
     * @param context Context
     * @return Boolean
     */
    private fun readSettingsChannelConfig(context: Context): Boolean {
        // Returns true unless the sessionId equals the last one processed; an exception also
        // leaves the result true.
        var hasChannelUpdate = true
        try {
            val channels = CopyOnWriteArrayList<ChannelItem>()
            val sessionId: String? = GlobalState.provider?.sessionId
            // Tag names are merged without duplicates on every call, even when the settings
            // themselves have not changed.
            GlobalState.provider?.tags?.let { channelNames.addAllAbsent(it) }
            //比对sessionId是否变更，没变更则跳过
            if (StringUtils.equal(sessionId, lastChannelConfigJson)) {
                hasChannelUpdate = false
            } else {
                // Stored before parsing, so a string that fails to parse is not tried again until
                // it changes.
                lastChannelConfigJson = sessionId
                var settings: ChannelSettings? = null
                if (!TextUtils.isEmpty(sessionId)) {
                    try {
                        // Invalid JSON is swallowed and leaves settings null, which produces no
                        // channels.
                        settings = Gson().fromJson(sessionId, ChannelSettings::class.java)
                    } catch (ignored: Exception) {
                    }
                }
                //生成动态配置的渠道列表
                collectChannelsFromSettings(settings, channels)
                AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager",
                    "[LoadLocalTemplateConfigTask] readCommonChannelConfig configListSize: " + channels.size + "configList: " + channels.toString())
                for (channelItem in channels) {
                    val channelName = channelItem.name
                    val desc = channelItem.description
                    val minVersion = channelItem.minVersion
                    // Only a positive lazyLoadFlag counts as lazy; 0 or a negative value gives
                    // false.
                    val lazyLoad = channelItem.lazyLoadFlag > 0
                    if (!StringUtils.isEmpty(channelName)) {
                        channelConfigs[channelName] =
                            ChannelConfig(channelName, minVersion, desc, lazyLoad)
                        // A delegateFlag of 0 or less installs a new TemplateConfigParser as the
                        // channel's delegate, replacing any project delegate. A positive flag
                        // keeps whatever delegate is already registered, and a channel that came
                        // only from settings then has none and is skipped by preloadTemplates.
                        if (channelItem.delegateFlag <= 0) {
                            // 把原plugin作为默认delegate处理
                            channelDelegates[channelName] = TemplateConfigParser()
                        }
                        // These per-channel options are what reportGetTemplateError uses to
                        // rewrite the channel and url of failed requests.
                        val channelOptions1 = ChannelOptions()
                        channelOptions1.fillFrom(channelItem)
                        channelOptions[channelName] = channelOptions1
                    } else {
                        AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager",
                            "[LoadLocalTemplateConfigTask] readCommonChannelConfig channel is empty")
                    }
                }
            }
        } catch (e: Exception) {
            AppHelper.logInfo(GlobalState.resourceFetcher,
                "TemplateManager",
                StringLogUtils.appendExceptionMessage(
                    e,
                    StringLogUtils.createBuilderWithString("readSettingsChannelConfig : ")
                ))
        }
        return hasChannelUpdate;
    }

    /**
     * Last sessionId processed by readSettingsChannelConfig; it starts as null.
     */
    private var lastChannelConfigJson: String? = null

    /**
     * Copies every settings channel field by field into a new ChannelItem appended to channels; a
     * null settings object or a null channel list adds nothing.
     */
    private fun collectChannelsFromSettings(
        settings: ChannelSettings?,
        channels: CopyOnWriteArrayList<ChannelItem>
    ) {
        settings?.let {
            val settingsChannels = it.channels
            settingsChannels?.let { settingsList ->
                for (settingsChannel in settingsList) {
                    val channel = ChannelItem()
                    channel.name = settingsChannel.name
                    channel.description = settingsChannel.description
                    channel.minVersion = settingsChannel.minVersion
                    channel.lazyLoadFlag = settingsChannel.lazyLoadFlag
                    channel.delegateFlag = settingsChannel.delegateFlag
                    channel.path = settingsChannel.path
                    channel.url = settingsChannel.url
                    channel.templateKey = settingsChannel.templateKey
                    channel.extra = settingsChannel.extra
                    channels.add(channel)
                }
            }
        }
    }

    /**
     * 在本地加载过当前channel
     * @param channel 模板channel，即文件夹名
     * @return
     */
    fun getLoadedChannel(channel: String): ResourceConfigBase? {
        // Returns null while the initial load is running, and also after a load that failed before
        // clearing isLoading.
        return if (isLoading.get()) {
            null
        } else loadedChannels[channel]
    }


    /**
     * 内部获取模板。
     *
     * @param option LoadOptions
     * @param request TemplateRequest
     */
    private fun getTemplateInner(option: LoadOptions, request: LegacyTemplateRequest) {
        // Proceeds only when lynxInitEnable is set, the provider reports debug mode true and
        // ValbeRaEnv reports Lynx init success; otherwise the request fails with 7. The checks run
        // in order, so an unready Lynx env gives 7 before isLoading can give 1.
        val lynxInitResult = lynxInitEnable && GlobalState.provider?.isDebugMode == true && ValbeRaEnv.isLynxInitSuccess()
        if (!lynxInitResult) {
            request.onGetTemplateFailed(7, option.templateKey)
            return
        }
        // A true result from checkOptions rejects the request with 21.
        if (GlobalState.provider?.checkOptions(option) == true) {
            request.onGetTemplateFailed(21, option.templateKey)
            return
        }
        //Provider的同步调用先于初始化调用
        if (isLoading.get()) {
            // Status 1 is the still-loading failure, and the debug toast in onGetTemplateFailed
            // skips this status.
            request.onGetTemplateFailed(1, option.templateKey)
            return
        }
        // While the test template is enabled, every request that passes the checks above succeeds
        // with the test template's text, whatever its channel and name.
        if (GlobalState.defaultConfig.isTestTemplateEnabled()) {
            request.onGetTemplateSuccess(
                GlobalState.defaultConfig.getTestTemplate().toByteArray(),
                "default_template.js",
                -1L,
                "assets",
                "",
                "assets"
            )
            return
        }
        val channel: String = option.channel
        val templateName: String = option.name
        //没有channel或模板名，从url获取
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(templateName)) {
            AppHelper.logInfo(
                GlobalState.resourceFetcher,
                "TemplateManager",
                "[getTemplateInner] requestFromUrl:" + channel + "/" + templateName
            )
            // An empty channel or name sends the request down the URL path, which then depends on
            // option.url being set.
            requestTemplateFromUrl(option, request)
            return
        }
        if (GlobalState.defaultConfig.isGeckoTemplateBanned()) {
            //模板被禁用
            AppHelper.logInfo(
                GlobalState.resourceFetcher,
                "TemplateManager",
                "[getTemplateInner] banGeckoTemplate url:" + channel + "/" + templateName
            )
            reportGetTemplateError(option, request, 18)
            return
        }
        // Checks run from broad to narrow: no ChannelConfig gives 5, a configured but unloaded
        // channel gives 6, and a loaded channel whose template file is missing or empty gives 29.
        if (channelConfigs[channel] == null) {
            //本地没有模板配置
            AppHelper.logInfo(
                GlobalState.resourceFetcher,
                "TemplateManager",
                "[getTemplateInner] PROJECT_WITHOUT_CONFIG url:" + channel + "/" + templateName
            )
            reportGetTemplateError(option, request, 5)
            return
        }
        if (loadedChannels[channel] == null) {
            //没有当前channel的配置文件
            AppHelper.logInfo(
                GlobalState.resourceFetcher,
                "TemplateManager",
                "[getTemplateInner] LYNX_WITHOUT_CONFIG url:" + channel + "/" + templateName
            )
            reportGetTemplateError(option, request, 6)
            return
        }
        // The template file of a loaded channel is read from the preload cache or from disk; a
        // missing or empty file reports code 29.
        val templatePath = loadedChannels[channel]?.templateUrls?.get(templateName) ?: ""
        // The cache is keyed by the same path that preloadTemplates used; an unknown template name
        // yields an empty path, and that empty path is also passed to readFileBytes.
        val template = bytesCache[templatePath] ?: AppHelper.readFileBytes(templatePath)
        if (template.isEmpty()) {
            reportGetTemplateError(option, request, 29)
            return
        }
        // Gecko successes report a load time of -1 and pass the templateKey as fallbackReason.
        request.onGetTemplateSuccess(template, templatePath, -1L, "gecko", "", option.templateKey)
    }

    /**
     * 给templateKey追加错误码，并按channel配置修正请求参数后回传失败
     */
    private fun reportGetTemplateError(
        option: LoadOptions,
        request: LegacyTemplateRequest,
        errCode: Int
    ) {
        // The error code is appended before anything is rewritten; for example templateKey home
        // with code 5 becomes home_errorCode5, and the listener receives that suffixed key.
        option.templateKey = option.templateKey + "_errorCode" + errCode
        val channelOptions1 = channelOptions[option.channel]
        if (channelOptions1 != null) {
            if (!StringUtils.isEmpty(channelOptions1.channelName)) {
                option.channel = channelOptions1.channelName
            }
            // URL choice: the default url plus the suffixed key, replaced by the template's own
            // url or, failing that, by its fallbackUrl. For example, a default url base with no
            // template entry gives base/home_errorCode5.
            var templateUrl = channelOptions1.defaultOption.url
            if (!StringUtils.isEmpty(templateUrl)) {
                templateUrl += "/" + option.templateKey
            }
            val templateOption = channelOptions1.templates[option.name]
            if (templateOption != null) {
                if (!StringUtils.isEmpty(templateOption.url)) {
                    templateUrl = templateOption.url
                } else if (!StringUtils.isEmpty(templateOption.fallbackUrl)) {
                    templateUrl = templateOption.fallbackUrl
                }
            }
            // option.url is overwritten only when a non-empty url was found, so a channel without
            // options keeps the caller's url.
            if (!StringUtils.isEmpty(templateUrl)) {
                option.url = templateUrl ?: option.url
            }
        }
        request.onGetTemplateFailed(errCode, option.templateKey)
    }

    /**
     * 获取模板内容。
     *
     * @param channel String
     * @param templateKey String
     * @return String
     */
    fun getTemplateContent(channel: String, templateKey: String): String {
        // Returns the templateUrls entry for the key, which is the path getTemplateInner reads
        // bytes from. It returns empty while loading or for an unknown channel or key, and returns
        // the test template's text when that is enabled.
        return if (isLoading.get()) {
            ""
        } else if (GlobalState.defaultConfig.isTestTemplateEnabled()) {
            GlobalState.defaultConfig.getTestTemplate()
        } else {
            (loadedChannels[channel]?.templateUrls?.get(templateKey) ?: "")
        }
    }

    /**
     * 获取URL模版。
     *
     * @param option LoadOptions
     * @param request TemplateRequest
     */
    private fun requestTemplateFromUrl(option: LoadOptions, request: LegacyTemplateRequest) {
        // Adapts ResourceCallback to the request: any status becomes a failure with that code, and
        // a resource becomes a success with source url.
        val callback: ResourceCallback = object : ResourceCallback {
            override fun onStatus(code: Int) {
                request.onGetTemplateFailed(code, option.templateKey)
            }

            override fun onResource(
                template: ByteArray,
                path: String,
                loadTime: Long,
                subWay: String
            ) {
                request.onGetTemplateSuccess(
                    template,
                    path,
                    loadTime,
                    "url",
                    subWay,
                    option.templateKey
                )
            }
        }
        if (TextUtils.isEmpty(option.url)) {
            //url为空
            callback.onStatus(26)
        } else {
            val url: String = option.url
            val lruCache: LruCache<String, Any> = MemoryCache.lruCache
            val contains = lruCache.snapshot().containsKey(url)
            // A cached entry is used only when memory caching is on and its bytes are non-empty;
            // otherwise the request falls through to the network.
            if (contains && !GlobalState.defaultConfig.isMemoryCacheDisabled()) {
                // The cast expects MemoryCache to hold ByteArray values under url keys.
                val bytes: ByteArray? = lruCache[url] as ByteArray?
                if (bytes != null && bytes.size > 0) {
                    callback.onResource(bytes, url, -1L, "url_cache")
                    AppHelper.logDebug(
                        GlobalState.resourceFetcher,
                        "LynxUrlTemplateProvider",
                        "from memory cache $url"
                    )
                    return
                }
            }
            // The request url doubles as the Retrofit base url, and the response is delivered to
            // the callback above through TemplateNetCallback.
            val retrofit = RetrofitUtils.createOkRetrofit(
                url,
                null,
                TemplateNetConfig.converterFactory,
                null
            )
            val getTemplate = retrofit.create(TemplateApi::class.java)
            val call = getTemplate.getTemplate(url)
            call.enqueue(TemplateNetCallback(callback, url))
            AppHelper.logDebug(
                GlobalState.resourceFetcher,
                "LynxUrlTemplateProvider",
                "from net " + url
            )
        }
    }


    /**
     * 初始化配置和运行时信息。
     */
    fun doInit() {
        // Skips repeat calls once a call has succeeded; a failed doInit2 leaves initialized false,
        // so the next doInit tries again.
        if (initialized.get()) {
            return
        }
        initialized.set(doInit2())
    }


    /**
     * Builds a JSON object mapping each loaded channel to its version; for example, channels a at
     * 3 and b at 7 give {"a":3,"b":7}, in the map's iteration order.
     */
    private fun updateCurrentVersionJson() {
        val jsonObject = JSONObject()
        for ((key, configBase) in loadedChannels) {
            jsonObject.put(key, configBase.version)
        }
        currentVersionJson = jsonObject.toString()
        AppHelper.logInfo(GlobalState.resourceFetcher,
            "TemplateManager",
            StringLogUtils.createBuilderWithString("[updateCurrentVersionJsonString]jsonString:")
                .append(currentVersionJson).toString())
    }

    /**
     * Each check that fails reports its message and returns false, in this order: Lynx env,
     * application context, provider, then lynxInitEnable. Once lynxInitEnable is false it stays
     * false, so every later doInit stops at that check.
     */
    private fun doInit2(): Boolean {
        if (!ToggleFlags.hasInitializedLynxEnv()) {
            reportInitMessage("doInit ValbeRa.hasInitializedLynxEnv() is false")
            return false
        }
        val context = GlobalState.application ?: run {
            reportInitMessage("doInit context is null")
            return false
        }

        GlobalState.provider ?: run {
            reportInitMessage("doInit clientBridge is null")
            return false
        }
        // Recreates bytesCache empty, with room for 64 entries, before the load starts.
        memoryCacheSize = 64
        bytesCache = LruCache(memoryCacheSize)
        if (!lynxInitEnable) {
            reportInitMessage("doInit lynxInitEnable is false")
            return false
        }
        // Stays enabled unless the provider reports isDebugMode as false; a null value keeps it
        // enabled.
        lynxInitEnable = GlobalState.provider?.isDebugMode != false
        if (lynxInitEnable) {
            // isLoading is raised before the task starts, so requests that arrive in the meantime
            // fail with status 1.
            isLoading.set(true)
            AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager", "doInit")
            TemplateArchiveManager.initRootDir()
            // Registers the settings-change handler with the provider before the initial load task
            // is started.
            GlobalState.provider?.runWhenReady(SettingsChangedLambda(context))
            val localConfig = LoadLocalTemplateConfigTask()
            localConfig.execute2(context)
            return true
        }
        reportInitMessage("doInit lynxInitEnable is false after isLynxTemplateEnable()")
        return false
    }

    /**
     * 按channel/templateKey获取模板的请求，负责上报失败并回传结果
     */
    class LegacyTemplateRequest(
        val option: LoadOptions,
        val channel: String,
        val templateKey: String,
        val delegate: ProviderListener
    ) {

        /**
         * Reports the failure to monitoring under the url channel/templateKey, swallowing any
         * monitoring error, and then calls onFailed on the main thread.
         */
        fun onGetTemplateFailed(status: Int, fallbackReason: String) {
            val json = JSONObject()
            json.put("url", "$channel/$templateKey")
            json.put("status", status)
            json.put("fallback_reason", fallbackReason)
            try {
                GlobalState.sender.monitorDuration("lynx_get_template_failed", json, json)
            } catch (ignored: Throwable) {
            }
            Handler(Looper.getMainLooper()).post {
                delegate.onFailed(FailInfo(status, fallbackReason))
                // Debug toasts skip status 1, the still-loading failure.
                if (GlobalState.defaultConfig.isDebugToastEnabled() && status != 1) {
                    Toast.makeText(
                        GlobalState.application,
                        StringLogUtils.createBuilderWithString("\u6a21\u677f:").append(channel).append('/')
                            .append(templateKey).append("  onGetTemplateFailed, \u9519\u8bef\u7801\uff1a")
                            .append(status).append(", fallbackReason: ").append(fallbackReason).toString(),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        fun onGetTemplateSuccess(
            template: ByteArray,
            path: String,
            loadTime: Long,
            source: String,
            subWay: String,
            fallbackReason: String
        ) {
            // Calls onSuccess directly when already on the main thread and posts it otherwise, so
            // the listener is always called on the main thread.
            if (AppHelper.isMainThread()) {
                delegate.onSuccess(SuccessInfo(template, path, loadTime, source, subWay, fallbackReason, option))
            } else {
                Handler(Looper.getMainLooper()).post {
                    delegate.onSuccess(SuccessInfo(template, path, loadTime, source, subWay, fallbackReason, option))
                }
            }
        }
    }

    /**
     * 按url获取模板的请求，成功的非内置结果会缓存到urlTemplateCache
     */
    class UrlTemplateRequest(val option: UrlRequest, val delegate: ProviderListener) {

        /**
         * Follows the same failure path as the legacy request, but the monitoring entry and the
         * toast use the request url.
         */
        fun onGetTemplateFailed(status: Int, fallbackReason: String) {
            val json = JSONObject()
            json.put("url", option.url)
            json.put("status", status)
            json.put("fallback_reason", fallbackReason)
            try {
                GlobalState.sender.monitorDuration("lynx_get_template_failed", json, json)
            } catch (ignored: Throwable) {
            }
            Handler(Looper.getMainLooper()).post {
                delegate.onFailed(FailInfo(status, fallbackReason))
                if (GlobalState.defaultConfig.isDebugToastEnabled() && status != 1) {
                    Toast.makeText(
                        GlobalState.application,
                        StringLogUtils.createBuilderWithString("\u6a21\u677f: ").append(option.url)
                            .append("onGetTemplateFailed, \u9519\u8bef\u7801\uff1a").append(status)
                            .append(", fallbackReason: ").append(fallbackReason).toString(),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        fun onGetTemplateSuccess(
            template: ByteArray,
            path: String,
            loadTime: Long,
            source: String,
            subWay: String,
            fallbackReason: String,
            option: UrlRequest,
            extra: ResourceExtra?
        ) {
            // Caches every non-builtin success under the url of the passed option, not the
            // request's own option, and does so on the main thread in both branches; a later
            // success for the same url replaces the entry.
            if (AppHelper.isMainThread()) {
                if (source != "bullet_resource_builtin") {
                    urlTemplateCache.put(option.url, SuccessInfo(template, path, loadTime, source, subWay, fallbackReason, option, extra))
                }
                delegate.onSuccess(SuccessInfo(template, path, loadTime, source, subWay, fallbackReason, option, extra))
            } else {
                Handler(Looper.getMainLooper()).post {
                    if (source != "bullet_resource_builtin") {
                        urlTemplateCache.put(option.url, SuccessInfo(template, path, loadTime, source, subWay, fallbackReason, option, extra))
                    }
                    delegate.onSuccess(SuccessInfo(template, path, loadTime, source, subWay, fallbackReason, option, extra))
                }
            }
        }
    }
}
