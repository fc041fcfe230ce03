/*
 * Splits users into two preload groups. Each user gets one bucket number from 0 to 999, stored in
 * Storage, and the groups split that range in half. Each call that picks a group marks an
 * exposure.
 */
package com.bytedance.cynelix.component.preload

import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig

import java.util.Random

open class `PreLoadExpSettings$$Impl` (storage: Storage) : PreLoadExpSettings {

    private var storage: Storage? = null
    private var exposedManager: ExposedManager? = null

    private companion object {
        const val MAX_NUM = 1000
    }

    init {
        this.storage = storage
        exposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    }

    override fun isVid1(): Int {
        return 0
    }

    override fun isVid2(): Int {
        return 1
    }

    override fun getResult(): Int {
        // Reusing the stored number keeps a user in the same group across launches. The first call
        // draws the number and persists it with apply.
        val num = if (storage?.contains("ttmain_launch_preload_experiment_v776") == true) {
            storage?.getInt("ttmain_launch_preload_experiment_v776") ?: 0
        } else {
            val rand = Random()
            val value = rand.nextInt(MAX_NUM)
            storage?.putInt("ttmain_launch_preload_experiment_v776", value)
            storage?.apply()
            value;
        }
        // The sum is 500, so buckets 0 to 499 return 0.
        var sum = (0 + MAX_NUM * 0.5).toInt() //0.5的概率
        if (num < sum) {
            exposedManager?.markLocalClientExposed("1733663")
            return 0
        }
        var preSum = sum;
        // The sum grows to 1000, so buckets 500 to 999 return 1. For example, bucket 731 returns
        // 1.
        sum += (sum * 1).toInt(); //0.5的概率
        if (num >= preSum && num < sum) {
            exposedManager?.markLocalClientExposed("1733664")
            return 1
        }
        // This line is reached only for a stored number outside 0 to 999, and it returns 0.
        return isVid1()

    }
}
