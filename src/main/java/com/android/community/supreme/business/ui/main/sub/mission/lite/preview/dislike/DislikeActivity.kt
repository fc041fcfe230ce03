/*
 * Hosts a subpage that uses a DislikePopup built with this activity as its presenter. The
 * container is sized to span the full width and only take the height its content needs.
 */
package com.android.community.supreme.business.ui.main.sub.mission.lite.preview.dislike

import android.view.ViewGroup
import cn.lorrarex.android.toolkit.router.ActivityUri
import app.subpage.SubpageActivity
import app.feed.dislike.preview.DislikePopup
import app.mvp.base.BasePresenter

@ActivityUri
class DislikeActivity : SubpageActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return DislikePopup(this)
    }

    override fun createContainer(): ViewGroup {
        val contentView = super.createContainer()
        // Replaces whatever params the base container had, so the width is full and the height
        // wraps the content.
        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return contentView
    }
}
