/*
 * Keeps process-wide environment state in one shared instance and lets callers switch an
 * environment in or out. updateEnv passes the new or previous setting string through each
 * registered listener's buildEventUrl and saves the result through AppHelper. clearFloatData
 * undoes a switch. It replays the last saved settings and cache with the false flag, resets the
 * env, header and settings stores, and shows a restart hint when needed. It then wipes the float
 * preference file and can kill the process. The stores start as no-op or default implementations,
 * so calls on them work before real ones are assigned.
 */
package app.bridge

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.bridge.callback.BridgeCallback
import app.bridge.callback.BridgeConfig2
import app.bridge.callback.BridgeListener
import app.bridge.callback.BridgeStub
import app.bridge.callback.DefaultBridgeConfig
import app.bridge.callback.EmptyBridgeListener
import app.bridge.callback.MessageSink
import app.bridge.callback.NoOpBridgeCallback
import app.bridge.event.EventBridge
import app.bridge.json.BridgeLogger
import app.bridge.model.EnvConfig
import app.bridge.prefs.PreferenceReader
import app.bridge.prefs.SettingsJson
import app.helper.AppHelper
import com.ss.android.saitama.R
import java.util.LinkedList

class EnvManager {
    var envCache: Map<String, PreferenceReader>? = null
    var envName: String? = null

    @JvmField
    var reloadRequired: Boolean = false
    /**
     * While this is null every forEach below is skipped, and updateEnv then saves null for a
     * non-empty env.
     */
    var listeners: LinkedList<EventBridge>? = null
    var currentEnv: MessageSink? = null
    var headerConfig: BridgeListener? = EmptyBridgeListener()
    var envStore: BridgeCallback? = NoOpBridgeCallback()
    var settingsStore: BridgeConfig2? = DefaultBridgeConfig()


    @JvmField
    var logger: BridgeStub? = BridgeStub()

    companion object {
        object SingletonHolder {
            val INSTANCE = EnvManager()
        }

        @JvmField
        val INSTANCE: EnvManager = SingletonHolder.INSTANCE
        // SettingsListener acts on a value that differs from the server only while this is above
        // zero.
        var localUpdateFlag: Int = 0
        // Compared key by key, via toString, against incoming server settings in SettingsListener.
        var localSettings: HashMap<String, Any> = HashMap<String, Any>()
    }

    /**
     * A mode of 1 ends by killing the app processes; any other value leaves the process running.
     */
    fun clearFloatData(mode: Int, context: Context) {
        var isNeedShowHintMessage = false;
        val settingsInfo: String? = AppHelper.getLastSettingInfo(context)
        // The previous settings are replayed with false before anything is reset; a null or empty
        // value skips this.
        if (!TextUtils.isEmpty(settingsInfo)){
            listeners?.forEach {
                it.buildEventUrl(settingsInfo, false,context)
            }
        }
        val lastCacheInfo: String? = AppHelper.getLastLocalCacheInfo(context)
        if (!TextUtils.isEmpty(lastCacheInfo)){
            SettingsJson.applyJsonSettings(envCache, lastCacheInfo, false, context)
        }
        // A ready env store is switched off, and that alone is enough to show the restart hint.
        if(envStore != null && envStore!!.isReady()){
            envStore?.setLoggable(false)
            isNeedShowHintMessage = true
        }
        headerConfig?.onClose()
        settingsStore?.setLevel(0)

        // Loaded before saveAppEnvInfo(null) overwrites the stored info, so the check below still
        // sees the previous header.
        val appCacheBean = AppHelper.loadAppEnvInfo(context,
            EnvConfig::class.java
        )
        val  preHeaders = headerConfig?.getHeaders();
        AppHelper.saveAppEnvInfo(null, context);
        // && binds tighter than ||, so the hint shows when the old config had a header and the
        // header listener still reports headers, or when the env store was switched off above.
        if (appCacheBean != null && appCacheBean.header.isNotEmpty() && preHeaders != null && preHeaders.isNotEmpty() || isNeedShowHintMessage){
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
            // Not cancelable, so the close button wired to DismissClickListener is the only way
            // out.
            dialog.setCancelable(false)
            close_btn.setOnClickListener(DismissClickListener(dialog,context))
            dialog.show()
        }
        BridgeLogger.error("AppDataHelper", "clearFloatData ");
        val data: SharedPreferences = context.getSharedPreferences(
            "app_env_data_small_data_sp_float",
            Context.MODE_PRIVATE
        )
        // Clears the whole file, including the restart flag that EnvConfig.apply writes; commit
        // writes synchronously.
        data.edit().clear().commit()

        // 退出重启
        if(mode == 1){
            AppHelper.killAppProcesses(context, INSTANCE.envName)
        }

    }

    /**
     * A non-empty env switches in: the old settings are replayed with false, then env is passed
     * with true. A null or empty env switches out.
     */
    fun updateEnv(env: String?, context: Context) {
        var finalSettings: String? = null
        //切到泳道环境
        if (!TextUtils.isEmpty(env)){
            val lastSettingInfo: String? = AppHelper.getLastSettingInfo(context);
            if (!TextUtils.isEmpty(lastSettingInfo)){
                listeners?.forEach {
                    it.buildEventUrl(lastSettingInfo, false,context)
                }
            }
            // Only the last listener's return value survives in finalSettings.
            listeners?.forEach {
                finalSettings = it.buildEventUrl(env, true,context)
            }
            AppHelper.saveSettingInfo(finalSettings, context)
        }else{
            //退出泳道环境
            val lastSettingInfo: String? = AppHelper.getLastSettingInfo(context);
            if (!TextUtils.isEmpty(lastSettingInfo)){
                listeners?.forEach {
                    it.buildEventUrl(lastSettingInfo, false,context)
                }
                // Saving an empty string records that no setting is active; nothing is saved when
                // none was stored.
                AppHelper.saveSettingInfo("", context)
            }
        }

    }
}
