/*
 * Shows a dialog docked at the bottom of the screen where the user enters a host, port and path
 * for a template url, saves it, and renders it into the held view. The same dialog streams log
 * lines into a text area that can be filtered. The constructor gives every widget a listener
 * object that holds the dialog and edits its public fields. It also registers a LogPrinter with
 * FeedParamsProvider, adds FeedParamsProvider to LLog, and dismiss removes both. The companion's
 * debugUrl is the one url shared by the apply listener, the field refill, rendering and the hint
 * text.
 */
package debug.panel

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.lynx.client.ValbeRaView
import app.lynx.storage.ValbeRaStorageDelegate
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.sdk.ttlynx.core.R
import com.lynx.tasm.base.LLog
import java.net.URL

class DebugDialog(context: Activity, var lynxViewBuilder: ValbeRaView?) : Dialog(context) {
    var logHidden: Boolean = false
    var activity: Activity
    var closeButton: View? = null
    var okButton: View? = null
    var hostInput: EditText? = null
    var portInput: EditText? = null
    var pathInput: EditText? = null
    var refreshButton: View? = null
    var scanButton: View? = null
    var urlHint: TextView? = null
    var urlModify: TextView? = null
    var urlContainer: View? = null
    var logContainer: View? = null
    var clearButton: View? = null
    var hideShowButton: TextView? = null
    var logText: TextView? = null
    var filterButton: TextView? = null
    var filterEdit: EditText? = null
    /**
     * The last filter applied to the log view. An empty value lets every line through, and
     * LogPrinter checks it for each new line.
     */
    var filterText: String = ""
    /**
     * Every received line, each ending in a newline, kept unfiltered so that a new filter can
     * redraw from it. LogPrinter clears it once it grows past 1000 entries.
     */
    var logLines: ArrayList<String> = ArrayList()
    /**
     * Handler on the main looper. LogPrinter posts through it so the text view is changed on the
     * main thread, whatever thread does the logging.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Client that applyTemplate registers on the view. Its h override shows a short toast. Its i
     * override hides the url panel and sends every template after the first as a data update.
     */
    var lynxClient: d.k.g.o = object : d.k.g.o() {
        override fun h(url: String?) {
            Toast.makeText(activity, "加载模板失败，请检查服务是否开启或者url是否正确", Toast.LENGTH_SHORT)
                .show()
        }

        override fun i() {
            updateUrlVisibility(this@DebugDialog, false)
            val templates = lynxViewBuilder?.templateDataConverter?.templates
            if (templates != null && templates.size > 1) {
                // With three templates, index 0 was already used by applyTemplate for the render,
                // so this loop sends indexes 1 and 2 in order.
                for (i in 1 until templates.size) {
                    lynxViewBuilder?.updateDataDebug(templates[i])
                }
            }
        }
    }

    init {
        this.activity = context
        val dialogView = LayoutInflater.from(context).inflate(R.layout.lynx_debug_dialog_layout, null)
        setContentView(dialogView)
        this.closeButton = dialogView.findViewById(R.id.lynx_close)
        this.okButton = dialogView.findViewById(R.id.lynx_ok)
        this.hostInput = dialogView.findViewById(R.id.lynx_edit_host)
        this.portInput = dialogView.findViewById(R.id.lynx_edit_port)
        this.pathInput = dialogView.findViewById(R.id.lynx_edit_path)
        this.refreshButton = dialogView.findViewById(R.id.lynx_refresh_template)
        this.scanButton = dialogView.findViewById(R.id.lynx_scan_template)
        this.urlHint = dialogView.findViewById(R.id.lynx_url_hint)
        this.urlModify = dialogView.findViewById(R.id.lynx_url_modify)
        this.urlContainer = dialogView.findViewById(R.id.lynx_url_container)
        this.logContainer = dialogView.findViewById(R.id.lynx_log_container)
        this.clearButton = dialogView.findViewById(R.id.lynx_clear)
        this.hideShowButton = dialogView.findViewById(R.id.lynx_hide_show)
        this.logText = dialogView.findViewById(R.id.lynx_log_text)
        this.filterButton = dialogView.findViewById(R.id.lynx_filter)
        this.filterEdit = dialogView.findViewById(R.id.lynx_filter_log_edit)
        // The inputs must be looked up before this call, because it writes into the host, port and
        // path fields.
        fillFieldsFromUrl()
        this.logText?.movementMethod = ScrollingMovementMethod.getInstance()
        // The printer is set before FeedParamsProvider is added as an LLog delegate. dismiss
        // undoes these steps in reverse: it removes the delegate first, then clears the printer.
        FeedParamsProvider.setLogListener(LogPrinter(this))
        LLog.addLoggingDelegate(FeedParamsProvider)
        this.closeButton?.setOnClickListener(DismissClickListener(this))
        this.filterButton?.setOnClickListener(LogFilterClickListener(this))
        this.hideShowButton?.setOnClickListener(LogToggleClickListener(this))
        this.clearButton?.setOnClickListener(ClearLogClickListener(this))
        this.refreshButton?.setOnClickListener(ResetClickListener(this))
        this.scanButton?.setOnClickListener(PluginScanClickListener(this))
        this.okButton?.setOnClickListener(UrlApplyClickListener(this))
        this.urlModify?.setOnClickListener(ShowPanelClickListener(this))
        // Docks the window at the bottom with no padding, stretches the decor view to the display
        // width and clears its background. The starting flags value of 8 is the same value
        // dispatchTouchEvent restores for touches outside the inputs.
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val decorView = window.decorView
            decorView.setPadding(0, 0, 0, 0)
            window.setWindowAnimations(R.style.lynx_bottom_dialog_animation)
            val attrs = window.attributes
            attrs?.width = -1
            attrs?.height = -2
            attrs?.horizontalMargin = 0.0f
            attrs?.flags = 8
            window.attributes = attrs
            window.setSoftInputMode(5)
            decorView.minimumWidth = activity.resources.displayMetrics.widthPixels
            decorView.setBackgroundColor(0)
            // The back key and touches outside do not close the dialog, so it stays open until
            // dismiss is called.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Removes the logging hooks before closing, so LLog stops reaching this dialog's printer once
     * it is gone.
     */
    override fun dismiss() {
        LLog.removeLoggingDelegate(FeedParamsProvider)
        FeedParamsProvider.setLogListener(null)
        super.dismiss()
    }

    /**
     * On each event with action 0, tests the raw screen point against each input's on-screen
     * rectangle, edges included. It switches the window flags before the event reaches the views.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == 0) {
            val window = window
            val lp = window?.attributes
            val eventX = event.rawX
            val eventY = event.rawY
            val location = IntArray(2)
            this.hostInput?.getLocationOnScreen(location)
            // Example: for a host input at screen position (100, 400) sized 500 by 120, a touch at
            // (300, 450) lies inside both ranges and gives 1. A touch at (300, 530) is below 520
            // and gives 0.
            val inHostEdit =
                if (eventX < location[0] || eventX > location[0] + (this.hostInput?.width
                        ?: 0) || eventY < location[1] || eventY > location[1] + (this.hostInput?.height
                        ?: 0)
                ) {
                    0
                } else {
                    1
                }
            val portLocation = IntArray(2)
            this.portInput?.getLocationOnScreen(portLocation)
            val inPortEdit =
                if (eventX < portLocation[0] || eventX > portLocation[0] + (this.portInput?.width
                        ?: 0) || eventY < portLocation[1] || eventY > portLocation[1] + (this.portInput?.height
                        ?: 0)
                ) {
                    0
                } else {
                    1
                }
            val pathLocation = IntArray(2)
            this.pathInput?.getLocationOnScreen(pathLocation)
            val inPathEdit =
                if (eventX < pathLocation[0] || eventX > pathLocation[0] + (this.pathInput?.width
                        ?: 0) || eventY < pathLocation[1] || eventY > pathLocation[1] + (this.pathInput?.height
                        ?: 0)
                ) {
                    0
                } else {
                    1
                }
            val filterLocation = IntArray(2)
            this.filterEdit?.getLocationOnScreen(filterLocation)
            val inFilterEdit =
                if (eventX < filterLocation[0] || eventX > filterLocation[0] + (this.filterEdit?.width
                        ?: 0) || eventY < filterLocation[1] || eventY > filterLocation[1] + (this.filterEdit?.height
                        ?: 0)
                ) {
                    0
                } else {
                    1
                }
            // The dialog takes focus only while a visible input field is touched
            if (((inHostEdit != 0 || inPortEdit != 0 || inPathEdit != 0) && UIUtils.isViewVisible(this.urlContainer)) || (inFilterEdit != 0 && UIUtils.isViewVisible(this.logContainer))) {
                lp?.flags = 25165826
            } else {
                lp?.flags = 8
            }
            // The attributes are written back on every action-0 event, so the flags follow the
            // latest press.
            getWindow()?.setAttributes(lp)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Refills the three inputs from debugUrl. If debugUrl is empty in memory, it is first loaded
     * from preferences. An empty saved value leaves the fields untouched.
     */
    fun fillFieldsFromUrl() {
        try {
            if (StringUtils.isEmpty(debugUrl)) {
                ValbeRaStorageDelegate.ensureInstance()
                debugUrl = ValbeRaStorageDelegate.instance.preferences.getString("valbera_debug_url_string", "") ?: ""
            }
            if (!StringUtils.isEmpty(debugUrl)) {
                val uri = URL(debugUrl)
                this.hostInput?.setText(uri.host)
                // java.net.URL reports -1 when the url names no port, and in that case the port
                // input keeps its current text.
                if (uri.port > -1) {
                    this.portInput?.setText(uri.port.toString())
                }
                this.pathInput?.setText(uri.path)
            }
        } catch (e: Exception) {
            // A malformed saved url leaves the fields as they are
        }
    }

    companion object {
        @JvmField
        var instance: DebugDialog? = null
        @JvmField
        var debugUrl: String = ""

        @JvmStatic
        fun applyTemplate(dialog: DebugDialog) {
            dialog.lynxViewBuilder?.builder?.setTemplateProvider(TemplateLoader)
            // Removing the client before adding it keeps a single registration even when a url is
            // applied several times.
            dialog.lynxViewBuilder?.removeLynxViewClient(dialog.lynxClient)
            dialog.lynxViewBuilder?.addLynxViewClient(dialog.lynxClient)
            val templates = dialog.lynxViewBuilder?.templateDataConverter?.templates
            // Only the first template is rendered against debugUrl; lynxClient sends the rest
            // later. With no templates, nothing is rendered.
            if (templates != null && templates.size > 0) {
                dialog.lynxViewBuilder?.renderTemplateUrlDebug(debugUrl, templates[0])
            }
        }

        @JvmStatic
        fun updateUrlVisibility(dialog: DebugDialog, showUrlInput: Boolean) {
            if (showUrlInput) {
                UIUtils.setViewVisibility(dialog.urlContainer, 0)
                UIUtils.setViewVisibility(dialog.logContainer, 8)
                UIUtils.setViewVisibility(dialog.urlModify, 8)
                dialog.fillFieldsFromUrl()
                dialog.urlHint?.text = "请手动输入url或者扫描二维码进入调试"
                return
            }
            UIUtils.setViewVisibility(dialog.urlContainer, 8)
            UIUtils.setViewVisibility(dialog.urlModify, 0)
            UIUtils.setViewVisibility(dialog.logContainer, 0)
            dialog.urlHint?.text = "url: " + debugUrl
        }
    }
}
