/*
 * Builds the action menu for a post's more sheet as FeedDataSource providers, each of which
 * supplies a header, a row of main items and a row of footer items. Each item pairs an icon and a
 * label with a lambda that calls one FeedActions method on the callback. The builder only wires up
 * taps, and the callback does the work. DefaultMenuProvider gives no main items, the default
 * header and a copy link, browser and report footer. The two post-bound subclasses add two share
 * items and replace either the header or the footer. The providers are inner classes, so they must
 * be created through a builder instance, which lends them its context and callback.
 */
package app.feed.data

import android.content.Context
import app.feed.data.model.FeedDefaults
import app.feed.data.model.TitleData
import app.share.channel.ShareChannel
import app.ui.component.button.IconItemData
import account.login.UserService
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R

class PostMenuBuilder(val context: Context, val callback: FeedActions) {

    /**
     * Base provider: subclasses override only what they change, so a provider that keeps this
     * footer shows copy link, open in browser and report, in that order.
     */
    open inner class DefaultMenuProvider : FeedDataSource {
        override fun getItems(): List<IconItemData> = listOf()
        override fun getHeader(): TitleData = FeedDefaults.DEFAULT_INSTANCE
        override fun getFooterItems(): List<IconItemData> {
            return listOf(
                buildCopyLinkItem(),
                IconItemData(
                    R.drawable.ic_browser,
                    context.getString(R.string.open_with_browser)
                ) { callback.onRetry() },
                buildReportItem()
            )
        }
    }

    inner class SourceMenuProvider(val post: Feed.Post) : DefaultMenuProvider() {
        override fun getItems() = listOf(
            IconItemData(R.drawable.ic_wechat_share, "微信") {
                callback.onItemSelected(ShareChannel.WX)
            },
            IconItemData(R.drawable.ic_system_share, "系统分享") {
                callback.onItemSelected(ShareChannel.SYSTEM)
            }
        )

        /**
         * A source with an empty name falls back to the default header, so no title with a blank
         * source name is built; otherwise the source icon url, post title and source name fill
         * TitleData.
         */
        override fun getHeader() = if (post.source.name.isEmpty())
            FeedDefaults.DEFAULT_INSTANCE
        else
            TitleData(post.source.icon.url, post.title, post.source.name)
    }

    inner class OwnPostMenuProvider(val post: Feed.Post) : DefaultMenuProvider() {
        override fun getItems() = listOf(
            IconItemData(R.drawable.ic_wechat_share, "微信") {
                callback.onItemSelected(ShareChannel.WX)
            },
            IconItemData(R.drawable.ic_system_share, "系统分享") {
                callback.onItemSelected(ShareChannel.SYSTEM)
            }
        )

        /**
         * The delete item appears only when the poster's uid equals the current user's id, which
         * is read from UserService each time the footer is requested; any other viewer gets copy
         * link plus report.
         */
        override fun getFooterItems() =
            if (post.poster.uid == UserService.instance.getCurrentUser().userId)
                listOf(
                    buildCopyLinkItem(),
                    IconItemData(
                        R.drawable.ic_trash,
                        context.getString(R.string.delete_post)
                    ) { callback.onEmpty() }
                )
            else
                listOf(buildCopyLinkItem(), buildReportItem())
    }

    /**
     * The item builders are extensions on the outer class, so the inner providers call them with
     * the builder as implicit receiver and read its context and callback.
     */
    companion object {
        /**
         * Report taps are routed to onLoadMore.
         */
        internal fun PostMenuBuilder.buildReportItem() = IconItemData(
            R.drawable.ic_report,
            context.getString(R.string.report_url)
        ) { callback.onLoadMore() }

        /**
         * Copy-link taps are routed to onRefresh; this item comes first in every footer.
         */
        internal fun PostMenuBuilder.buildCopyLinkItem() = IconItemData(
            R.drawable.ic_copy,
            context.getString(R.string.copy_link)
        ) { callback.onRefresh() }
    }
}
