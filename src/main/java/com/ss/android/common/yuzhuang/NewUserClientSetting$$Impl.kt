/*
 * Puts each install into a fixed random bucket from 0 to 999 and maps that bucket to one of seven
 * groups, reporting the matching local client exposure id. getResult reads the bucket from
 * storage, or draws one and saves it on the first call. It then tests the bucket against seven
 * consecutive ranges of 100. The other methods return the constants 1 to 7 that getResult can
 * return, so callers can compare against them.
 */
package com.ss.android.common.yuzhuang

import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig

import java.util.Random

class `NewUserClientSetting$$Impl`(private val storage: Storage) : NewUserClientSetting {

    companion object {
        private const val MAX_NUM = 1000
    }

    private val exposedManager: ExposedManager =
        ExposedManager.getInstance(GlobalConfig.getContext())

    override fun getResult(): Int {
        // The bucket is saved once and read back on later calls, so a device stays in the same
        // group across launches; apply() persists the new value.
        val random: Int = if (storage.contains("new_user_client_settings_1")) {
            storage.getInt("new_user_client_settings_1")
        } else {
            val r = Random().nextInt(MAX_NUM)
            storage.putInt("new_user_client_settings_1", r)
            storage.apply()
            r
        }

        // Each group covers the next 100 of the MAX_NUM buckets
        val layerNum = 100.0
        val startRatio = 0

        // Example: bucket 250 fails < 100 and < 200, passes < 300, and returns 3 after marking the
        // third exposure id.
        var endRatio = startRatio + (layerNum * 1).toInt()
        if (random < endRatio) {
            exposedManager.markLocalClientExposed("2845080")
            return 1
        }

        endRatio += (layerNum * 1).toInt()
        if (random < endRatio) {
            exposedManager.markLocalClientExposed("2845081")
            return 2
        }

        endRatio += (layerNum * 1).toInt()
        if (random < endRatio) {
            exposedManager.markLocalClientExposed("2845082")
            return 3
        }

        endRatio += (layerNum * 1).toInt()
        if (random < endRatio) {
            exposedManager.markLocalClientExposed("2845083")
            return 4
        }

        endRatio += (layerNum * 1).toInt()
        if (random < endRatio) {
            exposedManager.markLocalClientExposed("2845084")
            return 5
        }

        endRatio += (layerNum * 1).toInt()
        if (random < endRatio) {
            exposedManager.markLocalClientExposed("2845085")
            return 6
        }

        endRatio += (layerNum * 1).toInt()
        if (random < endRatio) {
            exposedManager.markLocalClientExposed("2845086") // requestPermissionStrategy
            return 7
        }

        // Buckets 700 to 999 end up here: they get 1, the same value as the first group, but no
        // exposure is marked.
        return isOriginal()
    }

    override fun isOriginal(): Int {
        return 1
    }

    override fun isBottomDialogFirstAutoPlayStrategy(): Int {
        return 2
    }

    override fun isSecondRefreshAutoPlayStrategy(): Int {
        return 3
    }

    override fun isAdvantageStyle(): Int {
        return 4
    }

    override fun isImmerseSmallVideoCategoryTop2News(): Int {
        return 5
    }

    override fun isImmerseSmallVideoCategoryTop2NoLimit(): Int {
        return 6
    }

    override fun requestPermissionStrategy(): Int {
        return 7
    }
}
