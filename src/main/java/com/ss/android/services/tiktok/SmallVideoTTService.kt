/*
 * Implements ISmallVideoTTService by creating a new fragment or a new bridge handler on every
 * call. A fragment request first calls LorveTraUtils.beginPlayLog with "enter_detail_play".
 */
package com.ss.android.services.tiktok

import androidx.fragment.app.Fragment
import app.detail.guide2.ImmerseCategoryFragment
import app.detail.util.LorveTraUtils
import app.tiktok.bridge.VideoPublishBridgeHandler
import com.ss.android.bridge.api.IBusinessBridgeEventHandler
import com.ss.android.services.tiktok.api.ISmallVideoTTService

class SmallVideoTTService : ISmallVideoTTService {
    override fun getImmerseTikTokFragment(): Fragment {
        // Runs on every request, before the fragment is built, whether or not the caller ever
        // shows that fragment.
        LorveTraUtils.beginPlayLog("enter_detail_play")
        return ImmerseCategoryFragment()
    }

    override fun getTiktokBridgeModule(): IBusinessBridgeEventHandler {
        return VideoPublishBridgeHandler()
    }
}
