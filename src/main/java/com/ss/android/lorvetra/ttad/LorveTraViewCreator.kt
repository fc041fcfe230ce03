/*
 * Builds an ad view from a DynamicAdModel. The constructor sets up one PageInflater.Builder with
 * themes, view managers and an event dispatcher that feeds mEventExecutor, and reuses it for every
 * createView call. createView rejects a missing model or context, then offers the page model to
 * each DynamicAdCallback in list order, and the first one that accepts it renders the view itself.
 * Otherwise the shared builder is adjusted and a new PageInflater inflates the page; a non-null
 * view is wrapped in DynamicAdViewModel, and every failure path logs and returns null.
 */
package com.ss.android.lorvetra.ttad

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.ss.android.lorvetra.api.log.LoggerHelper
import com.ss.android.lorvetra.ttad.api.IDynamicAdEventHandler
import com.ss.android.lorvetra.ttad.api.IViewManagersCreator
import com.ss.android.lorvetra.ttad.data.DynamicAdModel
import com.ss.android.lorvetra.ttad.data.DynamicAdViewModel
import lib.ads.core.common.app.detail.util.reportThrowableWithMessage
import app.lorvetra.page.PageContext
import app.lorvetra.page.PageInflater
import app.lorvetra.ad.AdEventHandler2
import app.lorvetra.ad.AdHandlerUtils
import app.lorvetra.ad.DefaultConfigListener
import app.lorvetra.ad.DynamicAdCallback
import app.lorvetra.ad.MapModelFactory
import app.lorvetra.ad.SendStrategy
import app.lorvetra.marker.Marker
import app.lorvetra.page.ad.handler.AdHandler
import app.lorvetra.event.EventExecutor
import d.a.a.t0.key.HashKey
import app.video.VideoViewProvider
import org.json.JSONObject

class LorveTraViewCreator @JvmOverloads constructor(
        private val mDynamicAdModel: DynamicAdModel?,
        private val mEventHandler: IDynamicAdEventHandler?,
        private val eventLogger: AdHandler?,
        mViewManagerCreator: IViewManagersCreator? = null,
        private val mNeedSendLog: Boolean = true,
        themes: List<String>? = emptyList(),
        private val mNeedSendClickLog: Boolean = true,
        private val viewCreators: List<DynamicAdCallback> = emptyList(),
        private val mThreadStrategy: Int
) {
    var mVideoInitService: VideoViewProvider? = null
    var mDownloadService: Marker? = null
    private var impressionCallback: ImpressionCallback? = null
    private val mEventExecutor: EventExecutor<*>
    private val mInflaterBuilder: PageInflater.Builder<*, *>
    private var mThemes: Array<String> = arrayOf()

    init {
        mDynamicAdModel?.dynamicAd
        // The first argument is true only when both mNeedSendLog and mNeedSendClickLog are true,
        // so turning off either one turns it off.
        mEventExecutor = AdEventHandler2(mNeedSendLog && mNeedSendClickLog, mEventHandler, eventLogger)

        // A null themes list leaves mThemes as the empty array.
        if (themes != null) mThemes = themes.toTypedArray()

        mInflaterBuilder = PageInflater.Builder<Any, Any>()
                .setMapModelFactory(MapModelFactory)
                .setConfigListener(DefaultConfigListener())
                .setThemes(*mThemes)
                .setViewManagers(mViewManagerCreator?.create() ?: mutableListOf())
                .also {
                    // The dispatcher's listeners are cleared before mEventExecutor is added, so
                    // listeners set earlier on this dispatcher do not stay attached.
                    it.eventDispatcher
                            .clearListeners()
                            .useDefaultEventExecutor()
                            .addListener(mEventExecutor)
                }
    }

    val iEventExecutor: EventExecutor<*>
        get() = mEventExecutor

    private fun bindDownloader(view: View?) {
        // Returns at once without mDownloadService; past that it needs a non-null mDynamicAdModel,
        // which createView has already checked before calling here.
        mDownloadService ?: return
        mDynamicAdModel!!.dynamicAd
    }

    @JvmOverloads
    fun createView(context: Context?,
                   rect: Rect?,
                   viewContextData: PageContext? = null,
                   parentView: ViewGroup? = null,
                   componentsEntry: HashKey? = null,
                   impressionType: SendStrategy = SendStrategy.SEND_EVERY_TIME,
                   needSendShow: Boolean = true,
                   needSendShowOver: Boolean = true,
                   jsGroup: String? = null
    ): DynamicAdViewModel? {
        // A null model or a null context gives null, and the logged message says which of the two
        // was missing.
        if (mDynamicAdModel == null || context == null) {
            LoggerHelper.getLogger().e("lorvetra-create-view",
                    "${if (mDynamicAdModel == null) "动态布局创建View失败，DynamicAdModel等于null" else "动态布局创建View失败，context等于null"}")
            return null
        }


        // The first time a model lacks its page model, the flag is set, a debug event is logged
        // and creation goes on; every later call with the same model returns null here.
        if (mDynamicAdModel.lorveTraPageModel == null) {
            //发送创建失败本地日志
            val hasSendPageModelException = mDynamicAdModel.hasSendPageModelMonitorEvent
            if (hasSendPageModelException) {
                LoggerHelper.getLogger().e("lorvetra-create-view",
                        "动态布局创建View失败，mDynamicAdModel的PageModel等于null,DynamicAdModel的hashcode为：${mDynamicAdModel.hashCode()}")
                return null
            }

            mDynamicAdModel.hasSendPageModelMonitorEvent = true

            val lorveTraRenderInfo = mDynamicAdModel?.lorveTraRenderInfo
            AdHandlerUtils.DEFAULT_MODE.also {
                val properties = JSONObject()
                try {
                    properties.putOpt("is_ad_event", 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                LoggerHelper.getLogger().d("DefaultEventLogger", "onEventV3|event:adstyle_template_show|params:${properties}")
            }
        }

        // The first callback whose validate accepts the page model wins, so list order sets
        // priority; an empty list always goes on to the inflater.
        val iterator = viewCreators.iterator()
        var callback: DynamicAdCallback? = null
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.validate(pageModel = mDynamicAdModel.lorveTraPageModel)) {
                callback = next
                break
            }
        }

        // 找到callback，走独立渲染流程
        callback?.let {
            it.setViewCreator(impressionCallback)
            it.setAdHandler(eventLogger)
            it.setEventHandler(mEventHandler)
            it.setAdInfoListener(mDownloadService)
            it.setDownloader(mVideoInitService)
            // The callback's result is returned as is, so the rect, the inflater and
            // bindDownloader are skipped on this path.
            return it.createAdView(context, mDynamicAdModel, jsGroup, mThreadStrategy)
        }


        // These setters change the shared builder, so a rect or video provider from an earlier
        // call stays in place when a later call passes null.
        rect?.let {
            mInflaterBuilder.resetRect(it)
        }
        mVideoInitService?.also {
            mInflaterBuilder.setVideoViewProvider(it)
        }
        var view: View? = null
        var linkedHashSet: LinkedHashSet<ComponentsRenderFailReason?>
        try {
            val resultTime = SystemClock.elapsedRealtime()
            try {
                view = PageInflater(mInflaterBuilder, null).inflatePage(context, mDynamicAdModel.lorveTraPageModel, viewContextData, componentsEntry)
            } catch (e: Exception) {
                LoggerHelper.getLogger().e("lorvetra", e.message, e)
                // CREATE_FAIL goes into a set, so repeated failures on the same model record it
                // once; view stays null and the null path below runs.
                linkedHashSet = mDynamicAdModel.lorveTraRenderInfo.renderFailReason
                linkedHashSet.add(ComponentsRenderFailReason.CREATE_FAIL)
            }

            if (view != null) {
                bindDownloader(view)
                // The view is wrapped only after bindDownloader returns; an exception there falls
                // to the outer catch instead.
                return DynamicAdViewModel(mDynamicAdModel, view!!)
            }

            //发送创建失败本地日志
            if (!mDynamicAdModel.hasSendViewMonitorEvent) {
                val renderInfo = mDynamicAdModel.lorveTraRenderInfo
            }

            // Reached after an inflation exception or when inflatePage returns null.
            LoggerHelper.getLogger().e("lorvetra-create-view",
                    "动态布局通过PageModel创建view失败, 等于null. ${mDynamicAdModel.lorveTraRenderInfo}")
            return null
        } catch (e: Throwable) {
            // This also catches Errors, which the inner Exception catch lets through; if a view
            // exists and a parent was given, the view is removed from that parent before null is
            // returned.
            if (view != null && parentView != null) {
                parentView.removeView(view)
            }
            reportThrowableWithMessage(e, "LorveTraViewCreator 创建view失败")
            LoggerHelper.getLogger().e("lorvetra-create-view", "创建动态布局view时发生异常", e)
            e.printStackTrace()
            return null
        }
    }


    /**
     * Has no members; here it is only stored and handed to the callback through setViewCreator.
     */
    interface ImpressionCallback
}
