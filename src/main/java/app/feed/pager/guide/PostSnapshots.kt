package app.feed.pager.guide

import app.block.presenter.BlockDataSource
import app.detail.block.DetailArgBean
import cn.lorrarex.android.toolkit.vblock.BlockData
import com.android.community.supreme.generated.Feed

/**
 * Identifies whether the posts around a position are articles or videos and computes snapshot data.
 */
object PostSnapshots {

    /**
     * Snapshot of post state around a position.
     */
    data class SnapshotData(
        val previousIsArticle: Boolean,
        val previousIsVideo: Boolean,
        val selectedIsArticle: Boolean,
        val selectedIsVideo: Boolean,
        val selectedIsNotEmpty: Boolean,
        val nextIsNotEmpty: Boolean,
    )

    /**
     * Builds snapshot data for the given index in a BlockDataSource.
     *
     * @param dataSource The source of block data
     * @param index The current index (selected position)
     * @return Snapshotted post state
     */
    fun buildSnapshot(
        dataSource: BlockDataSource<BlockData>,
        index: Int,
    ): SnapshotData {
        /**
         * Items that are not DetailArgBean, or that getItemOrNull returns as null, give a null
         * post here, so they count as neither article nor video and as empty.
         */
        val previousPost = (dataSource.getItemOrNull(index - 1) as? DetailArgBean)?.post
        val selectedPost = (dataSource.getItemOrNull(index) as? DetailArgBean)?.post
        val nextPost = (dataSource.getItemOrNull(index + 1) as? DetailArgBean)?.post

        /**
         * For a non-null post exactly one of the IsArticle/IsVideo pair is true; for a null post
         * both are false.
         */
        return SnapshotData(
            previousIsArticle = previousPost != null && !previousPost.isTTVideoPost(),
            previousIsVideo = previousPost != null && previousPost.isTTVideoPost(),
            selectedIsArticle = selectedPost != null && !selectedPost.isTTVideoPost(),
            selectedIsVideo = selectedPost != null && selectedPost.isTTVideoPost(),
            selectedIsNotEmpty = selectedPost != null,
            nextIsNotEmpty = nextPost != null,
        )
    }

    /**
     * Checks if a post is a Toutiao video post that carries video info.
     */
    private fun Feed.Post.isTTVideoPost(): Boolean {
        // The post type alone is not enough: a video-typed post with empty toutiaoVideoInfo is
        // classed as an article.
        val isVideoType = type == Feed.PostType.RobotToutiaoVideo ||
            type == Feed.PostType.RobotToutiaoShortVideo
        return isVideoType && toutiaoVideoInfo.toStringUtf8().isNotEmpty()
    }
}
