/*
 * Applies a JSON object of settings overrides to the app settings store and can report the values
 * it replaced. Each key is either a top-level setting or a dotted path into one. In both cases the
 * value is wrapped into a single-entry object, recorded in EnvManager's local settings with its
 * update counter bumped, and passed to SettingsManager.updateAppSetting. When isAlwaysApply is
 * set, the previous values returned by those calls are collected into the returned JSON string.
 * registerCallback forwards each settings update to a JsonCallback.
 */
package app.fastconfig.settings

import android.content.Context
import android.text.TextUtils
import app.bridge.EnvManager
import app.bridge.event.EventBridge
import app.bridge.event.JsonCallback
import app.toolkit.log.Logger2
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject

class SettingsProvider : EventBridge {
  override fun buildEventUrl(settings: String?, isAlwaysApply: Boolean, context: Context): String? {
    // Null or empty input returns null without touching any settings.
    if (settings.isNullOrEmpty()) return null

    val settingsObj = JSONObject(settings)
    val keys = settingsObj.keys()
    Logger2.log("SettingsManagerProxy", "settings: $settings")
    val defaultSettings = JSONObject()

    while (keys.hasNext()) {
      val key = keys.next()
      // getString yields the string form of any value, so nested objects and arrays arrive as JSON
      // text and are parsed again below.
      var value = settingsObj.getString(key)
      if (key.contains(".")) {
        // 按点号路径修改顶层配置项中的嵌套字段
        val data = SettingsManager.obtainSettingsFast(context)
        val fieldKeys = key.split(".")
        val firstKey = fieldKeys[0]
        // The current value of the top-level setting must be a JSON object string. The empty
        // default makes the JSONObject constructor throw when the setting is absent.
        val firstKeyValue = data.appSettings.optString(firstKey, "")
        val firstKeyValueJson = JSONObject(firstKeyValue)
        var currentJson: JSONObject? = firstKeyValueJson
        // Index 0 is the already-parsed top-level object, middle segments descend into nested
        // objects, and the last segment is written. For key a.b.c with value 5, currentJson moves
        // to a's field b and then gets c set to the string "5".
        fieldKeys.forEachIndexed { index, fieldKey ->
          if (index == fieldKeys.size - 1) {
            // Values that do not start with { or [ are quoted and stored as strings. Objects and
            // arrays are embedded as parsed JSON.
            value = if (!value.startsWith("{") && !value.startsWith("[")) {
              "{\"$fieldKey\":\"$value\"}"
            } else {
              "{\"$fieldKey\":$value}"
            }
            currentJson?.put(fieldKey, JSONObject(value).get(fieldKey))
          } else if (index != 0) {
            currentJson = currentJson?.getJSONObject(fieldKey)
          }
        }
        // currentJson points inside firstKeyValueJson, so the whole modified top-level object is
        // sent, not just the leaf.
        val newSettingItem = JSONObject()
        newSettingItem.put(firstKey, firstKeyValueJson)
        Logger2.log("SettingsManagerProxy", "newSettingItem: $newSettingItem")
        EnvManager.localUpdateFlag++
        EnvManager.localSettings.put(firstKey, firstKeyValueJson)
        val lastSetting = SettingsManager.updateAppSetting(newSettingItem.toString())
        Logger2.log("SettingsManagerProxy", " last time setting =$lastSetting new setting=$newSettingItem")
        // Previous values are kept only when non-empty, keyed by the top-level name.
        if (isAlwaysApply && !TextUtils.isEmpty(lastSetting)) {
          defaultSettings.put(firstKey, lastSetting)
        }
      } else {
        value = if (!value.startsWith("{") && !value.startsWith("[")) {
          "{\"$key\":\"$value\"}"
        } else {
          "{\"$key\":$value}"
        }
        Logger2.log("SettingsManagerProxy", "updateSetting :$value")
        val newSettingItem = JSONObject(value)
        Logger2.log("SettingsManagerProxy", "newSettingItem: $newSettingItem")
        EnvManager.localUpdateFlag++
        EnvManager.localSettings.put(key, JSONObject(value).get(key))
        val lastSetting = SettingsManager.updateAppSetting(newSettingItem.toString())
        Logger2.log("SettingsManagerProxy", " last time setting =$lastSetting new setting=$newSettingItem")
        if (isAlwaysApply && !TextUtils.isEmpty(lastSetting)) {
          defaultSettings.put(key, lastSetting)
        }
      }
    }

    // Without isAlwaysApply the result is null, even though the settings were still updated.
    return if (isAlwaysApply) {
      Logger2.log("SettingsManagerProxy", " after handle ,json=$defaultSettings")
      defaultSettings.toString()
    } else null
  }

  override fun registerCallback(callback: JsonCallback) {
    SettingsManager.registerListener(SettingsUpdateAdapter(callback), true)
  }

  class SettingsUpdateAdapter(private val listener: JsonCallback) : SettingsUpdateListener {
    override fun onSettingsUpdate(data: SettingsData?) {
      // A missing update is passed on as null, otherwise the app settings are passed on.
      if (data == null) {
        listener.onResult(null)
      } else {
        listener.onResult(data.appSettings)
      }
    }
  }
}
