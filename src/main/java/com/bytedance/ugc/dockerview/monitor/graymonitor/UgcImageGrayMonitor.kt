/*
 * Records how UGC images appear on screen by posting attach, detach and load_status events to a
 * shared helper. A finished Fresco request whose caller context is tagged "ugc" produces a
 * load_status event. A view carrying an event tag gets an attach count, an attach event, and an
 * ON_PAUSE observer on its AppCompatActivity that posts detach. When the view detaches while its
 * whole ancestor chain is visible, it stores the image's completion state and posts detach;
 * otherwise its helper record is dropped silently. State is shared through the view tags under the
 * four keys and the single helper.
 */
package com.bytedance.ugc.dockerview.monitor.graymonitor

import android.util.Pair
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.deeplink.DeepLinkUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.ugc.dockerview.R
import com.bytedance.ugc.dockerview.monitor.UgcImageMonitor
import com.bytedance.ugc.dockerview.monitor.UgcImageMonitorBusinessParams
import com.bytedance.ugc.dockerview.monitor.UgcImageMonitorSettings
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.net.TTCallerContext
import image.request.monitor.CommentItemLayout
import image.request.monitor.FeedViewModel
import org.json.JSONObject

object UgcImageGrayMonitor : CommentItemLayout, View.OnAttachStateChangeListener {

    init {
        // Registration runs later on a background executor while holding the list's lock, so
        // requests that finish before it runs are not seen here.
        TTExecutors.getNormalExecutor().submit(Runnable {
            synchronized(FeedViewModel.listeners) {
                FeedViewModel.listeners.add(this)
            }
        })
    }

    /**
     * These tags hold, in order: the view's event, its lifecycle observer, its attach count (Int)
     * and whether its image had loaded at the last detach (Boolean).
     */
    private val attachListenerTagKey = R.id.tag_ugc_gray_monitor_attach_listener
    private val lifecycleTagKey = R.id.tag_ugc_gray_monitor_lifecycle
    private val attachTimesTagKey = R.id.tag_ugc_gray_monitor_attach_times
    private val loadSuccessTagKey = R.id.tag_ugc_gray_monitor_load_success

    private val helper: UgcImageGrayMonitorHelper by lazy {
        UgcImageGrayMonitorHelper()
    }

    private val samplingMap: Map<String, Long> by lazy {
        UgcImageMonitorSettings.loadStatusSamplingConfig
    }

    override fun onImageRequestFinished(
        request: ImageRequest?,
        callerContext: Any?,
        requestId: String?,
        monitorData: JSONObject?,
        isSuccess: Boolean,
        isCanceled: Boolean
    ): Pair<Boolean, Map<String, Any>>? {
        // Only TTCallerContext requests are checked; this method always returns null.
        if (callerContext is TTCallerContext) {

            if (UgcImageMonitor.getExtra(callerContext, "business_tag") == "ugc") {
                // A business_params extra that is not valid JSON makes the JSONObject constructor
                // throw.
                val businessParams = UgcImageMonitorBusinessParams.from(JSONObject(UgcImageMonitor.getExtra(callerContext, "business_params")))
                reportLoadStatus(
                    businessParams = businessParams,
                    extra = UgcImageGrayMonitorEvent.LoadStatusExtra(isSuccess, isCanceled, monitorData)
                )
            }

        }
        return null
    }

    override fun onViewAttachedToWindow(v: View) {

        (v?.getTag(attachListenerTagKey) as? UgcImageGrayMonitorEvent)?.apply {

            if (v == null)  return

            // The count starts from 0 when there is no tag: the first attach stores 1, the next
            // stores 2.
            val times = (v.getTag(attachTimesTagKey) as? Int ?: 0) + 1
            v.setTag(attachTimesTagKey, times)

            (v.getTag(attachListenerTagKey) as? UgcImageGrayMonitorEvent)?.apply listenerEvent@{

                val lifecycleObserver = v.getTag(lifecycleTagKey) as? LifecycleObserver
                // Only views whose context is an AppCompatActivity get a pause observer.
                val activity = v.context as? AppCompatActivity?
                activity?.lifecycle?.apply {
                    // The previous observer is removed first, so repeated attaches leave one
                    // observer per view.
                    if (lifecycleObserver != null) {
                        removeObserver(lifecycleObserver)
                    }

                    val observer = object : LifecycleObserver {
                        @Suppress("unused")
                        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                        fun onPause() {
                            // The observer stays registered after posting, so each pause posts
                            // another detach until a detach or a new attach removes it.
                            reportDetach(this@listenerEvent)
                        }
                    }
                    addObserver(observer)

                    // Stored so a later detach or attach can find and remove this observer.
                    v.setTag(lifecycleTagKey, observer)
                }

            }

            helper.postEvent(
                UgcImageGrayMonitorEvent.Builder(businessParams)
                    .setCategory(category)
                    .setAction("attach")
                    .setExtra(UgcImageGrayMonitorEvent.AttachExtra(times))
                    .build()
            )

            // Replays a success saved by the previous detach as load_status with no monitor data.
            if (category == "image" && v.getTag(loadSuccessTagKey) as? Boolean ?: false) {
                reportLoadStatus(
                    businessParams,
                    extra = UgcImageGrayMonitorEvent.LoadStatusExtra(true, false, null)
                )
            }

        }
    }

    /**
     * Posts detach with the event's business params and category and no extra.
     */
    private fun reportDetach(event: UgcImageGrayMonitorEvent) {

        helper.postEvent(
            UgcImageGrayMonitorEvent.Builder(event.businessParams)
                .setCategory(event.category)
                .setAction("detach")
                .build()
        )
    }

    private fun removeLifecycleObserver(v: View) {
        (v.getTag(lifecycleTagKey) as? LifecycleObserver)?.apply {
            (v.context as? AppCompatActivity?)?.lifecycle?.removeObserver(this)
            v.setTag(lifecycleTagKey, null)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {

        // Views without an event tag are not monitored.
        val event = v?.getTag(attachListenerTagKey) as? UgcImageGrayMonitorEvent ?: return
        if (v == null) return


        // The walk climbs while the current view is VISIBLE and has a View parent. It stops at the
        // first non-visible view or at the top View. Example: v visible with a GONE parent stops
        // at the parent.
        var parent: View? = v
        while (parent?.parent as? View? != null && parent != null && parent.visibility == View.VISIBLE) {
            parent = parent.parent as? View?
        }
        // True only when every view up the chain is VISIBLE, because the walk stops at the first
        // one that is not.
        val activityVisible = parent?.visibility == View.VISIBLE

        // A hidden chain drops the helper's record for this cell and image and its observer, and
        // posts no detach.
        if (!activityVisible) {
            helper.remove(
                cellKey = DeepLinkUtils.getCellPrimaryKey(event),
                imageKey = DeepLinkUtils.getImagePrimaryKey(event)
            )
            removeLifecycleObserver(v)
            return
        }


        event.apply {
            if (category == "image") {
                // Takes the last helper recorded for this image key in its cell; any missing step
                // yields false. The result is read back by the next attach.
                val isSuccess = helper.getCellHelper(
                    cellKey = DeepLinkUtils.getCellPrimaryKey(this),
                    imageKey = DeepLinkUtils.getImagePrimaryKey(this)
                )?.imageHelpers?.get(DeepLinkUtils.getImagePrimaryKey(this))
                    ?.lastOrNull()?.isCompleted() ?: false
                v.setTag(loadSuccessTagKey, isSuccess)
            }


            // The observer is removed before detach is posted, so a later pause cannot post a
            // second detach.
            removeLifecycleObserver(v)

            reportDetach(this)
            return
        }
    }

    private fun reportLoadStatus(businessParams: UgcImageMonitorBusinessParams, extra: Any?) {
        // Every load_status event has category "image".
        val e = UgcImageGrayMonitorEvent.Builder(businessParams)
            .setAction("load_status")
            .setCategory("image")
            .setExtra(extra)
            .build()

        helper.postEvent(e)
    }
}
