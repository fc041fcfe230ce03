/*
 * An IDiggLoginCallback whose goOn ignores both arguments and the stored fragment and coordinates,
 * and always returns false.
 */
package com.ss.android.ugc.detail.refactor.ui

import android.os.Bundle
import com.bytedance.services.account.api.IDiggLoginCallback

class DiggLoginCallback(private val fragment: TikTokFragment, private val x: Float, private val y: Float) : IDiggLoginCallback {
    override fun goOn(onGoing: Boolean, bundle: Bundle?): Boolean {
        return false
    }

}
