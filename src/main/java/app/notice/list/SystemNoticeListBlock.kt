/*
 * Provides the notice list page for the system category. When a SystemNoticeViewBlock is bound, it
 * installs a bottom-bar click handler. That handler ignores data that is not an OtherNotice and
 * skips RSS link source notices. Otherwise, it logs the click and opens the notice's first scheme
 * through the Router, with the notice's log_pb map attached.
 */
package app.notice.list

import android.content.Context
import app.notice.center.NoticeCategory
import app.notice.center.NoticeTracker
import app.notice.model.OtherNotice
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import com.android.community.supreme.business.ui.user.profile.noticecenter.item.SystemNoticeViewBlock
import com.android.community.supreme.generated.Notice
import java.io.Serializable
import app.router.Router

class SystemNoticeListBlock(context: Context) : NoticeListPage(context, NoticeCategory.SYSTEM_NOTICE) {

    override fun getNoticeListType(): Notice.NoticeListType = Notice.NoticeListType.SystemType

    override fun onViewBlockBind(
        position: Int,
        vBlock: IViewBlock,
        data: BlockData
    ) {
        if (vBlock is SystemNoticeViewBlock) {
            vBlock.setOnBottomBarClickListener {
                // RSS link source notices are not opened from the bottom bar
                val item = (data as? OtherNotice) ?: return@setOnBottomBarClickListener
                if (item.notification.type != Notice.NoticeType.SystemNotice_RssLinkSource) {
                    // The logged position is 1-based, so the item at adapter position 0 is
                    // reported as 1.
                    NoticeTracker.logMessageClick(position + 1, item, getMessageTab())
                    val route = Router.route(
                        context,
                        item.notification.schemesList[0].scheme,
                        ""
                    )
                    route.extras.putSerializable("log_pb",
                        item.notification.logPbMap as Serializable
                    )
                    route.open(null)
                }
            }
        }
    }

    /**
     * This tab name is passed to NoticeTracker with each logged click.
     */
    override fun getMessageTab(): String = "system"
}
