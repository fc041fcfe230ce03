/*
 * Implements IVideoFunctionDepend by creating DetailFragment instances, naming
 * SupremeVideoDevActivity as the dev screen and setting a 720p start resolution. Launch data
 * passes through the DetailReport singleton. setSmallVideoParams stores the video list there and
 * reads back its collected params bundle. It then adds the entry fields, copies the bundle into
 * the caller's Intent and finally clears the collected params.
 */
package com.tt.videoimpl.dependimpl

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.tiktok.impl.TiktokSettingsImpl
import com.tt.videoapi.depend.ISupremeForVideoDepend
import com.tt.videoapi.depend.IVideoFunctionDepend
import com.tt.videolib.dev.SupremeVideoDevActivity

import app.detail.bundle.DetailReport
import app.detail.video.DetailFragment
import app.video.event.ResolutionConfig

/**
 * Wires the video module's IVideoFunctionDepend to the detail page, DetailReport and resolution
 * settings.
 */
class VideoFunctionDependImpl : IVideoFunctionDepend {

    init {
        ServiceManager.getService(ISupremeForVideoDepend::class.java)

    }

    override fun getDevVideoActivityClass(): Class<out Activity> {
        return SupremeVideoDevActivity::class.java
    }

    /**
     * fragmentActivity is not read; each call makes a new DetailFragment and sets the given
     * bundle, even null, as its arguments.
     */
    override fun getSmallVideoFragment(fragmentActivity: FragmentActivity, bundle: Bundle?): Fragment {
        val fragment = DetailFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * The type argument is ignored, so every call sets the start resolution to the same 720p
     * value.
     */
    override fun resetVideoParams(type: Int) {
        //设定播放起始分辨率
        ResolutionConfig.defaultResolution = "720p"

    }

    /**
     * The video list must be stored in DetailReport before its params bundle is collected.
     */
    override fun setSmallVideoParams(
        intent: Intent, videoInfoList: java.util
        .ArrayList<String>, shortVideoInfoList: java.util.ArrayList<String>, openUrl: String, videoType: Int
    ) {
        DetailReport.getInstance().setVideoList(videoInfoList)
        val bundle = DetailReport.getInstance().collectPerfParams()
        // The entry values are fixed: enter_detail_type 3 and activity_trans_type 1 are written on
        // every call, whatever the arguments.
        bundle.putInt("enter_detail_type", 3)
        bundle.putString("open_url", openUrl)
        // Only videoType 1 adds decoupling_category_name from the TikTok settings; for 0 or 2 the
        // key is left out.
        if (videoType == 1) {
            bundle.putString("decoupling_category_name", TiktokSettingsImpl.getSmallShortCategory())
        }
        bundle.putStringArrayList("short_video_list", shortVideoInfoList)
        bundle.putInt("activity_trans_type", 1)
        // putExtras copies the bundle's entries into the intent, so the clear below does not
        // remove them from it.
        intent.putExtras(bundle)
        //clear all tmp params
        DetailReport.getInstance().collectPerfParams().clear()

    }
}
