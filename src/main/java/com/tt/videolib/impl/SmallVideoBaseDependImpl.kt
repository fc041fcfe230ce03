/*
 * Implements ISmallVideoBaseDepend with mostly inert behavior. The mini-app, activity-start,
 * search and vote callbacks do nothing, album support is reported off, and the concern key and
 * search hint URL are empty strings. The only parts with behavior are a network check against the
 * application context and two factories that return a new object on each call. Callers get no
 * navigation from startActivity or handleIntentAndStartActivity.
 */
package com.tt.videolib.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.tiktok.base.model.topic.ForumInfo
import com.ss.android.common.app.AbsApplication
import com.ss.android.ugc.detail.detail.model.Media

import app.detail.util.ActionLauncher
import app.detail.bundle.DetailTracker
import app.detail.listener2.NoopLifecycleListener
import app.detail.listener2.DetailOpener

class SmallVideoBaseDependImpl : ISmallVideoBaseDepend {
    override fun preLoadMiniApp(context: Context?, appId: String, appType: Int) {

    }

    override fun jumpToMicroApp(
        context: Context?, media: Media, schemaUrl: String?, ttid: String?, scene: String?,
        subScene: String?, launchFrom: String?, location: String?
    ) {

    }

    override fun startActivity(context: android.content.Context?, openUrl: String?, packageName: String?) {
    }

    override fun handleIntentAndStartActivity(
        context: android.content.Context?, uri: Uri, intent: Intent?, extras: Bundle, from: String
    ) {
    }

    /**
     * Returns a NoopLifecycleListener as the DetailTracker; context and tag are not read, and each
     * call makes a new instance.
     */
    override fun createFpsMonitor(context: android.content.Context, tag: String): DetailTracker {

        return NoopLifecycleListener()
    }

    /**
     * Each call returns a new DetailOpener as the publisher launcher.
     */
    override fun getSmallVideoOpenPublisher(): ActionLauncher {
        return DetailOpener()
    }

    override fun isAlbumEnable(): Boolean {
        return false
    }

    override fun handleDetailSearchAction(context: android.content.Context?, keyWord: String, pd: String) {
    }

    override fun getConcernIdKey(): String {
        return ""
    }

    override fun getSearchHintUrl(): String {
        return ""
    }

    /**
     * Reads the application context through AbsApplication, so the check needs no Activity from
     * the caller.
     */
    override fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkAvailable(AbsApplication.getAppContext())
    }

    override fun onVoteClick(activity: Activity, forumInfo: ForumInfo, index: Int, clickPosition: String) {

    }
}
