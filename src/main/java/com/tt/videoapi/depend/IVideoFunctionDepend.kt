/*
 * Declares the service the video module uses to open the small-video detail page: it fills a
 * launch Intent, builds the page fragment, names a dev activity and resets playback params.
 */
package com.tt.videoapi.depend

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.news.common.service.manager.IService

interface IVideoFunctionDepend : IService {
    /**
     * Writes launch extras into the given intent; the shown implementation adds the category name
     * only when videoType is 1.
     */
    fun setSmallVideoParams(intent: Intent, videoInfoList: java.util.ArrayList<String>,
                            shortVideoInfoList: java.util.ArrayList<String>, openUrl: String, videoType: Int)
    fun getSmallVideoFragment(fragmentActivity: FragmentActivity, bundle: Bundle?): Fragment

    fun getDevVideoActivityClass(): Class<out Activity>

    fun resetVideoParams(type: Int)

}
