package com.bytedance.cynelix.component.preload

/** The launch-preload experiment: which of the two groups (isVid1 / isVid2) this client is in. */
interface PreLoadExpSettings {
    fun isVid1(): Int

    fun isVid2(): Int

    fun getResult(): Int
}
