/*
 * Lays out a horizontally centered row of four ShareOptionView buttons, each with an icon, a fixed
 * label and its own click listener built from this menu. The ShareCallback interface groups the
 * three actions a host implements: sharing to a chosen ShareChannel, saving an image and copying a
 * link.
 */
package app.invite.code.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.share.channel.ShareChannel
import com.lorrarex.android.community.supreme.R

/**
 * The callback is a public property, so the listeners, which each receive this menu, can reach it.
 */
class ShareMenuView(context: Context, val callback: ShareMenuView.ShareCallback) : LinearLayout(context) {
    interface ShareCallback {
        /**
         * 处理分享项点击
         */
        fun onShareItemSelected(type: ShareChannel)

        /**
         * 保存图片
         */
        fun onSaveImage()

        /**
         * 复制链接
         */
        fun onCopyLink()
    }

    init {
        gravity = Gravity.CENTER_HORIZONTAL

        // 微信
        val weChatShare = ShareOptionView(context, R.drawable.ic_wechat_share, "微信")
        weChatShare.setOnClickListener(WeChatShareListener(this@ShareMenuView))
        addView(weChatShare, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // 保存图片
        val downLoadIcon = ShareOptionView(context, R.drawable.ic_window, "保存图片")
        downLoadIcon.setOnClickListener(PrimaryClickListener(this@ShareMenuView))
        // Each option after the first gets a left margin of Dimens.sectionMargin, so gaps appear
        // only between buttons and not before the first one.
        addView(downLoadIcon, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { leftMargin = Dimens.sectionMargin })

        // 复制链接
        val copyLinkIcon = ShareOptionView(context, R.drawable.icon_global_link_nor, "复制链接")
        copyLinkIcon.setOnClickListener(SecondaryClickListener(this@ShareMenuView))
        addView(copyLinkIcon, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { leftMargin = Dimens.sectionMargin })

        // 系统分享
        val systemShare = ShareOptionView(context, R.drawable.ic_system_share, "系统分享")
        systemShare.setOnClickListener(SystemShareListener(this@ShareMenuView))
        addView(systemShare, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { leftMargin = Dimens.sectionMargin })
    }
}
