/*
 * Extends the Lynx view with debug tooling and optional monitoring. In debug mode every render and
 * update call records its data into templateDataConverter, and dispatchDraw paints a translucent
 * strip at the top showing the template URL, version and source. Touches are watched too: a tap
 * released inside that strip opens an info dialog, and a two-finger hold posts DebugInfoRunnable
 * to open the debug panel. The strip size is measured in dispatchDraw and read back in
 * dispatchTouchEvent, so taps work only after a debug frame has been drawn. setLynxMonitor
 * connects the view to the monitor reporter once.
 */
package app.lynx.client

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.MotionEvent
import android.widget.Toast
import app.core.GlobalState
import app.core.ToggleFlags
import app.lynx.report.LynxLifeCycle
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import com.google.gson.Gson
import com.lynx.tasm.LynxEnv
import com.lynx.tasm.LynxView
import com.lynx.tasm.LynxViewBuilder
import com.lynx.tasm.TemplateData
import debug.panel.LoadStats
import debug.panel.MapTypeToken
import debug.panel.TemplateDataList
import monitor.lynx.LynxReporter
import monitor.lynx.config.LynxMonitorConfig
import monitor.report.executor.ExecutorHolder
import monitor.report.view.LynxMonitorViewClient
import resource.ResourceBase
import valbera.core.state.ViewState
import kotlin.math.abs

/**
 * lynxView is this same instance; it is used to post UI work such as the unknown-source toast.
 */
class ValbeRaView(context: Context, builder: LynxViewBuilder) : LynxView(context, builder) {
    var lynxView: LynxView = this
    var imageRedirector: ImageRedirector? = null

    /**
     * Holds a template path, source and option; equality and hash cover all three fields, and two
     * null options count as equal.
     */
    class TemplateParams(
        val templatePath: String,
        val templateSource: String,
        val templateOption: ResourceBase?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TemplateParams) return false

            if (templatePath != other.templatePath) return false
            if (templateSource != other.templateSource) return false
            if (templateOption != other.templateOption) return false

            return true
        }

        /**
         * Uses the multiply-by-31 scheme with 0 for a null option, which keeps it consistent with
         * equals.
         */
        override fun hashCode(): Int {
            var result = templatePath.hashCode()
            result = 31 * result + templateSource.hashCode()
            result = 31 * result + (templateOption?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TemplateParams(templatePath=" +
                    "$templatePath, templateSource=$templateSource, templateOption=$templateOption)"
        }
    }

    var templateParams: TemplateParams? = null

    var templateOption: ResourceBase? = null

    var builder: LynxViewBuilder? = null

    fun setBizImageRedirector(imageRedirector: ImageRedirector) {
        this.imageRedirector = imageRedirector
    }

    companion object {

        @JvmField
        val DEFAULT_FLAG = 0

        /**
         * Runs once when the companion object is initialized; the value returned by get is not
         * kept.
         */
        init {
            ToggleFlags.settings.get()
        }
    }

    /**
     * Created only if debug mode is on at construction; while it is null, dispatchTouchEvent skips
     * long-press detection.
     */
    private var longPressRunnable: Runnable? = null
    /**
     * Record of the data passed to render and update calls; while it is null, nothing is recorded.
     */
    var templateDataConverter: TemplateDataList? = null

    /**
     * The template client is added in every mode, but the debug objects are built only if the
     * switch is on at this moment, so turning debug on later never creates them for this view.
     */
    init {
        addLynxViewClient(TemplateLynxClient(this))
        /** 以下初始化仅调试使用，用于面板调试 */
        if (isDebugEnabled) { // 判断是否在调试模式
            this.builder = builder
            templateDataConverter = TemplateDataList()
            longPressRunnable = DebugInfoRunnable(this)
        }
    }

    var displayWay = "render"

    var lynxLifeCycle: LynxLifeCycle? = null

    /**
     * Starts as unknown; only the URL render paths overwrite it, so byte-array renders leave it
     * unknown unless it was set before.
     */
    var templateSource = "unknown"
    /**
     * Strip size in pixels, written by dispatchDraw and used as the tap area in
     * dispatchTouchEvent; both stay 0 until the first debug draw.
     */
    var debugInformationWidth = 0
    var debugInformationHeight = 0
    /**
     * The toast is posted through lynxView, so it shows on the UI thread after the current call
     * returns.
     */
    fun showUnknownTemplateToast() {
        if ("unknown" == this.templateSource) {
            lynxView.post { Toast.makeText(context, templateUrl + "  渲染之前，请调用injectTemplateSource，让我知道你是哪里来的模板", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Read from the global switch on every access, so each branch follows the current setting.
     */
    val isDebugEnabled: Boolean
        get() = GlobalState.DebugSwitch.isEnabled()

    /** 渲染但不记录模板数据 */
    fun renderTemplateUrlWithoutRecord(templateUrl: String, data: TemplateData?) {
        this.displayWay = "render"
        if (isDebugEnabled) {
            this.templateSource = "old_url"
        }
        super.renderTemplateUrl(templateUrl, data)
    }

    /** 更新但不记录模板数据 */
    fun updateDataWithoutRecord(data: TemplateData?) {
        this.displayWay = "update"
        if (isDebugEnabled) {
            this.templateSource = "old_url"
        }
        super.updateData(data)
    }

    /**
     * Sets the source even outside debug mode; after the parent render the list is cleared and
     * keeps only this render's data, and stays empty when the data is null.
     */
    override fun renderTemplateUrl(templateUrl: String, templateData: TemplateData?) {
        this.templateSource = "old_url"
        this.displayWay = "render"
        super.renderTemplateUrl(templateUrl, templateData)
        if (isDebugEnabled) {
            if (templateDataConverter != null && templateData != null) {
                templateDataConverter!!.templates.clear()
                templateDataConverter!!.templates.add(templateData)
            }
        }
    }

    /**
     * Same flow as above, with the map wrapped by TemplateData.fromMap and the JSON variant below
     * wrapped by TemplateData.fromString.
     */
    override fun renderTemplateUrl(templateUrl: String, data: Map<String, Any>?) {
        this.templateSource = "old_url"
        this.displayWay = "render"
        super.renderTemplateUrl(templateUrl, data)
        if (isDebugEnabled) {
            if (templateDataConverter != null) {
                templateDataConverter!!.templates.clear()
                templateDataConverter!!.templates.add(TemplateData.fromMap(data))
            }
        }
    }

    override fun renderTemplateUrl(templateUrl: String, jsonData: String?) {
        this.templateSource = "old_url"
        this.displayWay = "render"
        super.renderTemplateUrl(templateUrl, jsonData)
        if (isDebugEnabled) {
            if (templateDataConverter != null) {
                templateDataConverter!!.templates.clear()
                templateDataConverter!!.templates.add(TemplateData.fromString(jsonData))
            }
        }
    }

    /**
     * Unlike the URL variants these leave templateSource untouched, so in debug mode the
     * unknown-source toast fires if no source was set earlier.
     */
    override fun renderTemplateWithBaseUrl(
        template: ByteArray?,
        templateData: TemplateData?,
        baseUrl: String?
    ) {
        this.displayWay = "render"
        super.renderTemplateWithBaseUrl(template, templateData, baseUrl)
        if (isDebugEnabled) {
            showUnknownTemplateToast()
            if (templateDataConverter != null && templateData != null) {
                templateDataConverter!!.templates.clear()
                templateDataConverter!!.templates.add(templateData)
            }
        }
    }

    override fun renderTemplateWithBaseUrl(
        template: ByteArray?,
        data: Map<String, Any>?,
        baseUrl: String?
    ) {
        this.displayWay = "render"
        super.renderTemplateWithBaseUrl(template, data, baseUrl)
        if (isDebugEnabled) {
            showUnknownTemplateToast()
            if (templateDataConverter != null) {
                templateDataConverter!!.templates.clear()
                templateDataConverter!!.templates.add(TemplateData.fromMap(data))
            }
        }
    }

    override fun renderTemplateWithBaseUrl(
        template: ByteArray?,
        templateData: String?,
        baseUrl: String?
    ) {
        this.displayWay = "render"
        super.renderTemplateWithBaseUrl(template, templateData, baseUrl)
        if (isDebugEnabled) {
            showUnknownTemplateToast()
            if (templateDataConverter != null) {
                templateDataConverter!!.templates.clear()
                templateDataConverter!!.templates.add(
                    TemplateData.fromString(
                        templateData
                    )
                )
            }
        }
    }

    /**
     * Appends instead of clearing, so after one render and two updates the list holds three
     * entries in call order.
     */
    override fun updateData(data: TemplateData?) {
        this.displayWay = "update"
        super.updateData(data)
        if (isDebugEnabled) {
            showUnknownTemplateToast()
            if (templateDataConverter != null && data != null) {
                templateDataConverter!!.templates.add(data)
            }
        }
    }

    /**
     * Passes the map to i on the last recorded entry; when the list is empty, for example when no
     * render was recorded, nothing is kept.
     */
    override fun updateData(data: Map<String, Any>?) {
        this.displayWay = "update"
        super.updateData(data)
        if (isDebugEnabled) {
            showUnknownTemplateToast()
            if (templateDataConverter != null) {
                if (templateDataConverter!!.templates.size > 0) {
                    templateDataConverter!!.templates[templateDataConverter!!.templates.size - 1].i(
                        data
                    )
                }
            }
        }
    }

    /**
     * Gson parses the JSON into a map, typed through MapTypeToken, which then goes to i on the
     * last entry as in the map overload.
     */
    override fun updateData(json: String?) {
        this.displayWay = "update"
        super.updateData(json)
        if (isDebugEnabled) {
            showUnknownTemplateToast()
            if (templateDataConverter != null && json != null) {
                try {
                    val type = MapTypeToken().type //Map类型，用来便捷的解析Gson
                    val data = Gson().fromJson<Map<String, Any>>(json, type)
                    //把解析后的Object设置到模板中
                    if (templateDataConverter!!.templates.size > 0) {
                        templateDataConverter!!.templates[templateDataConverter!!.templates.size - 1].i(
                            data
                        )
                    }
                } catch (e: Exception) { //json解析失败时就不记录了
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isDebugEnabled) {
            val rawX = ev.x
            val rawY = ev.y
            val x = rawX.toInt()
            val y = rawY.toInt()
            // Compares the raw action, so only the release of the last pointer counts; the range 1
            // until width excludes 0 and the edge, and it is empty while the size is still 0.
            if (ev.action == MotionEvent.ACTION_UP) {
                if (x in 1 until debugInformationWidth && y in 1 until debugInformationHeight) {
                    val builder = AlertDialog.Builder(context)
                    // totalCost is null without a lifecycle; otherwise it is pageUpdateTime minus
                    // initTime when hasUpdate is set and pageUpdateTime is positive, else
                    // firstScreenTime minus initTime, e.g. init 1000, first screen 1400 and update
                    // 1900 give 900, or 400 with no update.
                    val resultString = StringBuilder("URL: ")
                        .append(templateUrl)
                        .append("\nVERSION: ")
                        .append(lynxLifeCycle?.templateVersion)
                        .append("\nSDK: ")
                        .append(LynxEnv.inst().run { "2.1.7-rc.5" })
                        .append("\nway: ")
                        .append(templateSource)
                        .append('\n')
                        .append("displayWay: ")
                        .append(displayWay)
                        .append("\nsubWay: ")
                        .append(lynxLifeCycle?.subWay)
                        .append("\nfallbackReason: ")
                        .append(lynxLifeCycle?.fallbackReason)
                        .append("\ntotalCost: ")
                        .append(if (null == lynxLifeCycle) null else if (lynxLifeCycle!!.hasUpdate && lynxLifeCycle!!.pageUpdateTime > 0) lynxLifeCycle!!.pageUpdateTime - lynxLifeCycle!!.initTime else lynxLifeCycle!!
                            .firstScreenTime - lynxLifeCycle!!.initTime)
                        .toString()
                    builder.setTitle("具体调试信息")
                    builder.setMessage(resultString)
                    builder.show()
                    // Consumes the release, so the parent never receives this tap.
                    return true
                }
            }
            // The first down stores its position and time in LoadStats, a second pointer within
            // 300 ms schedules the panel after 1000 ms, and a move of more than 50 px on either
            // axis or any finger lifting cancels it.
            if (longPressRunnable != null) {
                val xKey = rawX.toInt()
                val yKey = rawY.toInt()
                val pointIndex = ev.actionIndex
                when (ev.actionMasked) {
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // Only the pointer at index 1 arms the timer; a down at 0 ms and a second
                        // finger at 200 ms post the runnable, which fires near 1200 ms unless
                        // cancelled.
                        if (pointIndex == 1 && System.currentTimeMillis() - LoadStats.startTime < 300L) {
                            postDelayed(longPressRunnable, 1000L)
                        }
                    }
                    MotionEvent.ACTION_DOWN -> {
                        removeCallbacks(longPressRunnable)
                        // loadCount and errorCount hold the down x and y here; the move branch
                        // measures distance from them.
                        LoadStats.loadCount = xKey
                        LoadStats.errorCount = yKey
                        LoadStats.startTime = System.currentTimeMillis()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (abs(LoadStats.loadCount - xKey) > 50 || abs(LoadStats.errorCount - yKey) > 50
                        ) {
                            // 判断X轴和Y轴移动是否过大
                            removeCallbacks(longPressRunnable)
                        }
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        removeCallbacks(longPressRunnable)
                    }
                    MotionEvent.ACTION_UP -> {
                        removeCallbacks(longPressRunnable)
                    }
                    else -> {
                    }
                }
            }
        }
        // Every event except the strip tap still reaches the parent.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Draws over the children after the parent draw: a yellow box with LYNX, then a gray box with
     * the URL, version and source, both 10 dp tall.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (isDebugEnabled) {
            val debugViewHeight = UIUtils.dip2Px(context, 10f)
            val paintLabel = Paint().apply {
                color = Color.RED
                textSize = UIUtils.dip2Px(context, 8f)
            }
            val rectLabel = Rect()
            paintLabel.getTextBounds("LYNX", 0, 4, rectLabel)
            val paint = Paint().apply {
                color = Color.YELLOW
                alpha = 80
                style = Paint.Style.FILL
            }
            // The yellow box spans 15 dp to 25 dp plus the label width, and its text starts at 20
            // dp.
            canvas?.drawRect(
                Rect(UIUtils.dip2Px(context, 15f).toInt(), 0, (UIUtils.dip2Px(context, 25f) + rectLabel.width()).toInt(), debugViewHeight.toInt()),
                paint
            )
            canvas?.drawText(
                "LYNX",
                UIUtils.dip2Px(context, 20f),
                (debugViewHeight / 2 + rectLabel.height() / 2).toFloat(),
                paintLabel
            )
            canvas?.save()
            // Moves the origin to the right end of the yellow box; restore undoes this after the
            // gray box is drawn.
            canvas?.translate(UIUtils.dip2Px(context, 25f) + rectLabel.width(), 0f)
            val paintUrl = Paint().apply {
                color = Color.BLUE
                textSize = UIUtils.dip2Px(context, 8f)
            }
            val info = ("URL: $templateUrl  VERSION:  ${lynxLifeCycle?.templateVersion}  way: $templateSource")
            val rectInfo = Rect()
            paintUrl.getTextBounds(info, 0, info.length, rectInfo)
            val paint1 = Paint().apply {
                color = Color.GRAY
                alpha = 80
                style = Paint.Style.FILL
            }
            canvas?.drawRect(
                Rect(0, 0, (UIUtils.dip2Px(context, 20f) + rectInfo.width()).toInt(), debugViewHeight.toInt()),
                paint1
            )
            canvas?.drawText(
                info,
                UIUtils.dip2Px(context, 10f),
                (debugViewHeight / 2 + rectInfo.height() / 2).toFloat(),
                paintUrl
            )
            canvas?.restore()
            // The gray box ends at 25 dp + label + 20 dp + info, hence width label + info + 45 dp;
            // a 20 px label, 300 px info and 45 dp = 90 px give 410 px.
            debugInformationHeight = debugViewHeight.toInt()
            debugInformationWidth =
                rectLabel.width() + rectInfo.width() + UIUtils.dip2Px(context, 45f).toInt()
        }
    }

    /**
     * Set by the first setLynxMonitor call whatever its argument, so later calls do nothing.
     */
    private var lynxMonitorInitialized = false
    /**
     * A non-null state turns on events, performance and monitoring; only then is the config stored
     * for this view in LynxReporter and the monitor client added, so a first call with null leaves
     * the view unmonitored.
     */
    fun setLynxMonitor(hybridMonitorConfig: ViewState?) {
        if (!lynxMonitorInitialized) {
            val config = LynxMonitorConfig("", MonitorStatusListener)
            val normalExecutor = TTExecutors.getNormalExecutor()
            // The shared executor in ExecutorHolder is replaced only when TTExecutors returns one.
            if (normalExecutor != null) {
                ExecutorHolder.executor = normalExecutor
            }
            if (hybridMonitorConfig != null) {
                config.eventEnabled = true
                config.perfEnabled = true
                config.lynxMonitorEnabled = true
                if (!TextUtils.isEmpty("")) {
                    config.tag = ""
                }
            }
            if (config.lynxMonitorEnabled) {
                LynxReporter.DEFAULT_INSTANCE.viewConfigs.configs[this] = config
                addLynxViewClient(LynxMonitorViewClient(this))
            }
            lynxMonitorInitialized = true
        }
    }
}
