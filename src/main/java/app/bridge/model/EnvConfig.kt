/*
 * Holds one environment choice and applies it to the stores held by EnvManager.INSTANCE. apply
 * sets the settings store level from disableWebOffline. It routes the env host to the env store or
 * the header listener depending on which substring the host contains, and turns the header JSON
 * into key-value pairs for the header listener. Outside float mode it also records a restart flag,
 * shows a restart hint and may kill the process.
 */
package app.bridge.model

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.bridge.DismissClickListener
import app.bridge.EnvManager
import app.bridge.json.BridgeLogger
import app.helper.AppHelper
import com.ss.android.saitama.R
import org.json.JSONObject
import java.util.ArrayList

/**
 * Within this file, disableWebOffline, needReload, env and header are read only by apply.
 */
class EnvConfig(var env: String, var header: String, var settings: String, var localCache: String, var disableWebOffline: Int, var needReload: Boolean, var featureId: String, var title: String) {
    /**
     * When isFloat is true, the restart flag, dialog and process kill are all skipped. Otherwise
     * context must be non-null whenever one of them runs.
     */
    fun apply(isFloat: Boolean, context: Context?) {
        var isNeedShowHintMessage = false
        // A disableWebOffline of 1 gives level 0; any other value, such as 0 or 2, gives level 1.
        EnvManager.INSTANCE.settingsStore?.setLevel(if (disableWebOffline == 1) 0 else 1)
        val hostStr = this.env
        val headerStr = this.header
        // The two substring checks are independent, so a host containing both goes through both
        // branches, and the later branch clears the host again.
        val isPPE = !TextUtils.isEmpty(hostStr) && hostStr.contains("ppe")
        if (!TextUtils.isEmpty(hostStr) && hostStr.contains("boe")) {
            // Enabling a store that was not ready calls for the restart hint. The host is reset
            // only when it differs from the current session id.
            EnvManager.INSTANCE.envStore?.let {
                if (!it.isReady()) {
                    EnvManager.INSTANCE.envStore?.setLoggable(true)
                    isNeedShowHintMessage = true
                }
                if (!TextUtils.equals(EnvManager.INSTANCE.envStore?.getSessionId(), hostStr)) {
                    EnvManager.INSTANCE.envStore?.setHost(hostStr)
                    EnvManager.INSTANCE.settingsStore?.setSkipJsPrivilegeCheck(true)
                }
            }
        }

        if (isPPE) {
            // The env store host is cleared before the header listener receives the host through
            // onError and then onOpen.
            EnvManager.INSTANCE.envStore?.setHost(null)
            EnvManager.INSTANCE.envStore?.let {
                if (it.isReady()) {
                    EnvManager.INSTANCE.envStore?.setLoggable(false)
                    isNeedShowHintMessage = true
                }
            }

            val  preHeaders = EnvManager.INSTANCE.headerConfig?.getHeaders();
            // Headers already held by the header listener also call for the hint.
            if (preHeaders != null && preHeaders.isNotEmpty()){
                isNeedShowHintMessage = true
            }
            EnvManager.INSTANCE.headerConfig?.onError(hostStr)
            EnvManager.INSTANCE.headerConfig?.onOpen()
        }

        // 前端染色
        if (!TextUtils.isEmpty(headerStr)){
            // Any non-empty header clears the env store host, even when the JSON then fails to
            // parse.
            EnvManager.INSTANCE.envStore?.setHost(null)
            try {
                val setListItem = ArrayList<KeyValuePair>()
                val jsonObject = JSONObject(headerStr)
                val it: MutableIterator<String> = jsonObject.keys()
                while (it.hasNext()) {
                    val keyStr = it.next()
                    // optString turns non-string values into their text form, so {"a":1} yields
                    // the pair a and "1".
                    val valueStr = jsonObject.optString(keyStr)
                    setListItem.add(KeyValuePair(keyStr, valueStr))
                }
                EnvManager.INSTANCE.headerConfig?.onItems(setListItem)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        if (!isFloat && isNeedShowHintMessage){
            val data: SharedPreferences = context!!.getSharedPreferences(
                "app_env_data_small_data_sp_float",
                Context.MODE_PRIVATE
            )
            BridgeLogger.debug("AppDataHelper", "setNeedReStart ");
            // The flag is written to the same file that EnvManager.clearFloatData clears as a
            // whole.
            data.edit().putBoolean("KEY_NEED_RESTAR_TIPS_INFO", true).commit()
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_tips_restar_hint)
            if(dialog.window != null){
                dialog.window!!.setDimAmount(0.5f)
                dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
                dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            val close_btn = dialog.findViewById<View>(R.id.close_btn)
            // Not cancelable, so the close button wired to DismissClickListener is the way out.
            dialog.setCancelable(false)
            close_btn!!.setOnClickListener(DismissClickListener(dialog,context))
            dialog.show()
        }

        // The process kill runs right after show() and passes EnvManager's envName.
        if (!isFloat && needReload){
            AppHelper.killAppProcesses(context!!, EnvManager.INSTANCE.envName)
        }
    }


    /**
     * title is left out of this text.
     */
    override fun toString(): String {
        return "EnvConfig{" + "Env='" + env + '\''.toString() +
                ", header='" + header + '\''.toString() +
                ", settings='" + settings + '\''.toString() +
                ", localCache='" + localCache + '\''.toString() +
                ", disableWebOffline=" + disableWebOffline +
                ", needReload=" + needReload +
                ", featureId='" + featureId + '\''.toString() +
                '}'.toString()
    }
}
