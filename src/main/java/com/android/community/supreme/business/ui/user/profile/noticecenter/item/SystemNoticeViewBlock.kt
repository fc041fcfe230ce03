/*
 * Turns an OtherNotice into a SystemNoticeItemView, which it creates once and returns as its view.
 * Each onDataBind fills the icon, title and HTML body. It then turns the creation time, in
 * seconds, into a relative label or a calendar date. Last, it shows or hides the bottom bar, so
 * every bind sets that bar's visibility again.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.notice.model.OtherNotice
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.android.community.supreme.generated.Notice
import java.text.SimpleDateFormat
import java.util.Date

@ViewBlockDef(OtherNotice::class)
class SystemNoticeViewBlock(context: Context) : ViewBlock<OtherNotice>() {
    /**
     * Match-parent width makes the card fill its container horizontally, while its height follows
     * its content.
     */
    private val noticeItemView: SystemNoticeItemView = SystemNoticeItemView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setOnBottomBarClickListener(l: (View) -> Unit) {
        noticeItemView.setOnBottomBarClickListener(l)
    }

    override val view: SystemNoticeItemView get() = noticeItemView

    override fun onDataBind(data: OtherNotice) {
        noticeItemView.setTeamIcon(data.notice.noticeIcon.url)
        noticeItemView.setTitle(data.notice.title)
        noticeItemView.setContent(data.notice.desc)

        // createTime is in seconds; show a relative time for the last day, else the date
        val time = data.notice.createTime
        val currentTime: Long = System.currentTimeMillis() / 1000
        // Example: a notice created 90 s ago gives 90000 ms, which falls in the minutes branch as
        // 90000/1000/60 = 1. A creation time in the future gives a negative value and takes the
        // first branch.
        val timeInterval = (currentTime - time) * 1000

        val createTime = when {
            timeInterval < 1000 -> "刚刚"
            timeInterval in 1000..60000 -> "${timeInterval / 1000} 秒之前"
            timeInterval in 60000..3600000 -> "${timeInterval / 1000 / 60} 分钟之前"
            timeInterval in 3600000..86400000 -> "${timeInterval / 1000 / 60 / 60} 小时之前"
            else -> {
                val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
                simpleDateFormat.format(Date(time * 1000))
            }
        }

        noticeItemView.setCreateTime(createTime)

        // RSS link source notices and notices with no schemes get no bottom bar. For all others,
        // the hint text comes from SystemNoticeItemHelper for this notice.
        if (data.notice.type != Notice.NoticeType.SystemNotice_RssLinkSource && data.notice.schemesCount > 0) {
            noticeItemView.setBottomHint(SystemNoticeItemHelper.getBottomHintByType(data.notice))
        } else {
            noticeItemView.hideBottomHintContainer()
        }
    }


}
