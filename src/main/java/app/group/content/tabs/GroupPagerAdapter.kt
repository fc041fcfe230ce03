/*
 * Creates each tab's presenter by pager position: a RelatedGroupView given the group callback at
 * 0, a MixFeedTab at 1 and a LightPage at 2.
 */
package app.group.content.tabs

import android.content.Context
import app.activity.base.PresenterPagerAdapter
import app.feed.header.LightPage
import app.feed.list.MixFeedTab
import app.group.welcome.RelatedGroupView
import app.mvp.base.BasePresenter

class GroupPagerAdapter(
    val groupCallBack: RelatedGroupView.GroupCallback,
    pageCount: Int
) : PresenterPagerAdapter<BasePresenter>(pageCount) {
    override fun createPresenter(ctx: Context, pos: Int): BasePresenter {
        return when (pos) {
            0 -> RelatedGroupView(ctx, groupCallBack)
            1 -> MixFeedTab(ctx)
            2 -> LightPage(ctx)
            else -> {
                // Positions past 2 throw, so pageCount must stay at three or fewer.
                throw RuntimeException("pos not handle")
            }
        }
    }
}
