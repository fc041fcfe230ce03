/*
 * Shows a full-screen dialog that hosts the verification web page and connects it to native code.
 * The constructor builds the page URL once, from per-service settings, app identity from
 * VerifyManager's callbacks, screen orientation and size, and device details. onCreate inflates
 * the layout, configures the VerifyWebView, attaches a JsBridge and loads that URL. dismiss
 * detaches the web view and reports the close to the result listener, the page and analytics, then
 * calls release, which clears the bridge and asks VerifyWorker to persist pending events.
 * VerifyWorker also gets a delayed message 8 that calls release again, and that second call
 * returns at once because the first has nulled both dialogContext and jsBridge.
 */
package app.turing.verify

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.util.CommentUtils
import turing.verify.bridge.BridgeMessage
import turing.verify.bridge.JsBridge
import turing.verify.bridge.WebViewCleanupTask
import device.DeviceInfo
import verify.dialog.request.TuringRequest
import host.ServiceConfig
import com.bytedance.bdturing.R
import com.bytedance.bdturing.VerifyWebView
import org.json.JSONException
import org.json.JSONObject

class VerifyDialog(request: TuringRequest, resultListener: VerifyCallback?) :
    Dialog(request.activity, R.style.VerifyDialogTheme) {

    /**
     * Set to the request's activity in the constructor and nulled by release. onCreate and resize
     * dereference it with !!, so they must run before release.
     */
    @JvmField
    var dialogContext: Context? = null

    lateinit var request: TuringRequest

    /**
     * Anonymous implementation with no overrides, handed to both the web view and the JsBridge in
     * onCreate.
     */
    @JvmField
    val callback: VerifyWebCallback = object : VerifyWebCallback {}

    /**
     * Copied from the request in the constructor and passed to the JsBridge in onCreate.
     */
    @JvmField
    var requestMode = 0

    /**
     * Full page URL with its query string, built once in the constructor and loaded by onCreate.
     */
    lateinit var queryUrl: String

    /**
     * Gets onResult(3, null) from dismiss unless suppressReport is set, and is nulled right after,
     * so it fires at most once.
     */
    @JvmField
    var resultListener: VerifyCallback? = null

    /**
     * Created in onCreate. release clears its handlers and sets it to null, after which
     * dispatchToBridge returns false.
     */
    @JvmField
    var jsBridge: JsBridge? = null

    /**
     * Nulled by the first dismiss. resize reads it with !! and relies on its dismissed check to
     * avoid running after that.
     */
    @JvmField
    var webView: VerifyWebView? = null

    lateinit var feedbackView: ViewGroup

    lateinit var feedbackContent: TextView
    lateinit var feedbackButton: Button
    lateinit var closeButton: Button
    lateinit var loadingView: ImageView
    lateinit var dialogLayout: FrameLayout

    /**
     * When true, dismiss skips the result callback, the close analytics and the immediate release,
     * leaving release to the worker's delayed message 8.
     */
    @JvmField
    var suppressReport = false

    /**
     * When true, dismiss does not send the goToClose call to the page.
     */
    @JvmField
    var skipBridgeClose = false

    /**
     * Makes the close reporting in dismiss run once, and makes resize a no-op after dismissal.
     */
    @JvmField
    var dismissed = false

    /**
     * Sent to the page as the close style and used as the analytics event name. Only the four
     * turing_verify_close_fb_* values produce an event, so the default app_close sends none.
     */
    @JvmField
    var closeStyle: String = "app_close"

    /**
     * Stored by the overridden setOnDismissListener instead of being given to Dialog, and called
     * directly from dismiss after super.dismiss.
     */
    @JvmField
    var dismissListener: DialogInterface.OnDismissListener? = null

    @JvmField
    var pendingUrl: String? = null

    /**
     * Fed from onTouchEvent with each touch the dialog itself receives.
     */
    @JvmField
    val touchRecorder = TouchRecorder()

    init {
        // Stays null when the request has no activity.
        var resolution: String? = null
        this.request = request
        this.requestMode = request.requestMode()
        val current = this.request
        current.requestMode()
        val serviceType = current.type
        val activity = current.activity
        val settings = ServiceConfig.instance
        // Base URL and host are read per service type. A '?' follows the URL directly, and each
        // appendParam call then adds one named parameter to the builder.
        val url = settings.getServiceValue(serviceType, "url")
        val host = settings.getServiceValue(serviceType, "host")
        val builder = StringBuilder(url + "?")
        CommentUtils.appendParam(builder, "verify_host", host)
        val manager = VerifyManager.InstanceHolder.instance
        // App identity values come from the manager's callbacks object. If it is null, every one
        // of these parameters is given null.
        val config = manager.callbacks
        CommentUtils.appendParam(builder, "aid", config?.appId)
        // lang is the locale up to its first underscore, so en_US gives en. A locale with no
        // underscore is used whole.
        CommentUtils.appendParam(builder, "lang", config?.locale?.substringBefore('_'))
        CommentUtils.appendParam(builder, "locale", config?.locale)
        CommentUtils.appendParam(builder, "app_name", config?.appName)
        CommentUtils.appendParam(builder, "ch", config?.channel)
        CommentUtils.appendParam(builder, "channel", config?.channel)
        CommentUtils.appendParam(builder, "app_key", config?.appKey)
        CommentUtils.appendParam(builder, "iid", config?.installId)
        CommentUtils.appendParam(builder, "vc", config?.appVersion)
        CommentUtils.appendParam(builder, "app_verison", config?.appVersion)
        CommentUtils.appendParam(builder, "did", config?.deviceId)
        CommentUtils.appendParam(builder, "session_id", null)
        CommentUtils.appendParam(builder, "region", config?.region?.code)
        // Boolean settings travel as 1 or 0.
        CommentUtils.appendIntParam(builder, "use_native_report", if (settings.isNativeReportEnabled()) 1 else 0)
        // use_jsb_request is 1 only when the common settings hold exactly 1. Any other value, or a
        // missing key, gives 0.
        val useJsbRequest = settings.getServiceSettings("common").optInt("use_jsb_request", 0)
        CommentUtils.appendIntParam(builder, "use_jsb_request", if (useJsbRequest == 1) 1 else 0)

        // 2 for portrait rotations, 1 for landscape rotations, 0 when unknown
        var orientation = 0
        if (activity != null) {
            // Display rotation values 0 to 3 stand for 0, 90, 180 and 270 degrees. A device turned
            // to 90 degrees gives 1, and one upside down gives 2.
            val rotation = activity.windowManager.defaultDisplay.rotation
            orientation = when (rotation) {
                0, 2 -> 2
                1, 3 -> 1
                else -> 0
            }
            // The orientation event is sent only for a known orientation, and only if its JSON was
            // built.
            if (orientation != 0) {
                val params = JSONObject()
                val filled = try {
                    params.put("orientation", orientation)
                    true
                } catch (e: JSONException) {
                    e.printStackTrace()
                    false
                }
                if (filled) {
                    Analytics.sendEvent("turing_verify_orientation", params)
                }
            }
        }
        // Appended even when the orientation is 0.
        CommentUtils.appendIntParam(builder, "orientation", orientation)
        if (activity != null) {
            val displayMetrics = activity.resources.displayMetrics
            // Width*height in pixels, for example 1080*2340.
            resolution = "${displayMetrics.widthPixels}*${displayMetrics.heightPixels}"
        }
        CommentUtils.appendParam(builder, "resolution", resolution)
        CommentUtils.appendParam(builder, "sdk_version", "2.0.0-alpha.0")
        CommentUtils.appendIntParam(builder, "os_version", DeviceInfo.sdkInt)
        CommentUtils.appendParam(builder, "device_brand", DeviceInfo.brand)
        CommentUtils.appendParam(builder, "device_model", DeviceInfo.model)
        CommentUtils.appendParam(builder, "os_name", "Android")
        CommentUtils.appendIntParam(builder, "os_type", 0)
        // The request adds its own parameters last, after all the shared ones.
        current.appendQuery(builder)
        queryUrl = builder.toString()
        this.resultListener = resultListener
        // This activity is the inflation context that onCreate uses.
        dialogContext = request.activity
        // Back key presses go to BackKeyListener with this dialog.
        setOnKeyListener(BackKeyListener(this))
    }

    /**
     * Inflates the layout, binds the views, configures the web view, attaches the bridge and loads
     * queryUrl. It reads dialogContext with !!, so it must run before release.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val contentView = LayoutInflater.from(dialogContext!!).inflate(
            R.layout.layout_verify_dialog,
            null
        )
        setContentView(contentView)
        // Stretches the dialog window to fill the screen both ways. The attributes must be written
        // back for the change to take effect.
        val p = window!!.attributes
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = p

        feedbackView = findViewById(R.id.view_feedback)
        feedbackContent = findViewById(R.id.text_feedback_content)
        feedbackButton = findViewById(R.id.btn_feedback)
        closeButton = findViewById(R.id.btn_feedback_close)
        loadingView = findViewById(R.id.loading)
        webView = findViewById(R.id.verify_webview)
        dialogLayout = findViewById(R.id.dialog_framelayout)

        // One listener serves both the feedback and the close buttons.
        val listener = CloseButtonListener(this)
        feedbackButton.setOnClickListener(listener)
        closeButton.setOnClickListener(listener)
        webView!!.setCallback(callback)

        val verifyWebView: VerifyWebView = webView!!
        // Requires VerifyManager callbacks to be set. Mixed content is allowed only for
        // REGION_BOE.
        val boeFlag = if (VerifyManager.InstanceHolder.instance.callbacks!!.region
            === VerifyConfig.Region2.REGION_BOE
        ) 1 else 0

        val settings: WebSettings = verifyWebView.settings
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        // Both the app cache and the HTTP cache are off, so every load fetches the page again.
        // textZoom is fixed at 100 so that system font scaling leaves the page layout alone.
        settings.setAppCacheEnabled(false)
        settings.useWideViewPort = true
        settings.setSupportZoom(false)
        settings.allowFileAccessFromFileURLs = false
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "utf-8"
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.textZoom = 100
        if (boeFlag != 0) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        verifyWebView.overScrollMode = View.OVER_SCROLL_NEVER
        verifyWebView.setScrollContainer(false)
        verifyWebView.setHorizontalScrollBarEnabled(false)
        verifyWebView.setVerticalScrollBarEnabled(false)
        verifyWebView.setWebViewClient(verifyWebView.h)

        // With showLoading, the spinner turns about its centre once per second without end and the
        // layout gets a background colour. Otherwise the spinner is hidden.
        if (request.showLoading) {
            val rotateAnimation =
                RotateAnimation(
                    0.0f,
                    360.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                )
            rotateAnimation.duration = 1000
            rotateAnimation.repeatCount = Animation.INFINITE
            rotateAnimation.interpolator = LinearInterpolator()
            loadingView.startAnimation(rotateAnimation)
            dialogLayout.setBackgroundColor(-2013265920)
        } else {
            loadingView.visibility = View.GONE
        }

        // Outside touches never cancel. setCancelable(true) keeps back-key cancelling possible,
        // and BackKeyListener sees the key first.
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        // The bridge is set on the web view before loadUrl, so it is in place when the page
        // starts.
        val bridge = JsBridge(callback, verifyWebView, requestMode)
        this.jsBridge = bridge
        verifyWebView.setJsBridge(bridge)

        var url = queryUrl
        verifyWebView.loadUrl(url)
        // With noPop, the web view is sized to the full display in pixels and shown at once.
        // Otherwise its inflated size and visibility stay as they are.
        if (request.noPop) {
            val metrics = dialogContext!!.resources.displayMetrics
            val layoutParams = verifyWebView.layoutParams
            layoutParams.width = metrics.widthPixels
            layoutParams.height = metrics.heightPixels
            verifyWebView.layoutParams = layoutParams
            verifyWebView.visibility = View.VISIBLE
        }
    }

    /**
     * Synchronized, so the dismiss path on the UI thread and the worker's message 8 cannot run it
     * at the same time. The first call clears the state, and any later call finds both fields null
     * and returns.
     */
    @Synchronized
    fun release() {
        if (dialogContext == null && jsBridge == null) {
            return
        }
        dialogContext = null
        val bridge = jsBridge
        if (bridge != null) {
            bridge.registry.handlers.clear()
            bridge.registry.host = null
            // The cleanup task is posted to the bridge's handler only when one is pending. The
            // handler and the task are then dropped, so it cannot be posted twice.
            if (bridge.cleanupTask != null) {
                bridge.handler!!.post(WebViewCleanupTask(bridge))
                bridge.handler = null
                bridge.cleanupTask = null
            }
        }
        jsBridge = null

        val config = VerifyManager.InstanceHolder.instance.verifyConfig
        // Removes this dialog from the config's dismissedDialogs collection, if there is one.
        config?.dismissedDialogs?.remove(this)

        val verifyWorker = VerifyWorker.InstanceHolder.instance
        // Message 5 makes the worker persist the pending analytics events.
        verifyWorker.postMessage(5, null)
    }

    /**
     * Sends a script message to the page. Returns false once release has cleared the bridge, for
     * example when the worker replies after the dialog has gone.
     */
    fun dispatchToBridge(s: String?): Boolean {
        val bridge = jsBridge ?: return false
        bridge.callJs(s)
        return true
    }

    /**
     * Detaching the web view is queued only while webView is non-null. Everything after the
     * dismissed check runs only on the first call: super.dismiss, the stored listener, a release
     * scheduled on the worker, result code 3, the goToClose call and the close analytics.
     */
    override fun dismiss() {
        if (webView != null) {
            // Detach the web view from its parent once the window has been torn down
            window!!.decorView.post(object : Runnable {
                // Captures the view now, because the field is nulled right after posting.
                private val view: WebView? = this@VerifyDialog.webView
                override fun run() {
                    val target = view
                    if (target != null) {
                        val parent: ViewParent? = target.parent
                        if (parent != null && parent is ViewGroup) {
                            parent.removeView(target)
                        }
                    }
                }
            })
            this.webView = null
        }
        if (dismissed) {
            return
        }
        dismissed = true
        super.dismiss()
        dismissListener?.onDismiss(this)
        val worker = VerifyWorker.InstanceHolder.instance
        val h = worker.handler
        if (h != null) {
            // Message 8 makes the worker call release after 10 s. This covers the case where
            // suppressReport skips the release below.
            val msg = h.obtainMessage(8, this)
            h.sendMessageDelayed(msg, 10000L)
        }
        val listener = resultListener
        if (listener != null && !suppressReport) {
            listener.onResult(3, null)
            resultListener = null
        }
        // The close call is sent before release below clears the bridge. Otherwise
        // dispatchToBridge would drop it.
        if (!skipBridgeClose) {
            val data = JSONObject()
            try {
                data.put("style", closeStyle)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val msg = BridgeMessage.buildCall(
                1,
                "bytedcert.goToClose",
                "call",
                data,
                "bytedcert.goToClose"
            )
            dispatchToBridge(msg)
        }
        if (!suppressReport) {
            val style = closeStyle
            // The style is mapped to a number only to decide whether to log.
            // turing_verify_close_fb_mask gives 2 and is logged, while app_close gives -1 and is
            // not.
            val closeType = when (style) {
                "turing_verify_close_fb_close" -> 0
                "turing_verify_close_fb_feedback" -> 1
                "turing_verify_close_fb_mask" -> 2
                "turing_verify_close_fb_system" -> 3
                else -> -1
            }
            when (closeType) {
                0, 1, 2, 3 -> {
                    val params = JSONObject()
                    val filled = try {
                        // duration is the number of milliseconds since Analytics.startTime.
                        params.put("duration", System.currentTimeMillis() - Analytics.startTime)
                        true
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        false
                    }
                    if (filled) {
                        Analytics.sendEvent(style, params)
                    }
                }
            }
            release()
        }
        val worker2 = VerifyWorker.InstanceHolder.instance
        // Message 11 makes the worker clear the recorded touch events, once per dialog.
        worker2.postMessage(11, null)
    }

    /**
     * Records each touch the dialog receives before normal handling, and leaves the return value
     * unchanged.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchRecorder.recordTouch(event)
        return super.onTouchEvent(event)
    }

    /**
     * Keeps the listener locally instead of passing it to Dialog. dismiss calls it itself, once.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.dismissListener = listener
    }

    /** What the bridge handlers get: this dialog, to close or resize, and its activity. */
    class DialogBridgeContext(val dialog: VerifyDialog) : BridgeContext2 {
        fun dismiss() = dialog.dismiss()
        fun getActivity(): Activity? = dialog.request.activity
    }

    companion object {
        /**
         * Sets the web view size from dp values, either animated or through ReadyRunnable. noPop
         * forces both sizes to -1, which is MATCH_PARENT. The sizes are scaled by density only
         * when both are positive, so 300 dp at density 2.75 gives 825 px, while zero or negative
         * values pass through unchanged.
         */
        @JvmStatic
        fun resize(dialog: VerifyDialog, widthDp: Int, heightDp: Int, showError: Boolean) {
            if (dialog.dismissed || !dialog.isShowing) {
                return
            }
            var wPx = widthDp
            var hPx = heightDp
            val request = dialog.request
            if (request.noPop) {
                hPx = -1
                wPx = hPx
            }
            if (wPx > 0 && hPx > 0) {
                val metrics = dialog.dialogContext!!.resources.displayMetrics
                wPx = java.lang.Math.round(metrics.density * wPx)
                hPx = java.lang.Math.round(metrics.density * hPx)
            }

            val layoutParams = dialog.webView!!.layoutParams
            val verifyWebView = dialog.webView!!
            val oldW = layoutParams.width
            val oldH = layoutParams.height
            var handled = false
            // While the web view's f flag is set, the size animates from the current to the new
            // bounds over 300 ms and the flag is cleared. Later resizes then go to ReadyRunnable
            // until the flag is set again.
            if (verifyWebView.f) {
                val animator = ValueAnimator.ofObject(
                    BoundsEvaluator(verifyWebView),
                    intArrayOf(oldW, oldH),
                    intArrayOf(wPx, hPx)
                )
                animator.addUpdateListener(BoundsUpdateListener(verifyWebView))
                animator.duration = 300L
                animator.start()
                verifyWebView.f = false
                handled = true
            }

            if (!handled) {
                // ReadyRunnable gets the current layout params and the target pixel sizes, and
                // runs from the view's message queue.
                dialog.webView!!.post(ReadyRunnable(dialog, showError, layoutParams, wPx, hPx))
            }
        }
    }
}
