/*
 * Keeps recently used emoji ids, read once from the emoji local settings as a JSON array into the
 * shared recentEmojis list; loaded makes later loadRecentEmojis calls return at once, even after
 * empty or unparsable text.
 */
package app.emoji2

import android.text.TextUtils
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.emoji.settings.EmojiLocalSettings
import java.util.LinkedList
import org.json.JSONArray

object RecentEmojiStore {

    @JvmField
    val recentEmojis: LinkedList<Int> = LinkedList()
    @JvmField
    val localSettings: EmojiLocalSettings = SettingsManager.obtain(EmojiLocalSettings::class.java)
    @JvmField
    var loaded = false

    @JvmStatic
    fun loadRecentEmojis() {
        if (loaded) return
        val list = localSettings.emojiLastUseList
        if (!TextUtils.isEmpty(list)) {
            try {
                val jsonArray = JSONArray(list)
                recentEmojis.clear()
                val count = jsonArray.length()
                for (i in 0 until count) {
                    val id = jsonArray.optInt(i)
                    // Only positive ids are kept, at most seven, in stored order: [4, 0, 9] yields
                    // [4, 9].
                    if (id > 0 && recentEmojis.size < 7) {
                        recentEmojis.add(id)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        loaded = true
    }
}
