/*
 * Adapts SystemNotice items to a LightNoticeItem. Each block builds one view with full width and
 * wrap-content height, and each onDataBind re-renders it from data.notice.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter.item

import android.content.Context
import android.view.ViewGroup

import app.notice.model.SystemNotice
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

/**
 * 点亮
 */
@ViewBlockDef(SystemNotice::class)
class LightNoticeViewBlock(context: Context) : ViewBlock<SystemNotice>() {

    private val lightNoticeView: LightNoticeItem = LightNoticeItem(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns the same instance every time, so rebinding reuses the view.
     */
    override val view: LightNoticeItem get() = lightNoticeView

    override fun onDataBind(data: SystemNotice) {
        lightNoticeView.render(data.notice)
    }
}
