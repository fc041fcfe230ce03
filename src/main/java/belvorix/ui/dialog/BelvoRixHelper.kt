/*
 * Gates mocking and proxying on a global enable flag plus a per-switch check, looks up stored mock
 * responses for a request URL, and builds the floating-button menu with its scan,
 * authorization-code, preview, clear-mock and proxy actions. Mock data lives in the
 * "anywhere_door_mock" preferences: findMockByUrl reads it and the clear-mock action wipes it. The
 * menu's show and dismiss listeners keep menuShowing and the floating button's interception in
 * step, so a second menu request is ignored while one is open. Toasts from any thread go through
 * showToast, which hops to the main looper.
 */
package belvorix.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import belvorix.preview.PreviewServiceHolder
import app.belvorix.BelvoRixConfig
import app.belvorix.core.model.config.AppInfo2
import app.belvorix.prefs.ConfigStore
import app.anywhere.floating.FloatingButtonManager
import bolts.Task
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.core.BelvoRixServiceImpl
import com.ss.android.anywheredoor.model.struct.AnyCodeStruct
import com.ss.android.anywheredoor.net.manager.RequestManager
import com.ss.android.anywheredoor.ui.activity.PermissionsActivity
import com.ss.android.anywheredoor.ui.activity.webview.WebViewActivityForBelvoRix

/**
 * Hosts the BelvoRix switches, the mock lookup and the floating-button menu. All state is
 * process-wide.
 */
object BelvoRixHelper {
    /**
     * Set true by ShowListener and false by DismissListener; showMenuDialog returns early while it
     * is true.
     */
    private var menuShowing = false

    /**
     * True only when the global BelvoRix flag is on and the stored mock switch is on; each failed
     * check logs its reason and returns false, and the context is fetched only after the global
     * flag has passed.
     */
    @JvmStatic
    val isMockOpen: Boolean
        get() {
            if (!BelvoRixConfig.enabled) {
                Log.d("BelvoRixService", "No out service or out service not init, don't mock")
                return false
            }
            if (!BelvoRixServiceImpl.getAnywhereSwitch(getAppContext())) {
                Log.d("BelvoRixService", "Not open any door, don't mock")
                return false
            }
            return true
        }

    @JvmStatic
    fun getAppContext(): Context {
            // A successful getContext returns straight out of this method from inside the lambda;
            // if it throws, runCatching captures the exception and getOrThrow rethrows it, so
            // callers still see the failure.
            kotlin.runCatching {
                return BelvoRixConfig.outDepend.getContext()
            }.getOrThrow()
        }

    @JvmStatic
    fun getAppInfo(): AppInfo2 = BelvoRixConfig.outDepend.getAppInfo()

    // 代理总开关判断
    @JvmStatic
    val isProxyOpen: Boolean
        get() {
            // 总开关
            if (!BelvoRixConfig.enabled) {
                Log.d("BelvoRixService", "No out service or out service not init, don't proxy")
                return false
            }
            // Same shape as isMockOpen, but reads the proxy switch instead of the mock switch.
            if (!BelvoRixServiceImpl.getBelvoRixProxySwitch(getAppContext())) {
                Log.d("BelvoRixService", "Not open any door proxy, don't proxy")
                return false
            }
            return true
        }

    /**
     * 根据授权码完成AnyDoor授权
     */
    @JvmStatic
    fun authorizeWithCode(activity: Activity, code: String): Boolean {
        var result = false
        val task = Task.callInBackground {
            val anyCodeContent: AnyCodeStruct? = RequestManager.getAnyCodeContent(code)
            val content = anyCodeContent?.content
            // A null struct, a null content or an empty string all count as failure; otherwise the
            // content is handed to the web view activity as its "url" extra.
            if (content.isNullOrEmpty()) {
                result = false
                showToast(
                    getAppContext().getString(R.string.belvorix_enter_authorization_page_failed)
                )
            } else {
                result = true
                val intent = Intent(activity, WebViewActivityForBelvoRix::class.java)
                intent.putExtra("url", content)
                activity.startActivity(intent)
            }
            // Task.callInBackground needs the lambda to yield a value, so it ends with Unit.
            Unit
        }
        // Off the main thread the caller waits for the lookup, so the result is known; the main
        // thread (the code dialog) does not block on the network and gets false.
        if (Looper.myLooper() != Looper.getMainLooper()) task.waitForCompletion()
        return result
    }

    /**
     * 展示授权码输入
     */
    @JvmStatic
    fun showCodeInputDialog(activity: Activity) {
        // Builds the code dialog from dialog_any_code; nothing is sent until confirm is pressed
        // with non-empty text.
        val dialog = Dialog(activity, R.style.InputCodeDialogStyle)
        val contentView = View.inflate(activity, R.layout.dialog_any_code, null)
        val confirmView = contentView.findViewById<TextView>(R.id.confirmView)
        val cancelView = contentView.findViewById<TextView>(R.id.cancelView)
        val etView = contentView.findViewById<EditText>(R.id.et_any_code)
        confirmView.setOnClickListener({ v: View? ->
            val code = etView.text.toString()
            // An empty field shows a prompt and keeps the dialog open; any non-empty text is sent
            // as is, without trimming. This click runs on the main thread, so authorizeWithCode
            // returns at once, its result is not used, and the dialog closes before the lookup
            // finishes.
            if (!TextUtils.isEmpty(code)) {
                authorizeWithCode(activity, code)
                dialog.dismiss()
            } else {
                showToast(
                    getAppContext().getString(R.string.belvorix_device_authorization_prompt_info)
                )
            }
        })
        cancelView.setOnClickListener({ v: View? ->
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden against the edit field's window token before the dialog goes
            // away.
            imm.hideSoftInputFromWindow(etView.windowToken, 0)
            dialog.dismiss()
        })
        dialog.setContentView(contentView)
        dialog.show()
    }

    @JvmStatic
    fun showToast(content: String?) {
        // Posting to the main looper lets background tasks and network callbacks call this; any
        // exception while building or showing the toast, including one from getAppContext, is
        // logged and swallowed.
        Handler(Looper.getMainLooper()).post({
            try {
                Toast.makeText(getAppContext(), content, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Log.e(
                    "BelvoRixService",
                    "failed to show toast, content is: $content"
                )
            }
        })
    }

    /**
     * 根据实际请求url查找对应的mock数据
     */
    @JvmStatic
    fun findMockByUrl(realAPIUrl: String): String {
        // Stays empty unless an entry matches, so an empty string means no mock for this URL.
        var mockData = ""
        val preference =
            getAppContext().getSharedPreferences("anywhere_door_mock", Context.MODE_PRIVATE)

        val all = preference?.all
        if (all != null && all.isNotEmpty()) {
            // Each stored key is a URL pattern and its value is the mock body. Entries are tried
            // in the map's iteration order and the first match returns at once, so when several
            // keys fit the URL, which one wins depends on that order.
            for (entry in all.entries) {
                val key = entry.key
                var match = false
                try {
                    if (realAPIUrl.isNotEmpty() && key.isNotEmpty()) {
                        val realUri = Uri.parse(realAPIUrl)
                        // A key containing a colon is used whole as the path under the real
                        // request's scheme and host; any other key is parsed as a URI, so a query
                        // string in it becomes parameters to check.
                        val mockUri = if (key.contains(":")) {
                            Uri.Builder().scheme(realUri.scheme)
                                .authority(realUri.host)
                                .path(key).build()
                        } else {
                            Uri.parse(key)
                        }
                        match = realUri.normalizePath()?.let { mockUri.normalizePath()?.let { mockPath ->
                            matchWildcard(it,
                                mockPath
                            )
                        } } == true
                        if (match) {
                            // With no query in the key, a path match alone is enough.
                            val mockNames = mockUri.queryParameterNames
                            if (mockNames.isNullOrEmpty()) {
                                return preference.getString(entry.key, "") ?: ""
                            } else {
                                // Otherwise every parameter in the key must appear in the request
                                // with an equal value, and extra request parameters are ignored.
                                // In the example a=1 is present and equal, so the body is
                                // returned; a=2 or a missing a rejects this entry and the loop
                                // moves on.
                                val names = realUri.queryParameterNames
                                if (names.isNullOrEmpty()) {
                                    match = false
                                } else {
                                    for (name in mockUri.queryParameterNames) {
                                        val mockValue = mockUri.getQueryParameter(name)
                                        val value = realUri.getQueryParameter(name)
                                        if (value == null || value != mockValue) {
                                            match = false
                                            break
                                        }
                                    }
                                }
                            }
                            if (match) {
                                return preference.getString(entry.key, "") ?: ""
                            }
                        }

                    }
                } catch (e: Exception) {
                    // A failure on one entry is printed and the loop goes on to the next key.
                    e.printStackTrace()
                }
            }
        }

        return mockData
    }

    /**
     * Strips one trailing slash: /a/b/ becomes /a/b, and / becomes empty, which matchWildcard then
     * rejects. A null path stays null.
     */
    private fun Uri.normalizePath(): String? {
        val fullPath = this.path
        if (fullPath?.last() == '/') {
            return fullPath.substring(0, fullPath.length - 1)
        }
        return fullPath
    }

    /**
     * Whole-string glob match: * stands for any run of characters, including none, ? for exactly
     * one, and every other character must be equal. A null or empty input gives false, so an empty
     * path never matches even *. dp[i][j] holds whether the first i characters of s match the
     * first j of p.
     */
    private fun matchWildcard(s: String?,p: String?): Boolean {
        if (s.isNullOrEmpty() || p.isNullOrEmpty()) return false
        val m = s.length
        val n = p.length
        val dp = Array(m + 1) { BooleanArray(n + 1) }
        dp[0][0] = true // 空字符串 == 空模式

        // dp[0][j]：模式前缀全为*时才匹配空串
        for (j in 1..n) {
            if (p[j - 1] == '*') {
                dp[0][j] = true
            } else {
                break
            }
        }

        for (i in 1..m) {
            for (j in 1..n) {
                // 如果遇到“*”
                if (p[j - 1] == '*') {
                    // * either matches nothing (dp[i][j-1]) or absorbs s[i-1] and stays available
                    // for more (dp[i-1][j]). Example: s=ab, p=a* gives dp[1][1] true from a==a,
                    // dp[1][2] true from it, and dp[2][2] true from dp[1][2].
                    dp[i][j] = dp[i][j - 1] || dp[i - 1][j]

                    // 如果遇到“?”或相等
                } else if (p[j - 1] == '?' || s[i - 1] == p[j - 1]) {
                    // Equal characters carry the answer diagonally; a mismatch never assigns, so
                    // the cell keeps its default false.
                    dp[i][j] = dp[i - 1][j - 1]
                }
            }
        }
        return dp[m][n]
    }

    /**
     * 展示AnyDoor菜单
     */
    fun showMenuDialog(activity: Activity?) {
        // A null activity or an already open menu makes this a no-op.
        if (activity == null || menuShowing) {
            return
        }
        val dialog = AppCompatDialog(activity, R.style.anywhere_menu_dialog)
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_menu_anywhere, null)
        val menuScanView = contentView.findViewById<TextView>(R.id.menu_scan)
        val menuCodeView = contentView.findViewById<TextView>(R.id.menu_code)
        val menuPreViewView = contentView.findViewById<TextView>(R.id.menu_preview)
        val menuClearMockView = contentView.findViewById<TextView>(R.id.menu_clear_mock)
        val menuSwitchProxyView = contentView.findViewById<TextView>(R.id.menu_proxy_switch)
        val cancelView = contentView.findViewById<TextView>(R.id.btn_cancel)
        // MenuClickListener indices are 0 scan, 1 authorization code, 2 preview;
        // DialogActionListener indices are 0 clear mock, 1 proxy toggle, 2 cancel.
        menuScanView.setOnClickListener(MenuClickListener(0, activity, dialog))
        menuCodeView.setOnClickListener(MenuClickListener(1, activity, dialog))
        menuPreViewView.setOnClickListener(MenuClickListener(2, activity, dialog))
        menuClearMockView.setOnClickListener(DialogActionListener(0, dialog))
        menuSwitchProxyView.setOnClickListener(DialogActionListener(1, dialog))
        cancelView.setOnClickListener(DialogActionListener(2, dialog))
        dialog.setOnShowListener(ShowListener)
        dialog.setOnDismissListener(DismissListener)
        dialog.setContentView(contentView)
        // The window is pinned to the bottom and stretched to full width with height fitting the
        // content; the attributes are read, changed and written back for the change to apply.
        dialog.window?.setGravity(Gravity.BOTTOM)
        val params = dialog.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = params
        dialog.show()
    }

    interface BelvoRixListener {
        fun onOpened()
        fun onClosed()
    }

    /**
     * Runs when the menu appears, marking it showing and turning off the floating button's
     * interception until DismissListener turns it back on.
     */
    private object ShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            menuShowing = true
            FloatingButtonManager.setInterceptEnabled(false)
        }
    }

    private object DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            menuShowing = false
            FloatingButtonManager.setInterceptEnabled(true)
        }
    }

    /**
     * 悬浮按钮菜单 点击监听
     */
    private class MenuClickListener(
        private val index: Int,
        private val activity: Activity,
        private val dialog: AppCompatDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {

            when (index) {
                0 -> {
                    //扫码
                    val intent = Intent(activity, PermissionsActivity::class.java)
                    activity.startActivity(intent)
                    dialog.dismiss()
                }

                1 -> {
                    //授权码
                    showCodeInputDialog(activity)
                    dialog.dismiss()
                }

                2 -> {
                    //开发者预览
                    val loadingDialog = Dialog(activity, R.style.InputCodeDialogStyle)
                    val loadingView = View.inflate(activity, R.layout.dialog_ad_loading, null)
                    loadingDialog.setContentView(loadingView)
                    loadingDialog.show()
                    val uid = getAppInfo().uid
                    // A uid that is null, empty or "0" counts as missing, so no request is sent.
                    if (uid.isNullOrEmpty() || uid == "0") {
                        showToast(
                            getAppContext().getString(R.string.belvorix_uid_empty_prompt_info)
                        )
                        loadingDialog.dismiss()
                    } else {
                        // RennoFenCallback dismisses the loading dialog when the request ends,
                        // whether it succeeds or fails.
                        PreviewServiceHolder.service
                            .getRennoFenStatus(getAppInfo().appId, uid)
                            .enqueue(
                                RennoFenCallback(activity, loadingDialog, uid)
                            )
                    }
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * 悬浮按钮菜单 点击监听
     */
    private class DialogActionListener(private val index: Int, private val dialog: AppCompatDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                // Wipes the same preferences findMockByUrl reads, so every later lookup returns
                // empty, then calls outDepend's cleanExtraMockCacheIfNeed and posts NOT_ON_MOCKING
                // for observers of the floating button state.
                0 -> {
                    //清除mock
                    val mockSP =
                        getAppContext().getSharedPreferences(
                            "anywhere_door_mock",
                            Context.MODE_PRIVATE
                        )
                    mockSP.edit().clear().apply()
                    BelvoRixConfig.outDepend.cleanExtraMockCacheIfNeed()
                    FloatingButtonManager.mockStateLiveData
                        .postValue(FloatingButtonManager.MockState.NOT_ON_MOCKING)
                    showToast(
                        getAppContext().getString(R.string.belvorix_cleared_mock_data)
                    )
                    dialog.dismiss()
                }

                1 -> {
                    //开启/关闭代理
                    if (ConfigStore.getInstance().getBoolean(
                            getAppContext(), "anywhere_door_proxy", false
                        )
                    ) {
                        ConfigStore.getInstance().putBoolean(
                            getAppContext(),
                            "anywhere_door_proxy",
                            false
                        )
                        showToast(
                            getAppContext().getString(R.string.belvorix_proxy_closed)
                        )
                    } else {
                        ConfigStore.getInstance().putBoolean(
                            getAppContext(),
                            "anywhere_door_proxy",
                            true
                        )
                        showToast(
                            getAppContext().getString(R.string.belvorix_proxy_opened)
                        )
                    }
                    dialog.dismiss()
                }

                2 -> {
                    //取消
                    dialog.dismiss()
                }
            }
        }
    }
}
