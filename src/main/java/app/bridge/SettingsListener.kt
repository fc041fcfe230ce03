/*
 * Compares an incoming settings JSON object with EnvManager.localSettings. On the first key whose
 * value differs while EnvManager.localUpdateFlag is positive, it rebuilds the settings from the
 * saved EnvConfig through each listener and saves the last result.
 */
package app.bridge

import android.content.Context
import android.util.Log
import app.bridge.event.JsonCallback
import app.bridge.model.EnvConfig
import app.helper.AppHelper
import app.util2.StringLogUtils
import org.json.JSONObject

class SettingsListener(val context: Context) : JsonCallback {

    override fun onResult(event: JSONObject?) {
        StringLogUtils.logBuilderDebug(StringBuilder().append("onSettingsUpdate: ").append(event).append(",localSettings:").append(EnvManager.localSettings).append(",isSettingUpdateByLocal:"), EnvManager.localUpdateFlag, "STMManager")
        for (keyValue in EnvManager.localSettings) {
            val contain: Boolean? = event?.has(keyValue.key);
            Log.d("STMManager", "onSettingsUpdate: contain=$contain");
            // A null event gives a null result here, which ends the loop; keys absent from the
            // event are skipped.
            if (contain == null) break;
            if (!contain) continue;

            // Both sides are compared as strings, so a local 1 and a server "1" count as equal.
            val localValue: String = keyValue.value.toString();
            val serverValue: String = event!!.get(keyValue.key).toString()
            if(localValue != serverValue){
                // With the flag at zero or below, differences are ignored and the scan goes on.
                if(EnvManager.localUpdateFlag <= 0) continue;
                try {
                        var finalSettings: String? = null
                        val cacheBean: EnvConfig? =
                            AppHelper.loadAppEnvInfo(context, EnvConfig::class.java)
                                EnvManager.INSTANCE.listeners?.forEach {
                                    finalSettings = it.buildEventUrl(cacheBean?.settings, true, context)
                                }
                            AppHelper.saveSettingInfo(finalSettings, context)

                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                // The scan stops after the first differing key, even if rebuilding threw.
                break
            }

        }
    }
}
