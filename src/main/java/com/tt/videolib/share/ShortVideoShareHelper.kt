/*
 * Implements ISmallVideoDetailShare with no behaviour. The panel listener is dropped, and the
 * more-share, bottom-share and channel-share calls return without acting. The share dialog is
 * always reported as not showing.
 */
package com.tt.videolib.share

import android.app.Activity
import app.detail.control.DetailParams
import d.c.d1.a.model.ShareChannel
import com.bytedance.services.tiktok.api.share.ISharePanelListener
import com.bytedance.services.tiktok.api.share.ISmallVideoDetailShare
import com.ss.android.ugc.detail.detail.model.Media
import org.json.JSONObject

class ShortVideoShareHelper : ISmallVideoDetailShare {
    override fun setSharePanelListener(listener: ISharePanelListener?) {
    }

    override fun onClickMoreShare(
        activity: Activity?,
        bottomLayout: String?,
        params: DetailParams?,
        mCurrentMedia: Media?,
        reqExtra: JSONObject?
    ) {
    }

    override fun onClickBottomShare(
        activity: Activity?,
        bottomLayout: String?,
        mCurrentMedia: Media?,
        reqExtra: JSONObject?,
        pCommentCount: Runnable?
    ) {
    }

    /**
     * Constant false, so callers never see an open share dialog.
     */
    override fun getDialogIsShowing(): Boolean {
        return false
    }

    override fun share(
        activity: Activity?,
        mCurrentMedia: Media?,
        shareChannelType: ShareChannel?,
        reqExtra: JSONObject?
    ) {
    }
}
