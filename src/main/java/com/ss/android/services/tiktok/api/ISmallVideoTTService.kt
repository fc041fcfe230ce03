/*
 * Service contract, marked as an IService, that gives callers the immersive video fragment and a
 * bridge event handler without exposing their concrete classes.
 */
package com.ss.android.services.tiktok.api

import androidx.fragment.app.Fragment
import com.bytedance.news.common.service.manager.IService
import com.ss.android.bridge.api.IBusinessBridgeEventHandler

interface ISmallVideoTTService : IService {
    fun getImmerseTikTokFragment(): Fragment
    fun getTiktokBridgeModule(): IBusinessBridgeEventHandler
}
