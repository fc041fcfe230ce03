/*
 * Handles the network reply for one user's decoration request, parsing it into the shared
 * decoration cache and notifying listeners. Empty, unsuccessful or unparseable responses are
 * ignored, and failures do nothing.
 */
package user.decoration

import com.bytedance.common.utility.StringUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.serilization.JSONConverter
import com.ss.android.common.helper.UserDecorationEntity

class UserDecorationCallback(@JvmField val userId: Long) : Callback<String> {

    override fun onResponse(call: Call<String>?, response: SsResponse<String>?) {
        // A null or empty body returns before success is checked.
        if (response == null || StringUtils.isEmpty(response.body())) return
        if (!response.isSuccessful) return

        val entity = try {
            JSONConverter.fromJson(response.body(), UserDecorationEntity::class.java)
        } catch (e: Exception) {
            // Any parse exception is swallowed, leaving the cache unchanged.
            return
        }
        val decorations = entity?.decorationArrayList
        if (decorations == null || decorations.size == 0) return

        for (item in decorations) {
            if (!StringUtils.isEmpty(item.decoration)) {
                // Every item writes under this callback's userId, so with several items the last
                // one decides the cache entry.
                DecorationCache.decorationCache[userId] = item.decoration
            } else {
                DecorationCache.decorationCache.remove(userId)
            }
            // Listeners receive the item's own user ID from the response, not this callback's
            // userId.
            DecorationCache.notifyDecorationLoaded(item.userId, item.decoration)
        }
    }

    override fun onFailure(call: Call<String>?, t: Throwable?) {}
}
