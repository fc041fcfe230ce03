/*
 * Declares host-side helpers that small video code calls for navigation and app state: search
 * actions, publisher and mini app launching, vote clicks, network checks and creation of an FPS
 * tracker. Most methods accept a nullable Context. The URLs and keys returned here are non-null
 * Strings.
 */
package com.bytedance.smallvideo.depend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.bytedance.news.common.service.manager.IService
import com.bytedance.tiktok.base.model.topic.ForumInfo
import com.ss.android.ugc.detail.detail.model.Media

import app.detail.util.ActionLauncher
import app.detail.bundle.DetailTracker

interface ISmallVideoBaseDepend : IService {

    fun handleDetailSearchAction(context: Context?, keyWord: String, pd: String)

    fun getSmallVideoOpenPublisher(): ActionLauncher

    fun preLoadMiniApp(context: Context?, appId: String, appType: Int)

    /**
     * Only context and the tracking and schema strings may be null. Media is required, so it is
     * the one input an implementation can always read.
     */
    fun jumpToMicroApp(context: Context?, media: Media, schemaUrl: String?,
                       ttid: String?, scene: String?, subScene: String?, launchFrom: String?, location: String?)

    fun getSearchHintUrl(): String

    fun isAlbumEnable(): Boolean

    fun isNetworkAvailable(): Boolean

    fun onVoteClick(activity: Activity, forumInfo: ForumInfo, index: Int, clickPosition: String)

    fun startActivity(context: Context?, openUrl: String?, packageName: String?)

    /**
     * Intent may be null, but uri and extras are required. Callers must therefore always supply a
     * Bundle, even when they pass no Intent.
     */
    fun handleIntentAndStartActivity(context: Context?, uri: Uri, intent: Intent?, extras: Bundle,
                                     from: String)

    fun createFpsMonitor(context: Context, tag: String): DetailTracker

    fun getConcernIdKey(): String
}
